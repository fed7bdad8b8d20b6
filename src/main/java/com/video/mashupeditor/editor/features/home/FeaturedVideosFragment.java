/*
 * Fetches up to VIDEOS_FEATURED_LIMIT featured videos when the fragment is created and shows them
 * in a list. A progress bar is shown while the request runs, and an error panel with a retry
 * action appears when it fails. setRetainInstance keeps the client, the fetched list and
 * requestInProgress across configuration changes, so onCreateView rebuilds only the views. The
 * client answers through onVideosFeaturedSuccess or onVideosFeaturedError, which reset the flag,
 * switch the visible state and feed the adapter.
 */
package com.video.mashupeditor.editor.features.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatia.androidbridge.Timber;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.shared.widgets.EmptyStateLayout;
import com.video.mashupeditor.editor.models.ReplayVideoModel;
import com.video.mashupeditor.editor.network.FeaturedVideosClient;

import java.util.List;

public class FeaturedVideosFragment extends Fragment implements FeaturedVideosAdapter.Listener, EmptyStateLayout.Listener, FeaturedVideosClient.Listener {

    /**
     * Passed to the client as the maximum number of videos to request.
     */
    public static final int VIDEOS_FEATURED_LIMIT = 50;
    @BindView(R.id.errorState)
    EmptyStateLayout errorState;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rvVideos)
    RecyclerView rvVideos;

    private FeaturedVideosClient featuredVideosClient;
    private FeaturedVideosAdapter featuredVideosAdapter;
    private boolean requestInProgress;
    private List<ReplayVideoModel> featuredVideos;

    public FeaturedVideosFragment() {
    }

    public static FeaturedVideosFragment newInstance() {
        FeaturedVideosFragment fragment = new FeaturedVideosFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, onCreate does not run again on rotation, so the request is not re-sent.
        setRetainInstance(true);
        featuredVideosClient = new FeaturedVideosClient();
        // The request starts here, before any view exists; onCreateView later reads
        // requestInProgress to decide what to show.
        requestFeaturedVideos();

    }

    private void requestFeaturedVideos() {
        featuredVideosClient.requestFeaturedVideos(VIDEOS_FEATURED_LIMIT, this);
        requestInProgress = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_featured_videos, container, false);
        ButterKnife.bind(this, view);
        // If a request is running, progress is shown. If it finished and no list was kept, it
        // failed and the error panel is shown. Otherwise neither view is changed here.
        if (requestInProgress) {
            showProgress();
        } else if (featuredVideos == null) {
            showError();
        }
        errorState.setListener(this);
        setUpRecyclerView();
        return view;
    }

    private void setUpRecyclerView() {
        rvVideos.setLayoutManager(new LinearLayoutManager(getContext()));
        featuredVideosAdapter = new FeaturedVideosAdapter(this);
        // After a rotation the kept list goes straight to the new adapter, with no refetch.
        if (featuredVideos != null) {
            featuredVideosAdapter.setFeaturedVideos(featuredVideos);
        }
        rvVideos.setAdapter(featuredVideosAdapter);
        // Tells RecyclerView that content changes don't change its own size, so it can skip
        // resizing itself.
        rvVideos.setHasFixedSize(true);
    }

    @Override
    public void onButtonAction() {
        showProgress();
        hideError();
        requestFeaturedVideos();
    }

    @Override
    public void onVideosFeaturedSuccess(List<ReplayVideoModel> featuredVideos) {
        requestInProgress = false;
        hideProgress();
        hideError();
        // Stored so a recreated view can rebuild the list without a new request.
        this.featuredVideos = featuredVideos;
        featuredVideosAdapter.setFeaturedVideos(featuredVideos);
        // Needed because setFeaturedVideos does not refresh the list by itself.
        featuredVideosAdapter.notifyDataSetChanged();

    }

    @Override
    public void onVideosFeaturedError(String error) {
        requestInProgress = false;
        hideProgress();
        showError();
        // Logs the error text at debug level after the error panel is shown.
        Timber.d("Error with request : %s", error);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        errorState.setVisibility(View.GONE);
    }

    private void showError() {
        errorState.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoClick(ReplayVideoModel replayVideoModel, View lVideoInfoStrip, View ivProjectThumbnail) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client was handed this fragment as its listener, and clearListener is called on it
        // here. Because the fragment is retained, this runs only when the fragment is finally
        // destroyed.
        featuredVideosClient.clearListener();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
