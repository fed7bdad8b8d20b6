/*
 * Describes one song, built either from a MediaStore audio cursor row or from a project's audio
 * part, and Parcelable so it can travel between components. unique_id names the song's cached and
 * packaged files in ReplaySongManager. preview_url is either a MediaStore content URI or the
 * project's URL, which decides whether requestSongFile treats the song as local or remote.
 */
package com.video.mashupeditor.editor.models;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.meltatia.androidbridge.models.SXProject;

public class SongModel implements Parcelable {

    /**
     * Base URI that ReplaySongManager.getArtworkUri appends album_id to.
     */
    public static final String CONTENT_MEDIA_EXTERNAL_AUDIO_ALBUMART = "content://media/external/audio/albumart";
    public String album;
    public int album_id;
    public String artist;
    public String artwork_url;
    public String title;
    public String preview_url;
    public String metas_url;
    public float duration;
    public String unique_id;


    public SongModel() {
    }

    public static SongModel from(Cursor c) {
        SongModel songModel = new SongModel();

        int idCol = c.getColumnIndex(MediaStore.Audio.Media._ID);
        int filePathCol = c.getColumnIndex(MediaStore.Audio.Media.DATA);
        int titleCol = c.getColumnIndex(MediaStore.Audio.Media.TITLE);
        int durationCol = c.getColumnIndex(MediaStore.Audio.Media.DURATION);
        int artistCol = c.getColumnIndex(MediaStore.Audio.Media.ARTIST);
        int albumIdCol = c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);

        songModel.unique_id = Integer.toString(c.getInt(idCol));
        songModel.title = c.getString(titleCol);
        songModel.preview_url = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songModel.unique_id).toString();
        songModel.artist = c.getString(artistCol);
        songModel.album_id = c.getInt(albumIdCol);
        // MediaStore durations are in milliseconds and are stored here in seconds, so 180500
        // becomes 180.5; without the column, duration is 0.
        songModel.duration = (durationCol != -1) ? c.getLong(durationCol) / 1000f : 0;

        return songModel;
    }

    /**
     * album_id stays 0, so getArtworkUri skips album art for these songs and tries packaged
     * artwork or artwork_url instead.
     */
    public static SongModel from(SXProject.ProjectContent.AudioPart audioPart) {
        SongModel songModel = new SongModel();
        songModel.unique_id = audioPart.unique_id;
        songModel.preview_url = audioPart.url;
        songModel.metas_url = audioPart.metas_path;
        songModel.title = audioPart.name;
        songModel.duration = audioPart.len;

        return songModel;
    }

    public static Creator<SongModel> CREATOR = new CreatorSong();

    public SongModel(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Write order must match readFromParcel field for field; album_id goes last as an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.album);
        dest.writeString(this.artist);
        dest.writeString(this.artwork_url);
        dest.writeString(this.title);
        dest.writeString(this.preview_url);
        dest.writeFloat(this.duration);
        dest.writeString(this.metas_url);
        dest.writeString(this.unique_id);
        dest.writeInt(this.album_id);
    }

    private void readFromParcel(Parcel in) {
        this.album = in.readString();
        this.artist = in.readString();
        this.artwork_url = in.readString();
        this.title = in.readString();
        this.preview_url = in.readString();
        this.duration = in.readFloat();
        this.metas_url = in.readString();
        this.unique_id = in.readString();
        this.album_id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds songs through the Parcel constructor, which calls readFromParcel.
     */
    static final class CreatorSong implements Parcelable.Creator<SongModel> {

        @Override
        public SongModel createFromParcel(Parcel source) {
            return new SongModel(source);
        }

        @Override
        public SongModel[] newArray(int size) {
            return new SongModel[size];
        }
    }
}
