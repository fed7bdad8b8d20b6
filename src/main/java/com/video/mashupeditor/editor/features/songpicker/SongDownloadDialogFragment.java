/*
 * Downloads a song's preview audio and then its metas file in two sequential phases, showing
 * progress in a dialog and reporting the outcome to the hosting context. onCreate reads the song
 * and two destination paths from the arguments built by newInstance and starts the ".mp3" phase
 * right away. The first downloadFinish starts the ".metas" phase and sets isSongMetaDownload, and
 * the second reports OnSongRequestFinish and dismisses. Failures go to onSongRequestError, and
 * dismissing by any route stops the running DownloadHelper. The host must implement
 * ReplaySongManager.SongDownloadListener, and the instance is retained across configuration
 * changes so the download keeps running.
 */
package com.video.mashupeditor.editor.features.songpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltatia.androidbridge.Timber;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.helper.DownloadHelper;
import com.video.mashupeditor.editor.managers.ReplaySongManager;
import com.video.mashupeditor.editor.models.SongModel;

import java.text.NumberFormat;

public class SongDownloadDialogFragment extends DialogFragment implements DownloadHelper.Listener {
    public static final String EXTRA_SONG = "com.video.mashupeditor.extras.SONG";
    private static final String EXTRA_SONG_PATH="com.video.mashupeditor.extras.SONG_PATH";
    private static final String EXTRA_METAS_PATH="com.video.mashupeditor.extras.METAS_PATH";

    /**
     * Use this factory to create the fragment: onCreate calls getArguments() with no null check,
     * so an instance without these arguments fails there.
     */
    public static SongDownloadDialogFragment newInstance(SongModel song, String songPath, String metasPath){
        SongDownloadDialogFragment fragment=new SongDownloadDialogFragment();
        Bundle args=new Bundle();
        args.putParcelable(EXTRA_SONG, song);
        args.putString(EXTRA_SONG_PATH,songPath);
        args.putString(EXTRA_METAS_PATH,metasPath);
        fragment.setArguments(args);
        return fragment;
    }

    public SongDownloadDialogFragment(){ }

    @BindView(R.id.progress) ProgressBar progressBar;
    @BindView(R.id.tvProgressMessage) TextView tvProgressMessage;
    @BindView(R.id.tvProgressPercent) TextView tvProgressPercent;

    SongModel song;
    private DownloadHelper downloadHelper;
    private NumberFormat progressPercentFormat;
    private ReplaySongManager.SongDownloadListener songDownloadListener;

    private String songPath;
    private String metasPath;

    /**
     * False during the audio phase and true once the metas phase has started; it changes progress
     * display, error handling and what a finish callback does.
     */
    private boolean isSongMetaDownload =false;


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The retained instance keeps the DownloadHelper and the phase flag alive while the
        // activity is recreated.
        setRetainInstance(true);

        song = getArguments().getParcelable(EXTRA_SONG);
        songPath = getArguments().getString(EXTRA_SONG_PATH);
        metasPath = getArguments().getString(EXTRA_METAS_PATH);
        initFormats();

        // The download starts before any view exists, so the first progress callbacks can arrive
        // before onCreateView.
        startDownload(".mp3");
    }

    private void initFormats(){
        progressPercentFormat=NumberFormat.getPercentInstance();
        progressPercentFormat.setMaximumFractionDigits(0);
    }

    private void startDownload(String type){
        // The exact string ".mp3" selects songPath and preview_url, and any other type selects
        // metasPath and metas_url.
        downloadHelper = new DownloadHelper(type.equals(".mp3")?songPath:metasPath,
                type.equals(".mp3")?song.preview_url:song.metas_url,this);
        downloadHelper.start();
    }

    private void stopDownload(){
        // Does nothing when no helper exists, so several dismiss paths can reach it.
        if(downloadHelper !=null){
            downloadHelper.stopDownload();
            downloadHelper =null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState){
        View rootView=inflater.inflate(R.layout.dialog_song_download, container, false);
        ButterKnife.bind(this, rootView);

        tvProgressMessage.setText(getString(R.string.song_picker_download_message, song.title));

        return rootView;
    }

    @Override
    public void onAttach(Context context){
        // The cast throws ClassCastException when the host does not implement the listener
        // interface.
        songDownloadListener=(ReplaySongManager.SongDownloadListener) context;
        super.onAttach(context);
    }

    @OnClick(R.id.btnCancel)
    public void onCancel(View view){
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog){
        // Stopping here covers every way the dialog closes, including the cancel button and a back
        // press.
        stopDownload();
        super.onDismiss(dialog);
    }

    @Override
    public void onDetach(){
        // Cleared so that callbacks arriving after detach skip the listener, since both callbacks
        // check for null.
        songDownloadListener=null;
        super.onDetach();
    }

    @Override
    public void onDestroyView(){
        // A retained dialog would otherwise send its dismiss message when its view is torn down on
        // a configuration change, which would close the dialog and stop the download.
        if(getDialog()!=null && getRetainInstance()){
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    // ==== DOWNLOAD HELPER ====
    @Override
    public void downloadProgress(long progress){
        progressBar.setIndeterminate(false);
        // During the metas phase the bar is pinned at 100. Otherwise the reported progress is used
        // as it is.
        setProgress(isSongMetaDownload?100:(int) progress);
    }

    @Override
    public void downloadError(){
        Timber.d("Download error");
        // Only an audio failure shows the alert; a metas failure still notifies the listener and
        // closes the dialog, but shows no alert.
        if(!isSongMetaDownload){
            createDownloadErrorDialog();
        }

        if(songDownloadListener!=null){
            songDownloadListener.onSongRequestError();
        }

        // When the fragment is not resumed, the dialog stays open after an error.
        if(isResumed()){
            dismiss();
        }
    }

    @Override
    public void downloadFinish(String filePath){
        Timber.d("Download finished at %s", filePath);

        // The first finish means the audio is on disk, so the metas phase starts instead of
        // reporting success.
        if(!isSongMetaDownload){
            startDownload(".metas");
            isSongMetaDownload=true;
        }else{
            // When the fragment is not resumed at the final finish, neither the listener call nor
            // the dismiss happens.
            if(isResumed()){
                if(songDownloadListener!=null){
                    songDownloadListener.OnSongRequestFinish(song);
                }
                dismiss();

            }
        }
    }

    private void createDownloadErrorDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.song_picker_download_error_title)
                .setMessage(R.string.song_picker_download_error_message)
                .setPositiveButton(R.string.song_picker_download_error_message_ok,null);
        builder.show();
    }

    public void setProgress(int value){
        // Skips updates while the fragment is not attached.
        if(!isAdded()){
            return;
        }
        progressBar.setProgress(value);
        // The value is a fraction of the bar's maximum: 45 with a maximum of 100 gives 0.45, which
        // the zero-fraction percent format shows as "45%".
        tvProgressPercent.setText(progressPercentFormat.format(value/(double) progressBar.getMax()));
    }
}
