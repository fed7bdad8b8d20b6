/*
 * Turns a SongModel into local file paths for its audio and its metadata. It first looks in a
 * songs folder under the app cache, then copies the file out of the packaged assets songs folder,
 * and for audio finally falls back to the model's preview_url. The constructor lists the packaged
 * songs once into a static list, which every instance and the static getArtworkUri read.
 * requestSongFile uses the same lookups to decide whether a remote song is already usable or has
 * to be downloaded through a dialog fragment. Cache and asset files are named by the song's
 * unique_id plus an extension.
 */
package com.video.mashupeditor.editor.managers;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meltatia.androidbridge.Timber;
import com.video.mashupeditor.editor.app.ReplayConfig;
import com.video.mashupeditor.editor.features.songpicker.SongDownloadDialogFragment;
import com.video.mashupeditor.editor.models.SongModel;
import com.video.mashupeditor.editor.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public class ReplaySongManager {

    /**
     * File names in the assets songs folder, shared across instances. It stays null until a
     * constructor's listing succeeds, and isSongFilePackaged and getArtworkUri read null as
     * nothing packaged.
     */
    private static List<String> songAssetsList;
    /**
     * Used to open assets and find the cache root, and cast to FragmentActivity when a download
     * dialog has to be shown.
     */
    private Context context;

    public static final String SONG_DIR_NAME = "songs";
    public static final String SONG_MP3 = ".mp3";
    public static final String SONG_METAS = ".metas";

    /**
     * Receives the outcome of requestSongFile: finish once the mp3 is cached, freshly copied from
     * assets, or the URL is not http(s); error when copying the packaged mp3 fails.
     */
    public interface SongDownloadListener {
        void OnSongRequestFinish(SongModel songModel);

        void onSongRequestError();
    }

    /**
     * Limits the songType parameters to the two suffix constants; the check runs in lint at source
     * level only and does not exist at runtime.
     */
    @StringDef({SONG_METAS, SONG_MP3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SongFileType {
    }

    public ReplaySongManager(Context context) {
        this.context = context;
        try {
            // Any failure, including a null listing, is caught and logged, so the list keeps its
            // previous value, which may be null.
            songAssetsList = Arrays.asList(context.getAssets().list(SONG_DIR_NAME));
        } catch (Throwable e) {
            Timber.d(e, "Failed to retrieve song list from assets");
        }
    }

    private String getSongCacheDirPath() {
        // Called before every lookup and copy, so the folder is created lazily the first time any
        // song path is needed.
        File dir = new File(ReplayConfig.getAppCache(context), SONG_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public String getSongPath(@NonNull SongModel songModel) {
        return getSongFilePathByType(songModel, SONG_MP3);
    }

    public String getSongMetaPath(@NonNull SongModel songModel) {
        return getSongFilePathByType(songModel, SONG_METAS);
    }

    /**
     * The cache comes first, then a packaged copy, then a fallback. Example: unique_id "42" asking
     * for SONG_METAS, with neither "42.metas" cached nor "42.mp3" packaged, returns null; the same
     * case asking for SONG_MP3 returns preview_url.
     */
    private String getSongFilePathByType(@NonNull SongModel songModel, @SongFileType String songType) {
        File songFile = getCachedSongFile(songModel, songType);
        if (songFile != null) {
            return songFile.getAbsolutePath();

        } else if (isSongFilePackaged(songModel)) {
            File copy = copySongFileFromAssetsToCache(songModel, songType);
            if (copy != null) {
                return copy.getAbsolutePath();
            }
        }
        return songType.equals(SONG_MP3) ? songModel.preview_url : null;
    }

    /**
     * Only http or https URLs go through the cache and asset checks. Any other preview_url, such
     * as a content URI from SongModel.from(Cursor), finishes at once.
     */
    public void requestSongFile(final @NonNull SongModel songModel, @NonNull SongDownloadListener songDownloadListener) {
        String songUrl = songModel.preview_url;
        if (songUrl.startsWith("http://") || songUrl.startsWith("https://")) {
            if (getCachedSongFile(songModel, SONG_MP3) != null) {
                /* Song already downloaded */
                songDownloadListener.OnSongRequestFinish(songModel);
            } else if (!isSongFilePackaged(songModel)) {
                // Neither listener callback is invoked on this branch; the dialog fragment that
                // gets shown handles the download.
                startDownloadWithFragment(songModel);
            } else if (copySongFilesFromAssetsToCache(songModel)) {
                songDownloadListener.OnSongRequestFinish(songModel);
            } else {
                songDownloadListener.onSongRequestError();
            }
        } else {
            /* Local song */
            songDownloadListener.OnSongRequestFinish(songModel);
        }
    }


    /**
     * Matches the exact name, for example "42.mp3". It returns null when nothing matches or when
     * the folder cannot be listed.
     */
    private File getCachedSongFile(@NonNull final SongModel songModel, @NonNull @SongFileType String songType) {
        File songCacheDir = new File(getSongCacheDirPath());
        File[] files = songCacheDir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().equals(getSongFileName(songModel, songType))) {
                return files[i];
            }
        }
        return null;
    }


    private boolean isSongFilePackaged(@NonNull SongModel songModel) {
        // Packaging is judged by the mp3 asset alone, with no check for a metas asset.
        return (songAssetsList != null && songAssetsList.contains(getSongFileName(songModel, SONG_MP3)));
    }

    private boolean copySongFilesFromAssetsToCache(@NonNull SongModel songModel) {
        // The metas result is ignored, so a song without a metas asset still counts as copied.
        copySongFileFromAssetsToCache(songModel, SONG_METAS);
        File mp3File = copySongFileFromAssetsToCache(songModel, SONG_MP3);
        return mp3File != null;
    }

    /**
     * Overwrites any existing cache file of the same name. It returns the written file, or null
     * after deleting the partial output when opening or copying throws.
     */
    private File copySongFileFromAssetsToCache(@NonNull SongModel songModel, @NonNull @SongFileType String songType) {
        AssetManager assetManager = context.getAssets();
        File outFile = new File(getSongCacheDirPath(), getSongFileName(songModel, songType));
        try {
            FileUtils.copyFile(assetManager.open(SONG_DIR_NAME + "/" + getSongFileName(songModel, songType)), new FileOutputStream(outFile));
        } catch (Throwable e) {
            // A partial copy would later pass for a cached song, so it is removed.
            outFile.delete();
            outFile = null;
            Timber.d(e, e.getMessage());
        }
        return outFile;
    }


    private void startDownloadWithFragment(@NonNull final SongModel songModel) {
        // Requires the context to be a FragmentActivity; any other Context makes this cast throw.
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("download_fragment");

        // The tag lookup allows only one download dialog at a time, so a request made while one is
        // showing does nothing.
        if (fragment == null) {
            String songCacheDirPath = getSongCacheDirPath();
            // Hands over the same cache paths that getCachedSongFile later scans, so a finished
            // download is found by later lookups.
            SongDownloadDialogFragment downloadDialogFragment = SongDownloadDialogFragment.newInstance(
                    songModel,
                    songCacheDirPath + File.separator + getSongFileName(songModel, SONG_MP3),
                    songCacheDirPath + File.separator + getSongFileName(songModel, SONG_METAS));
            downloadDialogFragment.show(fragmentManager, "download_fragment");
        }
    }

    private String getSongFileName(@NonNull SongModel songModel, @NonNull @SongFileType String songType) {
        // For example, unique_id "42" with SONG_MP3 gives "42.mp3".
        return songModel.unique_id + songType;
    }

    public static Uri getArtworkUri(SongModel songModel) {
        if (songModel.album_id > 0) {
            return ContentUris.withAppendedId(Uri.parse(SongModel.CONTENT_MEDIA_EXTERNAL_AUDIO_ALBUMART), songModel.album_id);
        } else {
            // Reads the static asset list, so packaged artwork is found only after some
            // ReplaySongManager has been constructed.
            if (songAssetsList != null && songAssetsList.contains(songModel.unique_id + ".jpg")) {
                return Uri.parse("file:///android_asset/" + SONG_DIR_NAME + "/" + songModel.unique_id + ".jpg");
            } else if (songModel.artwork_url != null) {
                return Uri.parse(songModel.artwork_url);
            }
        }
        return null;
    }
}
