/*
 * Models one media item read from a MediaStore Files cursor row. from copies the row's columns
 * into public fields and builds a content URI from the row id. isVideo and isImage ask the
 * ContentResolver for that URI's type on every call rather than trusting the stored mimeType.
 * Identity rests on id alone, so two instances built from the same row are equal and hash alike.
 */
package com.video.mashupeditor.editor.models;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class AssetModel {

    public int id;
    public int bucket_id;
    public String bucket_name;
    public String title;
    public String filePath;
    public Uri uri;
    public long size;
    public String mimeType;
    public String mediaType;

    public long dateAdded;
    public long dateTaken;
    public int width;
    public int height;
    public int orientation;
    public long duration;

    public AssetModel() {
    }

    /**
     * Reads the cursor's current row without moving it. Columns are looked up by name, and
     * getColumnIndex returns -1 for a column that is absent; only duration handles that case, so
     * the other columns must be in the query's projection.
     */
    public static AssetModel from(Cursor c) {
        AssetModel assetModel = new AssetModel();
        int idCol = c.getColumnIndex(MediaStore.Files.FileColumns._ID);
        int bucketIdCol = c.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID);
        int bucketNameCol = c.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME);
        int titleCol = c.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
        int filePathCol = c.getColumnIndex(MediaStore.Files.FileColumns.DATA);
        int mimeTypeCol = c.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
        int mediaTypeCol = c.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
        int sizeCol = c.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

        int widthCol = c.getColumnIndex(MediaStore.Files.FileColumns.WIDTH);
        int heightCol = c.getColumnIndex(MediaStore.Files.FileColumns.HEIGHT);
        int dateAddedCol = c.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED);
        int dateTakenCol = c.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
        int orientationCol = c.getColumnIndex(MediaStore.Files.FileColumns.ORIENTATION);
        int durationCol = c.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);


        assetModel.id = c.getInt(idCol);
        assetModel.bucket_id = c.getInt(bucketIdCol);
        assetModel.bucket_name = c.getString(bucketNameCol);
        assetModel.title = c.getString(titleCol);
        assetModel.filePath = c.getString(filePathCol);
        assetModel.uri = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), String.valueOf(assetModel.id));
        assetModel.size = c.getLong(sizeCol);
        assetModel.mimeType = c.getString(mimeTypeCol);
        assetModel.mediaType = c.getString(mediaTypeCol);
        // MediaStore stores DATE_ADDED in seconds; multiplying by 1000 gives milliseconds, so 1500
        // becomes 1500000.
        assetModel.dateAdded = c.getLong(dateAddedCol) * 1000;
        // Stored exactly as read, with no scaling, unlike dateAdded.
        assetModel.dateTaken = c.getLong(dateTakenCol);
        assetModel.width = c.getInt(widthCol);
        assetModel.height = c.getInt(heightCol);
        assetModel.orientation = c.getInt(orientationCol);
        // A projection without the duration column, such as one for images, leaves duration at 0.
        assetModel.duration = (durationCol != -1) ? c.getLong(durationCol) : 0;

        return assetModel;
    }

    /**
     * Returns false when the resolver reports no type for the URI.
     */
    public boolean isVideo(Context context) {
        String mime = context.getContentResolver().getType(uri);
        return (mime != null && mime.startsWith("video"));
    }

    public boolean isImage(Context context) {
        String mime = context.getContentResolver().getType(uri);
        return (mime != null && mime.startsWith("image"));
    }


    /**
     * Compares only id, so the other fields may differ between equal instances; hashCode returns
     * the same id to stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AssetModel that = (AssetModel) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "AssetModel{" +
                "id=" + id +
                ", bucket_id=" + bucket_id +
                ", bucket_name='" + bucket_name + '\'' +
                ", title='" + title + '\'' +
                ", filePath='" + filePath + '\'' +
                ", uri=" + uri +
                ", size=" + size +
                ", mimeType='" + mimeType + '\'' +
                ", mediaType='" + mediaType + '\'' +
                ", dateAdded=" + dateAdded +
                ", dateTaken=" + dateTaken +
                ", width=" + width +
                ", height=" + height +
                ", orientation=" + orientation +
                ", duration=" + duration +
                '}';
    }

}
