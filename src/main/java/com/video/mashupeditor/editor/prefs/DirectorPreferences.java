/*
 * Keeps the saved director, export quality and aspect ratio both in static fields and in a private
 * SharedPreferences file. Getters read the file only while the cached value still holds its "not
 * loaded" mark (null or 0) and keep the result. Setters update the cache at once and write with
 * apply. The director is serialized on a background thread, and the class lock orders that write
 * against the clear methods so stale data is not written back.
 */
package com.video.mashupeditor.editor.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.meltatia.androidbridge.models.SXDirectorInput;
import com.meltatia.androidbridge.models.SXReplayProject;

public class DirectorPreferences {
    public static final String SAVED_DIRECTOR = "saved_director";
    public static final String QUALITY_KEY = "export_quality";
    public static final String ASPECT_RATIO_KEY = "aspect_ratio";


    private static final String PREFERENCE_KEY = "director_prefs";

    /**
     * Static, so all instances share one cache, even though each instance has its own
     * SharedPreferences handle.
     */
    private static SXDirectorInput<SXReplayProject> directorInput;
    private static int exportQuality;
    private static String aspectRatio;

    private SharedPreferences sharedPref;

    public DirectorPreferences(Context context) {
        sharedPref = context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE);
    }

    public void setSavedDirector(final SXDirectorInput<SXReplayProject> input) {
        directorInput = input;

        // Serialization to JSON runs off the calling thread. The write is skipped once a later
        // set or clear has replaced this input, so it cannot bring a cleared director back.
        new Thread() {
            public void run() {
                String json = input.toJson();
                synchronized (DirectorPreferences.class) {
                    if (directorInput == input) {
                        sharedPref.edit()
                                .putString(SAVED_DIRECTOR, json)
                                .apply();
                    }
                }
            }
        }.start();
    }

    /**
     * Reads storage only when nothing is cached. If the stored JSON fails to parse, the entry is
     * removed and null is returned, so later calls do not try it again.
     */
    public SXDirectorInput<SXReplayProject> getSavedDirector() {
        if (directorInput == null) {
            String json = sharedPref.getString(SAVED_DIRECTOR, null);
            if (json != null) {
                try {
                    directorInput = SXDirectorInput.<SXReplayProject>fromJson(json, new TypeToken<SXDirectorInput<SXReplayProject>>() {}.getType());
                } catch (Exception e) {
                    // SX bridge could not parse director
                    clearSavedDirector();
                }
            }
        }

        return directorInput;
    }

    public void clearSavedDirector() {
        // Holding the same lock as the background write means a pending write sees directorInput
        // as null and skips.
        synchronized (DirectorPreferences.class) {
            directorInput = null;

            sharedPref.edit()
                    .remove(SAVED_DIRECTOR)
                    .apply();
        }
    }

    public void setExportQuality(int quality) {
        exportQuality = quality;

        sharedPref.edit()
                .putInt(QUALITY_KEY, quality)
                .apply();
    }

    /**
     * 0 marks "not loaded". With no stored value the result is 720, and a stored 0 is read from
     * storage again on each call.
     */
    public int getExportQuality() {
        if (exportQuality == 0) {
            exportQuality = sharedPref.getInt(QUALITY_KEY, 720);
        }

        return exportQuality;
    }

    public void clearExportQuality() {
        exportQuality = 0;

        sharedPref.edit()
                .remove(QUALITY_KEY)
                .apply();
    }

    public void setAspectRatio(String ratio) {
        aspectRatio = ratio;

        sharedPref.edit()
                .putString(ASPECT_RATIO_KEY, ratio)
                .apply();
    }

    public String getAspectRatio() {
        if (aspectRatio == null) {
            // Defaults to "square" when nothing is stored.
            aspectRatio = sharedPref.getString(ASPECT_RATIO_KEY, "square");
        }

        return aspectRatio;
    }

    public void clearAspectRatio() {
        aspectRatio = null;

        sharedPref.edit()
                .remove(ASPECT_RATIO_KEY)
                .apply();
    }

    /**
     * Removes every key in the file, not just the three listed, and resets every cached value
     * under the class lock.
     */
    public void clear() {
        synchronized (DirectorPreferences.class) {
            directorInput = null;
            exportQuality = 0;
            aspectRatio = null;

            sharedPref.edit()
                    .clear()
                    .apply();
        }
    }
}
