package com.video.mashupeditor.editor.utils;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    public static final String GOOGLE_PHOTOS_PACKAGE = "com.google.android.apps.photos";

    /**
     * A pick of several images and videos, addressed to the Google Photos app. Returns null when
     * no installed app answers it.
     */
    public static Intent intentForGooglePhotosPicker(Context context) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setPackage(GOOGLE_PHOTOS_PACKAGE);

        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }
}
