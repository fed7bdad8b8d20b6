/*
 * Serves the media store authority from an in-memory SQLite database, so MediaStoreUtils' loaders
 * and ContentResolver calls get real cursors. register installs it; addMedia and addSong copy the
 * content to a file under DCIM and insert a row through the resolver, which comes back into
 * insert. Queries, updates and deletes map the URI to the audio or files table and, when the URI
 * ends in a numeric id, narrow the statement to that row. Cursors carry the query URI as their
 * notification URI, so a notifyChange on it reaches open loaders.
 */
package com.video.mashupeditor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The device's media store, which Robolectric doesn't register: images and videos under
 * content://media/external/file, music under content://media/external/audio/media, in SQLite, each
 * row backed by a real file under the external storage.
 */
public class FakeMediaStore extends ContentProvider {

    private SQLiteDatabase db;

    public static FakeMediaStore register() {
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, gone with the provider.
        db = SQLiteDatabase.create(null);
        // Column names match the MediaStore constants that the app projects and filters on, such
        // as _data, datetaken, media_type and is_music.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, bucket_id INTEGER, bucket_display_name TEXT,"
                + " title TEXT, _data TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER, width INTEGER,"
                + " height INTEGER, date_added INTEGER, datetaken INTEGER, orientation INTEGER, duration INTEGER)");
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album_id INTEGER,"
                + " duration INTEGER, is_music INTEGER, _data TEXT, mime_type TEXT)");
        return true;
    }

    /**
     * Adds an image (a video when the MIME type says so) of the album, added at the given time.
     */
    public Uri addMedia(String title, String mimeType, String album, long dateAddedSeconds, InputStream content) throws IOException {
        boolean video = mimeType.startsWith("video");
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("mime_type", mimeType);
        // media_type is the column MediaStoreUtils' selection filters on, so every row added here
        // is listed by it.
        values.put("media_type", video ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        values.put("bucket_display_name", album);
        // The same album name gives the same bucket id; no album gives 0.
        values.put("bucket_id", album == null ? 0 : album.hashCode());
        values.put("date_added", dateAddedSeconds);
        // date_added is in seconds and datetaken in milliseconds: 1000 s gives 1000000 ms.
        values.put("datetaken", dateAddedSeconds * 1000);
        values.put("width", 64);
        values.put("height", 64);
        values.put("orientation", 0);
        // Every video gets 65000 ms, which an m:ss format shows as 1:05; images get 0.
        values.put("duration", video ? 65000 : 0);
        // The title becomes the file name, so a title with a slash, such as Replay/x, writes into
        // a sub-folder of DCIM.
        values.put("_data", write(title + (video ? ".mp4" : ".png"), content).getPath());
        // Goes through the resolver so that the new row comes back as a content URI with its id
        // appended by insert below.
        return getContext().getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
    }

    public Uri addSong(String title, String artist, long durationMs, InputStream content) throws IOException {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("artist", artist);
        values.put("album_id", 1);
        values.put("duration", durationMs);
        values.put("is_music", 1);
        values.put("mime_type", "audio/mpeg");
        values.put("_data", write(title + ".mp3", content).getPath());
        return getContext().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static File write(String name, InputStream content) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        file.getParentFile().mkdirs();
        try (InputStream in = content; FileOutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        return file;
    }

    private static String table(Uri uri) {
        // A URI with an audio path segment uses the audio table; any other URI uses the files
        // table.
        return uri.getPathSegments().contains("audio") ? "audio" : "files";
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        // Only a last segment made of digits names one row: .../file/12 does, .../file does not.
        return last != null && last.matches("\\d+");
    }

    /**
     * The caller's selection, narrowed to the item's row when the URI names one.
     */
    private static String selection(Uri uri, String selection) {
        if (!isItem(uri)) {
            return selection;
        }
        // With selection "media_type=?" on .../file/12 this gives "_id=? AND (media_type=?)".
        return selection == null || selection.isEmpty() ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    /**
     * The caller's selection arguments, after the item's id when the URI names one.
     */
    private static String[] selectionArgs(Uri uri, String[] selectionArgs) {
        if (!isItem(uri)) {
            return selectionArgs;
        }
        // The id goes first to match the _id=? that selection puts first: arguments ["1"] on
        // .../file/12 become ["12", "1"].
        String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        }
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table(uri));
        Cursor cursor = builder.query(db, projection, selection(uri, selection), selectionArgs(uri, selectionArgs), null, null, sortOrder);
        // So that a notifyChange on this URI reaches whoever observes the cursor, such as a
        // CursorLoader, which then loads again.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            // Only an item URI has a type; a table URI or a missing row gives null.
            return isItem(uri) && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Opens the row's file read-only whatever mode is asked for; a URI matching no row throws
        // FileNotFoundException.
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection(uri, selection), selectionArgs(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection(uri, selection), selectionArgs(uri, selectionArgs));
    }
}
