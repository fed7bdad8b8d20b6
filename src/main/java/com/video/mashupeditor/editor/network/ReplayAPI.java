/*
 * Builds one process-wide Retrofit service for the Replay HTTP API and hands it out. init must run
 * exactly once before any getInstance call; both throw when that order is broken. init sets up the
 * shared OkHttp client first and wraps it, so API calls go through that client's cache and
 * interceptors.
 */
package com.video.mashupeditor.editor.network;

import android.content.Context;

import com.jakewharton.retrofit.Ok3Client;
import com.video.mashupeditor.editor.models.ReplayVideoModel;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Class for defining and accessing the Replay HTTP API
 */
public class ReplayAPI {
    private static ReplayService instance;

    public static final String REPLAY_API_BASE_URL = "https://videos.example/api/v3";

    public static ReplayService getInstance() {
        if (instance != null) {
            return instance;
        }

        throw new RuntimeException("Replay API not initialized");
    }

    public static void init(Context context) {
        if (instance != null) {
            throw new RuntimeException("Replay API already initialized");
        }

        // Must come first: ReplayHttpClient.getClient below throws until the client is
        // initialized.
        ReplayHttpClient.init(context);

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(REPLAY_API_BASE_URL)
                .setClient(new Ok3Client(ReplayHttpClient.getClient()))
                .build();

        instance = restAdapter.create(ReplayService.class);
    }

    public interface ReplayService {
        /**
         * The fields query limits the response to these fields, with nested groups written inside
         * percent-encoded braces; the limit query parameter caps the count.
         */
        @GET("/videos?fields="
                + "id"
                + ",audio%7Bname%7D"
                + ",name"
                + ",files%7B360p,720p,1080p,video_strip,thumbnail%7D"
                + ",views,is_square,is_featured,is_public,duration,page_url"
                + ",theme%7Bicon_url,id,name%7D"
                + ",created_at,status_updated_at")
        void getFeaturedVideos(@Query("limit") int limit, Callback<FeaturedVideosResponse> cb);
    }

    /**
     * Filled from the response body by field name: data holds the videos passed to listeners, and
     * limit echoes the requested count.
     */
    public class FeaturedVideosResponse {
        public List<ReplayVideoModel> data;
        public int limit;
    }
}
