/*
 * Drives one export from the user's side and mirrors its progress. On first creation it asks for
 * write permission, and the answer picks the output path handed to ExportService. A local
 * broadcast receiver, registered in onCreate and removed in onDestroy, then turns the service's
 * progress, finish and error events into UI updates. A finish opens PreviewVideoActivity, and an
 * error shows a dialog that closes the activity. The instance is retained, so the receiver and the
 * finished/failed flags outlive view recreation, and onResume acts on an end that arrived while
 * paused.
 */
package com.video.mashupeditor.editor.features.director.export;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltatia.androidbridge.models.SXDirectorInput;
import com.meltatia.androidbridge.models.SXProject;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.app.ReplayConfig;
import com.video.mashupeditor.editor.helper.PermissionsHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A fragment used to listen to the export
 * and display an appropriate dialog
 */
public class ExportProgressDialogFragment extends Fragment implements PermissionsHelper.Listener {

    @BindView(R.id.ivAsset)
    ImageView ivAsset;
    @BindView(R.id.ivMask)
    ImageView ivMask;
    @BindView(R.id.quikProgressBar)
    CustomProgressBar quikProgressBar;
    @BindView(R.id.tvProgress)
    TextView tvProgress;

    /**
     * Holds the same string as ExportService.EXTRA_DIRECTOR_INPUT, but here it is only the key in
     * this fragment's own arguments bundle.
     */
    protected static final String EXTRA_DIRECTOR_INPUT = "com.video.mashupeditor.extras.DIRECTOR_INPUT";
    /**
     * Registered in onCreate; it calls back into this fragment's setProgress, onExportFinished and
     * onExportError.
     */
    private BroadcastReceiver messageReceiver = new ProgressReceiver();
    private Listener listener;
    /**
     * Set by ProgressReceiver when a finish arrives, together with exportPath, so onResume can
     * open the preview later.
     */
    private boolean exportFinished;
    /**
     * True only when an error arrived while the fragment was not resumed; onResume then shows the
     * error dialog.
     */
    private boolean exportFailed;
    private String exportPath;
    private NumberFormat progressPercentFormat;
    /**
     * The project's image parts in order, filled once in onCreate and used to pick the picture for
     * the current progress.
     */
    private List<Uri> projectImageUris;

    private SXDirectorInput sxDirectorInput;

    private PermissionsHelper permissionsHelper;

    @Override
    public void onPermissionGranted(String permission) {
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // With the permission granted, the export goes to the usual unique .mp4 location.
            startExport(ReplayConfig.getReplayUniqueFile(".mp4").getPath());
        }
    }

    @Override
    public void onPermissionRefused(String permission) {
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // if no write perm - use the alternate file location
            Toast.makeText(getActivity(), R.string.export_no_write_perm, Toast.LENGTH_LONG).show();
            startExport(ReplayConfig.getAlternateReplayUniqueFile(getContext(), ".mp4").getPath());
        }
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     *
     * @param sxDirectorInput the replay creation data.
     * @return A new instance of fragment ExportProgressDialogFragment.
     */
    public static ExportProgressDialogFragment newInstance(SXDirectorInput sxDirectorInput) {
        ExportProgressDialogFragment fragment = new ExportProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_DIRECTOR_INPUT, sxDirectorInput);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the receiver, the flags and the running export, across
        // configuration changes.
        setRetainInstance(true);
        sxDirectorInput = getArguments().getParcelable(EXTRA_DIRECTOR_INPUT);

        permissionsHelper = new PermissionsHelper(this);

        initFormats();
        bindExportReceiver();

        projectImageUris = getProjectImageUris();

        // Only a fresh creation asks for permission, so a restored fragment does not start the
        // export again through this path.
        if (savedInstanceState == null) {
            permissionsHelper.askPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int permissionRequestCode, String[] permissions, int[] grantResults) {
        // Hands the result to the helper, which then calls onPermissionGranted or
        // onPermissionRefused.
        permissionsHelper.onRequestPermissionResult(permissionRequestCode, permissions, grantResults);
    }

    private void startExport(String path) {
        Log.e("---->", "Start Export");
        // The input is read again from the arguments. The height is 1080 when the 1080p setting is
        // on and 720 otherwise.
        ExportService.startService(getContext(),
                ((SXDirectorInput) getArguments().getParcelable(EXTRA_DIRECTOR_INPUT)),
                path, "mp4",
                PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(getString(R.string.settings_key_general_save_1080p), false) ? 1080 : 720);
    }

    private void initFormats() {
        progressPercentFormat = NumberFormat.getPercentInstance();
        // With no fraction digits, a value of 0.456 shows as about 46 percent in the locale's
        // format.
        progressPercentFormat.setMaximumFractionDigits(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_director_export, container, false);
        ButterKnife.bind(this, view);
        ivMask.setImageResource(R.drawable.replay_mask);
        // With no image parts, the bar becomes fully opaque over a white background; otherwise the
        // first image is shown, center-cropped.
        if (projectImageUris.isEmpty()) {
            quikProgressBar.setAlpha(1f);
            ivAsset.setBackgroundColor(Color.WHITE);
        } else {
            Glide.with(getActivity()).load(projectImageUris.get(0)).centerCrop().into(ivAsset);
        }
        return view;
    }

    private List<Uri> getProjectImageUris() {
        List<Uri> imageUris = new ArrayList<>();
        // Parts that are not images, and image parts with a null url, are skipped.
        List<SXProject.ProjectContent.VideoPart> videoParts = sxDirectorInput.project.getProjectContent().videoParts;
        int partsAmount = videoParts.size();
        for (int i = 0; i < partsAmount; i++) {
            SXProject.ProjectContent.VideoPart videoPart = videoParts.get(i);
            if (videoPart.isImage()) {
                if (videoPart.url != null) {
                    imageUris.add(Uri.parse(videoPart.url));
                }
            }
        }
        return imageUris;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement Listener, or this cast throws ClassCastException.
        listener = (Listener) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An export end that was broadcast while the fragment was not resumed is acted on now.
        if (exportFinished) {
            goToPreview(exportPath);
        } else if (exportFailed) {
            onExportError(null);
        }
    }

    private void goToPreview(String file) {
        Intent intent = new Intent(getActivity(), PreviewVideoActivity.class);
        // The preview replaces this screen: CLEAR_TOP removes activities above an existing
        // preview, and this activity is finished right after.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(getContext().getString(R.string.file_path), file);

        startActivity(intent);
        getActivity().finish();
    }

    private void bindExportReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ExportService.EVENT_EXPORT_PROGRESS);
        filter.addAction(ExportService.EVENT_EXPORT_FINISH);
        filter.addAction(ExportService.EVENT_EXPORT_ERROR);
        // LocalBroadcastManager delivers on the main thread, so the receiver's callbacks can
        // update views directly.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageReceiver, filter);
    }

    public void stopExport() {
        Activity activity = getActivity();
        Intent service = new Intent(activity, ExportService.class);
        // Stopping the service makes its onDestroy cancel the running exporter.
        activity.stopService(service);
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A retained instance survives configuration changes, so this runs only when the fragment
        // is really torn down, and the export is cancelled then.
        stopExport();
        unbindExportReceiver();
    }

    private void unbindExportReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void onExportFinished(final String out, String format) {
        // A finish broadcast that arrives while the fragment is not resumed is acted on by the next
        // onResume.
        if (isResumed()) {
            goToPreview(out);
        }
    }



    private void onExportError(String errorMessage) {
        // An error that arrives while the fragment is not resumed is shown by the next onResume.
        exportFailed = !isResumed();
        if (isResumed()) {
            AlertDialog.Builder b = new AlertDialog.Builder(getContext());
            b.setMessage(R.string.export_progress_error);
            // ProgressDismissListener finishes the activity once the user dismisses the dialog.
            b.setOnDismissListener(new ProgressDismissListener());
            b.create().show();
            stopExport();
        }
    }

    public void setProgress(int progress) {
        Log.e("----Progress", progress + "----");
        // Skips UI updates while the fragment is not attached to an activity.
        if (isAdded()) {
            double progressF = (double) progress / 100d;
            tvProgress.setText(progressPercentFormat.format(progressF));
            quikProgressBar.updateProgress(progress);

            // show the project image matching the current progress
            int imagePos = (int) (progressF * projectImageUris.size());
            if (imagePos < projectImageUris.size())
                Glide.with(getActivity()).load(projectImageUris.get(imagePos)).centerCrop().into(ivAsset);
        }
    }

    /**
     * Declares no methods; the only check made on it is the cast in onAttach.
     */
    public interface Listener {

    }

    class ProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("----Action", action);
            if (action.equals(ExportService.EVENT_EXPORT_PROGRESS)) {
                int progress = intent.getIntExtra(ExportService.EVENT_EXTRA_PROGRESS, 0);
                setProgress(progress);
            } else if (action.equals(ExportService.EVENT_EXPORT_FINISH)) {
                String out = intent.getStringExtra(ExportService.EVENT_EXTRA_PATH);
                String format = intent.getStringExtra(ExportService.EVENT_EXTRA_FORMAT);
                // The flag and path are stored before acting, so onResume can repeat the
                // navigation if the fragment is paused now.
                exportFinished = true;
                exportPath = out;
                onExportFinished(out, format);
            } else if (action.equals(ExportService.EVENT_EXPORT_ERROR)) {
                String errorMessage = intent.getStringExtra(ExportService.EVENT_EXTRA_ERROR);
                onExportError(errorMessage);
            }
        }
    }

    class ProgressDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Closes the host activity, which ends the export screen after an error.
            getActivity().finish();
        }
    }
}
