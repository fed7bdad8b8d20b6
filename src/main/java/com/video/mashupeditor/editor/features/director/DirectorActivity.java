/*
 * Keeps the editing state of one replay project in an SXDirectorInput and serves the Director API
 * over it, with most setters writing straight into the project model, and aspect ratio and export
 * quality also going through DirectorPreferences. On create it restores the input from saved state
 * or the launching intent, or starts an empty one. It then imports the intent's clip data when the
 * project has no assets, drops assets whose content URIs can no longer be read, applies the saved
 * aspect ratio and persists the input. onSaveInstanceState parcels the input for recreation, and
 * directorUpdated writes it back to preferences.
 */
package com.video.mashupeditor.editor.features.director;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.meltatia.androidbridge.Timber;
import com.meltatia.androidbridge.models.SXDirectorInput;
import com.meltatia.androidbridge.models.SXProject;
import com.meltatia.androidbridge.models.SXReplayProject;
import com.video.mashupeditor.editor.data.Songs;
import com.video.mashupeditor.editor.data.Styles;
import com.video.mashupeditor.editor.features.assetpicker.AssetPickerActivity;
import com.video.mashupeditor.editor.managers.ReplaySongManager;
import com.video.mashupeditor.editor.models.SongModel;
import com.video.mashupeditor.editor.models.StyleModel;
import com.video.mashupeditor.editor.prefs.DirectorPreferences;

import java.util.ArrayList;
import java.util.List;

public abstract class DirectorActivity extends AppCompatActivity implements Director {

    /**
     * The same key is used for the launching intent extra and for the saved-instance bundle, so
     * both sources yield the same parcel type.
     */
    protected static final String EXTRA_DIRECTOR_INPUT = "com.video.mashupeditor.extras.DIRECTOR_INPUT";

    /**
     * Shared state read and written by nearly every method below; set in createDirectorInput and
     * not null once onCreate has run.
     */
    protected SXDirectorInput<SXReplayProject> sxDirectorInput;
    /**
     * Assigned only in initDirectorPrefs, so setAspectRatio, setQuality, getQuality and
     * directorUpdated need onCreate to have finished.
     */
    protected DirectorPreferences directorOptionPrefs;

    protected ReplaySongManager songManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        songManager = new ReplaySongManager(this);

        // The input must exist before initProjectAssets reads its asset list, and
        // initDirectorPrefs runs last so the saved aspect ratio wins over the one carried in the
        // input.
        createDirectorInput(savedInstanceState);
        loadStyleIds();

        initProjectAssets();
        initDirectorPrefs();
    }

    private void createDirectorInput(Bundle savedInstanceState) {
        // Saved state wins over the intent extra; a fresh input is built only when the chosen
        // source holds nothing.
        if (savedInstanceState != null) {
            Timber.d("Restore saved replay model");
            sxDirectorInput = savedInstanceState.getParcelable(EXTRA_DIRECTOR_INPUT);
        } else {
            sxDirectorInput = getIntent().getParcelableExtra(EXTRA_DIRECTOR_INPUT);
        }
        if (sxDirectorInput == null) {
            sxDirectorInput = new SXDirectorInput<>(SXReplayProject.class);
        }
    }

    private void loadStyleIds() {
        Styles.getStyleIds();
    }

    /**
     * Load assets extracted from intent clip data and filter assets
     * that the app has lost permission.
     */
    private void initProjectAssets() {
        // Clip data is imported only into an empty project, so a restored project with assets is
        // not filled a second time.
        if (getProjectAssets().isEmpty()) {
            ClipData clipData = getIntent().getClipData();
            if (clipData != null && clipData.getItemCount() > 0) {
                addAssets(clipData);
            }
        }
        // Runs on restored assets as well as newly imported ones.
        checkAssetPermission();
    }

    private void checkAssetPermission() {
        List<SXProject.ProjectContent.VideoPart> assets = getProjectAssets();
        // Walks backwards so remove(j) only shifts items that have already been checked.
        for (int j = assets.size() - 1; j >= 0; j--) {
            SXProject.ProjectContent.VideoPart assetItem = assets.get(j);

            // Since && binds tighter than ||, a part is skipped when it is neither image nor
            // video, or when it has no url.
            if (!assetItem.isImage() && !assetItem.isVideo() || assetItem.url == null) {
                continue;
            }

            Uri uri = Uri.parse(assetItem.url);
            // MediaStore URIs are not checked for a read grant and always stay.
            if (MediaStore.AUTHORITY.equals(uri.getAuthority())) {
                // Built-in provider
                continue;
            }

            // Outside an incoming binder call these return this process's own pid and uid.
            int currentPid = Binder.getCallingPid();
            int currentUid = Binder.getCallingUid();
            int readPermission = checkUriPermission(uri, currentPid, currentUid, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (readPermission == PackageManager.PERMISSION_DENIED) {
                // Remove video part from project
                Timber.d("Lost permission on uri: %s", uri);
                // The list is the project's own videoParts, so removal changes the project in
                // place.
                assets.remove(j);
            }
        }
    }

    private void initDirectorPrefs() {
        directorOptionPrefs = new DirectorPreferences(this);
        // Overrides whatever aspect ratio the restored or incoming input held, then persists the
        // result at once.
        sxDirectorInput.parameters.aspect_ratio = directorOptionPrefs.getAspectRatio();
        directorOptionPrefs.setSavedDirector(sxDirectorInput);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(EXTRA_DIRECTOR_INPUT, sxDirectorInput);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void directorUpdated(boolean requestClearCache) {
        directorOptionPrefs.setSavedDirector(sxDirectorInput);
        Timber.d("Saved director input");
    }

    @Override
    public void launchAssetPicker() {
        // Hands the picker the URIs from getAssetAsUriList; its result returns under
        // ASSET_PICKER_REQUEST_CODE.
        AssetPickerActivity.startActivityForResult(this, ASSET_PICKER_REQUEST_CODE, getAssetAsUriList(), null);
    }

    @Override
    public void setPace(String paceType) {
        sxDirectorInput.project.pace = paceType;
    }

    @Override
    public String getPace() {
        return sxDirectorInput.project.pace;
    }

    @Override
    public void setAspectRatio(String ratio) {
        // Stored in the model and in preferences, so the next onCreate restores it through
        // initDirectorPrefs.
        sxDirectorInput.parameters.aspect_ratio = ratio;
        directorOptionPrefs.setAspectRatio(ratio);
    }

    @Override
    public void toggleAspectRatio() {
        // Only a large ratio becomes "square"; any other value, square or not, becomes "large".
        setAspectRatio(sxDirectorInput.parameters.isLarge() ? "square" : "large");
    }

    @Override
    public String getAspectRatio() {
        return sxDirectorInput.parameters.aspect_ratio;
    }

    @Override
    public void setQuality(int quality) {
        // Quality lives only in preferences and is not part of the director input.
        directorOptionPrefs.setExportQuality(quality);
    }

    @Override
    public int getQuality() {
        return directorOptionPrefs.getExportQuality();
    }

    @Override
    public SXProject.ProjectContent.AudioPart getAudioAsset() {
        return sxDirectorInput.project.getAudioAsset();
    }

    @Override
    public SongModel getSong() {
        SXProject.ProjectContent.AudioPart audioAsset = getAudioAsset();
        // A unique_id missing from the Songs catalog falls back to a model built from the audio
        // part itself.
        SongModel song = Songs.getSongs().get(audioAsset.unique_id);
        return song == null ? SongModel.from(audioAsset) : song;
    }

    @Override
    public void setSong(SongModel songModel) {
        // Clearing first leaves exactly the one new audio part; volume and skip set earlier belong
        // to the old part and must be set again.
        sxDirectorInput.project.clearAudio();
        sxDirectorInput.project.addAudioAsset(songModel.unique_id,
                songManager.getSongPath(songModel),
                songManager.getSongMetaPath(songModel),
                songModel.title,
                songModel.duration);
    }

    @Override
    public void setSongVolume(float songVolume) {
        sxDirectorInput.project.getAudioAsset().volume = songVolume;
    }

    @Override
    public void setSongSkip(float songSkip) {
        sxDirectorInput.project.getAudioAsset().skip = songSkip;
    }

    @Override
    public float getSongSkip() {
        return sxDirectorInput.project.getAudioAsset().skip;
    }

    @Override
    public void setStyle(String styleId) {
        sxDirectorInput.project.style = styleId;
        // Reset style options
        sxDirectorInput.project.filter_variation = 0;
        sxDirectorInput.project.graphic_variation = 0;
        sxDirectorInput.project.text_variation = 0;
    }

    @Override
    public StyleModel getCurrentStyle() {
        return Styles.getStyles().get(sxDirectorInput.project.style);
    }

    @Override
    public void setFilterVariation(int variation) {
        sxDirectorInput.project.filter_variation = variation;
    }

    @Override
    public int getFilterVariation() {
        return sxDirectorInput.project.filter_variation;
    }

    @Override
    public void setEffectVariation(int variation) {
        // Effect variation is stored as graphic_variation, and font variation below as
        // text_variation.
        sxDirectorInput.project.graphic_variation = variation;
    }

    @Override
    public int getEffectVariation() {
        return sxDirectorInput.project.graphic_variation;
    }

    @Override
    public void setFontVariation(int variation) {
        sxDirectorInput.project.text_variation = variation;
    }

    @Override
    public int getFontVariation() {
        return sxDirectorInput.project.text_variation;
    }

    @Override
    public List<SXProject.ProjectContent.VideoPart> getProjectAssets() {
        SXProject.ProjectContent projectContent = sxDirectorInput.project.getProjectContent();
        // Returns the field itself, so callers that change this list change the project.
        return projectContent.videoParts;
    }

    @Override
    public void clearAssets() {
        sxDirectorInput.project.clearAssets();
    }

    @Override
    public void setAssets(List<SXProject.ProjectContent.VideoPart> assetList) {
        SXProject.ProjectContent projectContent = sxDirectorInput.project.getProjectContent();
        // The caller's list object becomes the project's list.
        projectContent.videoParts = assetList;
    }

    @Override
    public void addAssets(ClipData clipData) {
        addAssets(-1, clipData);
    }

    @Override
    public void addAssets(int index, ClipData clipData) {
        if (clipData != null) {
            int itemCount = clipData.getItemCount();
            int sizeBefore = getProjectAssets().size();
            for (int i = 0; i < itemCount; i++) {
                ClipData.Item item = clipData.getItemAt(i);
                // With index 2, three supported items and five assets before: the first goes to
                // 2+5-5=2, then 2+6-5=3, then 4. An unsupported item adds nothing, so the next one
                // takes the same slot. A negative index is passed on unchanged, which appends.
                addAsset(index < 0 ? index : index + getProjectAssets().size() - sizeBefore, item.getUri());
            }
        }
    }

    @Override
    public void addAsset(int index, Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        // A null or unmatched MIME type is logged and the URI is ignored.
        String type = contentResolver.getType(uri);
        if (type != null && type.startsWith("image")) {
            sxDirectorInput.project.insertImageAsset(index, uri.toString(), null);
        } else if (type != null && type.startsWith("video")) {
            sxDirectorInput.project.insertVideoAsset(index, uri.toString(), null);
        } else {
            Timber.d("Mime type %s is not supported", type);
        }
    }

    @Override
    public void setProjectTitle(String titlePart) {
        // Each call inserts the title part at position 0.
        sxDirectorInput.project.insertTitlePart(0, titlePart);
    }

    public List<Uri> getAssetAsUriList() {
        List<Uri> assetList = new ArrayList<>();
        List<SXProject.ProjectContent.VideoPart> projectAssets = getProjectAssets();
        int size = projectAssets.size();
        for (int i = 0; i < size; i++) {
            SXProject.ProjectContent.VideoPart item = projectAssets.get(i);
            // Keeps only image and video parts that have a url, in project order; the same test
            // decides what checkAssetPermission inspects.
            if ((item.isImage() || item.isVideo()) && item.url != null) {
                assetList.add(Uri.parse(item.url));
            }
        }
        return assetList;
    }
}
