/*
 * Reads device and app facts as plain strings: manufacturer and model joined by one space, the
 * Android release, the build's display name, the default locale's language code and the app's
 * version name.
 */
package com.video.mashupeditor.editor.utils;

import android.os.Build;

import com.video.mashupeditor.editor.BuildConfig;

import java.util.Locale;

public class DeviceUtils {

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBuildName() {
        return Build.DISPLAY;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
