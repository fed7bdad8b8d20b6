package com.meltatia.androidbridge;

import android.util.Log;

/**
 * Debug logging through {@link Log}. The message is formatted only when arguments are given.
 */
public class Timber {

    private static final String TAG = "Replay";

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void d(Throwable t, String message, Object... args) {
        Log.d(TAG, format(message, args), t);
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "";
        }
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
