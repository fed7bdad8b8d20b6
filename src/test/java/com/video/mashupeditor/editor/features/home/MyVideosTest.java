/*
 * Drives the launcher's My Videos screen and its video player end to end under Robolectric,
 * against real rows in the projects provider and real clip files. Each test inserts rows with
 * insertExport, launches HomeActivity, waits until the list shows them, then acts as a user
 * through click, popup menus and the rename dialog. Results are checked in three places: the
 * provider row, the file on disk, and the views or intents that were started. openPlayer stores
 * the player's request intent in shared state, and returnFromPlayer needs it, so returnFromPlayer
 * is only meaningful after openPlayer in the same test.
 */
package com.video.mashupeditor.editor.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.meltatia.androidbridge.models.SXDirectorInput;
import com.meltatia.androidbridge.models.SXProject;
import com.meltatia.androidbridge.models.SXReplayProject;
import com.video.mashupeditor.AppTestCase;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.app.ReplayConfig;
import com.video.mashupeditor.editor.data.Styles;
import com.video.mashupeditor.editor.features.assetpicker.AssetPickerActivity;
import com.video.mashupeditor.editor.features.director.replayeditor.ReplayEditorActivity;
import com.video.mashupeditor.editor.models.ReplayVideoModel;
import com.video.mashupeditor.editor.providers.ReplayProjectsProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * My Videos from the launcher: each video is a provider row written as ExportService writes it,
 * with a real clip under DCIM/Replay.
 */
public class MyVideosTest extends AppTestCase {

    /**
     * Application whose content resolver reads and writes every provider row and stream these
     * tests check.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Intent HomeActivity used to start the player; set by openPlayer so returnFromPlayer can hand
     * the player's result back to the same request.
     */
    private Intent playerRequest;

    // ---- jobs

    @Test
    public void listShowsEveryVideoNewestFirstWithItsStyleAndTheFab() throws Exception {
        // Rows are inserted before launch so the first load already sees them; "Ski trip" is
        // inserted second and so gets a created_at no earlier than "Beach day".
        insertExport("Beach day", "gopro", "content://media/external/file/1");
        insertExport("Ski trip", "grammy", "content://media/external/file/2");
        HomeActivity home = launchHome();

        // The list fills after launch, so the test waits for two rows before reading their order.
        assertTrue(idleUntil(() -> titlesShown(home).size() == 2));
        assertEquals(List.of("Ski trip", "Beach day"), titlesShown(home));
        MyVideoViewHolder first = holderAt(home, 0);
        // The row shows the style's display name from Styles, not the stored id "grammy".
        assertEquals(Styles.getStyles().get("grammy").name, first.tvTheme.getText().toString());
        // created_at was the current time at insert, so the date label must read "Today".
        assertEquals("Today", first.tvDate.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.emptyState).getVisibility());
        assertTrue(home.findViewById(R.id.btnFab).getVisibility() == View.VISIBLE);
    }

    @Test
    public void newVideoFromTheEmptyStateGoesThroughThePickerToTheEditor() throws Exception {
        // No rows are inserted, so the empty state is what the screen shows.
        HomeActivity home = launchHome();
        assertTrue(idleUntil(() -> home.findViewById(R.id.emptyState).isShown()));

        // The action button sits inside the empty-state view, so it is found through that view
        // rather than the activity.
        click(home.findViewById(R.id.emptyState).findViewById(R.id.btnAction));
        ShadowActivity.IntentForResult picker = startedForResult(home);
        assertEquals(AssetPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker must be started with request code 4; a different code in HomeActivity fails
        // this line.
        assertEquals(4, picker.requestCode);

        // Two picked URIs; the editor must receive both, in the order they were added.
        ClipData picked = ClipData.newRawUri("Selected medias", Uri.parse("content://media/external/file/3"));
        picked.addItem(new ClipData.Item(Uri.parse("content://media/external/file/9")));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, result);

        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(ReplayEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, editor.getClipData().getItemCount());
        assertEquals("content://media/external/file/9", editor.getClipData().getItemAt(1).getUri().toString());
        // A fresh video from picked media carries no director input, unlike edit-as-copy.
        assertNull(editor.getParcelableExtra("com.video.mashupeditor.extras.DIRECTOR_INPUT"));
    }

    @Test
    public void playOpensThePlayerOnTheRowsFileWithItsInfoAndControls() throws Exception {
        // fileOf reads the row's file_720p column, which insertExport set to the clip path.
        File clip = fileOf(insertExport("Beach day", "gopro", "content://media/external/file/1"));
        HomeActivity home = launchHome();
        VideoPlayerActivity player = openPlayer(home, 0);

        VideoView videoView = player.findViewById(R.id.videoView);
        // The video view is given the plain file path, not the row's content URI.
        assertEquals(clip.getPath(), shadowOf(videoView).getVideoURIString());
        assertEquals("Beach day", text(player, R.id.tvVideoTitle));
        assertEquals(Styles.getStyles().get("gopro").name, text(player, R.id.tvStyle));
        // "Sunny song" is the audio_name column that insertExport took from the project's audio
        // asset.
        assertEquals("Sunny song", text(player, R.id.tvMusic));
        assertEquals(View.GONE, player.findViewById(R.id.tvViews).getVisibility());

        // The platform has the clip ready: the player hides its loading cover and plays.
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        // Once prepared, the loading cover is hidden and playback has started.
        assertEquals(View.GONE, player.findViewById(R.id.lLoadingContainer).getVisibility());
        assertTrue(videoView.isPlaying());
        // The play/pause control toggles playback, so one tap here pauses it.
        click(player.findViewById(android.R.id.button1));
        assertFalse(videoView.isPlaying());

        click(player.findViewById(R.id.btnFullScreen));
        // Full screen is done by asking for landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        click(player.findViewById(R.id.btnClose));
        assertTrue(player.isFinishing());
    }

    @Test
    public void renameFromTheListMenuChangesTheRowAndTheList() throws Exception {
        Uri row = insertExport("Beach day", "gopro", "content://media/external/file/1");
        HomeActivity home = launchHome();
        assertTrue(idleUntil(() -> titlesShown(home).size() == 1));

        // Position 0 is the only row, so this opens the rename dialog for "Beach day".
        chooseFromItemMenu(home, 0, R.id.rename);
        rename(home, "Summer 2024");

        // The new name is written to the row's _display_name, then the list must reload to show
        // it.
        assertEquals("Summer 2024", nameOf(row));
        assertTrue(idleUntil(() -> titlesShown(home).equals(List.of("Summer 2024"))));
    }

    @Test
    public void renameInThePlayerShowsTheNewTitleAndHomeReloads() throws Exception {
        Uri row = insertExport("Beach day", "gopro", "content://media/external/file/1");
        HomeActivity home = launchHome();
        VideoPlayerActivity player = openPlayer(home, 0);

        // In the player, rename is reached through its own overflow popup instead of the list
        // item's menu.
        click(player.findViewById(R.id.btnMore));
        clickPopupItem(R.id.rename);
        rename(player, "Summer 2024");

        assertEquals("Summer 2024", nameOf(row));
        // The player's title updates in place without being reopened.
        assertEquals("Summer 2024", text(player, R.id.tvVideoTitle));
        // Home only reloads if the player finished with RESULT_OK, which returnFromPlayer asserts
        // before passing it on.
        returnFromPlayer(home, player);
        assertTrue(idleUntil(() -> titlesShown(home).equals(List.of("Summer 2024"))));
    }

    @Test
    public void deleteFromTheListMenuRemovesTheRowAndItsFile() throws Exception {
        Uri kept = insertExport("Beach day", "gopro", "content://media/external/file/1");
        Uri deleted = insertExport("Ski trip", "grammy", "content://media/external/file/2");
        File clip = fileOf(deleted);
        HomeActivity home = launchHome();
        assertTrue(idleUntil(() -> titlesShown(home).size() == 2));

        // Newest first puts "Ski trip" at position 0, so the row under deletion is the one held in
        // deleted.
        chooseFromItemMenu(home, 0, R.id.delete);
        // Delete asks for confirmation; the positive button is what removes the row.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        assertFalse(rowExists(deleted));
        // Deleting removes the clip file on disk as well as the provider row.
        assertFalse(clip.exists());
        assertTrue(rowExists(kept));
        assertTrue(idleUntil(() -> titlesShown(home).equals(List.of("Beach day"))));
    }

    @Test
    public void deleteFromThePlayerFinishesItAndHomeShowsTheEmptyState() throws Exception {
        Uri row = insertExport("Beach day", "gopro", "content://media/external/file/1");
        File clip = fileOf(row);
        HomeActivity home = launchHome();
        VideoPlayerActivity player = openPlayer(home, 0);

        click(player.findViewById(R.id.btnMore));
        clickPopupItem(R.id.delete);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        assertFalse(rowExists(row));
        assertFalse(clip.exists());
        // Deleting from the player finishes it, since its video no longer exists.
        assertTrue(player.isFinishing());
        returnFromPlayer(home, player);
        // With the only row gone, home must show the empty state and no rows at all.
        assertTrue(idleUntil(() -> home.findViewById(R.id.emptyState).isShown() && titlesShown(home).isEmpty()));
    }

    @Test
    public void shareFromTheListStartsAChooserWithTheVideosUri() throws Exception {
        Uri row = insertExport("Beach day", "gopro", "content://media/external/file/1");
        HomeActivity home = launchHome();
        assertTrue(idleUntil(() -> titlesShown(home).size() == 1));

        click(holderAt(home, 0).btnShare);

        // Share starts a chooser that wraps the actual send intent.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        // The shared stream is the row's own content URI, not the file path.
        assertEquals(row, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The read grant is needed so the receiving app can open that URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // What the receiving app reads from that URI is the video itself.
        try (InputStream in = app.getContentResolver().openInputStream(row)) {
            // Reading the URI through the resolver yields exactly as many bytes as the clip file
            // holds.
            assertEquals(fileOf(row).length(), in.readAllBytes().length);
        }
    }

    @Test
    public void editAsCopyOpensTheEditorWithTheRowsDirector() throws Exception {
        // Two media URLs give the project a title part followed by two media parts.
        insertExport("Beach day", "gopro", "content://media/external/file/1", "content://media/external/file/2");
        HomeActivity home = launchHome();
        VideoPlayerActivity player = openPlayer(home, 0);

        TextView useTheme = player.findViewById(R.id.btnUseTheme);
        // The button is labelled with the edit-as-copy string for a saved video.
        assertEquals(app.getString(R.string.video_player_edit_as_copy), useTheme.getText().toString());
        click(useTheme);

        Intent editor = shadowOf(player).getNextStartedActivity();
        assertEquals(ReplayEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the row's project rebuilt from its json column.
        SXDirectorInput<SXReplayProject> director = editor.getParcelableExtra("com.video.mashupeditor.extras.DIRECTOR_INPUT");
        assertEquals("gopro", director.project.style);
        List<String> urls = new ArrayList<>();
        for (SXProject.ProjectContent.VideoPart part : director.project.getProjectContent().videoParts) {
            urls.add(part.url);
        }
        // The title part comes first with no URL, then each media part in insertion order.
        assertEquals(java.util.Arrays.asList(null, "content://media/external/file/1", "content://media/external/file/2"), urls);
        assertEquals("Beach day", director.project.getProjectContent().videoParts.get(0).getText());
        // The song survives the round trip through json by its display name.
        assertEquals("Sunny song", director.project.getAudioAsset().name);
        // Edit-as-copy passes a project rather than picked media, so there is no clip data.
        assertNull(editor.getClipData());
        // The player finishes once the editor is started.
        assertTrue(player.isFinishing());
    }

    // ---- rules and error paths

    @Test
    public void anEmptyRenameLeavesTheName() throws Exception {
        Uri row = insertExport("Beach day", "gopro", "content://media/external/file/1");
        HomeActivity home = launchHome();
        assertTrue(idleUntil(() -> titlesShown(home).size() == 1));

        chooseFromItemMenu(home, 0, R.id.rename);
        // A name of only spaces counts as empty and must be ignored.
        rename(home, "   ");

        assertEquals("Beach day", nameOf(row));
        // Nothing changes, so the list is read at once without waiting for a reload.
        assertEquals(List.of("Beach day"), titlesShown(home));
    }

    @Test
    public void editAsCopyOfAnUnreadableProjectToastsAndStays() throws Exception {
        Uri row = insertExport("Beach day", "gopro", "content://media/external/file/1");
        ContentValues outdated = new ContentValues();
        // The json column is replaced by a form the player cannot read back as a project.
        outdated.put("json", "{\"project\": [\"an older form\"]}");
        app.getContentResolver().update(row, outdated, null, null);
        HomeActivity home = launchHome();
        VideoPlayerActivity player = openPlayer(home, 0);

        click(player.findViewById(R.id.btnUseTheme));

        // An unreadable project gives the outdated toast, starts nothing and leaves the player
        // open.
        assertEquals(app.getString(R.string.video_player_edit_as_copy_outdated), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(player).getNextStartedActivity());
        assertFalse(player.isFinishing());
    }

    @Test
    public void theFabOpensThePickerAndACanceledPickOpensNoEditor() throws Exception {
        insertExport("Beach day", "gopro", "content://media/external/file/1");
        HomeActivity home = launchHome();
        // With a row present the list is shown and the floating button is the way to add a video.
        assertTrue(idleUntil(() -> home.findViewById(R.id.btnFab).getVisibility() == View.VISIBLE));

        click(home.findViewById(R.id.btnFab));
        ShadowActivity.IntentForResult picker = startedForResult(home);
        assertEquals(AssetPickerActivity.class.getName(), picker.intent.getComponent().getClassName());

        // A canceled pick with no data must start no editor.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aSharedVideoDeletedBeforeItIsReadGivesNoFile() throws Exception {
        insertExport("Beach day", "gopro", "content://media/external/file/1");
        HomeActivity home = launchHome();
        assertTrue(idleUntil(() -> titlesShown(home).size() == 1));
        click(holderAt(home, 0).btnShare);
        // The send intent is captured before the row is deleted, as a receiving app would hold it.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);

        chooseFromItemMenu(home, 0, R.id.delete);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        // Opening a deleted row's URI returns null instead of a stream of the removed file.
        assertNull(app.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void aThumbnailUriHasTheTypeOfItsOwnRow() throws Exception {
        insertExport("Beach day", "gopro", "content://media/external/file/1");
        Uri row = insertExport("Ski trip", "grammy", "content://media/external/file/2");
        ContentValues thumbnail = new ContentValues();
        // Only the thumbnail type is set; the row has no other thumbnail data here.
        thumbnail.put("file_thumbnail_mime_type", "image/jpeg");
        app.getContentResolver().update(row, thumbnail, null, null);
        // The test waits for the same state it waits for after a launch before querying the type.
        waitForBridge();

        // The thumbnail URI is built from the row's id, the last segment of its URI, and its type
        // comes from that row's column.
        assertEquals("image/jpeg", app.getContentResolver().getType(ReplayProjectsProvider.getThumbnailUri(row.getLastPathSegment())));
    }

    @Test
    public void thePlayerGetsARowsFractionalScoreWhole() throws Exception {
        Uri row = insertExport("Beach day", "gopro", "content://media/external/file/1");
        ContentValues score = new ContentValues();
        // A score with a fraction; 4.5 must reach the player as 4.5, not 4.
        score.put("score", 4.5f);
        app.getContentResolver().update(row, score, null, null);
        HomeActivity home = launchHome();
        VideoPlayerActivity player = openPlayer(home, 0);

        // The model is read from the player's intent after parcelled, so the check covers the
        // parcel form of the extra as well.
        ReplayVideoModel model = parcelled(player.getIntent()).getParcelableExtra(VideoPlayerActivity.VIDEO_MODEL_EXTRA);
        assertEquals(4.5f, model.score, 0f);
    }

    // ---- the host's part and steps of the user

    private HomeActivity launchHome() throws InterruptedException {
        // A launcher intent for this package, as when the user taps the app icon.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // setup takes the activity through create, start and resume before it is returned.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        waitForBridge();
        return home;
    }

    /**
     * Saves a video as ExportService.saveProjectInDb does, after the export wrote the clip: a
     * title part first (the row's name), the given media parts, a song, at 720p.
     */
    private Uri insertExport(String title, String style, String... mediaUrls) throws IOException {
        // Parts are appended in call order: the title part first, then one image part per URL, as
        // editAsCopy expects.
        SXReplayProject project = new SXReplayProject();
        project.style = style;
        project.insertTitlePart(-1, title);
        for (String url : mediaUrls) {
            project.insertImageAsset(-1, url, null);
        }
        // The audio asset's name "Sunny song" is what the player and the editor show.
        project.addAudioAsset("sunny", "songs/sunny.mp3", null, "Sunny song", 30f);
        SXDirectorInput<SXReplayProject> directorInput = new SXDirectorInput<>(project);

        // The file name is the title with spaces turned into underscores, e.g. "Beach day" gives
        // REPLAY_Beach_day.mp4; two inserts with the same title write to the same file.
        File clip = new File(ReplayConfig.getReplayExternalStorageDir(), "REPLAY_" + title.replace(' ', '_') + ".mp4");
        // A bundled raw clip is copied so the row points at a real, playable file with a real
        // length.
        try (InputStream in = app.getResources().openRawResource(R.raw.replay_skate);
             FileOutputStream out = new FileOutputStream(clip)) {
            in.transferTo(out);
        }

        ContentValues cv = new ContentValues();
        cv.put("_display_name", title);
        // _size is taken from the copied file so it matches what a reader of the row gets.
        cv.put("_size", clip.length());
        cv.put("theme_id", style);
        cv.put("theme_name", Styles.getStyles().get(style).name);
        cv.put("audio_name", directorInput.project.getAudioAsset().name);
        // The insert time is created_at, which sets both the newest-first order and the "Today"
        // label.
        cv.put("created_at", System.currentTimeMillis());
        cv.put("mime_type", "video/mp4");
        // _data and file_720p hold the same path; fileOf and the player use file_720p.
        cv.put("_data", clip.getPath());
        cv.put("file_720p", clip.getPath());
        cv.put("json", directorInput.toJson());
        // is_square comes from the director input's parameters rather than a fixed value.
        cv.put("is_square", directorInput.parameters.isSquare());
        // The returned URI identifies this row for later queries, updates and deletes.
        return app.getContentResolver().insert(ReplayProjectsProvider.CONTENT_URI, cv);
    }

    private RecyclerView list(HomeActivity home) {
        return home.findViewById(R.id.rvVideos);
    }

    private MyVideoViewHolder holderAt(HomeActivity home, int position) {
        // Null while the row at that position is not yet laid out, which openPlayer waits out.
        return (MyVideoViewHolder) list(home).findViewHolderForAdapterPosition(position);
    }

    private List<String> titlesShown(HomeActivity home) {
        RecyclerView rv = list(home);
        List<String> titles = new ArrayList<>();
        // Only attached children are read, in layout order, so the list holds the titles the user
        // can see.
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((MyVideoViewHolder) rv.getChildViewHolder(rv.getChildAt(i))).tvVideoTitle.getText().toString());
        }
        return titles;
    }

    private void chooseFromItemMenu(HomeActivity home, int position, int itemId) {
        click(holderAt(home, position).btnMore);
        clickPopupItem(itemId);
    }

    private static void clickPopupItem(int itemId) {
        // Takes the most recent popup and requires it to be on screen before choosing an item.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(menu).isShowing());
        // The item's click is delivered straight to the popup's listener, as a tap on that item
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    private static void rename(androidx.fragment.app.FragmentActivity host, String name) {
        // Idling first lets the posted fragment transaction add the dialog so it can be found by
        // its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("rename_fragment");
        assertNotNull(dialog);
        // The name is typed into the dialog's own view, then its rename button is tapped.
        TextView field = dialog.getView().findViewById(R.id.etName);
        field.setText(name);
        click(dialog.getView().findViewById(R.id.btnRename));
        // Idling again lets the rename's posted work finish before the caller checks the row.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private VideoPlayerActivity openPlayer(HomeActivity home, int position) throws InterruptedException {
        // Waits until the row is laid out, since a null holder cannot be tapped.
        assertTrue(idleUntil(() -> holderAt(home, position) != null));
        click(holderAt(home, position).itemView);
        ShadowActivity.IntentForResult started = startedForResult(home);
        assertEquals(VideoPlayerActivity.class.getName(), started.intent.getComponent().getClassName());
        // The player is started with the reload request code so home can act on its result.
        assertEquals(HomeActivity.SHOULD_RELOAD_VIEW_REQUEST_CODE, started.requestCode);
        playerRequest = started.intent;
        // The player is built from the exact intent home sent, with the extras a real start would
        // carry.
        return Robolectric.buildActivity(VideoPlayerActivity.class, started.intent).setup().get();
    }

    private void returnFromPlayer(HomeActivity home, VideoPlayerActivity player) {
        // Only a RESULT_OK player result is passed back; any other code fails the test here.
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        shadowOf(home).receiveResult(playerRequest, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
    }

    /**
     * A user's tap; the main looper then runs what the tap posted (dialog buttons answer through
     * it, ButterKnife re-enables clicks through it).
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The next activity started for a result. Robolectric records such a start both as a start
     * and as a start for result: both records are taken.
     */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        // Both the for-result record and the plain start record are consumed, so a later
        // getNextStartedActivity sees the next start and not this one.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(started.intent, shadowOf(activity).getNextStartedActivity());
        return started;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String nameOf(Uri row) {
        try (Cursor c = app.getContentResolver().query(row, null, null, null, null)) {
            // Assumes the row exists; the cursor is moved to its single row before reading.
            c.moveToFirst();
            return c.getString(c.getColumnIndex("_display_name"));
        }
    }

    private boolean rowExists(Uri row) {
        try (Cursor c = app.getContentResolver().query(row, null, null, null, null)) {
            // A query on a row URI matches at most that one row, so a count of 1 means it still
            // exists.
            return c.getCount() == 1;
        }
    }

    private File fileOf(Uri row) {
        try (Cursor c = app.getContentResolver().query(row, null, null, null, null)) {
            c.moveToFirst();
            // The clip is located through file_720p, the same path the player plays.
            return new File(c.getString(c.getColumnIndex("file_720p")));
        }
    }
}
