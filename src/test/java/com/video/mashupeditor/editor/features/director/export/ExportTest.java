/*
 * Drives the export end to end, the way a user reaches it. Each test builds the editor from two
 * images in the fake media store and types the title. It taps btnFab and builds ExportActivity
 * from the intent the editor recorded. Then it builds ExportService from the intent the export
 * screen recorded, as the system would. The Choreographer is paused, so progress only moves when
 * the test steps the main looper frame by frame. The tests check the success path: the MP4, its
 * single provider row, the media-scan broadcast and the preview intent. They also cover a missing
 * encoder, refused write permission, the screen being stopped while the service ends, and
 * cancellation. The last tests feed the preview intent to PreviewVideoActivity.
 */
package com.video.mashupeditor.editor.features.director.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.video.mashupeditor.AppTestCase;
import com.video.mashupeditor.FakeMediaStore;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.director.replayeditor.ReplayEditorActivity;
import com.video.mashupeditor.editor.features.home.HomeActivity;
import com.video.mashupeditor.editor.providers.ReplayProjectsProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.Map;

/**
 * The export as the user reaches it: the replay editor's btnFab opens ExportActivity, whose
 * progress screen starts ExportService; the finished file opens in PreviewVideoActivity.
 */
public class ExportTest extends AppTestCase {

    /**
     * The title typed into the editor's title dialog. It must come back as the project row's
     * display name and in home's list of videos.
     */
    private static final String TITLE = "Summer Trip";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created fresh for each test in setUp, before any activity is built; openExportFromEditor and
     * its images go through it.
     */
    private FakeMediaStore mediaStore;
    /**
     * Set by openExportFromEditor so tests can drive the export screen's lifecycle (pause, stop,
     * restart, destroy) and read its views after the helper returns.
     */
    private ActivityController<ExportActivity> exportController;
    /**
     * Colour formats the fake encoder advertises. A test may replace the array before calling
     * exportToPreview, because addH264Encoder reads it when it registers the codec. JUnit builds a
     * new instance per test, so other tests see the single semi-planar default.
     */
    private int[] encoderColorFormats = {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar};

    @Before
    public void setUp() throws Exception {
        // With frame callbacks paused, no frame runs on its own; frames run only when the test
        // idles the main looper.
        ShadowChoreographer.setPaused(true);
        mediaStore = FakeMediaStore.register();
        // Runs in every test because the DCIM path checks and the share URIs depend on the
        // provider's roots matching the storage layout.
        useDeviceStorageLayout();
    }

    /**
     * On a device the public folders (DCIM) lie in the external storage directory, which Robolectric
     * puts apart. The app's FileProvider, attached with the Application, took its roots from there
     * and keeps them in a process-wide cache: it is attached again on the device's layout.
     */
    private static void useDeviceStorageLayout() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The external storage root is moved to DCIM's parent so the public folder lies inside it,
        // as on a device.
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The provider is looked up by its authority with GET_META_DATA, since FileProvider reads
        // its path definitions from the provider's meta-data.
        ProviderInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveContentProvider(
                "com.video.mashupeditor.editor.features.director.export.provider", PackageManager.GET_META_DATA);
        // Creating a new instance with that info attaches it again, so its roots are computed from
        // the layout set above.
        Robolectric.buildContentProvider(FileProvider.class).create(info);
    }

    /**
     * The device's H.264 encoder (the host's part).
     */
    private void addH264Encoder() {
        // Registers one AVC encoder for 1280x720 using whatever encoderColorFormats holds at call
        // time. Tests that never call this have no encoder, and their export ends in the error
        // dialog.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("host.h264.encoder")
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720))
                        .setIsEncoder(true)
                        .setColorFormats(encoderColorFormats)
                        .build())
                .build());
    }

    private static void nextFrame() {
        // A 17 ms step is a little over one 60 Hz frame, so each call runs at least one frame
        // callback plus any main-looper tasks due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /**
     * Opens the editor on two images of the device as the app does, gives the project its title
     * in the editor's title dialog, taps btnFab and starts the recorded export screen.
     */
    private ExportActivity openExportFromEditor() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForBridge();
        // Both images go into one ClipData, the first through newRawUri and the second added as an
        // item, the same shape the asset picker returns.
        ClipData clipData = ClipData.newRawUri(null, mediaStore.addMedia("beach", "image/png", "Camera", 1000, png()));
        clipData.addItem(new ClipData.Item(mediaStore.addMedia("forest", "image/png", "Camera", 2000, png())));
        ReplayEditorActivity.startActivity(home, null, null, clipData, null);
        ReplayEditorActivity editor = Robolectric.buildActivity(ReplayEditorActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // The editor opens with its title dialog under this tag. Filling etInput and tapping
        // continue gives the project its title before the export starts.
        Dialog titleDialog = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("choose_title_fragment")).getDialog();
        ((EditText) titleDialog.findViewById(R.id.etInput)).setText(TITLE);
        titleDialog.findViewById(R.id.btnContinue).performClick();
        // One frame lets the dialog's click take effect before btnFab is tapped.
        nextFrame();

        editor.findViewById(R.id.btnFab).performClick();
        // The editor's startActivity is only recorded. The test checks the target and then builds
        // the screen from that same intent, so the screen reads the extras the editor put in it.
        Intent exportIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(ExportActivity.class.getName(), exportIntent.getComponent().getClassName());
        exportController = Robolectric.buildActivity(ExportActivity.class, exportIntent).setup();
        return exportController.get();
    }

    /**
     * Starts the service intent the progress screen recorded, as the system would.
     */
    private ServiceController<ExportService> startRecordedService() {
        // Robolectric records startService without running anything. The recorded intent is built
        // into a real service, with flags 0 and start id 1.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ExportService.class.getName(), service.getComponent().getClassName());
        // Created and started only here, after the screen has recorded the intent; calling this
        // before openExportFromEditor would find no recorded service.
        return Robolectric.buildService(ExportService.class, service).create().startCommand(0, 1);
    }

    /**
     * Exports the editor's project with an encoder and write permission, and returns the preview
     * intent the progress screen recorded at the end.
     */
    private Intent exportToPreview() throws Exception {
        // With the write grant in place, the screen exports to the public DCIM folder. The
        // refused-permission test covers the other target.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addH264Encoder();
        ExportActivity export = openExportFromEditor();
        startRecordedService();
        // Steps frames until the screen finishes; the preview intent is read after that from the
        // screen's recorded starts.
        assertTrue(framesUntil(export::isFinishing));
        return shadowOf(export).getNextStartedActivity();
    }

    /**
     * Used to prove that failed and cancelled exports leave no row behind.
     */
    private int projectRows() {
        try (Cursor c = app.getContentResolver().query(ReplayProjectsProvider.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void exportWritesTheMp4AndItsRowAndOpensThePreview() throws Exception {
        Intent preview = exportToPreview();

        // "100%" shows the last progress update reached the screen before it finished.
        assertEquals("100%", ((TextView) exportController.get().findViewById(R.id.tvProgress)).getText().toString());
        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        File file = new File(preview.getStringExtra(app.getString(R.string.file_path)));
        // The output folder is Replay under the public DCIM directory, which setUp placed inside
        // the device-style storage root.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Replay"), file.getParentFile());
        assertTrue(file.getName().endsWith(".mp4"));
        assertTrue(file.length() > 0);

        // Exactly one row exists, with TITLE as its display name and the exported file's path in
        // DATA.
        try (Cursor c = app.getContentResolver().query(ReplayProjectsProvider.CONTENT_URI, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(TITLE, c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(file.getPath(), c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
            assertEquals(1, c.getCount());
        }
        // A media-scanner broadcast must have been sent for this very file's Uri.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(b ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(b.getAction()) && Uri.fromFile(file).equals(b.getData())));
    }

    @Test
    public void anEncoderListingAPackedFormatAfterASemiPlanarOneStillExports() throws Exception {
        // The encoder lists semi-planar first and packed semi-planar second. With that list, the
        // export must still reach the preview and write a non-empty file.
        encoderColorFormats = new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar};
        Intent preview = exportToPreview();

        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(new File(preview.getStringExtra(app.getString(R.string.file_path))).length() > 0);
    }

    @Test
    public void refusedWritePermissionExportsIntoTheAppsOwnFolder() throws Exception {
        addH264Encoder();
        ExportActivity export = openExportFromEditor();

        // Without a grant, the screen asks for write permission first. The test answers that
        // recorded request as denied by calling the callback with its own request code and
        // permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(export).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        export.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        // A refusal does not stop the export. It shows the no-permission toast and still starts
        // the service, with a path under Movies/Replay in the app's own external files directory.
        assertEquals(export.getString(R.string.export_no_write_perm), ShadowToast.getTextOfLatestToast());
        Intent service = shadowOf(app).getNextStartedService();
        String path = service.getStringExtra(ExportService.EXTRA_EXPORT_PATH);
        assertEquals(new File(app.getExternalFilesDir(null), "Movies/Replay").getPath(), new File(path).getParent());
    }

    @Test
    public void withNoEncoderTheErrorDialogShowsAndNoRowIsWritten() throws Exception {
        // No encoder is registered here, so the service cannot encode.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ExportActivity export = openExportFromEditor();
        ServiceController<ExportService> service = startRecordedService();

        // Steps frames until a dialog is showing; the error arrives from the service while the
        // screen is in front.
        assertTrue(framesUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(export.getString(R.string.export_progress_error),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        // On failure the service stops itself and writes no project row.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(0, projectRows());

        // Dismissing the error closes the export screen within one frame.
        error.dismiss();
        nextFrame();
        assertTrue(export.isFinishing());
    }

    @Test
    public void anExportThatFinishesWhileTheScreenIsAwayOpensThePreviewOnReturn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addH264Encoder();
        ExportActivity export = openExportFromEditor();
        // The screen is taken to stopped before the service starts, so the end of the export
        // arrives while the screen is away.
        exportController.pause().stop();
        ServiceController<ExportService> service = startRecordedService();

        assertTrue(framesUntil(() -> shadowOf(service.get()).isStoppedBySelf()));
        nextFrame();
        // A stopped screen must not start the preview when the service ends.
        assertNull(shadowOf(export).getNextStartedActivity());

        // The held-back result is acted on at restart and resume: the screen starts the preview
        // and finishes.
        exportController.restart().resume();
        assertEquals(PreviewVideoActivity.class.getName(), shadowOf(export).getNextStartedActivity().getComponent().getClassName());
        assertTrue(export.isFinishing());
    }

    @Test
    public void anExportThatFailsWhileTheScreenIsAwayShowsTheErrorOnReturn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ExportActivity export = openExportFromEditor();
        // The title dialog is still the latest dialog here. If it is still the latest after the
        // service ends, no error dialog was shown while the screen was stopped.
        Dialog titleDialog = ShadowDialog.getLatestDialog();
        exportController.pause().stop();
        ServiceController<ExportService> service = startRecordedService();

        assertTrue(framesUntil(() -> shadowOf(service.get()).isStoppedBySelf()));
        nextFrame();
        assertSame(titleDialog, ShadowDialog.getLatestDialog());

        // On return, the failure shows as the error dialog with the export error message.
        exportController.restart().resume();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(export.getString(R.string.export_progress_error),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void leavingTheProgressScreenCancelsTheExport() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addH264Encoder();
        openExportFromEditor();
        ServiceController<ExportService> service = startRecordedService();
        // The service's exporter thread is read by reflection before leaving, so the test can wait
        // for it after the service is destroyed.
        Thread exporter = ReflectionHelpers.getField(service.get(), "sxFileExporter");

        // Back and a full teardown of the screen must stop the service, which Robolectric records
        // as a stopped service intent.
        exportController.get().onBackPressed();
        exportController.pause().stop().destroy();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(ExportService.class.getName(), stopped.getComponent().getClassName());
        // onDestroy is run on the service as the system would after that stop.
        service.destroy();

        // The thread gets up to 10 s to end and must be dead afterwards. A later frame must show
        // no row and no preview started.
        exporter.join(10000);
        assertFalse(exporter.isAlive());
        nextFrame();
        assertEquals(0, projectRows());
        assertNull(shadowOf(exportController.get()).getNextStartedActivity());
    }

    @Test
    public void previewPlaysTheFileFollowsTheOrientationAndHomeListsTheVideo() throws Exception {
        Intent previewIntent = exportToPreview();
        String path = previewIntent.getStringExtra(app.getString(R.string.file_path));
        ActivityController<PreviewVideoActivity> controller = Robolectric.buildActivity(PreviewVideoActivity.class, previewIntent).setup();
        PreviewVideoActivity preview = controller.get();

        VideoView videoView = preview.findViewById(R.id.videoView);
        // The VideoView is given the exported path itself as its URI string.
        assertEquals(path, shadowOf(videoView).getVideoURIString());
        // The system's player has prepared the file.
        shadowOf(videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        // Once prepared, the video is started and the loading overlay is hidden.
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
        assertEquals(View.GONE, preview.findViewById(R.id.lLoadingContainer).getVisibility());

        // The same button object is checked across both orientation changes. It is detached in
        // landscape and shown again in portrait, so the activity keeps its views through the
        // change instead of rebuilding them.
        View btnShare = preview.findViewById(R.id.btnShare);
        Configuration landscape = new Configuration(preview.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The resource qualifiers are changed along with the Configuration so that
        // orientation-specific resources are used.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(landscape);
        assertNull(btnShare.getParent());
        Configuration portrait = new Configuration(landscape);
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(portrait);
        nextFrame();
        assertTrue(btnShare.isShown());
        // The video no longer covers the share bar.
        assertTrue(preview.findViewById(R.id.lOffsetContainer).getBottom() <= ((View) btnShare.getParent()).getTop());

        // The home button starts HomeActivity. Built from that intent, its video list must come to
        // hold a TextView with the exported title.
        preview.findViewById(R.id.btnHome).performClick();
        Intent homeIntent = shadowOf(preview).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        assertTrue(framesUntil(() -> hasText(home.findViewById(R.id.rvVideos), TITLE)));

        // Back finishes the preview screen.
        preview.findViewById(R.id.btnBack).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void eachShareButtonStartsItsChooserWithTheFilesProviderUri() throws Exception {
        Intent previewIntent = exportToPreview();
        File file = new File(previewIntent.getStringExtra(app.getString(R.string.file_path)));
        PreviewVideoActivity preview = Robolectric.buildActivity(PreviewVideoActivity.class, previewIntent).setup().get();

        // Buttons and expected packages pair by index. The generic share sets no package (null);
        // each of the other four targets one app package.
        int[] buttons = {R.id.btnShare, R.id.btnInsta, R.id.btnWhatsapp, R.id.btnSnap, R.id.btnFb};
        String[] packages = {null, "com.instagram.android", "com.whatsapp", "com.snapchat.android", "com.facebook.katana"};
        for (int i = 0; i < buttons.length; i++) {
            preview.findViewById(buttons[i]).performClick();
            nextFrame();
            // Each tap starts a chooser wrapping an ACTION_SEND whose stream is a content Uri
            // under the app's FileProvider authority.
            Intent chooser = shadowOf(preview).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.video.mashupeditor.editor.features.director.export.provider", stream.getAuthority());
            // Reading the Uri back through the resolver must give as many bytes as the exported
            // file, so the Uri resolves to that file.
            try (InputStream in = app.getContentResolver().openInputStream(stream)) {
                assertEquals(file.length(), in.readAllBytes().length);
            }
        }
    }

    @Test
    public void aPreviewWithNoFileIgnoresTouchesAndShareButtons() throws Exception {
        // The intent has no file path extra. The screen shows the "Empty" toast and stays open.
        PreviewVideoActivity preview = Robolectric.buildActivity(PreviewVideoActivity.class,
                new Intent(app, PreviewVideoActivity.class)).setup().get();
        assertEquals("Empty", ShadowToast.getTextOfLatestToast());

        // Neither a touch on the video nor any of the five share taps may start an activity or
        // finish the screen.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        preview.findViewById(R.id.videoView).dispatchTouchEvent(down);
        down.recycle();
        for (int button : new int[]{R.id.btnShare, R.id.btnInsta, R.id.btnWhatsapp, R.id.btnSnap, R.id.btnFb}) {
            preview.findViewById(button).performClick();
            nextFrame();
        }
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(preview.isFinishing());
    }

    /**
     * Depth-first search for a TextView whose text equals the given text, stopping at the first
     * match. Only attached children are visited, so a RecyclerView matches only items currently
     * laid out. A view that is neither a TextView nor a ViewGroup gives false.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
