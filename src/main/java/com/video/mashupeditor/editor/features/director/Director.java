package com.video.mashupeditor.editor.features.director;

import android.content.ClipData;
import android.net.Uri;

import com.meltatia.androidbridge.models.SXProject;
import com.video.mashupeditor.editor.models.SongModel;
import com.video.mashupeditor.editor.models.StyleModel;

import java.util.List;

/**
 * Helps manage the director input.
 * It provides various API to edit title, style, effect, music, font, ...
 */
public interface Director {

    /**
     * Request code the asset picker is started with, so a result carrying it belongs to that
     * picker.
     */
    int ASSET_PICKER_REQUEST_CODE = 89;

    void launchAssetPicker();

    void setPace(String partPace);

    String getPace();

    void setAspectRatio(String ratio);

    /**
     * Flips between the two supported ratios and saves the new one like setAspectRatio.
     */
    void toggleAspectRatio();

    String getAspectRatio();

    void setQuality(int quality);

    int getQuality();

    SXProject.ProjectContent.AudioPart getAudioAsset();

    SongModel getSong();

    void setSong(SongModel songModel);

    void setSongVolume(float songVolume);

    void setSongSkip(float songSkip);

    float getSongSkip();

    void setStyle(String style);

    StyleModel getCurrentStyle();

    void setFilterVariation(int filterVariation);

    int getFilterVariation();

    void setEffectVariation(int variation);

    int getEffectVariation();

    void setFontVariation(int variation);

    int getFontVariation();

    List<SXProject.ProjectContent.VideoPart> getProjectAssets();

    void clearAssets();

    void setAssets(List<SXProject.ProjectContent.VideoPart> assetList);

    void addAssets(ClipData clipData);

    /**
     * The items go in from the index on, in their order; a negative index appends them.
     */
    void addAssets(int index, ClipData clipData);

    void addAsset(int index, Uri uri);

    void setProjectTitle(String title);

    /**
     * Call after changing the director input so the current state is persisted.
     */
    void directorUpdated(boolean requestClearCache);
}
