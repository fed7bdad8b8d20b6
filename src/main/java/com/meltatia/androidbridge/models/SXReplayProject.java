package com.meltatia.androidbridge.models;

import android.os.Parcel;

/**
 * The project of a replay director input: the parts and the song of SXProject, with the style and
 * its variations. Parcelled with its own CREATOR, so a director input sent through an Intent comes
 * back as an SXReplayProject.
 */
public class SXReplayProject extends SXProject {

    public String style;
    public String pace;
    public int filter_variation;
    public int graphic_variation;
    public int text_variation;

    public SXReplayProject() {

    }

    /**
     * The parent's fields come first, then style, pace and the three variations, as writeToParcel
     * writes them.
     */
    protected SXReplayProject(Parcel in) {
        super(in);
        style = in.readString();
        pace = in.readString();
        filter_variation = in.readInt();
        graphic_variation = in.readInt();
        text_variation = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(style);
        dest.writeString(pace);
        dest.writeInt(filter_variation);
        dest.writeInt(graphic_variation);
        dest.writeInt(text_variation);
    }

    public static final Creator<SXReplayProject> CREATOR = new Creator<SXReplayProject>() {
        @Override
        public SXReplayProject createFromParcel(Parcel in) {
            return new SXReplayProject(in);
        }

        @Override
        public SXReplayProject[] newArray(int size) {
            return new SXReplayProject[size];
        }
    };

    /**
     * The project's song, or null when it has none.
     */
    public ProjectContent.AudioPart getAudioAsset() {
        ProjectContent content = getProjectContent();
        return content.audioParts.isEmpty() ? null : content.audioParts.get(0);
    }

    public void clearAudio() {
        getProjectContent().audioParts.clear();
    }

    public void addAudioAsset(String uniqueId, String path, String metaPath, String name, float duration) {
        getProjectContent().addAudioPart(uniqueId, path, metaPath, name, duration);
    }

    public void insertImageAsset(int index, String url, String text) {
        getProjectContent().addVideoPart(index, url, MEDIA_TYPE_IMAGE, text);
    }

    public void insertVideoAsset(int index, String url, String text) {
        getProjectContent().addVideoPart(index, url, MEDIA_TYPE_VIDEO, text);
    }

    /**
     * A Text part holding the title; index -1 appends it.
     */
    public void insertTitlePart(int index, String title) {
        getProjectContent().addVideoPart(index, null, MEDIA_TYPE_TEXT, title);
    }

    /**
     * Empties the parts list in place: the timeline holds that same list.
     */
    public void clearAssets() {
        getProjectContent().videoParts.clear();
    }
}
