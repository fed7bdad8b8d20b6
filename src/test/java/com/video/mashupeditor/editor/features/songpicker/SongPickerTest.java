/*
 * Drives the song picker through Robolectric along the path a user takes to reach it. setUp fills
 * a fake media store with two images and three songs, and registers each song's duration with the
 * shadow media player. Each test then calls openPickerFromEditor, which builds the home screen,
 * opens the editor on both images, taps its pick button and starts the recorded request by hand.
 * Helpers return the list, a row found by its title, and the picker's private player, so tests can
 * check rows, playback and the result handed back. The last two tests delete the song file, or
 * swap it for a named pipe, to force the beats task's error and late-finish paths.
 */
package com.video.mashupeditor.editor.features.songpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.mashupeditor.AppTestCase;
import com.video.mashupeditor.FakeMediaStore;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.director.replayeditor.ReplayEditorActivity;
import com.video.mashupeditor.editor.features.home.HomeActivity;
import com.video.mashupeditor.editor.models.SongModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The song picker as the user reaches it: the replay editor's song panel (btnPickSong) opens it
 * for request 3024, and its result goes back to the editor.
 */
public class SongPickerTest extends AppTestCase {

    private FakeMediaStore mediaStore;
    private Uri image1;
    private Uri image2;
    private Uri songAlpha;

    private ReplayEditorActivity editor;
    private ShadowActivity.IntentForResult pickerRequest;
    private ActivityController<SongPickerActivity> pickerController;
    private SongPickerActivity picker;

    @Before
    public void setUp() throws Exception {
        // With the choreographer paused, list and view changes are waited on through framesUntil
        // rather than read at once.
        ShadowChoreographer.setPaused(true);
        mediaStore = FakeMediaStore.register();
        image1 = mediaStore.addMedia("beach", "image/png", "Camera", 1000, png());
        image2 = mediaStore.addMedia("forest", "image/png", "Camera", 2000, png());
        // Only this Uri is kept, because the playback test checks that the player's data source
        // equals it; 83500 ms is expected to show as "1:23", since 83 s is 1 min 23 s.
        songAlpha = addSong("Alpha Song", "The Rivers", 83500);
        // Alpha and Charlie share the artist "The Rivers", so a search for "rivers" must keep
        // exactly those two.
        addSong("Bravo Tune", "Night Owls", 125000);
        addSong("Charlie Beat", "The Rivers", 61000);
    }

    private Uri addSong(String title, String artist, long durationMs) throws Exception {
        byte[] noise = new byte[48000];
        // Seeding with the title's hash gives each song its own fixed noise, the same on every
        // run.
        new Random(title.hashCode()).nextBytes(noise);
        Uri uri = mediaStore.addSong(title, artist, durationMs, new ByteArrayInputStream(noise));
        // The shadow player can only prepare data sources registered here, and the key must match
        // the exact string the picker passes; the second argument is a preparation delay of zero.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri.toString()),
                new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        return uri;
    }

    /**
     * Opens the editor on the two images as the app does, then taps the song panel's pick button
     * and starts the recorded picker intent as the system would.
     */
    private void openPickerFromEditor() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForBridge();
        ClipData clipData = ClipData.newRawUri(null, image1);
        clipData.addItem(new ClipData.Item(image2));
        // Both image Uris travel in one ClipData, and the other arguments are null.
        ReplayEditorActivity.startActivity(home, null, null, clipData, null);
        // Robolectric records started activities instead of launching them, so the editor is built
        // from the recorded intent.
        Intent editorIntent = shadowOf(home).getNextStartedActivity();
        editor = Robolectric.buildActivity(ReplayEditorActivity.class, editorIntent).setup().get();

        editor.findViewById(R.id.btnPickSong).performClick();
        pickerRequest = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(3024, pickerRequest.requestCode);
        pickerController = Robolectric.buildActivity(SongPickerActivity.class, pickerRequest.intent).setup();
        picker = pickerController.get();
        // One row per seeded song.
        assertTrue(framesUntil(() -> list().getChildCount() == 3));
    }

    private RecyclerView list() {
        return picker.findViewById(R.id.recyclerView);
    }

    /**
     * Searches only the attached children of the RecyclerView and returns null when no title
     * matches, which is what the assertNotNull checks rely on.
     */
    private View row(String title) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tvMusicName)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private MediaPlayer player() {
        // Reads the picker's private mediaPlayer field by reflection, because tests need its
        // playing state and shadow.
        return ReflectionHelpers.getField(picker, "mediaPlayer");
    }

    private void search(String text) {
        picker.findViewById(R.id.search).performClick();
        // Typing is only meaningful once the search tap has revealed the field.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.etSearch).getVisibility());
        ((TextView) picker.findViewById(R.id.etSearch)).setText(text);
    }

    @Test
    public void listsTheDeviceSongsWithArtistAndDuration() throws Exception {
        openPickerFromEditor();

        View row = row("Alpha Song");
        assertEquals("The Rivers", ((TextView) row.findViewById(R.id.tvMusicGroup)).getText().toString());
        assertEquals("1:23", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());
        assertNotNull(row("Bravo Tune"));
        assertNotNull(row("Charlie Beat"));
        // The confirm button stays hidden until a song has been tapped, as the playback test
        // shows.
        assertFalse(picker.findViewById(R.id.btnFab).isShown());
    }

    @Test
    public void searchKeepsTheSongsWhoseTitleOrArtistMatch() throws Exception {
        openPickerFromEditor();

        search("rivers");
        // The lower-case "rivers" must match the artist "The Rivers", so the filter ignores case.
        assertTrue(framesUntil(() -> list().getChildCount() == 2));
        assertNotNull(row("Alpha Song"));
        assertNotNull(row("Charlie Beat"));

        ((TextView) picker.findViewById(R.id.etSearch)).setText("bravo");
        assertTrue(framesUntil(() -> list().getChildCount() == 1 && row("Bravo Tune") != null));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyState() throws Exception {
        openPickerFromEditor();

        search("zzz");
        assertTrue(framesUntil(() -> list().getChildCount() == 0));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.emptyState).getVisibility());
    }

    @Test
    public void tappingASongPlaysItAndItsButtonPausesAndResumes() throws Exception {
        openPickerFromEditor();

        row("Alpha Song").performClick();
        assertTrue(framesUntil(() -> player().isPlaying()));
        // The player must be fed the same data-source string that addSong registered.
        assertEquals(DataSource.toDataSource(songAlpha.toString()), shadowOf(player()).getDataSource());
        assertTrue(picker.findViewById(R.id.btnFab).isShown());

        // The row's play button toggles the same player that the row tap started.
        row("Alpha Song").findViewById(R.id.btnPlay).performClick();
        assertFalse(player().isPlaying());
        row("Alpha Song").findViewById(R.id.btnPlay).performClick();
        assertTrue(player().isPlaying());

        // Stopping the picker must pause playback.
        pickerController.pause().stop();
        assertFalse(player().isPlaying());
        // Kept in a local so the state check after destroy looks at the same player object; END
        // means it was released.
        MediaPlayer player = player();
        pickerController.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void leavingAndComingBackKeepsAPausedSongPausedAndResumesAPlayingOne() throws Exception {
        openPickerFromEditor();
        row("Alpha Song").performClick();
        assertTrue(framesUntil(() -> player().isPlaying()));

        row("Alpha Song").findViewById(R.id.btnPlay).performClick();
        // A song paused before leaving must stay paused after coming back.
        pickerController.pause().stop().restart().resume();
        assertFalse(player().isPlaying());

        row("Alpha Song").findViewById(R.id.btnPlay).performClick();
        // A song playing when the user left must resume on return.
        pickerController.pause().stop().restart().resume();
        assertTrue(player().isPlaying());
    }

    @Test
    public void choosingASongRunsItsBeatsAndTheEditorTakesIt() throws Exception {
        openPickerFromEditor();

        row("Bravo Tune").performClick();
        picker.findViewById(R.id.btnFab).performClick();
        // Flushes the fragment transaction so the beats dialog can be found by its tag.
        picker.getSupportFragmentManager().executePendingTransactions();
        SongBeatsDialogFragment beats = (SongBeatsDialogFragment) picker.getSupportFragmentManager().findFragmentByTag("beat_fragment");
        assertTrue(beats.getDialog().isShowing());
        // The picker finishes by itself once the beats work completes.
        assertTrue(framesUntil(() -> picker.isFinishing()));

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        SongModel chosen = result.getParcelableExtra(SongPickerActivity.EXTRA_SONG);
        assertEquals("Bravo Tune", chosen.title);

        // Delivers the picker's result to the editor the way the system would for request 3024.
        shadowOf(editor).receiveResult(pickerRequest.intent, Activity.RESULT_OK, result);
        assertEquals("Bravo Tune", editor.getSong().title);
        assertEquals("Bravo Tune", ((TextView) editor.findViewById(R.id.tvFirstSongName)).getText().toString());
    }

    @Test
    public void aBeatsErrorShowsItsDialogAndTheEditorKeepsItsSong() throws Exception {
        openPickerFromEditor();
        // Recorded so the test can show the cancelled pick left the editor's song unchanged.
        String songBefore = editor.getSong().title;

        row("Alpha Song").performClick();
        // The song's file is gone from the device: the beats task can't read it.
        deleteSongFile("Alpha Song");
        picker.findViewById(R.id.btnFab).performClick();

        assertTrue(framesUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(picker.getString(R.string.song_picker_beats_error_message),
                shadowOf(error).getMessage().toString());
        // The error leaves the picker open, so the user can still go back or choose again.
        assertFalse(picker.isFinishing());

        picker.onBackPressed();
        // Backing out must report a cancel, and the editor must keep its earlier song.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(editor).receiveResult(pickerRequest.intent, Activity.RESULT_CANCELED, null);
        assertEquals(songBefore, editor.getSong().title);
    }

    @Test
    public void beatsEndingAfterThePickerIsGoneAreDropped() throws Exception {
        openPickerFromEditor();
        row("Bravo Tune").performClick();
        // The song's file becomes a pipe, so the beats task waits for its bytes while the picker goes.
        deleteSongFile("Bravo Tune");
        // Needs a system mkfifo command; exit status 0 means the pipe now sits at the song's path.
        assertEquals(0, new ProcessBuilder("mkfifo", songFile("Bravo Tune").getPath()).start().waitFor());
        picker.findViewById(R.id.btnFab).performClick();
        picker.getSupportFragmentManager().executePendingTransactions();
        // The beats task is found by its thread name so its failures can be captured.
        Thread task = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().equals("SXTaskRequest-musicBeats")).findFirst().get();
        List<Throwable> crashes = new ArrayList<>();
        // Any exception on that thread lands in the crashes list instead of going unseen.
        task.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));

        // The picker is destroyed while the task is still blocked reading the pipe.
        pickerController.pause().stop().destroy();
        // Opening the pipe for writing unblocks the reader, and closing it ends its input after
        // 48000 zero bytes.
        try (FileOutputStream out = new FileOutputStream(songFile("Bravo Tune"))) {
            out.write(new byte[48000]);
        }
        // Waits at most five seconds, so a hung task fails the test instead of stalling it.
        task.join(5000);
        // Runs anything the task posted to the main thread, which now targets a destroyed picker.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(task.isAlive());
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    private static File songFile(String title) {
        // Songs are expected as title plus ".mp3" in the public DCIM directory; deleteSongFile
        // asserts the delete succeeds, so a file must exist at this path.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), title + ".mp3");
    }

    private void deleteSongFile(String title) {
        assertTrue(songFile(title).delete());
    }
}
