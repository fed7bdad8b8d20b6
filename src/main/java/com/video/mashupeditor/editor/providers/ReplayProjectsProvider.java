/*
 * Serves the projects database and its files through content URIs: the whole table, one row
 * ("projects/<n>"), and one row's thumbnail ("projects/thumbnails/<n>"). query, update and delete
 * take the numeric id from the URI path and pass it to ReplayProjectsDataBase, with null standing
 * for "no single row". getType reads the stored MIME type of a row. openFile looks up a file path
 * for the row and opens it read-only. The static helpers build the row and thumbnail URIs that the
 * matcher accepts.
 */
package com.video.mashupeditor.editor.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.meltatia.androidbridge.Timber;
import com.video.mashupeditor.editor.BuildConfig;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * This provider contains all projects and files the app has rendered or is currently rendering
 */
public class ReplayProjectsProvider extends ContentProvider {
    /**
     * Match codes returned by URI_MATCHER; unmatched URIs give UriMatcher.NO_MATCH.
     */
    private static final int PROJECTS_TABLE_CODE = 1;
    private static final int PROJECTS_ROW_CODE = 2;
    private static final int PROJECTS_THUMBNAIL_CODE = 3;

    public static final String ID_DESC_ORDER = ReplayProjectsDataBase.Project._ID + " DESC";

    /**
     * Base for the URI returned by insert, which appends the new row id.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.video.mashupeditor.provider/projects");

    /**
     * Each projection puts _ID first, so the wanted column is always at index 1, which getType
     * reads.
     */
    public static final String[] THUMBNAIL_MIME_TYPE_PROJECTION = new String[]{
            ReplayProjectsDataBase.Project._ID,
            ReplayProjectsDataBase.Project.Files.THUMBNAIL_MIME_TYPE
    };
    public static final String[] THUMBNAIL_PATH_PROJECTION = new String[]{
            ReplayProjectsDataBase.Project._ID,
            ReplayProjectsDataBase.Project.Files.THUMBNAIL
    };
    public static final String[] VIDEO_MIME_TYPE_PROJECTION = new String[]{
            ReplayProjectsDataBase.Project._ID,
            ReplayProjectsDataBase.Project.Files.VIDEO_MIME_TYPE
    };
    public static final String[] VIDEO_PATH_PROJECTION = new String[]{
            ReplayProjectsDataBase.Project._ID,
            ReplayProjectsDataBase.Project.Files._360P,
            ReplayProjectsDataBase.Project.Files._720P,
            ReplayProjectsDataBase.Project.Files._1080P
    };

    private static final UriMatcher URI_MATCHER;

    static {
        // "#" matches only digits, so "projects/thumbnails/5" reaches the thumbnail code and not
        // the row code.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(BuildConfig.PROVIDER_AUTHORITY, "projects/#", PROJECTS_ROW_CODE);
        URI_MATCHER.addURI(BuildConfig.PROVIDER_AUTHORITY, "projects/thumbnails/#", PROJECTS_THUMBNAIL_CODE);
        URI_MATCHER.addURI(BuildConfig.PROVIDER_AUTHORITY, "projects", PROJECTS_TABLE_CODE);
    }

    private ReplayProjectsDataBase replayProjectsDataBase;

    @Override
    public boolean onCreate() {
        replayProjectsDataBase = new ReplayProjectsDataBase(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String id = null;

        switch (URI_MATCHER.match(uri)) {
            case PROJECTS_ROW_CODE:
                // For "projects/5" the path segments are ["projects", "5"], so the id is at index
                // 1; the thumbnail form has it at index 2.
                id = uri.getPathSegments().get(1);
                break;
            case PROJECTS_THUMBNAIL_CODE:
                id = uri.getPathSegments().get(2);
                break;
            default:
                break;
        }

        // The table URI and unmatched URIs leave id null, which queries every row with the
        // caller's filters.
        return replayProjectsDataBase.getProjects(id, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * A row reports its stored video MIME type and a thumbnail URI its thumbnail MIME type, each
     * only when exactly one row matches. Errors are printed, the cursor is always closed, and the
     * method falls through to null.
     */
    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case PROJECTS_ROW_CODE:
                Cursor cursor = null;

                try {
                    cursor = query(uri, VIDEO_MIME_TYPE_PROJECTION, null, null, null);

                    if ((cursor != null) && (cursor.getCount() == 1)) {
                        cursor.moveToFirst();
                        return cursor.getString(1);
                    }
                } catch (Throwable tr) {
                    tr.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
            case PROJECTS_THUMBNAIL_CODE:
                cursor = null;

                try {
                    cursor = query(uri, THUMBNAIL_MIME_TYPE_PROJECTION, null, null, null);

                    if ((cursor != null) && (cursor.getCount() == 1)) {
                        cursor.moveToFirst();
                        return cursor.getString(1);
                    }
                } catch (Throwable tr) {
                    tr.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
            case PROJECTS_TABLE_CODE:
                // Only the table URI has a fixed type, the directory type for a set of project
                // rows.
                return "vnd.android.cursor.dir/com.video.mashupeditor.provider.project";
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            long rowId = replayProjectsDataBase.addProjects(values);
            return ContentUris.withAppendedId(CONTENT_URI, rowId);
        } catch (Throwable tr) {
            Timber.d(tr, "Failed to insert project, uri %s, values %s", uri, values);
        }

        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String id = null;

        // Only single-row URIs delete; selection and selectionArgs are ignored, and any other URI
        // returns 0.
        switch (URI_MATCHER.match(uri)) {
            case PROJECTS_ROW_CODE:
                id = uri.getPathSegments().get(1);
                return replayProjectsDataBase.deleteProjects(id);

            default:
                break;
        }

        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String id = null;

        switch (URI_MATCHER.match(uri)) {
            case PROJECTS_ROW_CODE:
                id = uri.getPathSegments().get(1);
                break;
            default:
                break;
        }

        // The table URI and unmatched URIs leave id null, which updates every row; selection is
        // ignored.
        return replayProjectsDataBase.updateProjects(id, values);
    }


    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        String[] projection;
        String column;
        String id;
        switch (URI_MATCHER.match(uri)) {
            case PROJECTS_ROW_CODE:
                projection = VIDEO_PATH_PROJECTION;
                // This column name also serves as the marker that selects the video branch below.
                column = "file_360p";
                id = uri.getPathSegments().get(1);
                break;
            case PROJECTS_THUMBNAIL_CODE:
                id = uri.getPathSegments().get(2);
                projection = THUMBNAIL_PATH_PROJECTION;
                column = "file_thumbnail";
                break;
            default:
                return null;
        }

        Cursor cursor = replayProjectsDataBase.getProjects(id, projection, null, null, null);
        // No row for the id: there is no file to open.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        String path;
        // Example: file_1080p null and file_720p "/v/a.mp4" gives "/v/a.mp4"; when both are null
        // it falls back to file_360p.
        if (column.equals("file_360p")) {
            // Video: prefer 1080p, then 720p, then 360p
            path = cursor.getString(cursor.getColumnIndex("file_1080p"));
            String _720p = cursor.getString(cursor.getColumnIndex("file_720p"));

            if (path == null) {
                if (_720p != null) {
                    path = _720p;
                } else {
                    path = cursor.getString(cursor.getColumnIndex(column));
                }
            }
        } else {
            // Thumbnail
            path = cursor.getString(cursor.getColumnIndex(column));
        }
        cursor.close();
        // A row without a file path yet has no file to open either.
        if (path == null) {
            return null;
        }

        try {
            // A path whose file is missing is printed and reported as null.
            return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The id becomes a path segment, so the URI matches the row code only when the id is all
     * digits.
     */
    public static Uri getProjectUri(String id) {
        Uri.Builder uri = new Uri.Builder();
        uri.scheme(ContentResolver.SCHEME_CONTENT).authority(BuildConfig.PROVIDER_AUTHORITY).appendPath("projects").appendPath(id);
        return uri.build();
    }
    /**
     * Gives the thumbnail form read by getType and openFile for the same row id.
     */
    public static Uri getThumbnailUri(String id) {
        Uri.Builder uri = new Uri.Builder();
        uri.scheme(ContentResolver.SCHEME_CONTENT).authority(BuildConfig.PROVIDER_AUTHORITY).appendPath("projects").appendPath("thumbnails").appendPath(id);
        return uri.build();
    }
}
