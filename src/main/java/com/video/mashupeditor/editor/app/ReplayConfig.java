package com.video.mashupeditor.editor.app;

import android.content.Context;
import android.os.Environment;

import com.video.mashupeditor.editor.utils.FileUtils;

import java.io.File;

/**
 * This class holds configuration values and utility methods for general access.
 */
public class ReplayConfig {
    private static String appCachePath = null;
    public static final String SAVE_DIR_NAME = "Replay";
    public static final String APP_CACHE_DIR_NAME = "app_cache";

    /**
     * Returns a unique file in the public DCIM/Replay directory, named "REPLAY_{DATE}{SUFFIX}"
     */

    public static File getReplayUniqueFile(final String suffix) {
        // The suffix is appended as is, so it must carry its own dot: ".mp4" gives REPLAY_ plus
        // the date string plus ".mp4".
        return new File(getReplayExternalStorageDir(), getReplayUniqueName() + suffix);
    }

    public static String getReplayExternalStorageDir() {
        return FileUtils.getDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator + SAVE_DIR_NAME + File.separator);
    }

    public static File getAlternateReplayUniqueFile(final Context context, final String suffix) {
        return new File(getAlternateReplayStorageDir(context), getReplayUniqueName() + suffix);
    }

    private static String getAlternateReplayStorageDir(final Context context) {
        // This lies under the app's own external files directory, not the shared DCIM folder used
        // by getReplayExternalStorageDir.
        return FileUtils.getDirectory(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getPath() + File.separator + SAVE_DIR_NAME + File.separator);
    }


    private static String getReplayUniqueName() {
        return "REPLAY_" + FileUtils.getDateStringForFileName();
    }

    /**
     * Returns the local path to the app cache, creating the directory if necessary
     */
    public static String getAppCache(final Context appContext) {
        return getAppCache(appContext, false);
    }

    public static String getAppCache(final Context appContext, final boolean useExternalStorage) {
        final Context context = appContext.getApplicationContext();
        if (useExternalStorage) {
            return FileUtils.getDirectory(new File(retrieveExternalCachePath(context), APP_CACHE_DIR_NAME).getAbsolutePath());
        }
        // The internal path is computed once per process. Later calls return the cached path
        // without checking that the directory still exists.
        if (appCachePath == null) {
            final File cacheFile = new File(retrieveInternalCachePath(context), APP_CACHE_DIR_NAME);
            // An existing directory is reused, and mkdirs also creates any missing parent
            // directories.
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            appCachePath = cacheFile.getAbsolutePath();
        }
        return appCachePath;
    }

    private static String retrieveInternalCachePath(final Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    private static String retrieveExternalCachePath(final Context context) {
        String path;
        final File external = context.getExternalCacheDir();
        if (external != null) {
            path = external.getAbsolutePath();
        } else {
            path = getReplayExternalStorageDir();
        }
        return path;
    }

}
