/*
 * Describes a rendered video, filled either by Gson from JSON or by from(Cursor) reading one
 * flattened database row. The nested Theme, Audio and Files types hold grouped parts of that data,
 * and each can be built from the same cursor row using its own column names. All four types are
 * Parcelable, and each writeToParcel has a matching readFromParcel that must read the same values
 * in the same order. Files also picks the best playable video path and deletes the local files it
 * points to.
 */
package com.video.mashupeditor.editor.models;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class ReplayVideoModel implements Parcelable {

    public Files files;
    public Audio audio;
    public String _id;
    public String status;
    public String id;
    public String name;
    public double created_at;
    public double status_updated_at;
    public Theme theme;
    public float score;
    public int views;
    public boolean is_square;
    public boolean is_public;
    public boolean is_featured;
    public double duration;
    public String page_url;
    /**
     * Gson fills this field from the JSON key "definition"; the cursor path reads it from the
     * "json" column instead.
     */
    @SerializedName("definition")
    public String json;
    /**
     * Private and unused by the other members; it is set only from the "_size" column or from a
     * parcel.
     */
    private long size;

    @Override
    public String toString() {
        return "ReplayVideoModel{" +
                "name='" + name + '\'' +
                '}';
    }

    /**
     * Equality and hashCode depend only on id, not on _id, so both need id to be set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReplayVideoModel that = (ReplayVideoModel) o;

        return id.equals(that.id);

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Theme data read from the theme_-prefixed columns of the parent's cursor row.
     */
    public static class Theme implements Parcelable {
        public String icon_url;
        public String id;
        public String name;

        public Theme() {
        }

        /**
         * Reads the same row the parent's from is reading and does not move the cursor.
         */
        public static Theme from(Cursor cursor) {
            Theme theme = new Theme();
            int idCol = cursor.getColumnIndex("theme_id");
            int urlCol = cursor.getColumnIndex("theme_icon_url");
            int nameCol = cursor.getColumnIndex("theme_name");
            theme.id = cursor.getString(idCol);
            theme.name = cursor.getString(nameCol);
            theme.icon_url = cursor.getString(urlCol);
            return theme;
        }

        public Theme(Parcel in) {
            readFromParcel(in);
        }

        /**
         * readParcelable in ReplayVideoModel.readFromParcel finds this creator through reflection,
         * so it must stay public static and be named CREATOR.
         */
        public static final Creator CREATOR = new Creator() {
            @Override
            public Theme createFromParcel(Parcel in) {
                return new Theme(in);
            }

            @Override
            public Theme[] newArray(int size) {
                return new Theme[size];
            }
        };


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order icon_url, id, name, which readFromParcel repeats exactly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.icon_url);
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        private void readFromParcel(Parcel in) {
            this.icon_url = in.readString();
            this.id = in.readString();
            this.name = in.readString();
        }
    }

    /**
     * Names the soundtrack; it is read from the audio_-prefixed columns of the parent row.
     */
    public static class Audio implements Parcelable {

        public String name;
        public String artist;
        public String url;

        public Audio() {
        }

        /**
         * Reads name, artist and url in the order writeToParcel writes them.
         */
        protected Audio(Parcel in) {
            name = in.readString();
            artist = in.readString();
            url = in.readString();
        }

        public static final Creator<Audio> CREATOR = new Creator<Audio>() {
            @Override
            public Audio createFromParcel(Parcel in) {
                return new Audio(in);
            }

            @Override
            public Audio[] newArray(int size) {
                return new Audio[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(artist);
            dest.writeString(url);
        }

        /**
         * Reads the parent's current row; a column missing from the query gives -1 here.
         */
        public static Audio from(Cursor cursor) {
            Audio audio = new Audio();
            int nameCol = cursor.getColumnIndex("audio_name");
            int artistCol = cursor.getColumnIndex("audio_artist");
            int urlCol = cursor.getColumnIndex("audio_url");
            audio.name = cursor.getString(nameCol);
            audio.artist = cursor.getString(artistCol);
            audio.url = cursor.getString(urlCol);
            return audio;
        }

    }

    public static class Files implements Parcelable {

        @SerializedName("360p")
        public String _360p;
        @SerializedName("720p")
        public String _720p;
        @SerializedName("1080p")
        public String _1080p;
        public String video_strip;
        public String thumbnail;
        public String thumbnail_mime_type;
        public String data;
        public String video_mime_type;

        public Files() {
        }

        /**
         * Reads the file_-prefixed columns, plus "_data" and "mime_type", from the parent's
         * current row.
         */
        public static Files from(Cursor cursor) {
            Files files = new Files();
            int dataCol = cursor.getColumnIndex("_data");
            int file_360pCol = cursor.getColumnIndex("file_360p");
            int file_720pCol = cursor.getColumnIndex("file_720p");
            int file_1080pCol = cursor.getColumnIndex("file_1080p");
            int file_video_strip = cursor.getColumnIndex("file_video_strip");
            int file_thumbnail = cursor.getColumnIndex("file_thumbnail");
            int file_thumbnail_mime_type = cursor.getColumnIndex("file_thumbnail_mime_type");
            int mimeTypeCol = cursor.getColumnIndex("mime_type");
            files.data = cursor.getString(dataCol);
            files._360p = cursor.getString(file_360pCol);
            files._720p = cursor.getString(file_720pCol);
            files._1080p = cursor.getString(file_1080pCol);
            files.video_strip = cursor.getString(file_video_strip);
            files.thumbnail = cursor.getString(file_thumbnail);
            files.thumbnail_mime_type = cursor.getString(file_thumbnail_mime_type);
            files.video_mime_type = cursor.getString(mimeTypeCol);

            return files;
        }

        /**
         * Restores only the five strings that writeToParcel sends.
         */
        public Files(Parcel in) {
            readFromParcel(in);
        }

        public static final Creator CREATOR = new Creator() {
            @Override
            public Files createFromParcel(Parcel in) {
                return new Files(in);
            }

            @Override
            public Files[] newArray(int size) {
                return new Files[size];
            }
        };

        /**
         * Prefers the highest resolution that passes testValidUrl. Example: _1080p null, _720p
         * "a.mp4", _360p "b.mp4" returns "a.mp4"; if all three fail, it returns null.
         */
        public String getVideoPath() {
            if (testValidUrl(_1080p)) {
                return _1080p;
            } else if (testValidUrl(_720p)) {
                return _720p;
            } else if (testValidUrl(_360p)) {
                return _360p;
            } else {
                return null;
            }
        }

        /**
         * The suffix check is case-sensitive, so "clip.MP4" and "clip.mov" both fail, as do null
         * and empty strings.
         */
        private boolean testValidUrl(String urlString) {
            return urlString != null && !urlString.isEmpty() && urlString.endsWith(".mp4");
        }

        /**
         * Treats each value as a local file path; the delete results are ignored, and null fields
         * are skipped.
         */
        public void deleteFiles() {
            if (thumbnail != null) {
                new File(thumbnail).delete();
            }
            if (_360p != null) {
                new File(_360p).delete();
            }
            if (_720p != null) {
                new File(_720p).delete();
            }
            if (_1080p != null) {
                new File(_1080p).delete();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes _360p, _720p, _1080p, video_strip and thumbnail, in the order readFromParcel
         * reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this._360p);
            dest.writeString(this._720p);
            dest.writeString(this._1080p);
            dest.writeString(this.video_strip);
            dest.writeString(this.thumbnail);
        }

        private void readFromParcel(Parcel in) {
            this._360p = in.readString();
            this._720p = in.readString();
            this._1080p = in.readString();
            this.video_strip = in.readString();
            this.thumbnail = in.readString();
        }

    }


    /**
     * Used when a ReplayVideoModel is read back from a Parcel, for example from Intent extras or
     * saved state.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ReplayVideoModel createFromParcel(Parcel in) {
            return new ReplayVideoModel(in);
        }

        @Override
        public ReplayVideoModel[] newArray(int size) {
            return new ReplayVideoModel[size];
        }
    };

    public ReplayVideoModel() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    public ReplayVideoModel(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Booleans go out as 1 or 0 ints and nested objects go through writeParcelable. readFromParcel
     * must mirror this exact order, so any added field must go in at the same position in both
     * methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.status);
        dest.writeParcelable(this.files, flags);
        dest.writeParcelable(this.audio, flags);
        dest.writeInt(this.is_featured ? 1 : 0);
        dest.writeInt(this.views);
        dest.writeLong(this.size);
        dest.writeInt(this.is_square ? 1 : 0);
        dest.writeDouble(this.duration);
        dest.writeInt(this.is_public ? 1 : 0);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeDouble(this.created_at);
        dest.writeDouble(this.status_updated_at);
        dest.writeParcelable(this.theme, flags);
        dest.writeString(this.page_url);
        dest.writeFloat(this.score);
        dest.writeString(this.json);
    }

    private void readFromParcel(Parcel in) {
        this._id = in.readString();
        this.status = in.readString();
        // Each nested read passes its own class loader so the parcel can find that type's CREATOR.
        this.files = in.readParcelable(Files.class.getClassLoader());
        this.audio = in.readParcelable(Audio.class.getClassLoader());
        // Any value other than 1 reads back as false.
        this.is_featured = in.readInt() == 1;
        this.views = in.readInt();
        this.size = in.readLong();
        this.is_square = in.readInt() == 1;
        this.duration = in.readDouble();
        this.is_public = in.readInt() == 1;
        this.id = in.readString();
        this.name = in.readString();
        this.created_at = in.readDouble();
        this.status_updated_at = in.readDouble();
        this.theme = in.readParcelable(Theme.class.getClassLoader());
        this.page_url = in.readString();
        this.score = in.readFloat();
        this.json = in.readString();
    }


    /**
     * Builds the model from one flattened row. Top-level columns are read here, then Audio, Theme
     * and Files each read their own prefixed columns from the same row, so one query must select
     * all of them.
     */
    public static ReplayVideoModel from(Cursor c) {

        ReplayVideoModel replayVideoModel = new ReplayVideoModel();
        int idCol = c.getColumnIndex("id");
        int _idCol = c.getColumnIndex("_id");
        int displayNameCol = c.getColumnIndex("_display_name");
        int sizeCol = c.getColumnIndex("_size");
        int statusCol = c.getColumnIndex("status");
        int isPublicCol = c.getColumnIndex("is_public");
        int isFeaturedCol = c.getColumnIndex("is_featured");
        int isSquareCol = c.getColumnIndex("is_square");
        int viewIdCol = c.getColumnIndex("view_id");
        int pageUrlCol = c.getColumnIndex("page_url");
        int createdAtCol = c.getColumnIndex("created_at");
        int statusUpdatedAtCol = c.getColumnIndex("status_updated_at");
        int scoreCol = c.getColumnIndex("score");
        int durationCol = c.getColumnIndex("duration");
        int jsonCol = c.getColumnIndex("json");

        replayVideoModel.id = c.getString(idCol);
        replayVideoModel._id = c.getString(_idCol);
        replayVideoModel.name = c.getString(displayNameCol);
        replayVideoModel.size = c.getLong(sizeCol);
        replayVideoModel.status = c.getString(statusCol);
        replayVideoModel.is_public = c.getInt(isPublicCol) == 1;
        replayVideoModel.is_featured = c.getInt(isFeaturedCol) == 1;
        replayVideoModel.is_square = c.getInt(isSquareCol) == 1;
        // The view count is taken from the "view_id" column.
        replayVideoModel.views = c.getInt(viewIdCol);
        replayVideoModel.page_url = c.getString(pageUrlCol);
        // Divided by 1000 as a double, keeping the fraction; 2500 becomes 2.5.
        replayVideoModel.created_at = c.getLong(createdAtCol) / 1000d;
        replayVideoModel.status_updated_at = c.getLong(statusUpdatedAtCol) / 1000d;
        replayVideoModel.score = c.getFloat(scoreCol);
        replayVideoModel.duration = c.getDouble(durationCol);
        replayVideoModel.json = c.getString(jsonCol);

        replayVideoModel.audio = Audio.from(c);
        replayVideoModel.theme = Theme.from(c);
        replayVideoModel.files = Files.from(c);

        return replayVideoModel;
    }

}
