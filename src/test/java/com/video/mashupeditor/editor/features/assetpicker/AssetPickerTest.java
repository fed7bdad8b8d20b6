/*
 * Drives the asset picker end to end under Robolectric: each case launches the home screen with no
 * videos, taps its empty state's button, replays the recorded request into a new picker and then
 * taps rows, headers, tabs and buttons as a user would. Media come from a FakeMediaStore filled by
 * addMedia; checks read the picker's selection, its lists' rows, its title and the result it hands
 * back to the home screen. Helpers idle the main looper after each step, so loaders, permission
 * answers and layouts have run before the next assertion.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.video.mashupeditor.AppTestCase;
import com.video.mashupeditor.FakeMediaStore;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.director.replayeditor.ReplayEditorActivity;
import com.video.mashupeditor.editor.features.home.HomeActivity;
import com.video.mashupeditor.editor.features.shared.widgets.EmptyStateLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The asset picker as the home screen's new video opens it, over a device media store holding
 * photos and videos of two days and two albums, one of the app's own exports and one photo of no
 * album.
 */
public class AssetPickerTest extends AppTestCase {

    /**
     * Tab positions: by day first, by album second, and the Google Photos tab third only when an
     * app answers its pick.
     */
    private static final int BY_DAY = 0;
    private static final int BY_ALBUM = 1;
    private static final int GPHOTOS = 2;
    private static final String PHOTOS_PACKAGE = "com.google.android.apps.photos";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openPicker, so that the picker's result can be handed back to the same home screen.
     */
    private HomeActivity home;
    /**
     * The intent the home screen started for a result; reused both to build a second picker and as
     * the request that the picker's result answers.
     */
    private Intent pickerRequest;
    /**
     * Content URIs the store returned for the added media, compared in order with the picker's
     * selection.
     */
    private Uri beach, surf, cake, candles, screenshot;
    private FakeMediaStore store;
    /**
     * Today's time in seconds since the epoch, as date_added stores it; later media are placed
     * relative to it.
     */
    private long now;

    // ---- jobs

    @Test
    public void byDayListsTheMediaUnderOneHeaderPerDayAndATapTogglesACell() throws Exception {
        AssetPickerActivity picker = openPickerWithMedia();
        RecyclerView list = list(picker, BY_DAY);

        // Today: beach, surf (the export of today is left out); two days ago: cake, candles, screenshot.
        assertEquals(7, list.getAdapter().getItemCount());
        // Headers sit at rows 0 and 3: today's two rows fill 1 and 2, so the older day's header
        // follows them; row 2 is the video surf, whose 65000 ms reads 1:05, while the photo at row
        // 1 shows no length.
        assertEquals("Today", ((AssetDateGroupViewHolder) holderAt(list, 0)).tvAssetGroup.getText().toString());
        assertEquals("2 days ago", ((AssetDateGroupViewHolder) holderAt(list, 3)).tvAssetGroup.getText().toString());
        assertEquals(View.GONE, ((AssetItemViewHolder) holderAt(list, 1)).tvVideoIndicator.getVisibility());
        assertEquals("1:05", ((AssetItemViewHolder) holderAt(list, 2)).tvVideoIndicator.getText().toString());

        // One pick makes the action bar title count one item; a second tap on the same cell takes
        // it back out.
        click(holderAt(list, 2).itemView);
        assertEquals(List.of(surf), picker.getSelectedAssets());
        assertEquals("1 item selected", picker.getSupportActionBar().getTitle().toString());
        click(holderAt(list, 2).itemView);
        assertTrue(picker.getSelectedAssets().isEmpty());
    }

    @Test
    public void byAlbumListsOneHeaderPerAlbumThatExpandsAndCollapses() throws Exception {
        AssetPickerActivity picker = openPickerWithMedia();
        // The album list loaded together with the by-day one, since openPickerWithMedia waited for
        // both.
        selectTab(picker, BY_ALBUM);
        RecyclerView list = list(picker, BY_ALBUM);

        // Albums by name; the photo of no album is left out.
        assertEquals(List.of("Birthday (2 items)", "Camera (2 items)", "Replay (1 item)"), albumHeaders(list));
        // Albums start collapsed, one row each; expanding Camera at row 1 inserts beach and surf
        // at rows 2 and 3, giving 5 rows, with Replay moved to row 4.
        AssetAlbumGroupViewHolder camera = (AssetAlbumGroupViewHolder) holderAt(list, 1);
        click(camera.itemView);
        assertEquals(5, list.getAdapter().getItemCount());
        click(holderAt(list, 3).itemView);
        assertEquals(List.of(surf), picker.getSelectedAssets());

        // A second tap on the header collapses it back to three rows, with the headers unchanged.
        click(holderAt(list, 1).itemView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(List.of("Birthday (2 items)", "Camera (2 items)", "Replay (1 item)"), albumHeaders(list));
    }

    @Test
    public void googlePhotosTabAddsWhatItsPickerReturnsToTheSelection() throws Exception {
        // Installed before the picker opens; without it the picker shows only two tabs, as
        // withoutGooglePhotosItsTabIsLeftOut checks.
        installPhotosApp();
        AssetPickerActivity picker = openPickerWithMedia();
        selectTab(picker, GPHOTOS);
        RecyclerView list = list(picker, GPHOTOS);

        // At first the tab's only row holds the button that starts the Photos pick for a result.
        click(holderAt(list, 0).itemView.findViewById(R.id.btnAction));
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(PHOTOS_PACKAGE, pick.intent.getPackage());
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // Two URIs under the Photos app's provider authority, returned as the items of one
        // ClipData, as a multiple pick returns them.
        Uri first = Uri.parse("content://" + PHOTOS_PACKAGE + ".contentprovider/media/31");
        Uri second = Uri.parse("content://" + PHOTOS_PACKAGE + ".contentprovider/media/32");
        ClipData picked = ClipData.newRawUri("", first);
        picked.addItem(new ClipData.Item(second));
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, resultWith(picked));
        idle();

        // Both picks join the selection in order, and the tab now lists them with a third row
        // whose button reads the "more" text.
        assertEquals(List.of(first, second), picker.getSelectedAssets());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.asset_picker_gphotos_more_asset),
                ((TextView) holderAt(list, 2).itemView.findViewById(R.id.btnAction)).getText().toString());
    }

    @Test
    public void refusedPermissionShowsTheEmptyStateWhoseButtonAsksAgain() throws Exception {
        addMedia();
        // No grant this time, so opening the picker makes it request the read permission, which
        // answerPermission then refuses.
        AssetPickerActivity picker = openPicker();
        answerPermission(picker, PackageManager.PERMISSION_DENIED);

        // Both local tabs show the no-permission empty state with its own message and button text.
        for (int tab : new int[]{BY_DAY, BY_ALBUM}) {
            EmptyStateLayout emptyState = emptyState(picker, tab);
            assertTrue(emptyState.isShown());
            assertEquals(app.getString(R.string.asset_picker_local_no_perm_message), text(emptyState, R.id.tvMessage));
            assertEquals(app.getString(R.string.asset_picker_local_no_perm_action), text(emptyState, R.id.btnAction));
        }

        // With the rationale flag set, the empty state's button asks for the permission again, a
        // request other than the refused one, instead of opening the settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        ShadowActivity.PermissionsRequest refused = shadowOf(picker).getLastRequestedPermission();
        click(emptyState(picker, BY_DAY).findViewById(R.id.btnAction));
        assertNotSame(refused, shadowOf(picker).getLastRequestedPermission());
        // The permission is granted on the app as well as answered, then the by-day list fills to
        // the same 7 rows and its empty state goes away.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        answerPermission(picker, PackageManager.PERMISSION_GRANTED);

        assertTrue(idleUntil(() -> list(picker, BY_DAY).getAdapter().getItemCount() == 7));
        assertFalse(emptyState(picker, BY_DAY).isShown());
    }

    @Test
    public void theFabReturnsThePicksOfBothTabsInOrderAndTheEditorReceivesThem() throws Exception {
        AssetPickerActivity picker = openPickerWithMedia();
        // With nothing picked yet the fab is hidden.
        assertFalse(picker.findViewById(R.id.btnFab).isShown());

        // Picks cake (row 4), then beach (row 1) by day, then in the album tab expands Camera and
        // picks surf at row 3: three picks over two tabs.
        click(holderAt(list(picker, BY_DAY), 4).itemView);
        click(holderAt(list(picker, BY_DAY), 1).itemView);
        selectTab(picker, BY_ALBUM);
        RecyclerView albums = list(picker, BY_ALBUM);
        click(holderAt(albums, 1).itemView);
        click(holderAt(albums, 3).itemView);
        assertEquals("3 items selected", picker.getSupportActionBar().getTitle().toString());
        click(picker.findViewById(R.id.btnFab));

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The result keeps the order of the taps, not the order of the lists, and grants the
        // receiver read access to the URIs.
        assertEquals(List.of(cake, beach, surf), uris(result.getClipData()));
        assertTrue((result.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Handing that result to the home screen under the recorded request makes it start the
        // editor with the same three URIs in the same order.
        shadowOf(home).receiveResult(pickerRequest, Activity.RESULT_OK, result);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(ReplayEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(List.of(cake, beach, surf), uris(editor.getClipData()));
    }

    // ---- rules, branches and error paths

    @Test
    public void tappingADayHeaderTogglesTheWholeDay() throws Exception {
        AssetPickerActivity picker = openPickerWithMedia();
        RecyclerView list = list(picker, BY_DAY);

        // The Today header selects both of its rows; the other header appends its three; a second
        // tap on Today removes only its own rows and keeps the rest in order.
        click(holderAt(list, 0).itemView);
        assertEquals(List.of(beach, surf), picker.getSelectedAssets());
        click(holderAt(list, 3).itemView);
        assertEquals(List.of(beach, surf, cake, candles, screenshot), picker.getSelectedAssets());
        click(holderAt(list, 0).itemView);
        assertEquals(List.of(cake, candles, screenshot), picker.getSelectedAssets());
    }

    @Test
    public void tapsBeforeTheListIsLaidOutAgainAreIgnored() throws Exception {
        AssetPickerActivity picker = openPickerWithMedia();
        TabLayout tabs = picker.findViewById(R.id.tabs);
        // Views captured while laid out, tapped later, after a tab switch has refreshed their
        // list.
        View today = holderAt(list(picker, BY_DAY), 0).itemView, surfCell = holderAt(list(picker, BY_DAY), 2).itemView;
        selectTab(picker, BY_ALBUM);
        RecyclerView albums = list(picker, BY_ALBUM);
        View camera = holderAt(albums, 1).itemView;

        // Coming back to a tab refreshes its list; these taps come before its next layout.
        tabs.getTabAt(BY_DAY).select();
        // None of these taps may change anything: the album list stays at 3 rows with Camera
        // collapsed, and the selection stays empty.
        today.performClick();
        surfCell.performClick();
        tabs.getTabAt(BY_ALBUM).select();
        camera.performClick();
        idle();
        assertEquals(3, albums.getAdapter().getItemCount());

        // A cell of an album being collapsed, tapped before it leaves.
        click(holderAt(albums, 1).itemView);
        // With Camera expanded, beach sits at row 2; the header tap that collapses Camera and the
        // beach tap both come before the next layout, so beach must not be selected.
        View beachCell = holderAt(albums, 2).itemView;
        holderAt(albums, 1).itemView.performClick();
        beachCell.performClick();
        idle();
        assertTrue(picker.getSelectedAssets().isEmpty());
    }

    @Test
    public void aDayHeaderTappedAfterTheMediaChangedTogglesTheDayNowThere() throws Exception {
        AssetPickerActivity picker = openPickerWithMedia();
        RecyclerView list = list(picker, BY_DAY);
        // Selects the three media of two days ago.
        click(holderAt(list, 3).itemView);

        // A photo of yesterday arrives: its day's header takes the place of "2 days ago".
        Uri sunset = store.addMedia("sunset", "image/png", "Camera", now - 24 * 3600, png());
        // Nine rows now: Today with 2, Yesterday with sunset, then 2 days ago with 3; the
        // Yesterday header at row 3 adds only sunset, after the earlier picks.
        mediaChanged();
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 9));
        assertEquals("Yesterday", ((AssetDateGroupViewHolder) holderAt(list, 3)).tvAssetGroup.getText().toString());
        click(holderAt(list, 3).itemView);
        assertEquals(List.of(cake, candles, screenshot, sunset), picker.getSelectedAssets());
    }

    @Test
    public void aVideoOfUnknownLengthShowsNoLength() throws Exception {
        AssetPickerActivity picker = openPickerWithMedia();
        RecyclerView list = list(picker, BY_DAY);

        // A photo and a clip just taken; the media store has not read the clip's length yet.
        store.addMedia("dog", "image/png", "Camera", now + 2, png());
        // Being newer than beach, dog and clip lead the Today group: dog at row 1, clip at 2,
        // beach at 3, surf at 4.
        Uri clip = store.addMedia("clip", "video/mp4", "Camera", now + 1, clip());
        // The update goes through the resolver to the store, which narrows it to the clip's own
        // row.
        ContentValues unknownLength = new ContentValues();
        unknownLength.putNull("duration");
        app.getContentResolver().update(clip, unknownLength, null, null);
        mediaChanged();
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 9));

        // A video with no length still shows the indicator, with empty text, while surf keeps its
        // 1:05.
        AssetItemViewHolder clipCell = (AssetItemViewHolder) holderAt(list, 2);
        assertEquals(View.VISIBLE, clipCell.tvVideoIndicator.getVisibility());
        assertEquals("", clipCell.tvVideoIndicator.getText().toString());
        assertEquals("1:05", ((AssetItemViewHolder) holderAt(list, 4)).tvVideoIndicator.getText().toString());
    }

    @Test
    public void withNoMediaTheListsAreEmpty() throws Exception {
        // Registers the store with no rows, so both local queries return nothing.
        FakeMediaStore.register();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AssetPickerActivity picker = openPicker();

        // With the permission granted, the empty state shows the empty-library message, not the
        // no-permission one.
        assertTrue(idleUntil(() -> emptyState(picker, BY_DAY).isShown()));
        assertEquals(app.getString(R.string.asset_picker_local_empty_message), text(emptyState(picker, BY_DAY), R.id.tvMessage));
        assertEquals(0, list(picker, BY_DAY).getAdapter().getItemCount());
        assertEquals(0, list(picker, BY_ALBUM).getAdapter().getItemCount());
    }

    @Test
    public void withoutTheRationaleTheEmptyStatesButtonOpensTheAppsSettings() throws Exception {
        addMedia();
        AssetPickerActivity picker = openPicker();
        // Denied, with the rationale flag left unset.
        answerPermission(picker, PackageManager.PERMISSION_DENIED);

        click(emptyState(picker, BY_DAY).findViewById(R.id.btnAction));

        // The button then opens the app's details page in the system settings, for the app's own
        // package.
        Intent settings = shadowOf(picker).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
    }

    @Test
    public void withoutGooglePhotosItsTabIsLeftOut() throws Exception {
        AssetPickerActivity picker = openPickerWithMedia();

        TabLayout tabs = picker.findViewById(R.id.tabs);
        // Only the two local tabs when no app answers the Photos pick.
        assertEquals(2, tabs.getTabCount());
    }

    @Test
    public void closeAndBackCancel() throws Exception {
        AssetPickerActivity closed = openPickerWithMedia();
        // Even with a pick made, closing through the toolbar finishes with RESULT_CANCELED.
        click(holderAt(list(closed, BY_DAY), 1).itemView);
        click(navigationButton(closed.findViewById(R.id.toolbar)));
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());

        // A second picker, built from the same request, checks the back button on its own.
        AssetPickerActivity backed = Robolectric.buildActivity(AssetPickerActivity.class, pickerRequest).setup().get();
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(backed).getResultCode());
    }

    // ---- the host's part and the user's steps

    /**
     * The device's media: today a photo and a video of the camera, and one of the app's own
     * exports (DCIM/Replay); two days ago two photos of a birthday and a screenshot of no album.
     */
    private void addMedia() throws IOException {
        // Dates are whole seconds, each item one second older than the one before within its day,
        // which fixes the newest-first order: beach, surf, the export, then cake, candles,
        // screenshot.
        store = FakeMediaStore.register();
        now = System.currentTimeMillis() / 1000;
        long twoDaysAgo = now - 2 * 24 * 3600;
        beach = store.addMedia("beach", "image/png", "Camera", now, png());
        surf = store.addMedia("surf", "video/mp4", "Camera", now - 1, clip());
        // The title names the folder, so that the file lands in DCIM/Replay as the export writes it.
        store.addMedia("Replay/REPLAY_20240101_120000", "video/mp4", "Replay", now - 2, clip());
        cake = store.addMedia("cake", "image/png", "Birthday", twoDaysAgo, png());
        candles = store.addMedia("candles", "image/png", "Birthday", twoDaysAgo - 1, png());
        // A null album leaves the row without an album name, which keeps it out of the album tab
        // only.
        screenshot = store.addMedia("screenshot", "image/png", null, twoDaysAgo - 2, png());
    }

    private AssetPickerActivity openPickerWithMedia() throws Exception {
        addMedia();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AssetPickerActivity picker = openPicker();
        // Waits until both local lists hold rows, so a caller may use either tab at once.
        assertTrue(idleUntil(() -> list(picker, BY_DAY).getAdapter().getItemCount() > 0
                && list(picker, BY_ALBUM).getAdapter().getItemCount() > 0));
        return picker;
    }

    /**
     * Launches the app with no video yet and taps the empty state's button, as a new user makes a
     * first video; then starts the recorded picker as the system would.
     */
    private AssetPickerActivity openPicker() throws InterruptedException {
        // Launches home through the launcher intent, as a user opening the app would.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        waitForBridge();
        // With no videos, home shows its empty state, whose button starts the picker.
        assertTrue(idleUntil(() -> home.findViewById(R.id.emptyState).isShown()));
        click(home.findViewById(R.id.emptyState).findViewById(R.id.btnAction));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // The request for a result must also be the first activity started, so nothing else was
        // launched before it.
        assertEquals(started.intent, shadowOf(home).getNextStartedActivity());
        assertEquals(AssetPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        pickerRequest = started.intent;
        return Robolectric.buildActivity(AssetPickerActivity.class, pickerRequest).setup().get();
    }

    /**
     * An app answering the Google Photos pick, as the Photos app declares it.
     */
    private void installPhotosApp() throws Exception {
        // Registers an activity under the Photos package with a GET_CONTENT filter for images and
        // videos, so that the package-bound pick built by IntentUtils resolves to it.
        ComponentName photos = new ComponentName(PHOTOS_PACKAGE, PHOTOS_PACKAGE + ".picker.external.ExternalPickerActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(photos);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addDataType("image/*");
        filter.addDataType("video/*");
        filter.addDataType("*/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(photos, filter);
    }

    /**
     * The device's media store telling its observers that its files changed.
     */
    private void mediaChanged() {
        // FakeMediaStore sets this URI as its cursors' notification URI, so open loaders on the
        // files table load again.
        app.getContentResolver().notifyChange(MediaStore.Files.getContentUri("external"), null);
    }

    /**
     * The system's answer to the picker's latest permission request.
     */
    private static void answerPermission(AssetPickerActivity picker, int grant) {
        // Reads the last request that the shadow recorded and feeds its code and permissions back
        // with the given answer, as the system's callback would.
        ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
        assertNotNull(request);
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant});
        idle();
    }

    private static void selectTab(AssetPickerActivity picker, int tab) {
        TabLayout tabs = picker.findViewById(R.id.tabs);
        tabs.getTabAt(tab).select();
        idle();
    }

    /**
     * The tab's list, looked up in the view of the fragment that the pager adapter gives for that
     * tab.
     */
    private static RecyclerView list(AssetPickerActivity picker, int tab) {
        return picker.sectionsPagerAdapter.getItem(tab).getView().findViewById(R.id.rvAssetsList);
    }

    private static EmptyStateLayout emptyState(AssetPickerActivity picker, int tab) {
        return picker.sectionsPagerAdapter.getItem(tab).getView().findViewById(R.id.emptyState);
    }

    /**
     * The holder shown at the position, once the user has scrolled to it.
     */
    private static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        // Scrolls first, since a RecyclerView binds holders only for rows in view; then idles so
        // that the scroll's layout runs.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("nothing shown at " + position, holder);
        return holder;
    }

    /**
     * The toolbar's close button: the one image button the toolbar shows.
     */
    private static View navigationButton(ViewGroup toolbar) {
        // The close button is the first ImageButton among the toolbar's direct children.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no close button");
    }

    /**
     * Walks every row, scrolling to each, and keeps only the album headers, as "name (caption)",
     * e.g. "Camera (2 items)".
     */
    private static List<String> albumHeaders(RecyclerView list) {
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = holderAt(list, i);
            if (holder instanceof AssetAlbumGroupViewHolder) {
                AssetAlbumGroupViewHolder header = (AssetAlbumGroupViewHolder) holder;
                headers.add(header.tvAssetGroup.getText() + " (" + header.tvCaption.getText() + ")");
            }
        }
        return headers;
    }

    /**
     * Each tap is followed by an idle, so its posted work has run before the next check.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A pick's result carries its URIs only in the ClipData.
     */
    private static Intent resultWith(ClipData clipData) {
        Intent intent = new Intent();
        intent.setClipData(clipData);
        return intent;
    }

    private static List<Uri> uris(ClipData clipData) {
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < clipData.getItemCount(); i++) {
            uris.add(clipData.getItemAt(i).getUri());
        }
        return uris;
    }

    /**
     * A real video from the app's raw resources; its length in the store comes from addMedia's
     * duration, not from the file.
     */
    private InputStream clip() {
        return app.getResources().openRawResource(R.raw.replay_skate);
    }
}
