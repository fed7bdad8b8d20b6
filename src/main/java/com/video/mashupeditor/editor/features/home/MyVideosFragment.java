/*
 * Shows the user's saved video projects in a list and handles the actions offered on them. A
 * CursorLoader queries the projects content provider, newest id first. Each finished load is
 * reported to the host's Listener, toggles an empty-state view that plays one of two bundled clips
 * at random, and is handed to the adapter, which closes the previous cursor. Row callbacks open
 * the player, share, show a rename dialog, or confirm and delete a project, after which the loader
 * is restarted to query again. The host activity must implement Listener, since onAttach casts it.
 */
package com.video.mashupeditor.editor.features.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltatia.androidbridge.Timber;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.shared.fragments.RenameDialogFragment;
import com.video.mashupeditor.editor.features.shared.widgets.EmptyStateLayout;
import com.video.mashupeditor.editor.models.ReplayVideoModel;
import com.video.mashupeditor.editor.providers.ReplayProjectsProvider;
import com.video.mashupeditor.editor.utils.ShareUtils;

import java.util.Random;

public class MyVideosFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
        MyVideosCursorAdapter.Listener,
        EmptyStateLayout.Listener {


    /**
     * Raw video resources the empty state picks from; with two entries, nextInt(2) yields index 0
     * or 1 with equal chance.
     */
    private static final int[] IDLE_VIDEO_IDS = {
            R.raw.replay_skate,
            R.raw.replay_traveler
    };
    private MyVideosCursorAdapter videoCursorAdapter;
    private Listener listener;
    private Unbinder unbinder;
    /**
     * Set by ButterKnife in onCreateView and nulled in onDestroyView, so these fields are usable
     * only while the view exists.
     */
    @BindView(R.id.emptyState)
    EmptyStateLayout emptyState;
    @BindView(R.id.rvVideos)
    RecyclerView rvVideos;

    /**
     * The arguments bundle is left empty; nothing in this fragment reads arguments.
     */
    public static MyVideosFragment newInstance() {
        MyVideosFragment fragment = new MyVideosFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_videos, container, false);
        // Binding must come before setUpRecyclerView, which dereferences rvVideos.
        unbinder = ButterKnife.bind(this, view);
        setUpRecyclerView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The loader starts only after the view exists, so onLoadFinished can reach emptyState and
        // the adapter; id 0 is the same loader that updateCursorLoader restarts.
        super.onActivityCreated(savedInstanceState);
        // Initialize loader.
        getLoaderManager().initLoader(0, null, this);
    }

    private void setUpRecyclerView() {
        rvVideos.setLayoutManager(new LinearLayoutManager(getContext()));
        videoCursorAdapter = new MyVideosCursorAdapter(this);
        rvVideos.setAdapter(videoCursorAdapter);
        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // re-measuring itself on updates.
        rvVideos.setHasFixedSize(true);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host does not implement Listener; every later
        // listener call relies on this assignment.
        listener = (Listener) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings so the view fields are null once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onButtonAction() {
        listener.startReplayEditor();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Null projection, selection and arguments fetch every column of every project; "_id DESC"
        // puts the highest id first.
        return new CursorLoader(getContext(), ReplayProjectsProvider.CONTENT_URI, null, null, null, "_id DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int size = cursor.getCount();
        Timber.d("Cursor available, size:%s", size);
        listener.onMyVideoLoaded(size);

        // For example, a count of 0 shows the empty state with a random clip, while a count of 3
        // hides it and lets the list show the three rows.
        if (size == 0) displayEmptyState();
        else emptyState.setVisibility(View.GONE);

        // The adapter takes the new cursor and closes the one it held before.
        videoCursorAdapter.changeCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Timber.d("Loader reset");
        // Passing null closes the adapter's current cursor and leaves the list with zero items.
        videoCursorAdapter.changeCursor(null);
    }

    private void displayEmptyState() {
        // Picks a new random clip each time the empty state is shown, e.g. index 1 selects the
        // second raw video.
        int id = IDLE_VIDEO_IDS[new Random().nextInt(IDLE_VIDEO_IDS.length)];
        emptyState.setVisibility(View.VISIBLE);
        // The listener is what routes the empty state's button to onButtonAction, which asks the
        // host to start the editor.
        emptyState.setListener(this);
        emptyState.setRawVideo(id);
    }

    @Override
    public void onVideoClick(ReplayVideoModel videoModel, View videoInfoStripView, View projectThumbnail) {
        VideoPlayerActivity.startActivityForResult(getActivity(), videoModel, true, HomeActivity.SHOULD_RELOAD_VIEW_REQUEST_CODE, null);
    }

    @Override
    public void onDeleteAction(final ReplayVideoModel replayVideoModel) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setMessage(R.string.home_my_videos_menu_delete_message);
        alertDialog.setPositiveButton(R.string.home_my_videos_menu_delete_message_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes the single project row addressed by its _id, then restarts the loader so
                // the list is queried again without it.
                getContext().getContentResolver().delete(ReplayProjectsProvider.getProjectUri(replayVideoModel._id), null, null);
                updateCursorLoader(null);
            }
        });
        // A null listener means the negative button only dismisses the dialog.
        alertDialog.setNegativeButton(R.string.home_my_videos_menu_delete_message_no, null);
        alertDialog.show();
    }

    @Override
    public void onRenameAction(ReplayVideoModel videoModel) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Only attach the rename fragment if not attached yet.
        if (fm.findFragmentByTag("rename_fragment") == null) {
            RenameDialogFragment rename = RenameDialogFragment.newInstance(videoModel);
            rename.setStyle(DialogFragment.STYLE_NORMAL, R.style.LightDialog);
            rename.show(fm, "rename_fragment");
        }
    }

    @Override
    public void onShareAction(ReplayVideoModel videoModel) {
        ShareUtils.shareVideo(getActivity(), videoModel);
    }

    public void updateCursorLoader(Bundle args) {
        // restartLoader drops the current result of loader 0 and starts a new query;
        // onCreateLoader ignores args, so any bundle gives the same query.
        getLoaderManager().restartLoader(0, args, this);
    }

    /**
     * Callbacks the host activity must provide: starting the editor and receiving the row count
     * after every load.
     */
    public interface Listener {
        void startReplayEditor();
        void onMyVideoLoaded(int videoCount);
    }
}
