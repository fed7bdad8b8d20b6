/*
 * Tests the replay editor through its own UI. startApp launches home as the launcher does and
 * waits for its empty state. openEditor taps home's button, answers the recorded asset-picker
 * request with a ClipData of fake-store Uris, and builds the editor from the intent home then
 * starts. The Choreographer is paused, so frames steps the main looper in 16 ms frames, and each
 * action is followed by frames so that animations and fragment transactions settle. Assertions
 * read editor getters, its views, and the director saved in DirectorPreferences. One region
 * follows user flows; the other covers director inputs from intents, media missing from the store,
 * and an unreadable song.
 */
package com.video.mashupeditor.editor.features.director.replayeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.meltatia.androidbridge.models.SXDirectorInput;
import com.meltatia.androidbridge.models.SXProject.ProjectContent.VideoPart;
import com.meltatia.androidbridge.models.SXReplayProject;
import com.video.mashupeditor.AppTestCase;
import com.video.mashupeditor.FakeMediaStore;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.data.Songs;
import com.video.mashupeditor.editor.data.Styles;
import com.video.mashupeditor.editor.features.assetpicker.AssetPickerActivity;
import com.video.mashupeditor.editor.features.director.asseteditor.AssetEditorActivity;
import com.video.mashupeditor.editor.features.director.export.ExportActivity;
import com.video.mashupeditor.editor.features.director.export.ExportService;
import com.video.mashupeditor.editor.features.home.HomeActivity;
import com.video.mashupeditor.editor.features.songpicker.SongPickerActivity;
import com.video.mashupeditor.editor.models.SongModel;
import com.video.mashupeditor.editor.models.StyleModel;
import com.video.mashupeditor.editor.prefs.DirectorPreferences;
import com.video.mashupeditor.editor.utils.UiUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The replay editor, reached as the user reaches it: the home screen's button opens the asset
 * picker, whose picked media (given by the host) open the editor.
 */
public class ReplayEditorTest extends AppTestCase {

    /**
     * A fresh fake store per test. Its Uris are what the picker results carry and what the parts
     * are expected to hold.
     */
    private FakeMediaStore store;
    private HomeActivity home;
    /**
     * Null until openEditor or startEditor builds it; helpers such as click, saved and deviceSong
     * need it set.
     */
    private ReplayEditorActivity editor;

    @Before
    public void startApp() throws Exception {
        store = FakeMediaStore.register();
        // The launch intent carries MAIN, LAUNCHER and the app's package, as the launcher sends
        // it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        waitForBridge();
        // Each test starts from a home screen in its empty state before tapping its button.
        assertTrue(idleUntil(() -> home.findViewById(R.id.emptyState).getVisibility() == View.VISIBLE));
    }

    // region jobs

    @Test
    public void pickedMediaOpenTheEditorWithTheDefaultStyleItsSongAndTheSavedFormat() throws Exception {
        // Set before the editor opens. The editor must take "large" from the preferences and write
        // it into the saved director's parameters.
        new DirectorPreferences(home).setAspectRatio("large");
        Uri beach = image("beach");
        Uri surf = video("surf");

        openEditor(pick(beach, surf));

        // Parts keep the pick order, image first and video second, and the timeline shows one item
        // per part.
        List<VideoPart> parts = editor.getProjectAssets();
        assertEquals(2, parts.size());
        assertEquals(beach.toString(), parts.get(0).url);
        assertTrue(parts.get(0).isImage());
        assertEquals(surf.toString(), parts.get(1).url);
        assertTrue(parts.get(1).isVideo());
        assertEquals(Styles.getDefaultStyle().unique_id, editor.getCurrentStyle().unique_id);
        assertEquals(Songs.getOfflineSongForAStyle("grammy", 0).unique_id, editor.getAudioAsset().unique_id);
        assertEquals("large", saved().parameters.aspect_ratio);
        assertEquals(2, timeline().getAdapter().getItemCount());
        // A new project opens with the title dialog showing.
        assertNotNull(titleDialog());
    }

    @Test
    public void aTitleBecomesTheFirstPart() throws Exception {
        openEditor(pick(image("beach")));

        EditorChooseTitleDialogFragment dialog = titleDialog();
        ((EditText) dialog.getView().findViewById(R.id.etInput)).setText("Summer 2024");
        dialog.getView().findViewById(R.id.btnContinue).performClick();
        frames(100);

        assertNull(titleDialog());
        List<VideoPart> parts = editor.getProjectAssets();
        assertEquals(2, parts.size());
        assertTrue(parts.get(0).isText());
        assertEquals("Summer 2024", parts.get(0).getText());
        assertEquals("Summer 2024", saved().project.getProjectContent().videoParts.get(0).getText());
    }

    @Test
    public void theTitleDialogHoldsThePreviewUntilItCloses() throws Exception {
        openEditor(pick(image("beach"), image("dune")));
        showPreview();
        // Even with a surface and a first frame, the preview stays paused while the title dialog
        // is open; skipping the title starts it.
        assertFalse(editor.lPreview.isPlaying());

        skipTitle();
        assertTrue(editor.lPreview.isPlaying());
    }

    @Test
    public void tabsSwitchThePanelAndTheTimelineHidesThePreviewControls() throws Exception {
        openEditor(pick(image("beach"), image("dune")));
        skipTitle();
        showPreview();
        View controls = editor.findViewById(R.id.lPreviewControls);
        assertEquals(View.VISIBLE, controls.getVisibility());

        // Each tab switches the viewAnimator's current child. The timeline tab also hides the
        // preview controls and the style tab shows them again; 600 ms of frames let the switch
        // settle before the current view is read.
        click(R.id.btnMusic);
        assertEquals(R.id.lDirectorSong, editor.viewAnimator.getCurrentView().getId());

        click(R.id.btnTimeline);
        frames(600);
        assertEquals(R.id.lDirectorTimeline, editor.viewAnimator.getCurrentView().getId());
        assertEquals(View.GONE, controls.getVisibility());

        click(R.id.btnStyle);
        frames(600);
        assertEquals(R.id.lDirectorStyles, editor.viewAnimator.getCurrentView().getId());
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    @Test
    public void aStyleTappedResetsTheVariationsAndBringsItsSong() throws Exception {
        openEditor(pick(image("beach")));
        skipTitle();
        // Filter variation 2 is set first, so the reset to 0 after the style tap can be seen.
        openPanel(R.id.btnFilter, "fragment_filter_picker");
        tapItem(picker("fragment_filter_picker"), 2);
        assertEquals(2, editor.getFilterVariation());

        TextureView preview = textureView();
        RecyclerView styles = editor.findViewById(R.id.rvStyles);
        // The style's list position is its index in Styles.getStyleIds.
        int gopro = Styles.getStyleIds().indexOf("gopro");
        tapItem(styles, gopro);

        // The tapped style item gets a background as its selection mark. The style's first offline
        // song replaces the current one, and the saved director holds "gopro".
        assertNotNull(styles.findViewHolderForAdapterPosition(gopro).itemView.findViewById(R.id.ivStyle).getBackground());
        assertEquals("gopro", editor.getCurrentStyle().unique_id);
        assertEquals(0, editor.getFilterVariation());
        assertEquals(Songs.getOfflineSongForAStyle("gopro", 0).unique_id, editor.getAudioAsset().unique_id);
        assertEquals("gopro", saved().project.style);
        // The change reloaded the preview on a new surface.
        assertNotNull(textureView());
        assertNotSame(preview, textureView());
    }

    @Test
    public void filterEffectAndFontPanelsListTheStyleVariationsAndSetTheTappedOne() throws Exception {
        openEditor(pick(image("beach")));
        skipTitle();
        StyleModel style = editor.getCurrentStyle();
        int[] buttons = {R.id.btnFilter, R.id.btnEffect, R.id.btnFont};
        String[] tags = {"fragment_filter_picker", "fragment_effect_picker", "fragment_font_picker"};
        // The three arrays follow the order of buttons and tags: filter, graphics for the effect
        // panel, texts for the font panel.
        String[][] variations = {style.variation_filters, style.variation_graphics, style.variation_texts};

        for (int i = 0; i < 3; i++) {
            openPanel(buttons[i], tags[i]);
            RecyclerView list = picker(tags[i]);
            // Each list has one item per variation of the current style. Item 0 shows its border
            // as the current selection, and tapping item 1 sets that variation to 1.
            assertEquals(variations[i].length, list.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vBorder).getVisibility());
            tapItem(list, 1);
        }

        assertEquals(1, editor.getFilterVariation());
        assertEquals(1, editor.getEffectVariation());
        assertEquals(1, editor.getFontVariation());
        // Of the saved variations, only text_variation is checked here.
        assertEquals(1, saved().project.text_variation);
    }

    @Test
    public void theSelectedFilterKeepsItsBorderWhenScrolledBackIntoView() throws Exception {
        openEditor(pick(image("beach")));
        skipTitle();
        openPanel(R.id.btnFilter, "fragment_filter_picker");
        RecyclerView list = picker("fragment_filter_picker");
        // The first item's border fades out.
        tapItem(list, 1);

        // Scrolling to the end and back rebinds item 1's view holder. A full-alpha visible border
        // then shows it is drawn from the selection state, not left over from the tap.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        frames(100);
        list.scrollToPosition(0);
        frames(100);
        View border = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vBorder);
        assertEquals(View.VISIBLE, border.getVisibility());
        assertEquals(1f, border.getAlpha(), 0f);
    }

    @Test
    public void paceIsPickedFromTheFixedPaces() throws Exception {
        openEditor(pick(image("beach")));
        skipTitle();

        openPanel(R.id.btnDuration, "fragment_duration_picker");
        RadioGroup paces = panel("fragment_duration_picker").findViewById(R.id.rgPace);
        // Three fixed paces, none checked at first (-1). Child 2 is "Fast" and sets the pace
        // "fast".
        assertEquals(3, paces.getChildCount());
        assertEquals(-1, paces.getCheckedRadioButtonId());
        RadioButton fast = (RadioButton) paces.getChildAt(2);
        assertEquals("Fast", fast.getText().toString());
        fast.performClick();
        assertEquals("fast", editor.getPace());

        // Done removes the panel within 500 ms. Reopening shows child 2 checked, so the panel
        // reads the current pace back.
        panel("fragment_duration_picker").findViewById(R.id.btnDone).performClick();
        frames(500);
        assertNull(fragment("fragment_duration_picker"));
        openPanel(R.id.btnDuration, "fragment_duration_picker");
        paces = panel("fragment_duration_picker").findViewById(R.id.rgPace);
        assertEquals(paces.getChildAt(2).getId(), paces.getCheckedRadioButtonId());
    }

    @Test
    public void formatButtonTogglesSquareAndWideAndKeepsItInThePreferences() throws Exception {
        openEditor(pick(image("beach")));
        skipTitle();
        // A new project starts as "square"; each tap toggles between "square" and "large" and
        // writes the value under "aspect_ratio" in "director_prefs".
        assertEquals("square", editor.getAspectRatio());
        TextView indicator = editor.findViewById(R.id.tvIcon);

        click(R.id.btnAspectRatio);
        assertEquals("large", editor.getAspectRatio());
        assertEquals("large", RuntimeEnvironment.getApplication().getSharedPreferences("director_prefs", 0).getString("aspect_ratio", null));
        assertEquals(editor.getString(R.string.editor_settings_format_landscape), indicator.getText().toString());

        click(R.id.btnAspectRatio);
        assertEquals("square", editor.getAspectRatio());
        assertEquals(editor.getString(R.string.editor_settings_format_square), indicator.getText().toString());
    }

    @Test
    public void songSlotsAndVolumeSetTheSongAndMuteIt() throws Exception {
        openEditor(pick(image("beach")));
        skipTitle();
        click(R.id.btnMusic);
        frames(100);
        // The second slot shows the style's second offline song. Tapping it makes that song the
        // audio asset.
        SongModel second = Songs.getOfflineSongForAStyle("grammy", 1);
        assertEquals(second.title, ((TextView) editor.findViewById(R.id.tvSecondSongName)).getText().toString());

        click(R.id.lSecondSong);
        assertEquals(second.unique_id, editor.getAudioAsset().unique_id);

        // The volume button toggles the song's volume between 0 and 100.
        click(R.id.btnVolume);
        assertEquals(0f, editor.getAudioAsset().volume, 0f);
        click(R.id.btnVolume);
        assertEquals(100f, editor.getAudioAsset().volume, 0f);
    }

    @Test
    public void songPickerButtonAsksTheStyleSongAndThePickedSongIsSetAndKeptOnStyleChange() throws Exception {
        openEditor(pick(image("beach")));
        skipTitle();
        click(R.id.btnMusic);
        frames(100);

        click(R.id.btnPickSong);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SongPickerActivity.class.getName(), request.intent.getComponent().getClassName());
        // The song picker is opened for result with code 3024 and the current style. The result is
        // delivered as the picker would return it, with the song in EXTRA_SONG.
        assertEquals(3024, request.requestCode);
        assertEquals("grammy", request.intent.getStringExtra(SongPickerActivity.EXTRA_STYLE));
        SongModel song = deviceSong("Road Trip");
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(SongPickerActivity.EXTRA_SONG, song));
        frames(100);

        assertEquals(song.unique_id, editor.getAudioAsset().unique_id);
        // The picked song takes the first slot (DirectorSongLayout.setupSongs).
        assertEquals("Road Trip", ((TextView) editor.findViewById(R.id.tvFirstSongName)).getText().toString());
        // Unlike the default song in the style test, a picked device song stays when the style
        // changes.
        click(R.id.btnStyle);
        tapItem(editor.findViewById(R.id.rvStyles), Styles.getStyleIds().indexOf("gopro"));
        assertEquals("gopro", editor.getCurrentStyle().unique_id);
        assertEquals(song.unique_id, editor.getAudioAsset().unique_id);
    }

    @Test
    public void waveformScrollSetsTheSongStart() throws Exception {
        openEditor(pick(image("beach")));
        skipTitle();
        // A device song is picked first, so the waveform panel has a readable file to draw.
        pickDeviceSong("Road Trip");

        openPanel(R.id.btnWaveform, "fragment_waveform");
        View panel = panel("fragment_waveform");
        // The panel is loaded once its progress view is gone. It must show no error and must show
        // the song's title.
        assertTrue(framesUntil(() -> panel.findViewById(R.id.progress).getVisibility() == View.GONE));
        frames(100);
        assertEquals(View.GONE, panel.findViewById(R.id.tvOnError).getVisibility());
        assertEquals("Road Trip", ((TextView) panel.findViewById(R.id.tvMusicName)).getText().toString());

        View waveform = panel.findViewById(R.id.waveform);
        // Half the scroll range puts the waveform's centre at the screen's centre. For example, a
        // 3000 px waveform on a 1000 px screen scrolls 1000 px, halfway along its 2000 px range.
        int middle = (waveform.getWidth() - waveform.getRootView().getWidth()) / 2;
        panel.findViewById(R.id.hsView).scrollTo(middle, 0);
        frames(50);

        // Half of the 12.7 s song.
        assertEquals(6.35f, editor.getSongSkip(), 0.05f);
        // 6.35 s shows as "00:06". Done closes the panel within 500 ms.
        assertEquals("00:06", ((TextView) panel.findViewById(R.id.tvTime)).getText().toString());
        panel.findViewById(R.id.btnDone).performClick();
        frames(500);
        assertNull(fragment("fragment_waveform"));
    }

    @Test
    public void timelineTapSelectsAPartAndSeeksThePreviewAndASecondTapOpensTheAssetEditor() throws Exception {
        openEditor(pick(image("beach"), image("dune"), image("cliff")));
        skipTitle();
        showPreview();
        click(R.id.btnTimeline);
        frames(100);

        tapItem(timeline(), 1);
        // The first tap selects part 1 and pauses the preview at a point inside that part.
        assertEquals(1, editor.lDirectorTimeline.getSelectedPosition());
        assertFalse(editor.lPreview.isPlaying());
        // One second into the second part (parts last 3 s each).
        assertEquals(4000, editor.lPreview.getCurrentPosition());

        // A second tap on the selected part opens the asset editor for result, passing the part's
        // position 1.
        tapItem(timeline(), 1);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AssetEditorActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(ReplayEditorActivity.ASSET_EDITOR_REQUEST_CODE, request.requestCode);
        assertEquals(1, request.intent.getIntExtra(AssetEditorActivity.SELECTED_POSITION_EXTRA, -1));
    }

    @Test
    public void dragOnTheHandleReordersThePartsWithTheDragHelperShown() throws Exception {
        Uri beach = image("beach");
        Uri dune = image("dune");
        Uri cliff = image("cliff");
        openEditor(pick(beach, dune, cliff));
        // Returns the handle centre in timeline coordinates after part 0 has been selected. A down
        // there starts the drag and shows the helper strip with two items and 248 dp wide cells.
        float[] start = firstPartsDragHandle();
        touch(timeline(), MotionEvent.ACTION_DOWN, start[0], start[1]);
        assertEquals(View.VISIBLE, editor.lDragHelper.getVisibility());
        RecyclerView strip = editor.findViewById(R.id.rvDragHelper);
        assertEquals(2, strip.getAdapter().getItemCount());
        frames(50);
        assertEquals(UiUtils.dpToPx(248), strip.getChildAt(0).getWidth());
        // The drag moves 100 px in ten 10 px steps with 20 ms of frames each, as a finger would.
        for (int dx = 10; dx <= 100; dx += 10) {
            touch(timeline(), MotionEvent.ACTION_MOVE, start[0] + dx, start[1]);
            frames(20);
        }
        // The strip follows the drag: its middle is the part's new slot, before the strip's second part.
        assertEquals(1, strip.getChildAdapterPosition(strip.findChildViewUnder(strip.getWidth() / 2f + 1, strip.getHeight() / 2f)));
        // Releasing ends the drag. Within 500 ms the helper is hidden, beach has moved from 0 to 1
        // past dune, and the selection follows it to 1.
        touch(timeline(), MotionEvent.ACTION_UP, start[0] + 100, start[1]);
        frames(500);

        assertEquals(View.GONE, editor.lDragHelper.getVisibility());
        List<VideoPart> parts = editor.getProjectAssets();
        assertEquals(dune.toString(), parts.get(0).url);
        assertEquals(beach.toString(), parts.get(1).url);
        assertEquals(cliff.toString(), parts.get(2).url);
        assertEquals(1, editor.lDirectorTimeline.getSelectedPosition());
    }

    @Test
    public void aTapOnTheDragHandleLeavesNoDragGoing() throws Exception {
        openEditor(pick(image("beach"), image("dune")));
        float[] at = firstPartsDragHandle();
        // A down and an up at the same point with no move must still leave the helper hidden.
        touch(timeline(), MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(timeline(), MotionEvent.ACTION_UP, at[0], at[1]);
        frames(500);

        assertEquals(View.GONE, editor.lDragHelper.getVisibility());
    }

    @Test
    public void addButtonPicksMoreMediaInsertedAfterTheSelection() throws Exception {
        Uri beach = image("beach");
        Uri dune = image("dune");
        openEditor(pick(beach, dune));
        skipTitle();
        click(R.id.btnTimeline);
        frames(100);
        // Part 0 is selected, so the new media go in right after it.
        tapItem(timeline(), 0);

        click(R.id.btnAddAsset);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AssetPickerActivity.class.getName(), request.intent.getComponent().getClassName());
        // The picker request carries the current parts' Uris, in order, under this extra key.
        assertEquals(Arrays.asList(beach, dune), request.intent.getParcelableArrayListExtra("com.video.mashupeditor.extras.ASSETS_URI"));
        Uri wave = video("wave");
        Uri reef = image("reef");
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, pick(wave, reef));
        frames(100);

        // Wave and reef take slots 1 and 2 and dune shifts to 3. The timeline and the saved
        // director both show 4 parts.
        List<VideoPart> parts = editor.getProjectAssets();
        assertEquals(4, parts.size());
        assertEquals(wave.toString(), parts.get(1).url);
        assertTrue(parts.get(1).isVideo());
        assertEquals(reef.toString(), parts.get(2).url);
        assertEquals(dune.toString(), parts.get(3).url);
        assertEquals(4, timeline().getAdapter().getItemCount());
        assertEquals(4, saved().project.getProjectContent().videoParts.size());
    }

    @Test
    public void previewPlaysPausesSeeksAndItsPositionMoves() throws Exception {
        openEditor(pick(image("beach"), image("dune")));
        skipTitle();
        showPreview();
        assertTrue(editor.lPreview.isPlaying());
        // Two images at 3 s each give 6000 ms, and the position grows while playing.
        assertEquals(6000, editor.lPreview.getDuration());
        int before = editor.lPreview.getCurrentPosition();
        assertTrue(framesUntil(() -> editor.lPreview.getCurrentPosition() > before));

        // The play button pauses; 500 ms later the position has not moved.
        click(R.id.btnPlayPreview);
        assertFalse(editor.lPreview.isPlaying());
        int paused = editor.lPreview.getCurrentPosition();
        frames(500);
        assertEquals(paused, editor.lPreview.getCurrentPosition());

        SeekBar bar = editor.findViewById(R.id.lPreviewControls).findViewById(android.R.id.progress);
        // A tap at the seek bar's centre seeks to about half of 6000 ms, within 300 ms.
        float[] at = centreIn(bar, bar);
        touch(bar, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(bar, MotionEvent.ACTION_UP, at[0], at[1]);
        assertEquals(3000, editor.lPreview.getCurrentPosition(), 300);

        // Tapping the preview itself resumes playback.
        editor.lPreview.performClick();
        assertTrue(editor.lPreview.isPlaying());
    }

    @Test
    public void backClosesTheOpenPanelThenLeavesWithTheDirectorSaved() throws Exception {
        Uri beach = image("beach");
        openEditor(pick(beach));
        skipTitle();
        openPanel(R.id.btnFont, "fragment_font_picker");

        // The first back only closes the open panel. The second back finishes the editor, and the
        // saved director string must come to contain the picked Uri.
        editor.onBackPressed();
        frames(500);
        assertNull(fragment("fragment_font_picker"));
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertTrue(idleUntil(() -> RuntimeEnvironment.getApplication().getSharedPreferences("director_prefs", 0)
                .getString("saved_director", "").contains(beach.toString())));
    }

    @Test
    public void exportButtonStartsTheExportWithTheDirector() throws Exception {
        Uri beach = image("beach");
        openEditor(pick(beach));
        skipTitle();

        // The export intent carries the project as EXTRA_DIRECTOR_INPUT, with the picked image as
        // its first part and the style "grammy".
        click(R.id.btnFab);

        Intent export = shadowOf(editor).getNextStartedActivity();
        assertEquals(ExportActivity.class.getName(), export.getComponent().getClassName());
        SXDirectorInput<SXReplayProject> input = parcelled(export).getParcelableExtra(ExportService.EXTRA_DIRECTOR_INPUT);
        assertEquals(beach.toString(), input.project.getProjectContent().videoParts.get(0).url);
        assertEquals("grammy", input.project.style);
    }

    // endregion

    // region rules, branches and error paths

    @Test
    public void anEmptyTitleAddsNoPart() throws Exception {
        openEditor(pick(image("beach")));

        // A whitespace-only title sent with the keyboard's done action closes the dialog without
        // adding a part.
        EditText input = titleDialog().getView().findViewById(R.id.etInput);
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        frames(100);

        assertNull(titleDialog());
        assertEquals(1, editor.getProjectAssets().size());
        assertTrue(editor.getProjectAssets().get(0).isImage());
    }

    @Test
    public void aDirectorInputCrossesTheIntentAsAReplayProjectAndWinsOverTheStyleExtra() throws Exception {
        SXDirectorInput<SXReplayProject> input = new SXDirectorInput<>(SXReplayProject.class);
        // Index -1 appends, so the image is part 0 and the title "Copy" is part 1.
        input.project.insertImageAsset(-1, image("beach").toString(), null);
        input.project.insertTitlePart(-1, "Copy");
        input.project.style = "lumiere";
        input.project.pace = "slow";
        input.project.filter_variation = 3;
        input.project.graphic_variation = 2;
        input.project.text_variation = 1;

        // The "sport" style extra is passed too, but the input's style, pace and variations are
        // what the editor uses. This input opens with no title dialog.
        ReplayEditorActivity.startActivity(home, "sport", input, null, null);
        startEditor(parcelled(shadowOf(home).getNextStartedActivity()));

        List<VideoPart> parts = editor.getProjectAssets();
        assertEquals(2, parts.size());
        assertTrue(parts.get(0).isImage());
        assertEquals("Copy", parts.get(1).getText());
        assertEquals("lumiere", editor.getCurrentStyle().unique_id);
        assertEquals("slow", editor.getPace());
        assertEquals(3, editor.getFilterVariation());
        assertEquals(2, editor.getEffectVariation());
        assertEquals(1, editor.getFontVariation());
        assertNull(titleDialog());
    }

    @Test
    public void aPartAtAFilePathOpensTheEditor() throws Exception {
        Uri beach = image("beach");
        SXDirectorInput<SXReplayProject> input = new SXDirectorInput<>(SXReplayProject.class);
        input.project.insertImageAsset(-1, beach.toString(), null);
        // One part is a file path rather than a content Uri; the editor must still open with the
        // image kept first.
        input.project.insertVideoAsset(-1, "/storage/emulated/0/DCIM/Camera/surf.mp4", null);

        ReplayEditorActivity.startActivity(home, null, input, null, null);
        startEditor(parcelled(shadowOf(home).getNextStartedActivity()));

        assertFalse(editor.isFinishing());
        assertEquals(beach.toString(), editor.getProjectAssets().get(0).url);
    }

    @Test
    public void theStyleExtraIsUsedWhenThereIsNoInput() throws Exception {
        // With no director input, the style extra sets the style and that style's first offline
        // song.
        ReplayEditorActivity.startActivity(home, "sport", null, pick(image("beach")).getClipData(), null);
        startEditor(shadowOf(home).getNextStartedActivity());

        assertEquals("sport", editor.getCurrentStyle().unique_id);
        assertEquals(Songs.getOfflineSongForAStyle("sport", 0).unique_id, editor.getAudioAsset().unique_id);
    }

    @Test
    public void aPickedMediaGoneFromTheStoreIsDroppedAndNoAssetYesOpensThePicker() throws Exception {
        Uri gone = image("gone");
        // The item is deleted from the store after its Uri is made, so the picked Uri no longer
        // resolves.
        store.delete(gone, null, null);
        openEditor(pick(gone));

        // The missing media is dropped, which leaves no parts, and the no-asset dialog shows. Yes
        // opens the asset picker, and the media it returns become the parts.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(editor.getProjectAssets().isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames(50);

        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AssetPickerActivity.class.getName(), request.intent.getComponent().getClassName());
        Uri beach = image("beach");
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, pick(beach));
        frames(100);
        assertEquals(beach.toString(), editor.getProjectAssets().get(0).url);
    }

    @Test
    public void noAssetNoClearsTheSavedDirectorAndLeaves() throws Exception {
        Uri gone = image("gone");
        store.delete(gone, null, null);
        openEditor(pick(gone));

        // No finishes the editor and clears the saved director from the preferences.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        frames(50);

        assertTrue(editor.isFinishing());
        assertNull(new DirectorPreferences(editor).getSavedDirector());
    }

    @Test
    public void aSongFileThatCantBeReadShowsTheWaveformError() throws Exception {
        // No device song is picked here. The waveform panel must end with its error view showing
        // and its progress hidden.
        openEditor(pick(image("beach")));
        skipTitle();

        openPanel(R.id.btnWaveform, "fragment_waveform");
        View panel = panel("fragment_waveform");
        assertTrue(framesUntil(() -> panel.findViewById(R.id.tvOnError).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, panel.findViewById(R.id.progress).getVisibility());
    }

    // endregion

    // region helpers

    /**
     * Taps the home screen's button, then gives the asset picker's result as the host: the
     * picked media in the ClipData, and starts the recorded editor intent as the system would.
     */
    private void openEditor(Intent pickerResult) throws Exception {
        home.findViewById(R.id.btnAction).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AssetPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Home receives the picker's result and starts the editor; that recorded intent is built
        // by startEditor.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, pickerResult);
        startEditor(shadowOf(home).getNextStartedActivity());
    }

    private void startEditor(Intent intent) {
        assertEquals(ReplayEditorActivity.class.getName(), intent.getComponent().getClassName());
        // SXPreview asks a frame on every frame: frames run only when the test lets time pass.
        ShadowChoreographer.setPaused(true);
        // The frames after setup let the editor's first tasks and the title dialog run.
        editor = Robolectric.buildActivity(ReplayEditorActivity.class, intent).setup().get();
        frames(100);
    }

    /**
     * The first Uri creates the ClipData and the rest are added as items, so at least one Uri is
     * required. The read-grant flag is set as on a real picker result.
     */
    private static Intent pick(Uri... media) {
        ClipData clip = ClipData.newRawUri("Selected medias", media[0]);
        for (int i = 1; i < media.length; i++) {
            clip.addItem(new ClipData.Item(media[i]));
        }
        Intent result = new Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        result.setClipData(clip);
        return result;
    }

    private Uri image(String title) throws Exception {
        return store.addMedia(title, "image/png", "Camera", 1000, png());
    }

    private Uri video(String title) throws Exception {
        // A video entry of 1024 zero bytes typed video/mp4.
        return store.addMedia(title, "video/mp4", "Camera", 1000, new ByteArrayInputStream(new byte[1024]));
    }

    /**
     * A 12.7 s song of the device, as the song picker hands it back.
     */
    private SongModel deviceSong(String title) throws Exception {
        // 32000 varying bytes filled as i*7 cut to a byte. The 12700 given to addSong is the
        // length the doc comment calls 12.7 s.
        byte[] bytes = new byte[32000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 7);
        }
        Uri uri = store.addSong(title, "Band", 12700, new ByteArrayInputStream(bytes));
        // The row is read back through the editor's resolver and turned into a SongModel, so the
        // editor must already be built.
        try (Cursor c = editor.getContentResolver().query(uri, null, null, null, null)) {
            c.moveToFirst();
            return SongModel.from(c);
        }
    }

    /**
     * Runs the same song-picker round trip as the picker test, delivering a device song as the
     * result.
     */
    private void pickDeviceSong(String title) throws Exception {
        click(R.id.btnMusic);
        frames(100);
        click(R.id.btnPickSong);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(SongPickerActivity.EXTRA_SONG, deviceSong(title)));
        frames(100);
    }

    /**
     * Taps the editor's view; ButterKnife takes the next tap once the main looper has run.
     */
    private void click(int id) {
        // performClick returns true only when a click listener ran, so a view with no handler
        // fails here.
        assertTrue(editor.findViewById(id).performClick());
        frames(50);
    }

    private EditorChooseTitleDialogFragment titleDialog() {
        // Returns null once the dialog is dismissed; tests rely on this with assertNull.
        return (EditorChooseTitleDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("choose_title_fragment");
    }

    private void skipTitle() {
        // Taps continue with the input left empty; 100 ms of frames let the dialog close.
        titleDialog().getView().findViewById(R.id.btnContinue).performClick();
        frames(100);
    }

    /**
     * Gives the preview's TextureView its surface, as a device does, and waits for the first frame.
     */
    private void showPreview() throws InterruptedException {
        // The TextureView may only appear after some frames. Its listener then gets a new
        // SurfaceTexture at the preview's size, and the test waits until the preview renders and
        // knows its duration.
        assertTrue(framesUntil(() -> textureView() != null));
        TextureView textureView = textureView();
        textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0),
                editor.lPreview.getWidth(), editor.lPreview.getHeight());
        assertTrue(framesUntil(() -> editor.lPreview.isRendering() && editor.lPreview.getDuration() > 0));
    }

    private TextureView textureView() {
        // The first TextureView child, or null. A style change swaps in a new one, which is why
        // callers compare instances.
        for (int i = 0; i < editor.lPreview.getChildCount(); i++) {
            if (editor.lPreview.getChildAt(i) instanceof TextureView) {
                return (TextureView) editor.lPreview.getChildAt(i);
            }
        }
        return null;
    }

    private RecyclerView timeline() {
        return editor.findViewById(R.id.rvTimeline);
    }

    private void openPanel(int button, String tag) {
        editor.findViewById(button).performClick();
        frames(500);
        assertNotNull(fragment(tag));
        // A panel counts as open only when its fragment's view sits in panelContainer.
        assertEquals(R.id.panelContainer, ((View) fragment(tag).getView().getParent()).getId());
    }

    private Fragment fragment(String tag) {
        return editor.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private View panel(String tag) {
        return fragment(tag).getView();
    }

    private RecyclerView picker(String tag) {
        return panel(tag).findViewById(R.id.rvPicker);
    }

    private static void tapItem(RecyclerView list, int position) {
        // Scrolling first and letting frames run makes the item laid out. Otherwise
        // findViewHolderForAdapterPosition returns null; the 300 ms after the tap let the
        // selection settle.
        list.scrollToPosition(position);
        frames(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        frames(300);
    }

    /**
     * The centre of the view, in the coordinates of the given ancestor.
     */
    /** Opens the timeline, selects its first part and gives the middle of that part's drag handle. */
    private float[] firstPartsDragHandle() {
        // The title is skipped first because its dialog would otherwise still be open over the
        // timeline.
        skipTitle();
        click(R.id.btnTimeline);
        frames(100);
        tapItem(timeline(), 0);
        frames(300);
        View handle = timeline().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDrag);
        return centreIn(timeline(), handle);
    }

    /**
     * Adds each view's left and top, minus its scroll, from the view up to the ancestor. The
     * ancestor must be the view or one of its parents; passing the view itself gives half its
     * size. For example, a 40x40 handle at left 200 in an item at top 50, with no scroll, gives
     * (220, 70).
     */
    private static float[] centreIn(View ancestor, View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        for (View v = view; v != ancestor; v = (View) v.getParent()) {
            x += v.getLeft() - v.getScrollX();
            y += v.getTop() - v.getScrollY();
        }
        return new float[]{x, y};
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Every event gets the current time as both down and event time, and is recycled after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private SXDirectorInput<SXReplayProject> saved() {
        // Reads back whatever the editor last saved to DirectorPreferences.
        return new DirectorPreferences(editor).getSavedDirector();
    }

    /**
     * Lets the given time pass on the main looper frame by frame, as a display does.
     */
    private static void frames(long millis) {
        // Steps of 16 ms until millis is reached or passed. For example, 100 runs steps at t = 0,
        // 16, …, 96, which is 7 frames or 112 ms; 50 runs 4 frames or 64 ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    // endregion
}
