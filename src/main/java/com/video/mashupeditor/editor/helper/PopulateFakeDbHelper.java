/*
 * Fills the projects content provider with sample rows built from a user-picked photo and video.
 * The flow is a chain of activity results. createFakeDB opens a JPEG picker, and onActivityResult
 * stores the photo and opens an MP4 picker. The second result copies both files into the cache and
 * inserts the requested number of rows. Size and callback wait in fields between these steps, so a
 * second createFakeDB before the chain ends replaces them. dropFakeDb removes rows at the same
 * URI.
 */
package com.video.mashupeditor.editor.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.video.mashupeditor.editor.providers.ReplayProjectsProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class PopulateFakeDbHelper {

    private Activity activity;
    private Context context;
    private String[] musics;
    private String[] names;
    private String[] themes;

    /**
     * Request codes that tell the two picker results apart in onActivityResult.
     */
    private static final int SELECT_PHOTO = 101;
    private static final int SELECT_VIDEO = 102;

    private int size;

    private Callback callback;

    private Uri photoUri;
    private Uri videoUri;

    public PopulateFakeDbHelper(Activity activity) {
        this.musics = new String[]{"Let It Be", "Hey Jude", "Here Come the Sun", "Yellow Submarine", "Blackbird", "Come Together"};
        this.names = new String[]{"Super", "Cool", "Genial", "Parfait", "Triste", "Ah ah ah ah"};
        this.themes = new String[]{"Grammy", "Epic", "Dandy", "Action", "StopMo", "Flick"};

        this.context = activity;
        this.activity = activity;
    }

    public void createFakeDB(int size, Callback callback) {
        this.size = size;
        this.callback = callback;

        getPhoto();
    }

    /**
     * Both picked files are copied into the app cache, so the inserted rows point at files this
     * app owns. A failed copy ends the chain, like a cancelled picker: no row is inserted.
     */
    private void copyPickedFilesAndPopulateDb() {
        File videoFile;
        File photoFile;

        try {
            File pickedVideoFile = new File(getRealPathFromURI(videoUri));
            File pickedPhotoFile = new File(getRealPathFromURI(photoUri));

            // createTempFile adds a random part to the name, so each run writes new files instead
            // of overwriting earlier copies.
            videoFile = File.createTempFile("video", ".mp4", context.getCacheDir());
            photoFile = null;
            try {
                // The photo copy is assigned to photoFile only after both copies succeed.
                File photoFileCopy = File.createTempFile("photo", ".jpg", context.getCacheDir());
                copy(pickedVideoFile, videoFile);
                copy(pickedPhotoFile, photoFileCopy);
                photoFile = photoFileCopy;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            videoFile = null;
            photoFile = null;
            return;
        }

        populateDB(videoFile, photoFile);
    }

    /**
     * Reads the _data column of the first row the resolver returns for the URI; returns null when
     * the query gives no cursor.
     */
    private String getRealPathFromURI(Uri contentUri) {

        Cursor cursor = context.getContentResolver().query(contentUri,
                null, //Which columns to return (all columns)
                null, //WHERE clause; which rows to return (all rows)
                null, //WHERE clause selection arguments (none)
                null); //Order-by clause (default)

        if (cursor == null) {
            return null;
        }

        cursor.moveToFirst();

        String result = cursor.getString(cursor.getColumnIndex("_data"));

        cursor.close();

        return result;
    }

    private void populateDB(File videoFile, File photoFile) {
        // Every row shares the same two files; only name, theme, music and time differ. A size of
        // 0 inserts nothing but still calls the callback.
        for (int i = 0; i < size; i++) {
            addFakeProject(videoFile, photoFile);
        }

        if (callback != null)
            callback.onDbPopulateSuccess();

        // Reset so a later run starts without the old count or callback.
        size = 0;
        callback = null;
    }

    private void getPhoto() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/jpeg");
        ActivityCompat.startActivityForResult(activity, photoPickerIntent, SELECT_PHOTO, null);
    }

    private void getVideo() {
        Intent videoPickerIntent = new Intent(Intent.ACTION_PICK);
        videoPickerIntent.setType("video/mp4");
        ActivityCompat.startActivityForResult(activity, videoPickerIntent, SELECT_VIDEO, null);
    }

    private void addFakeProject(File videoFile, File photoFile) {
        ContentValues values = new ContentValues();
        // Each field draws from its own fresh Random, so values are picked independently; for
        // example, nextInt(6) gives an index from 0 to 5 into the six names.
        values.put("_display_name", names[new Random().nextInt(names.length)]);
        values.put("theme_name", themes[new Random().nextInt(themes.length)]);
        values.put("audio_name", musics[new Random().nextInt(musics.length)]);
        values.put("created_at", System.currentTimeMillis());
        values.put("file_thumbnail_mime_type", "image/jpeg");
        values.put("mime_type", "video/mp4");
        values.put("file_thumbnail", photoFile.getPath());
        values.put("file_720p", videoFile.getPath());

        context.getContentResolver().insert(ReplayProjectsProvider.CONTENT_URI, values);
    }

    /**
     * Copies in 1024-byte chunks until the end of src.
     */
    public void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }

        in.close();
        out.close();
    }

    public interface Callback {
        public void onDbPopulateSuccess();
    }

    /**
     * Passes no selection, so the provider is asked to delete all rows at CONTENT_URI.
     */
    public void dropFakeDb() {
        context.getContentResolver().delete(ReplayProjectsProvider.CONTENT_URI, null, null);
    }

    /**
     * The result code comes first and the request code second, so callers must pass them in that
     * order. Any result other than RESULT_OK, such as a cancelled picker, ends the chain with
     * nothing inserted and no callback.
     */
    public void onActivityResult(int resultCode, int requestCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == SELECT_PHOTO) {
            photoUri = data.getData();
            getVideo();
        } else if (requestCode == SELECT_VIDEO) {
            videoUri = data.getData();
            copyPickedFilesAndPopulateDb();
        }
    }
}
