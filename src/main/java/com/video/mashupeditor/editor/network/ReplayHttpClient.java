package com.video.mashupeditor.editor.network;

import android.content.Context;

import com.video.mashupeditor.editor.app.ReplayConfig;
import com.video.mashupeditor.editor.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ReplayHttpClient {
    public static final String HTTP_CACHE_DIR_NAME = "http_cache";
    public static final int CACHE_SIZE = 10 * 1024 * 1024; // 10MB

    private static OkHttpClient instance;

    /**
     * Throws until init has run.
     */
    public static OkHttpClient getClient() {
        if (instance != null) {
            return instance;
        }

        throw new RuntimeException("HTTP client not initialized");
    }

    public static void init(Context context) {
        if (instance != null) {
            throw new RuntimeException("HTTP client already initialized");
        }


        // As an application interceptor it makes offline requests ask the cache alone; as a
        // network interceptor it rewrites responses before they reach the 10 MB disk cache under
        // the app cache directory, so the header it sets decides how long entries are reused.
        instance = new OkHttpClient.Builder()
                .addInterceptor(getCacheControlInterceptor(context))
                .addNetworkInterceptor(getCacheControlInterceptor(context))
                .cache(new Cache(new File(ReplayConfig.getAppCache(context), HTTP_CACHE_DIR_NAME), CACHE_SIZE))
                .build();
    }

    private static Interceptor getCacheControlInterceptor(Context context) {
        // Network availability is read on each request, so the cache policy follows it.
        return new CacheControlInterceptor(context.getApplicationContext());
    }

    static final class CacheControlInterceptor implements Interceptor {
        final Context context;

        CacheControlInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(final Chain chain) throws IOException {
            Request request = chain.request();
            // Offline, the request takes a cached entry up to 60*60*24*28 = 2,419,200 seconds
            // stale, and never goes to the network.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                request = request.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28) // 28 days in seconds
                        .build();
            }
            // The response header controls how the cache stores and reuses it: 300 seconds is 5
            // minutes.
            Response response = chain.proceed(request);

            return response.newBuilder()
                    .header("Cache-Control", "public, max-age=300")
                    .build();
        }
    }
}
