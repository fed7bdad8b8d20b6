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


        // As a network interceptor it rewrites responses before they reach the 10 MB disk cache
        // under the app cache directory, so the header it sets decides how long entries are
        // reused.
        instance = new OkHttpClient.Builder()
                .addNetworkInterceptor(getCacheControlInterceptor(context))
                .cache(new Cache(new File(ReplayConfig.getAppCache(context), HTTP_CACHE_DIR_NAME), CACHE_SIZE))
                .build();
    }

    private static Interceptor getCacheControlInterceptor(Context context) {
        // Network availability is read once here, so the chosen cache policy stays fixed for the
        // client's lifetime.
        return new CacheControlInterceptor(NetworkUtils.isNetworkAvailable(context));
    }

    static final class CacheControlInterceptor implements Interceptor {
        final boolean isNetworkAvailable;

        CacheControlInterceptor(boolean isNetworkAvailable) {
            this.isNetworkAvailable = isNetworkAvailable;
        }

        @Override
        public Response intercept(final Chain chain) throws IOException {
            Request request = chain.request();
            // The header is set on the response, not the request, so it controls how the cache
            // stores and reuses it.
            Response response = chain.proceed(request);
            // 300 seconds is 5 minutes online; offline the limit is 60*60*24*28 = 2,419,200
            // seconds.
            String cacheControl = isNetworkAvailable ? "public, max-age=300" : "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28; // 28 days in seconds

            return response.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .build();
        }
    }
}
