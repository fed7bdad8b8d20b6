/*
 * Robolectric tests of the asset editor. Each test builds a project of a title, an image and a
 * video from a fake media store, opens the replay editor on one part, and starts the asset editor
 * from it. The test then acts on the asset editor or on a screen it starts, such as the text,
 * trim, crop or focus screens, and hands each result back by hand. start() records every such
 * screen in the three maps, and done() and handBack() use them to deliver the result to the
 * caller. Because the Choreographer is paused, every action is followed by frame() so that views
 * lay out and draw.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meltatia.androidbridge.models.SXDirectorInput;
import com.meltatia.androidbridge.models.SXProject.ProjectContent.VideoPart;
import com.meltatia.androidbridge.models.SXReplayProject;
import com.video.mashupeditor.AppTestCase;
import com.video.mashupeditor.FakeMediaStore;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.director.replayeditor.ReplayEditorActivity;
import com.video.mashupeditor.editor.features.director.shared.timeline.TimelineAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The asset editor as the user reaches it: the replay editor's timeline tab, a tap on a part, btnEdit,
 * then Done hands the edited parts back to the editor. The project holds a title, an image and a
 * video.
 */
public class AssetEditorTest extends AppTestCase {

    /**
     * Positions of the three parts in the project's list, in the order openEditor adds them, as
     * the described lists in the tests show: title, image, video.
     */
    private static final int TITLE = 0, IMAGE = 1, VIDEO = 2;

    /**
     * The replay editor built by openEditor; the asset editor's results land here, and the final
     * assertions read its parts.
     */
    private ReplayEditorActivity editor;
    /**
     * Kept so a test can check that a duplicated part points at the same media.
     */
    private String videoUrl;
    /** Each screen started for a result, with the screen that started it, the recorded intent and its controller. */
    private final Map<Activity, Activity> callers = new HashMap<>();
    private final Map<Activity, Intent> requests = new HashMap<>();
    /**
     * Holding the controller lets a test drive the screen's lifecycle, such as the pause and
     * resume in the video test.
     */
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** Opens the replay editor on the project, on its timeline tab with the part at position selected. */
    private void openEditor(int position) throws Exception {
        // With frames paused, layout and drawing happen only when the main looper is idled, so
        // each step below is followed by frame().
        ShadowChoreographer.setPaused(true);
        FakeMediaStore store = FakeMediaStore.register();
        Uri image = store.addMedia("photo", "image/png", "Camera", 1000, png());
        // The video holds only 64 bytes, so its duration and frame size come from prepare() and
        // not from the file.
        Uri video = store.addMedia("clip", "video/mp4", "Camera", 1001, new ByteArrayInputStream(new byte[64]));
        videoUrl = video.toString();
        SXDirectorInput<SXReplayProject> input = new SXDirectorInput<>(SXReplayProject.class);
        // Inserting at -1 each time yields the order title, image, video that the TITLE, IMAGE and
        // VIDEO constants assume.
        input.project.insertTitlePart(-1, "Holidays");
        input.project.insertImageAsset(-1, image.toString(), null);
        input.project.insertVideoAsset(-1, videoUrl, null);
        // The clip data lists the image and the video uris, and is passed to startActivity along
        // with the project.
        ClipData clipData = ClipData.newRawUri(null, image);
        clipData.addItem(new ClipData.Item(video));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ReplayEditorActivity.startActivity(home, null, input, clipData, null);
        // The intent the home screen recorded is parcelled before the editor is built from it, so
        // the editor gets its own copy, as in start().
        editor = Robolectric.buildActivity(ReplayEditorActivity.class, parcelled(shadowOf(home).getNextStartedActivity())).setup().get();
        waitForBridge();

        // Switches to the timeline tab, then lays it out so that the recycler has a view holder
        // for the tapped position.
        editor.findViewById(R.id.btnTimeline).performClick();
        frame();
        tapTimelineItem(editor, position);
    }

    /** Opens the asset editor from the replay editor's btnEdit, with the part at position selected. */
    private AssetEditorActivity openAssetEditor(int position) throws Exception {
        openEditor(position);
        editor.findViewById(R.id.btnEdit).performClick();
        // btnEdit starts the asset editor for a result; startAssetEditor checks that request and
        // then builds the screen.
        return startAssetEditor(position);
    }

    private AssetEditorActivity startAssetEditor(int position) {
        // Peeking leaves the record in place, so start() can still take it with
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult started = shadowOf(editor).peekNextStartedActivityForResult();
        assertEquals(ReplayEditorActivity.ASSET_EDITOR_REQUEST_CODE, started.requestCode);
        AssetEditorActivity assetEditor = start(editor, AssetEditorActivity.class);
        // The asset editor's pager opens on the part that was selected in the replay editor.
        assertEquals(position, assetEditor.<ViewPager>findViewById(R.id.vpPager).getCurrentItem());
        return assetEditor;
    }

    /**
     * Starts, as the system would, the screen that the caller last started for a result: the screen
     * gets its own copy of the intent, as it does when the system passes it between processes.
     */
    private <T extends Activity> T start(Activity caller, Class<T> type) {
        // Taking the record removes it, so each request can be turned into a screen only once; a
        // second call with no new request finds nothing.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs the screen through create, start and resume before the test touches it.
        ActivityController<T> controller = Robolectric.buildActivity(type, parcelled(intent)).setup();
        T screen = controller.get();
        controllers.put(screen, controller);
        callers.put(screen, caller);
        requests.put(screen, intent);
        frame();
        return screen;
    }

    /** Clicks the screen's Done and hands its result back to the screen that started it. */
    private void done(Activity screen) {
        click(screen, R.id.btnDone);
        // A screen that did not finish on Done has set no final result, so the test fails here
        // before handing anything back.
        assertTrue(screen.isFinishing());
        handBack(screen);
    }

    private void handBack(Activity screen) {
        // receiveResult matches the request by the very intent object the caller started, which is
        // why start() keeps it. The result intent is parcelled so the caller gets a copy, as it
        // would from the system.
        shadowOf(callers.get(screen)).receiveResult(requests.get(screen), shadowOf(screen).getResultCode(), parcelled(shadowOf(screen).getResultIntent()));
        frame();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        frame();
    }

    /** Lets the paused Choreographer draw frames, so views are laid out. */
    private static void frame() {
        // Runs any posted work and frame callbacks that fall due within the next 20 ms of the
        // looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Draws the screen's window, as the display does. */
    private static void draw(Activity screen) {
        View window = screen.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the window must already be laid out
        // before this is called.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void tapTimelineItem(Activity screen, int position) {
        RecyclerView timeline = screen.findViewById(R.id.rvTimeline);
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so the
        // position must be on screen after the last frame().
        timeline.findViewHolderForAdapterPosition(position).itemView.performClick();
        frame();
    }

    /** Each part as its type, followed by its text when it has one. */
    private static String describe(List<VideoPart> parts) {
        List<String> described = new ArrayList<>();
        for (VideoPart part : parts) {
            // A title part gives "Text Holidays", while an image with no text gives just "Image".
            described.add(part.getText() == null ? part.type : part.type + " " + part.getText());
        }
        // An empty project gives the empty string, which the tests that empty the project expect.
        return String.join(", ", described);
    }

    /** The editor holds and shows these parts, with the given one selected. */
    private void assertEditorShows(String parts, int selected) {
        assertEquals(parts, describe(editor.getProjectAssets()));
        RecyclerView timeline = editor.findViewById(R.id.rvTimeline);
        // The timeline must show exactly as many items as the editor holds parts.
        assertEquals(editor.getProjectAssets().size(), timeline.getAdapter().getItemCount());
        assertEquals(selected, ((TimelineAdapter) timeline.getAdapter()).getSelectedPosition());
        // A selected position of -1 means nothing is selected, and then the editor's current index
        // is not checked.
        if (selected >= 0) {
            assertEquals(selected, editor.getCurrentAssetIndex());
        }
    }

    /** The caption on the page the pager shows. */
    private static String shownCaption(AssetEditorActivity assetEditor) {
        ViewPager pager = assetEditor.findViewById(R.id.vpPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children; the page shown is the one whose left
            // edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).<TextView>findViewById(R.id.tvCaption).getText().toString();
            }
        }
        throw new AssertionError("no page shown");
    }

    private static String message(Activity screen) {
        return screen.<TextView>findViewById(R.id.tvIcon).getText().toString();
    }

    private static int topIcon(TextView view) {
        // Relative compound drawables come in start, top, end, bottom order, so index 1 is the
        // icon above the text.
        return shadowOf(view.getCompoundDrawablesRelative()[1]).getCreatedFromResId();
    }

    /** The media framework has the video ready: a player of a 65 s clip of that frame size. */
    private static void prepare(VideoView view, int width, int height) {
        MediaPlayer player = new MediaPlayer() {
            @Override
            public int getDuration() {
                // A duration of 65000 ms, that is 65 s, is what the trim screen shows as
                // "Duration: 1:05".
                return 65000;
            }

            @Override
            public int getVideoWidth() {
                return width;
            }

            @Override
            public int getVideoHeight() {
                return height;
            }
        };
        // The test calls the VideoView's own prepared listener with this player, standing in for
        // the media framework.
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        frame();
    }

    /** A finger put down at one height and lifted at another, with no move reported. */
    private static void touchAndLift(View view, float x, float downY, float upY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, downY, 0));
        // The up event comes 50 ms after the down event at a different height, so only the touch
        // point and the lift point are seen.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, upY, 0));
        frame();
    }

    private static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 4; step++) {
            // Four equal steps; for example, from 900 to 100 the moves land at 700, 500, 300 and
            // 100.
            float x = fromX + (toX - fromX) * step / 4;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
        frame();
    }

    private static void swipeLeft(ViewPager pager) {
        // Drags from 90% to 10% of the pager's width, then idles a further second so the page
        // settle animation finishes before the current item is read.
        drag(pager, pager.getWidth() * 0.9f, pager.getWidth() * 0.1f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void deleteRemovesTheSelectedPartAndTheEditorTakesTheRest() throws Exception {
        AssetEditorActivity assetEditor = openAssetEditor(IMAGE);

        // Deleting the image leaves the video at position 1, which becomes current, so Trim shows
        // for it.
        click(assetEditor, R.id.btnDelete);

        assertEquals("Deleted", message(assetEditor));
        assertEquals(View.VISIBLE, assetEditor.findViewById(R.id.btnTrim).getVisibility());
        assertEquals(VIDEO - 1, assetEditor.getCurrentAssetIndex());
        done(assetEditor);
        assertEditorShows("Text Holidays, Video", 1);
    }

    @Test
    public void deletingTheLastPartEndsTheAssetEditorWithAnEmptyProject() throws Exception {
        AssetEditorActivity assetEditor = openAssetEditor(TITLE);

        // The first two deletes leave one part and the screen stays open; the third empties the
        // project.
        click(assetEditor, R.id.btnDelete);
        click(assetEditor, R.id.btnDelete);
        assertFalse(assetEditor.isFinishing());
        click(assetEditor, R.id.btnDelete);

        assertTrue(assetEditor.isFinishing());
        // Emptying the project still returns RESULT_OK, so the editor takes the empty list and has
        // no selection, shown as -1.
        assertEquals(Activity.RESULT_OK, shadowOf(assetEditor).getResultCode());
        handBack(assetEditor);
        assertEditorShows("", -1);
    }

    @Test
    public void duplicateInsertsACopyAfterTheSelectedPart() throws Exception {
        AssetEditorActivity assetEditor = openAssetEditor(VIDEO);

        // The copy is inserted at position 3, right after the video, and the selection stays on
        // the original at VIDEO.
        click(assetEditor, R.id.btnDuplicate);

        assertEquals("Duplicated", message(assetEditor));
        done(assetEditor);
        assertEditorShows("Text Holidays, Image, Video, Video", VIDEO);
        assertEquals(videoUrl, editor.getProjectAssets().get(3).url);
    }

    @Test
    public void aCaptionSetsTheSelectedPartsText() throws Exception {
        AssetEditorActivity assetEditor = openAssetEditor(IMAGE);

        click(assetEditor, R.id.btnAddText);
        AssetTextEditorActivity textEditor = start(assetEditor, AssetTextEditorActivity.class);
        assertTrue(textEditor.<RadioButton>findViewById(R.id.rbCaption).isChecked());
        // The surrounding spaces are trimmed, so the stored caption is "At the beach".
        textEditor.<TextView>findViewById(R.id.etText).setText("  At the beach ");
        done(textEditor);

        assertEquals("At the beach", shownCaption(assetEditor));
        done(assetEditor);
        assertEditorShows("Text Holidays, Image At the beach, Video", IMAGE);
    }

    @Test
    public void aTitleInsertsATextPartBeforeTheSelectedPart() throws Exception {
        AssetEditorActivity assetEditor = openAssetEditor(VIDEO);

        click(assetEditor, R.id.btnAddText);
        AssetTextEditorActivity textEditor = start(assetEditor, AssetTextEditorActivity.class);
        // Choosing Title inserts a new text part at the selected position, so the video moves to
        // 3. The new title part is then shown and selected, and since it is text, Trim is hidden.
        click(textEditor, R.id.rbTitle);
        textEditor.<TextView>findViewById(R.id.etText).setText("Day two");
        done(textEditor);

        assertEquals("Day two", shownCaption(assetEditor));
        assertEquals(View.GONE, assetEditor.findViewById(R.id.btnTrim).getVisibility());
        done(assetEditor);
        assertEditorShows("Text Holidays, Image, Text Day two, Video", VIDEO);
    }

    @Test
    public void aCaptionEmptiedOnATextPartRemovesThatPart() throws Exception {
        AssetEditorActivity assetEditor = openAssetEditor(TITLE);

        click(assetEditor, R.id.btnAddText);
        AssetTextEditorActivity textEditor = start(assetEditor, AssetTextEditorActivity.class);
        // On a text part the caption option is hidden and the field starts with the part's own
        // text.
        assertEquals(View.GONE, textEditor.findViewById(R.id.rbCaption).getVisibility());
        assertEquals("Holidays", textEditor.<TextView>findViewById(R.id.etText).getText().toString());
        textEditor.<TextView>findViewById(R.id.etText).setText("");
        done(textEditor);

        done(assetEditor);
        // With the title removed, the image moves to 0, and the selection stays at position 0.
        assertEditorShows("Image, Video", TITLE);
    }

    @Test
    public void aCaptionEmptiedOnTheOnlyPartEndsTheAssetEditorWithAnEmptyProject() throws Exception {
        AssetEditorActivity assetEditor = openAssetEditor(IMAGE);
        // Two deletes leave a single part, so emptying that part's text leaves the project with
        // nothing in it.
        click(assetEditor, R.id.btnDelete);
        click(assetEditor, R.id.btnDelete);

        click(assetEditor, R.id.btnAddText);
        AssetTextEditorActivity textEditor = start(assetEditor, AssetTextEditorActivity.class);
        textEditor.<TextView>findViewById(R.id.etText).setText("");
        done(textEditor);

        assertTrue(assetEditor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(assetEditor).getResultCode());
        handBack(assetEditor);
        assertEditorShows("", -1);
    }

    @Test
    public void aVideoPlaysAgainWhenTheAssetEditorComesBackFromAPause() throws Exception {
        AssetEditorActivity assetEditor = openAssetEditor(VIDEO);
        VideoView video = assetEditor.findViewById(R.id.videoAsset);
        View overlay = assetEditor.findViewById(R.id.vOverlay);
        prepare(video, 64, 64);
        assertTrue(video.isPlaying());

        // The player of the first prepare does not carry over: after resume the view is prepared
        // again, and the video must play with the overlay hidden.
        controllers.get(assetEditor).pause().resume();
        frame();
        prepare(video, 64, 64);

        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(video.isPlaying());
    }

    @Test
    public void volumeCyclesOffNormalLoudOnTheSelectedVideo() throws Exception {
        AssetEditorActivity assetEditor = openAssetEditor(VIDEO);
        TextView volume = assetEditor.findViewById(R.id.btnVolume);
        assertEquals("Muted", volume.getText().toString());

        // Starting from Muted, each click steps Normal, Loud, Muted. Some steps are checked
        // through the message and others through the button's own text.
        click(assetEditor, R.id.btnVolume);
        assertEquals("Normal", message(assetEditor));
        assertEquals(R.drawable.ic_volume_medium_24dp, topIcon(volume));
        click(assetEditor, R.id.btnVolume);
        assertEquals("Loud", volume.getText().toString());
        assertEquals(R.drawable.ic_volume_high_24dp, topIcon(volume));
        click(assetEditor, R.id.btnVolume);
        assertEquals("Muted", message(assetEditor));
        assertEquals(R.drawable.ic_volume_off_24dp, topIcon(volume));
        // The fourth click brings it back to Normal, which the project stores as volume 80.
        click(assetEditor, R.id.btnVolume);

        done(assetEditor);
        assertEquals(80f, editor.getProjectAssets().get(VIDEO).volume, 0f);
    }

    @Test
    public void highlightTogglesTheSelectedImagesSpotlight() throws Exception {
        AssetEditorActivity assetEditor = openAssetEditor(IMAGE);
        TextView highlight = assetEditor.findViewById(R.id.btnHighlight);

        click(assetEditor, R.id.btnHighlight);
        assertEquals("Highlighted", message(assetEditor));
        assertEquals(R.drawable.ic_star_24dp, topIcon(highlight));
        click(assetEditor, R.id.btnHighlight);
        assertEquals("Not highlighted", message(assetEditor));
        assertEquals(R.drawable.ic_star_border_24dp, topIcon(highlight));
        // Three toggles starting from off leave the image highlighted, so spotlight ends true.
        click(assetEditor, R.id.btnHighlight);

        done(assetEditor);
        assertTrue(editor.getProjectAssets().get(IMAGE).spotlight);
    }

    @Test
    public void trimSetsTheVideosSkipDurationAndTrimLock() throws Exception {
        AssetEditorActivity assetEditor = openAssetEditor(VIDEO);
        click(assetEditor, R.id.btnTrim);
        TrimVideoActivity trim = start(assetEditor, TrimVideoActivity.class);
        prepare(trim.findViewById(R.id.videoAsset), 64, 64);
        TrimVideoLayout strip = trim.findViewById(R.id.lVideoTrim);
        // Waits until the tenth thumbnail of the strip has an image, which is a sign that the
        // strip has its frames.
        assertTrue(framesUntil(() -> ((ImageView) strip.getChildAt(9)).getDrawable() != null));
        TextView duration = trim.findViewById(R.id.tvVideoDuration);
        assertEquals("Duration: 1:05", duration.getText().toString());

        // Drag positions are measured inside the strip's padding, so the handles map its inner
        // width onto the 65 s clip.
        int left = strip.getPaddingLeft(), width = strip.getWidth() - left - strip.getPaddingRight();
        drag(strip, left, left + width / 4);
        drag(strip, left + width, left + width * 3 / 4);
        // The start handle moves to a quarter of the width, which is 16.25 s. The end handle moves
        // to three quarters, which is 48.75 s, leaving 32.5 s, shown truncated as 0:32.
        assertEquals("Duration: 0:32", duration.getText().toString());
        // Turning Smart Cuts on is what sets trim_lock on the video.
        click(trim, R.id.swSmartCuts);
        done(trim);

        done(assetEditor);
        VideoPart video = editor.getProjectAssets().get(VIDEO);
        assertEquals(16.25, video.skip, 0.001);
        assertEquals(32.5, video.duration, 0.001);
        assertTrue(video.trim_lock);
    }

    @Test
    public void trimOfAVideoPlayedFromItsSkipToItsEndStartsWithThatRange() throws Exception {
        openEditor(VIDEO);
        // The project plays the video from 2 s to its end (duration -1).
        editor.getProjectAssets().get(VIDEO).skip = 2d;
        // The skip is changed after the editor is open, so the asset editor and the trim screen
        // start from the changed project.
        editor.findViewById(R.id.btnEdit).performClick();
        AssetEditorActivity assetEditor = startAssetEditor(VIDEO);
        click(assetEditor, R.id.btnTrim);
        TrimVideoActivity trim = start(assetEditor, TrimVideoActivity.class);

        prepare(trim.findViewById(R.id.videoAsset), 64, 64);

        TrimVideoLayout strip = trim.findViewById(R.id.lVideoTrim);
        // A duration of -1 means the range runs to the clip's end, so the strip spans 2000 ms to
        // the full 65000 ms.
        assertEquals(2000, strip.getStartTime());
        assertEquals(65000, strip.getEndTime());
    }

    @Test
    public void cropSetsTheVideosPointOfInterestWithinTheProjectsFormat() throws Exception {
        AssetEditorActivity assetEditor = openAssetEditor(VIDEO);
        click(assetEditor, R.id.btnCrop);
        PointOfInterestVideoActivity crop = start(assetEditor, PointOfInterestVideoActivity.class);
        PointOfInterestVideoView video = crop.findViewById(R.id.videoAsset);
        prepare(video, 64, 64);
        draw(crop);

        // Touches near the bottom of the view at a quarter of its width, then lifts near the top.
        touchAndLift(video, video.getWidth() / 4f, video.getHeight() - 1f, 1f);
        done(crop);

        done(assetEditor);
        // The crop goes where the finger touched, not where it lifted. The project is square: the
        // crop is as wide as the view, so it cannot move sideways, and it stops half its height from
        // the bottom.
        double side = Math.min(video.getWidth(), video.getHeight());
        double[] poi = editor.getProjectAssets().get(VIDEO).poi;
        assertEquals(0.5, poi[0], 0.01);
        assertEquals(1 - side / 2 / video.getHeight(), poi[1], 0.01);
    }

    @Test
    public void focusSetsTheImagesPointOfInterest() throws Exception {
        AssetEditorActivity assetEditor = openAssetEditor(IMAGE);
        click(assetEditor, R.id.btnFocus);
        PointOfInterestImageActivity focus = start(assetEditor, PointOfInterestImageActivity.class);
        PointOfInterestImageView image = focus.findViewById(R.id.imageAsset);
        // The image loads after the screen starts, so the touch waits until there is a drawable
        // and a laid-out width.
        assertTrue(framesUntil(() -> image.getDrawable() != null && image.getWidth() > 0));

        // Touches at a quarter across and three quarters down, then lifts at a quarter down; the
        // expected values are those of the touch point.
        touchAndLift(image, image.getWidth() / 4f, image.getHeight() * 3 / 4f, image.getHeight() / 4f);
        done(focus);

        done(assetEditor);
        // The focus is where the finger touched, not where it lifted.
        double[] poi = editor.getProjectAssets().get(IMAGE).poi;
        assertEquals(0.25, poi[0], 0.01);
        assertEquals(0.75, poi[1], 0.01);
    }

    @Test
    public void swipingThePagerAndTappingTheTimelineMoveBetweenPartsAndTheirActions() throws Exception {
        AssetEditorActivity assetEditor = openAssetEditor(TITLE);
        ViewPager pager = assetEditor.findViewById(R.id.vpPager);
        // Focus belongs to images and Trim to videos, so neither shows while the title part is
        // selected.
        assertEquals(View.GONE, assetEditor.findViewById(R.id.btnFocus).getVisibility());
        assertEquals(View.GONE, assetEditor.findViewById(R.id.btnTrim).getVisibility());

        swipeLeft(pager);
        assertEquals(IMAGE, pager.getCurrentItem());
        assertEquals(IMAGE, assetEditor.getCurrentAssetIndex());
        assertEquals(View.VISIBLE, assetEditor.findViewById(R.id.btnFocus).getVisibility());
        assertEquals(View.GONE, assetEditor.findViewById(R.id.btnTrim).getVisibility());

        // The asset editor's own timeline moves the pager too, and the buttons follow the newly
        // selected part.
        tapTimelineItem(assetEditor, VIDEO);
        assertEquals(VIDEO, pager.getCurrentItem());
        assertEquals(View.GONE, assetEditor.findViewById(R.id.btnFocus).getVisibility());
        assertEquals(View.VISIBLE, assetEditor.findViewById(R.id.btnTrim).getVisibility());

        done(assetEditor);
        assertEditorShows("Text Holidays, Image, Video", VIDEO);
    }

    @Test
    public void backLeavesTheEditorsPartsAsTheyWere() throws Exception {
        AssetEditorActivity assetEditor = openAssetEditor(IMAGE);
        click(assetEditor, R.id.btnDelete);

        // Back after a delete returns RESULT_CANCELED, so the deletion never reaches the editor.
        assetEditor.onBackPressed();

        assertTrue(assetEditor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(assetEditor).getResultCode());
        handBack(assetEditor);
        assertEditorShows("Text Holidays, Image, Video", IMAGE);
        // Even after a cancelled result, the editor's btnEdit still starts the asset editor.
        click(editor, R.id.btnEdit);
        assertEquals(AssetEditorActivity.class.getName(), shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void draggingTheSelectedPartOnTheTimelineReordersTheParts() throws Exception {
        AssetEditorActivity assetEditor = openAssetEditor(TITLE);
        RecyclerView timeline = assetEditor.findViewById(R.id.rvTimeline);
        View handle = timeline.findViewHolderForAdapterPosition(TITLE).itemView.findViewById(R.id.btnDrag);
        int[] at = new int[2], origin = new int[2];
        handle.getLocationInWindow(at);
        timeline.getLocationInWindow(origin);
        // Touch coordinates are relative to the timeline, so the handle's window position is
        // offset by the timeline's, aiming at the handle's centre.
        float x = at[0] - origin[0] + handle.getWidth() / 2f, y = at[1] - origin[1] + handle.getHeight() / 2f;

        long now = SystemClock.uptimeMillis();
        timeline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Pressing the drag handle shows the drag helper at once, before any move.
        assertEquals(View.VISIBLE, assetEditor.findViewById(R.id.lDragHelper).getVisibility());
        for (int step = 1; step <= 10; step++) {
            // Ten moves of 10 px each carry the title 100 px to the right, past the image, with a
            // frame after each so the timeline can react.
            timeline.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x + step * 10, y, 0));
            frame();
        }
        timeline.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x + 100, y, 0));
        frame();

        // The dragged title now sits at position 1 and stays selected, so the pager follows it
        // there.
        assertEquals(IMAGE, assetEditor.<ViewPager>findViewById(R.id.vpPager).getCurrentItem());
        done(assetEditor);
        assertEditorShows("Image, Text Holidays, Video", IMAGE);
    }

    @Test
    public void aVideoWithoutFramesClosesTheTrimScreenWithNoChange() throws Exception {
        AssetEditorActivity assetEditor = openAssetEditor(VIDEO);
        click(assetEditor, R.id.btnTrim);
        TrimVideoActivity trim = start(assetEditor, TrimVideoActivity.class);

        // A frame size of 0 by 0 makes the trim screen finish by itself with RESULT_CANCELED.
        prepare(trim.findViewById(R.id.videoAsset), 0, 0);

        assertTrue(trim.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(trim).getResultCode());
        handBack(trim);
        done(assetEditor);
        // The cancelled trim leaves the video's duration at -1, which means play to its end.
        assertEquals(-1d, editor.getProjectAssets().get(VIDEO).duration, 0);
    }
}
