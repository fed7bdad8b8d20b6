/*
 * Hosts the song picker screen, where a user picks a song, hears it played and returns it to the
 * calling activity. The pager's fragments report picks through onSongSelected, which clears every
 * page's selection, retitles the toolbar, shows the action button and starts playback through one
 * MediaPlayer. Tapping the button asks ReplaySongManager for the song file; when it arrives, a
 * song with no meta path first goes through the beat detection dialog, and either path ends in
 * finishWithResult. The selected song and the play position survive recreation through the saved
 * state bundle.
 */
package com.video.mashupeditor.editor.features.songpicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.meltatia.androidbridge.Timber;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.shared.fragments.SimpleFragmentPagerAdapter;
import com.video.mashupeditor.editor.features.shared.views.AnimatedEditText;
import com.video.mashupeditor.editor.managers.ReplaySongManager;
import com.video.mashupeditor.editor.models.SongModel;
import com.video.mashupeditor.editor.utils.UiUtils;

import java.io.IOException;
import java.util.List;

public class SongPickerActivity extends AppCompatActivity
        implements SongBeatsDialogFragment.SongBeatsListener, SongPicker,
        ReplaySongManager.SongDownloadListener {

    /**
     * Intent and bundle keys: SONG carries the result and the saved selection, TIME the saved play
     * position in milliseconds, SEARCH the query passed to the list fragment.
     */
    public static final String EXTRA_SONG = "com.video.mashupeditor.extras.SONG";
    public static final String EXTRA_TIME = "com.video.mashupeditor.extras.TIME";
    public static final String EXTRA_SEARCH = "com.video.mashupeditor.extras.SEARCH";
    public static final String EXTRA_STYLE = "com.video.mashupeditor.extras.STYLE";

    private static final int REPLAY_SONG_FRAGMENT_INDEX = 0;
    private static final int USER_SONG_FRAGMENT_INDEX = 1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.etSearch)
    AnimatedEditText etSearch;
    @BindView(R.id.vpPager)
    ViewPager vpPager;
    @BindView(R.id.btnFab)
    FloatingActionButton btnFab;

    SimpleFragmentPagerAdapter sectionsPagerAdapter;

    private MediaPlayer mediaPlayer;
    private SongModel selectedSong;
    private boolean isPlaying;
    private ReplaySongManager songManager;

    /**
     * The style is placed in the intent, and the caller gets the chosen song back in
     * onActivityResult under EXTRA_SONG.
     */
    public static void startActivityForResult(Activity context, String style, int requestCode) {
        Intent intent = new Intent(context, SongPickerActivity.class);
        intent.putExtra(EXTRA_STYLE, style);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_song_picker);
        ButterKnife.bind(this);
        songManager = new ReplaySongManager(this);

        // The player must exist before the saved state is restored, since restoring may start
        // playback; the toolbar and button are set up after the restore so that they show the
        // restored song.
        setUpMediaPlayer();
        setUpMediaFromBundle(savedInstanceState);
        setUpToolbar();
        setUpViewPager();
        setUpTabs();
        updateFabState();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A position is stored only while audio is playing, so a paused song comes back selected
        // but silent.
        outState.putParcelable(EXTRA_SONG, selectedSong);

        if (mediaPlayer.isPlaying()) {
            outState.putInt(EXTRA_TIME, mediaPlayer.getCurrentPosition());
        }

        super.onSaveInstanceState(outState);
    }

    private void setUpMediaFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedSong = savedInstanceState.getParcelable(EXTRA_SONG);

            // getInt yields 0 when no position was saved, and 0 counts as nothing to resume.
            int time = savedInstanceState.getInt(EXTRA_TIME);
            if (time != 0) {
                startMediaPlayer(selectedSong, time);
            }
        }
    }

    private void setUpMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);

        if (selectedSong != null) {
            setToolbarTitle(selectedSong);
        } else {
            getSupportActionBar().setTitle(getString(R.string.song_picker_toolbar_title));
        }
    }

    private void setUpViewPager() {
        sectionsPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), R.id.vpPager);

        sectionsPagerAdapter.addFragment(
                LocalSongPickerFragment.newInstance(),
                getString(R.string.song_picker_tabs_my_music));

        vpPager.setAdapter(sectionsPagerAdapter);
    }

    private void setUpTabs() {
        tabs.setupWithViewPager(vpPager);
    }

    private void updateFabState() {
        if (selectedSong != null) {
            btnFab.show();
        } else {
            btnFab.hide();
        }
    }

    /**
     * Every text change rebuilds the query; for example, typing "ab" reloads the list once for "a"
     * and again for "ab".
     */
    @OnTextChanged(R.id.etSearch)
    public void onSearchUpdate(CharSequence text) {
        LocalSongPickerFragment fragment =
                (LocalSongPickerFragment) sectionsPagerAdapter.getItem(REPLAY_SONG_FRAGMENT_INDEX);

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SEARCH, text.toString());
        fragment.updateCursorLoader(bundle);
    }

    @Override
    public void onSongSelected(SongModel song) {
        // Clears the old selection on every page first, so only the new song shows as selected.
        deselectSong();

        setToolbarTitle(song);
        selectedSong = song;
        updateFabState();

        // A new pick always plays from the start.
        startMediaPlayer(song, 0);
    }

    private void deselectSong() {
        // Clear the selected song on all fragments.
        selectedSong = null;
        // Every page in the adapter must implement SongPickerFragment, or the cast fails.
        List fragments = sectionsPagerAdapter.getFragments();

        for (int i = 0; i < fragments.size(); i++) {
            ((SongPickerFragment) fragments.get(i)).deselectSong();
        }
    }

    @Override
    public SongModel getSongSelected() {
        return selectedSong;
    }

    /**
     * Produces "title - artist", or only the title when the artist is null; for example, "Intro"
     * by "Band" becomes "Intro - Band".
     */
    private void setToolbarTitle(SongModel song) {
        StringBuilder builder = new StringBuilder();
        builder.append(song.title);
        if (song.artist != null) {
            builder.append(" - ");
            builder.append(song.artist);
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(builder.toString());
        }
    }

    private void startMediaPlayer(SongModel song, final int time) {
        // The manager maps the song to a path or URI string, which is parsed into a Uri for the
        // player.
        String songPath = songManager.getSongPath(song);
        Uri songUri = Uri.parse(songPath);

        try {
            // reset returns the player to its idle state so a new data source can be set while a
            // previous song is loaded.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this, songUri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // On preparation the player seeks to the restored or requested position,
                    // records the length on the selected song and starts playing.
                    mediaPlayer.seekTo(time);
                    int duration = player.getDuration();
                    if (duration > 0) {
                        // The duration arrives in milliseconds; for example, 215500 becomes 215.5
                        // seconds.
                        selectedSong.duration = duration/1000.f; // Convert to seconds
                    }
                    player.start();
                }
            });
            // The flag is set before preparation finishes, so isPlaying reports true while the
            // song is still loading.
            isPlaying = true;
        } catch (Throwable e) {
            // Any failure is logged and playback simply does not start; the selection stays in
            // place.
            Timber.d(e, "Failed to play song");
        }
    }

    @Override
    public void onPlaySong() {
        // The flag changes only on a real state change, which keeps it in step with the player for
        // onRestart.
        if (!mediaPlayer.isPlaying()) {
            isPlaying = true;
            mediaPlayer.start();
        }
    }

    @Override
    public void onStopSong() {
        if (mediaPlayer.isPlaying()) {
            isPlaying = false;
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void hideSearchEditText(boolean animate) {
        hideSearchEditText(animate, null);
    }

    @Override
    public void hideSearchEditText(boolean animate, int[] centerXY) {
        etSearch.hideWithAnimation(animate, centerXY);
        etSearch.clearFocus();
        UiUtils.hideKeyboard(this, etSearch);
    }

    @Override
    public void showSearchEditText(boolean animate) {
        showSearchEditText(animate, null);
    }

    @Override
    public void showSearchEditText(boolean animate, int[] centerXY) {
        etSearch.showWithAnimation(animate, centerXY);
        etSearch.requestFocus();
        UiUtils.showKeyboard(this, etSearch);
    }

    /**
     * With a selection, the button starts fetching the file and the flow continues in
     * OnSongRequestFinish; otherwise the picker closes as cancelled.
     */
    @OnClick(R.id.btnFab)
    public void onFabAction() {
        if (selectedSong != null) {
            songManager.requestSongFile(selectedSong, this);
        } else {
            finishCanceled();
        }
    }

    @Override
    public void OnSongRequestFinish(SongModel song) {
        // Songs without a meta file go through beat detection first.
        if (songManager.getSongMetaPath(song) == null) {
            startSongBeatsDetection(song);
        } else {
            finishWithResult();
        }
    }

    @Override
    public void onSongRequestError() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code is accepted; an OK result with a data URI counts as a song file chosen
        // elsewhere.
        if (resultCode == RESULT_OK && data.getData() != null) {
            selectSongFromIntent(data);
        }
    }

    private void selectSongFromIntent(Intent data) {
        Uri path = data.getData();
        SongModel song = new SongModel();

        // The content URI serves as the preview source, and its last path segment serves as the
        // id.
        song.preview_url = path.toString();
        song.unique_id = path.getLastPathSegment();

        Cursor c = getContentResolver().query(path, new String[]{
                OpenableColumns.DISPLAY_NAME}, null, null, null);

        // The display name is used as the title when the provider answers the query, and the last
        // path segment otherwise.
        if (c != null) {
            c.moveToFirst();
            song.title = c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            c.close();
        } else {
            song.title = path.getLastPathSegment();
        }

        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(this, path);
        String duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            metaRetriever.release();
        } catch (IOException e) {
            // The duration is already read; a failed release changes nothing here.
        }
        if (duration != null) {
            // The metadata duration is a string of milliseconds; for example, "180000" gives 180.0
            // seconds.
            song.duration = Float.parseFloat(duration)/1000.f;
        }
        // Routes through the normal selection path, so the file plays and the toolbar and button
        // update.
        onSongSelected(song);
    }

    private void startSongBeatsDetection(SongModel song) {
        FragmentManager fm = getSupportFragmentManager();
        // The tag lookup keeps repeated requests from stacking a second beat dialog.
        Fragment beatsFragment = fm.findFragmentByTag("beat_fragment");
        if (beatsFragment == null) {
            SongBeatsDialogFragment fragment = SongBeatsDialogFragment.newInstance(song);
            fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.LightDialog);
            fragment.show(fm, "beat_fragment");
        }
    }

    @Override
    public void onSongBeatsFinished(String songPath) {
        // The dialog's path is not used; the result carries selectedSong.
        finishWithResult();
    }

    @Override
    public void onSongBeatsError() {
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SONG, selectedSong);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void finishCanceled() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The current page handles back first, for example to close its own search, and the picker
        // is cancelled only when the page returns false.
        SongPickerFragment fragment
                = (SongPickerFragment) sectionsPagerAdapter.getItem(vpPager.getCurrentItem());

        if (!fragment.onBackPressed()) {
            finishCanceled();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mediaPlayer.isPlaying()) {
            Timber.d("Stop media player");
            // Pausing here leaves isPlaying unchanged, so onRestart knows to resume.
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a song that was playing when the picker stopped starts again.
        if (isPlaying) {
            Timber.d("Restart media player");
            mediaPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the player cannot be used again; a new activity instance creates its own.
        mediaPlayer.reset();
        mediaPlayer.release();
    }
}
