/*
 * Manages the SQLite file for the single "projects" table, which records rendered videos with
 * their metadata and local file paths. Column names are grouped in the Project interfaces and are
 * reused by the provider's projections. onCreate builds the version 2 schema, and onUpgrade adds
 * the one column that version 1 lacked. The query, insert, delete and update methods take the row
 * id as a string (null means no single row) and are called by ReplayProjectsProvider.
 */
package com.video.mashupeditor.editor.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import com.video.mashupeditor.editor.models.ReplayVideoModel;

public class ReplayProjectsDataBase extends SQLiteOpenHelper {
    /**
     * Column names. _display_name and _size match the names of Android's OpenableColumns, so
     * generic readers of the provider can find them.
     */
    public interface Project {
        String _ID = "_id";
        String ID = "id";
        String DISPLAY_NAME = "_display_name";
        String SIZE = "_size";
        String JSON = "json";
        String SCORE = "score";
        String IS_PUBLIC = "is_public";
        String IS_SQUARE = "is_square";
        String VIEW_ID = "view_id";
        String STATUS = "status";
        String IS_FEATURED = "is_featured";
        String DURATION = "duration";
        String PAGE_URL = "page_url";
        String CREATED_AT = "created_at";
        String STATUS_UPDATED_AT = "status_updated_at";

        interface Files {
            String _360P = "file_360p";
            String _720P = "file_720p";
            String _1080P = "file_1080p";
            String VIDEO_STRIP = "file_video_strip";
            String THUMBNAIL = "file_thumbnail";
            String THUMBNAIL_MIME_TYPE = "file_thumbnail_mime_type";
            String VIDEO_MIME_TYPE = "mime_type";
            String DATA = "_data";
        }
        interface Audio {
            String NAME = "audio_name";
            String ARTIST = "audio_artist";
            String URL = "audio_url";
        }
        interface Theme {
            String ID = "theme_id";
            String NAME = "theme_name";
            String ICON_URL = "theme_icon_url";
        }
    }

    private static final int VERSION_1 = 1;
    /**
     * Versions 1 and 2 differ only by the _data column, which keeps onCreate and onUpgrade in
     * step.
     */
    private static final int VERSION_2 = 2; // adds the _data column

    private static final String DATABASE_NAME = "ReplayProjectsDatabase.db";
    private static final String TABLE_NAME = "projects";

    ReplayProjectsDataBase(Context context) {
        // Opening with VERSION_2 runs onCreate on a fresh install and onUpgrade(db, 1, 2) on an
        // older file.
        super(context, DATABASE_NAME, null, VERSION_2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite accepts type names such as BOOLEAN and DOUBLE and maps each to a storage
        // affinity. _id as INTEGER PRIMARY KEY becomes the rowid, which insert returns.
        StringBuilder stmt = new StringBuilder("CREATE TABLE ")
                .append(TABLE_NAME)
                .append(" (")
                .append(Project._ID)
                .append(" INTEGER PRIMARY KEY, ")
                .append(Project.ID)
                .append(" INT, ")
                .append(Project.DISPLAY_NAME)
                .append(" TEXT, ")
                .append(Project.SIZE)
                .append(" INT, ")
                .append(Project.STATUS)
                .append(" TEXT, ")
                .append(Project.IS_PUBLIC)
                .append(" BOOLEAN, ")
                .append(Project.IS_FEATURED)
                .append(" BOOLEAN, ")
                .append(Project.IS_SQUARE)
                .append(" BOOLEAN, ")
                .append(Project.VIEW_ID)
                .append(" INT, ")
                .append(Project.PAGE_URL)
                .append(" TEXT, ")
                .append(Project.CREATED_AT)
                .append(" INT, ")
                .append(Project.STATUS_UPDATED_AT)
                .append(" INT, ")
                .append(Project.SCORE)
                .append(" REAL, ")
                .append(Project.DURATION)
                .append(" DOUBLE, ")
                .append(Project.JSON)
                .append(" TEXT, ")

                .append(Project.Audio.NAME)
                .append(" TEXT, ")
                .append(Project.Audio.ARTIST)
                .append(" TEXT, ")
                .append(Project.Audio.URL)
                .append(" TEXT, ")

                .append(Project.Theme.ID)
                .append(" TEXT, ")
                .append(Project.Theme.NAME)
                .append(" TEXT, ")
                .append(Project.Theme.ICON_URL)
                .append(" TEXT, ")

                .append(Project.Files.DATA)
                .append(" TEXT, ")
                .append(Project.Files._360P)
                .append(" TEXT, ")
                .append(Project.Files._720P)
                .append(" TEXT, ")
                .append(Project.Files._1080P)
                .append(" TEXT, ")
                .append(Project.Files.VIDEO_STRIP)
                .append(" TEXT, ")
                .append(Project.Files.THUMBNAIL)
                .append(" TEXT, ")
                .append(Project.Files.THUMBNAIL_MIME_TYPE)
                .append(" TEXT, ")
                .append(Project.Files.VIDEO_MIME_TYPE)
                .append(" TEXT);");
        // Includes _data, so fresh databases end up with the same columns as upgraded ones.
        db.execSQL(stmt.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: oldVersion 1 gets the _data column added; oldVersion 2 changes nothing. A later
        // version needs its own branch here.
        if (oldVersion < VERSION_2) {
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + Project.Files.DATA + " TEXT;");
        }
    }

    /**
     * With an id, its WHERE clause is ANDed with any caller selection; with null, the selection
     * alone filters the whole table. An empty or null sortOrder becomes highest _id first.
     */
    public Cursor getProjects(String id, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(TABLE_NAME);
        if (id != null) {
            qb.appendWhere(Project._ID + " = " + id);
        }

        String defaultSortOrder = sortOrder;
        if (defaultSortOrder == null || defaultSortOrder.equals("")) {
            defaultSortOrder = Project._ID + " DESC";
        }
        return qb.query(getReadableDatabase(), projection, selection, selectionArgs, null, null, defaultSortOrder);
    }

    /**
     * insert returns -1 on failure, so any negative result is turned into an exception here.
     */
    public long addProjects(ContentValues values) {
        long rowId = getWritableDatabase().insert(TABLE_NAME, "", values);
        if (rowId >= 0) {
            return rowId;
        }
        throw new SQLException("Failed to add a new projects.");
    }

    /**
     * A null id deletes nothing and returns 0. The row is read first, so its file paths are known
     * before it is removed; the files are deleted before the row, because after that the paths are
     * gone.
     */
    public int deleteProjects(String id) {
        int count = 0;

        if (id == null) {
            return count;
        }

        // Delete associated files
        Cursor cursor = getProjects(id, null, null, null, null);
        cursor.moveToFirst();

        ReplayVideoModel project = ReplayVideoModel.from(cursor);
        project.files.deleteFiles();

        count = getWritableDatabase().delete(TABLE_NAME,  Project._ID + "=?", new String[] { id });
        return count;
    }

    /**
     * Stamps status_updated_at with the current time in milliseconds into the caller's
     * ContentValues on every update. A null id updates every row; the result is the number of rows
     * changed.
     */
    public int updateProjects(String id, ContentValues values) {
        int count = 0;

        values.put(Project.STATUS_UPDATED_AT, System.currentTimeMillis());

        if (id == null) {
            count = getWritableDatabase().update(TABLE_NAME, values, null, null);
        } else {
            count = getWritableDatabase().update(TABLE_NAME, values, Project._ID + "=?", new String[] {id});
        }

        return count;
    }
}
