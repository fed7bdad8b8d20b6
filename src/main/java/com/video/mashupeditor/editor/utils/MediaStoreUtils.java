package com.video.mashupeditor.editor.utils;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public class MediaStoreUtils {

    private static final Uri FILES_URI = MediaStore.Files.getContentUri("external");

    /**
     * Every column that AssetModel.from reads.
     */
    private static final String[] MEDIA_PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Files.FileColumns.ORIENTATION,
            MediaStore.Video.VideoColumns.DURATION
    };

    /**
     * Images and videos only.
     */
    private static final String MEDIA_SELECTION = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
            + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)";
    private static final String[] MEDIA_SELECTION_ARGS = new String[]{
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };

    private static final String[] MUSIC_PROJECTION = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DURATION
    };

    /**
     * The device's images and videos, newest first, so that the rows of one day follow each other.
     */
    public static CursorLoader getMediasCursorLoader(Context context) {
        return new CursorLoader(context, FILES_URI, MEDIA_PROJECTION, MEDIA_SELECTION, MEDIA_SELECTION_ARGS,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
    }

    /**
     * The device's images and videos ordered by album name, newest first within an album. Rows
     * without an album name are left out.
     */
    public static CursorLoader getMediasCursorLoaderByBuckets(Context context) {
        String selection = MEDIA_SELECTION + " AND " + MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + " IS NOT NULL";
        return new CursorLoader(context, FILES_URI, MEDIA_PROJECTION, selection, MEDIA_SELECTION_ARGS,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + " ASC, "
                        + MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
    }

    /**
     * The device's music ordered by title. A search text, when given, keeps the songs whose title
     * or artist contains it; it goes in as selection arguments.
     */
    public static CursorLoader getMusicCursorLoader(Context context, String search) {
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        String[] selectionArgs = null;
        if (search != null && !search.isEmpty()) {
            selection += " AND (" + MediaStore.Audio.Media.TITLE + " LIKE ? OR "
                    + MediaStore.Audio.Media.ARTIST + " LIKE ?)";
            String pattern = "%" + search + "%";
            selectionArgs = new String[]{pattern, pattern};
        }
        return new CursorLoader(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MUSIC_PROJECTION, selection, selectionArgs,
                MediaStore.Audio.Media.TITLE + " ASC");
    }
}
