/*
 * Asks the Replay service for a number of featured videos and passes the outcome to a listener
 * that it holds only weakly. requestFeaturedVideos stores the listener, then starts the
 * asynchronous call with this object as the Retrofit callback. success and failure each look the
 * listener up again and forward the video list or the error message only if it is still reachable.
 * clearListener lets a caller stop late responses from arriving.
 */
package com.video.mashupeditor.editor.network;

import com.meltatia.androidbridge.Timber;
import com.video.mashupeditor.editor.models.ReplayVideoModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Client for grabbing the featured videos from the Replay API
 *
 */
public class FeaturedVideosClient implements Callback<ReplayAPI.FeaturedVideosResponse> {
    public static Map<String, String> options = new HashMap<>();

    /**
     * Receives exactly one of the two calls per response, and only while the weak reference still
     * holds it.
     */
    public interface Listener {
        void onVideosFeaturedSuccess(List<ReplayVideoModel> videos);
        void onVideosFeaturedError(String reason);
    }

    /**
     * Set by each request, so a second request on the same instance also sends the first request's
     * response to the newer listener.
     */
    private WeakReference<Listener> weakListener;

    public void requestFeaturedVideos(int count, Listener listener) {
        weakListener = new WeakReference<>(listener);

        ReplayAPI.getInstance().getFeaturedVideos(count, this);
    }

    /**
     * Needs a prior requestFeaturedVideos call, since weakListener is only assigned there.
     */
    public void clearListener() {
        weakListener.clear();
    }

    @Override
    public void success(ReplayAPI.FeaturedVideosResponse videosResponse, Response response) {
        Timber.d("Replay API success url: %s, code: %d", response.getUrl(), response.getStatus());

        Listener listener = weakListener.get();

        if (listener != null) {
            listener.onVideosFeaturedSuccess(videosResponse.data);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Timber.d(error.getCause(), "Error with replay api: %s", error.getMessage());

        Listener listener = weakListener.get();

        if (listener != null) {
            listener.onVideosFeaturedError(error.getMessage());
        }
    }
}
