/*
 * Shows the project's assets one per page in a pager, kept in step with a timeline strip, with a
 * row of action buttons that act on whichever asset the timeline has selected. The timeline's
 * selected position is the selection that counts: page swipes push into it, and it is saved across
 * recreation and returned to the caller. Each edit changes the asset or asset list, calls
 * directorUpdated, then refreshes the pager and buttons through updateViewPager. Crop, trim, focus
 * and text edits run in other activities and come back through onActivityResult. Done returns the
 * full asset list and selected position; back finishes without setting a result.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.google.android.material.snackbar.Snackbar;
import com.meltatia.androidbridge.models.SXDirectorInput;
import com.meltatia.androidbridge.models.SXProject;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.director.DirectorActivity;
import com.video.mashupeditor.editor.features.director.shared.draghelper.DragHelperLayout;
import com.video.mashupeditor.editor.features.director.shared.timeline.DirectorTimelineLayout;
import com.video.mashupeditor.editor.features.director.shared.timeline.TimelineListener;
import com.video.mashupeditor.editor.features.director.shared.widget.DisplayActionLayout;
import com.video.mashupeditor.editor.features.shared.views.TintedDrawableTextView;

import java.util.ArrayList;

/**
 * Activity for the asset editor. Allows the user to edit the assets in a quick way.
 */

public class AssetEditorActivity extends DirectorActivity implements AssetFragment.Listener, TimelineListener {

    public static final String SELECTED_POSITION_EXTRA = "com.video.mashupeditor.SELECTED_POSITION_EXTRA";
    public static final String VIDEO_PART_EXTRA = "com.video.mashupeditor.VIDEO_PART_EXTRA";

    /**
     * Column indexes into each VOLUMES row.
     */
    private static final int VOLUME_VALUE = 0;
    private static final int VOLUME_TINY_DRAWABLE = 1;
    private static final int VOLUME_LARGE_DRAWABLE = 2;
    private static final int VOLUME_STRING = 3;
    private static final Interpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator();
    /**
     * One row per volume level, in ascending volume order; getVolumeIndex depends on that order
     * when it compares against rows 0 and 1.
     */
    private static final int[][] VOLUMES = new int[][]{
            {0, R.drawable.ic_volume_off_24dp, R.drawable.ic_volume_off_100dp, R.string.editor_asset_volume_off},
            {80, R.drawable.ic_volume_medium_24dp, R.drawable.ic_volume_medium_100dp, R.string.editor_asset_volume_medium},
            {300, R.drawable.ic_volume_high_24dp, R.drawable.ic_volume_high_100dp, R.string.editor_asset_volume_high}
    };

    /**
     * Only the initial selection, from the intent or saved state; later selection changes live in
     * the timeline, not here.
     */
    private int position;
    private boolean hasChangeOccurred;

    @BindView(R.id.lRoot)
    LinearLayout lRoot;
    @BindView(R.id.lDragHelper)
    DragHelperLayout lDragHelper;
    @BindView(R.id.lDirectorTimeline)
    DirectorTimelineLayout lDirectorTimeline;
    @BindView(R.id.lActionContainer)
    ViewGroup lActionContainer;
    @BindView(R.id.vpPager)
    ViewPager viewPager;
    @BindView(R.id.btnVolume)
    TintedDrawableTextView btnVolume;
    @BindView(R.id.lDisplayAction)
    DisplayActionLayout lDisplayAction;
    @BindView(R.id.btnHighlight)
    TintedDrawableTextView btnHighlight;
    @BindView(R.id.btnCrop)
    TintedDrawableTextView btnCrop;
    @BindView(R.id.btnTrim)
    TintedDrawableTextView btnTrim;
    @BindView(R.id.btnFocus)
    TintedDrawableTextView btnFocus;

    /**
     * Crop, trim and focus all share this code, because each returns a replacement part that
     * handleUpdateVideoPartResult stores the same way.
     */
    private static final int VIDEO_PART_UPDATE_REQUEST_CODE = 859;
    private static final int TEXT_REQUEST_CODE = 337;
    private Snackbar undoSnackBar;
    private AssetsPagerAdapter assetsPagerAdapter;


    /**
     * The same enter/exit animation pair is applied here and in finishWithTransition, so opening
     * and closing look consistent.
     */
    public static void startActivityForResult(Activity activity, SXDirectorInput directorInput, int currentItem, int requestCode, Bundle options) {
        Intent intent = new Intent(activity, AssetEditorActivity.class);
        intent.putExtra(EXTRA_DIRECTOR_INPUT, directorInput);
        intent.putExtra(SELECTED_POSITION_EXTRA, currentItem);
        activity.startActivityForResult(intent, requestCode, options);
        activity.overridePendingTransition(R.anim.asset_editor_page_enter, R.anim.asset_editor_page_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the timeline and pager are set up, since both start at the position read
        // here.
        getData(savedInstanceState);

        setContentView(R.layout.activity_asset_editor);
        // Binding has to come after setContentView and before any view field is touched below.
        ButterKnife.bind(this);

        // Selecting in the timeline first matters, because updateControls reads the selected item
        // from the timeline rather than from the pager.
        lDirectorTimeline.selectPosition(position, false);
        lDirectorTimeline.disableAnimation();

        setupViewPager();
        updateControls();
        // The intro animation needs measured heights, so it is deferred to the first pre-draw
        // instead of running here.
        setUpIntroAnimationOnPreDraw();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void getData(Bundle savedInstanceState) {

        // Saved state wins over the intent on recreation, so a selection changed after launch
        // survives rotation; in both cases a missing key yields -1.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            position = intent.getIntExtra(SELECTED_POSITION_EXTRA, -1);
            return;
        }

        position = savedInstanceState.getInt(SELECTED_POSITION_EXTRA, -1);
    }

    private void setupViewPager() {
        assetsPagerAdapter = new AssetsPagerAdapter(getSupportFragmentManager(), getProjectAssets(), getAspectRatio(), R.id.vpPager);
        viewPager.setAdapter(assetsPagerAdapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(position);
    }

    @OnPageChange(R.id.vpPager)
    public void onPageChangeAction(int position) {
        // The guard stops a loop: a timeline tap calls onAssetSelected, which moves the pager,
        // which fires this callback again for the position the timeline already has.
        if (lDirectorTimeline.getSelectedPosition() != position) {
            lDirectorTimeline.selectPosition(position);
        }
        updateControls();
    }

    /**
     * Crop, trim and volume appear only for video assets, focus and highlight only for images; an
     * asset that is neither gets none of them.
     */
    private void updateControls() {
        SXProject.ProjectContent.VideoPart selectedAsset = lDirectorTimeline.getSelectedItem();
        btnCrop.setVisibility(selectedAsset.isVideo() ? View.VISIBLE : View.GONE);
        btnTrim.setVisibility(selectedAsset.isVideo() ? View.VISIBLE : View.GONE);
        btnVolume.setVisibility(selectedAsset.isVideo() ? View.VISIBLE : View.GONE);
        updateVolumeUi(getVolumeIndex(), false);
        btnFocus.setVisibility(selectedAsset.isImage() ? View.VISIBLE : View.GONE);
        btnHighlight.setVisibility(selectedAsset.isImage() ? View.VISIBLE : View.GONE);
        updateHighlightUi(selectedAsset.spotlight, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Reads the timeline rather than the position field, because the field is not updated when
        // the user swipes or taps.
        int selectedPosition = lDirectorTimeline.getSelectedPosition();

        outState.putInt(SELECTED_POSITION_EXTRA, selectedPosition);

        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.btnAddText)
    public void onAddTextAction(View view) {
        startTextEditor();
    }

    @OnClick(R.id.btnDuplicate)
    public void onDuplicateAction(View view) {
        duplicateItem();
    }

    @OnClick(R.id.btnDelete)
    public void onRemoveAction(View view) {
        removeItem();
    }

    @OnClick(R.id.btnVolume)
    public void onVolumeAction(View view) {
        toggleVolume(lDirectorTimeline.getSelectedItem());
    }

    @OnClick(R.id.btnHighlight)
    public void onHighlightAction(View view) {
        toggleHighlight();
    }

    @OnClick(R.id.btnCrop)
    public void onCropAction(View view) {
        launchCropActivity();
    }


    @OnClick(R.id.btnTrim)
    public void onTrimAction(View view) {
        launchTrimActivity();
    }

    @OnClick(R.id.btnFocus)
    public void onFocusAction(View view) {
        launchFocusActivity();
    }

    @OnClick(R.id.btnDone)
    public void onDoneAction(View view) {
      finishWithResult();
    }

    @Override
    public void onBackPressed() {
       finishWithTransition();
    }

    private void startTextEditor() {
        SXProject.ProjectContent.VideoPart currentVideoPart = lDirectorTimeline.getSelectedItem();
        AssetTextEditorActivity.startActivityForResult(this, currentVideoPart.getText(),
                currentVideoPart.isText(), TEXT_REQUEST_CODE);
    }

    private void duplicateItem() {
        SXProject.ProjectContent.VideoPart currentVideoPart = lDirectorTimeline.getSelectedItem();
        // Only url, text and type go to the copy's constructor; the original's other settings,
        // such as volume or spotlight, are not passed along.
        lDirectorTimeline.insertAfterSelectedItem(new SXProject.ProjectContent.VideoPart(currentVideoPart.url, currentVideoPart.getText(), currentVideoPart.type));
        directorUpdated(false);
        lDisplayAction.start(R.drawable.ic_content_copy_100dp, R.string.editor_asset_duplicate_helper);
        updateViewPager(2);
    }

    private void removeItem() {
        lDirectorTimeline.removeCurrentItem();
        directorUpdated(false);
        // When the last asset is removed there is nothing left to select or page through, so the
        // editor closes and returns the empty list.
        if(getProjectAssets().size() == 0){
            finishWithResult();
            return;
        }
        lDisplayAction.start(R.drawable.ic_delete_100dp, R.string.editor_asset_delete_helper);
        updateViewPager(1);
    }


    private void setUpIntroAnimationOnPreDraw() {
        lRoot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Remove the listener before proceeding
                lRoot.getViewTreeObserver().removeOnPreDrawListener(this);

                // Views are measured now, so the action heights are known
                startIntroAnimation();

                // Returning true lets this first frame draw, with the buttons already shifted down
                // and starting their slide.
                return true;
            }
        });
    }

    private void startIntroAnimation() {
        // Each visible button starts one container height below its place and slides up with an
        // overshoot.
        int actionContainerHeight = lActionContainer.getHeight();
        int actionCounts = lActionContainer.getChildCount();
        int actionDisplayedIndex = 0;
        for (int i = 0; i < actionCounts; i++) {
            View action = lActionContainer.getChildAt(i);
            // GONE buttons are skipped and do not advance the index, so delays stay evenly spaced
            // over visible buttons only: 300, 400, 500 ms and so on.
            if (action.getVisibility() != View.GONE) {
                action.setTranslationY(actionContainerHeight);
                action.animate()
                        .translationY(0)
                        .setInterpolator(OVERSHOOT_INTERPOLATOR)
                        .setStartDelay(300 + (actionDisplayedIndex++) * 100)
                        .setDuration(300)
                        .start();
            }
        }
    }

    /**
     * Maps the stored volume to a row, truncating it to int first: 0 or less gives 0, 1 to 80
     * gives 1, above 80 gives 2. For example 50 gives row 1 and 0.5 truncates to 0, giving row 0.
     */
    private int getVolumeIndex() {
        int volumeValue = (int) lDirectorTimeline.getSelectedItem().volume;
        if (volumeValue <= VOLUMES[0][VOLUME_VALUE]) {
            return 0;
        }
        if (volumeValue > VOLUMES[0][VOLUME_VALUE] && volumeValue <= VOLUMES[1][VOLUME_VALUE]) {
            return 1;
        }
        return 2;
    }

    private void toggleVolume(SXProject.ProjectContent.VideoPart currentVideoPart) {
        int volumeIndex = getVolumeIndex();
        // Cycles through the three rows: from row 1 (say volume 50) the next is row 2 and volume
        // becomes 300; from row 2, (2 + 1) % 3 = 0 sets volume to 0.
        volumeIndex = (volumeIndex + 1) % 3;
        currentVideoPart.volume = VOLUMES[volumeIndex][VOLUME_VALUE];
        directorUpdated(false);
        // The fragment for the current page is told directly so its playback picks up the new
        // volume; pages of other fragment types are left alone.
        AssetFragment assetFragment = (AssetFragment) assetsPagerAdapter.getFragmentAt(viewPager.getCurrentItem());
        if (assetFragment instanceof VideoAssetFragment) {
            ((VideoAssetFragment) assetFragment).updateVolume();
        }
        updateVolumeUi(volumeIndex, true);
    }

    private void updateVolumeUi(int volumeIndex, boolean withHelper) {
        // The large helper overlay is shown only for a user toggle; refreshes from updateControls
        // pass false and just update the button.
        if (withHelper)
            lDisplayAction.start(VOLUMES[volumeIndex][VOLUME_LARGE_DRAWABLE], VOLUMES[volumeIndex][VOLUME_STRING]);
        btnVolume.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, VOLUMES[volumeIndex][VOLUME_TINY_DRAWABLE]), null, null);
        btnVolume.setText(VOLUMES[volumeIndex][VOLUME_STRING]);
    }

    private void toggleHighlight() {
        SXProject.ProjectContent.VideoPart currentVideoPart = lDirectorTimeline.getSelectedItem();
        // Flips the flag in place on the timeline's item, then shows a helper whose icon and text
        // match the new state.
        currentVideoPart.spotlight = !currentVideoPart.spotlight;
        directorUpdated(false);
        updateHighlightUi(currentVideoPart.spotlight, true);
    }

    private void updateHighlightUi(boolean highlighted, boolean withHelper) {
        int drawableId = highlighted ? R.drawable.ic_star_24dp : R.drawable.ic_star_border_24dp;
        btnHighlight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableId, 0, 0);
        if (!withHelper)
            return;
        if (highlighted) {
            lDisplayAction.start(R.drawable.ic_star_100dp, R.string.editor_asset_highlighted);
        } else {
            lDisplayAction.start(R.drawable.ic_star_border_100dp, R.string.editor_asset_unhighlighted);
        }
    }

    private void launchCropActivity() {
        PointOfInterestVideoActivity.startActivityForResult(this, lDirectorTimeline.getSelectedItem(), getAspectRatio(), VIDEO_PART_UPDATE_REQUEST_CODE);
    }

    private void launchTrimActivity() {
        TrimVideoActivity.startActivityForResult(this, lDirectorTimeline.getSelectedItem(), VIDEO_PART_UPDATE_REQUEST_CODE);
    }

    private void launchFocusActivity() {
        PointOfInterestImageActivity.startActivityForResult(this, lDirectorTimeline.getSelectedItem(), VIDEO_PART_UPDATE_REQUEST_CODE);
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // The cast needs getProjectAssets to return an ArrayList at runtime; any other List
        // implementation would throw ClassCastException here.
        intent.putParcelableArrayListExtra(VIDEO_PART_EXTRA, (ArrayList<? extends Parcelable>) getProjectAssets());
        intent.putExtra(SELECTED_POSITION_EXTRA, lDirectorTimeline.getSelectedPosition());
        setResult(RESULT_OK, intent);
        finishWithTransition();
    }

    private void finishWithTransition() {
        // The transition override is applied after finish so the exit uses the same pair of
        // animations as the launch.
        finish();
        overridePendingTransition(R.anim.asset_editor_page_enter, R.anim.asset_editor_page_exit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The timeline gets first claim on every result; only results it does not handle are
        // matched against this activity's own request codes.
        if (lDirectorTimeline.handleActivityResult(requestCode, resultCode, data)) {
            updateViewPager(2);
        } else if (resultCode == RESULT_OK && requestCode == TEXT_REQUEST_CODE) {
            handleEditorTextResult(data);
        } else if (resultCode == RESULT_OK && requestCode == VIDEO_PART_UPDATE_REQUEST_CODE) {
            handleUpdateVideoPartResult(data);
        }

        // Any OK result, including one the timeline handled, marks the project as changed.
        if (resultCode == RESULT_OK) {
            directorUpdated(false);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleUpdateVideoPartResult(Intent data) {
        // The returned part replaces the one at the timeline's current selection, which assumes
        // the selection has not moved while the other activity was open.
        getProjectAssets().set(lDirectorTimeline.getSelectedPosition(), (SXProject.ProjectContent.VideoPart) data.getParcelableExtra(VIDEO_PART_EXTRA));
        updateViewPager(1);
    }

    private void handleEditorTextResult(Intent data) {
        // A missing flag counts as a caption. If the selected asset is itself text, its content is
        // edited through addCaption even when the editor reports a title.
        boolean isCaption = data.getBooleanExtra(AssetTextEditorActivity.IS_CAPTION, true);
        String value = data.getStringExtra(AssetTextEditorActivity.TEXT_EXTRA);
        if (isCaption || lDirectorTimeline.getSelectedItem().isText()) {
            addCaption(value);
        } else {
            addTitle(value);
        }
    }

    private void addCaption(String value) {
        SXProject.ProjectContent.VideoPart selectedItem = lDirectorTimeline.getSelectedItem();
        // Emptying the text of a text asset deletes that asset, closing the editor if it was the
        // last one; for any other asset an empty value is stored as its text.
        if (selectedItem.isText() && (value == null || value.length() == 0)) {
            lDirectorTimeline.removeCurrentItem();
            if (getProjectAssets().size() == 0) {
                finishWithResult();
                return;
            }
            updateViewPager(1);
            return;
        }
        selectedItem.setText(value);
        lDirectorTimeline.updateSelectedItem();
        updateViewPager(1);
    }

    private void addTitle(String value) {
        // An empty title adds nothing and leaves the selected asset's caption untouched.
        if (value == null || value.length() == 0) {
            return;
        }

        // The new title is a text-type part with no url. The selected asset's caption is cleared
        // so the text now lives only in the inserted title.
        SXProject.ProjectContent.VideoPart titleItem = new SXProject.ProjectContent.VideoPart(null, value, "Text");
        lDirectorTimeline.getSelectedItem().setText("");
        lDirectorTimeline.insertOnSelectedItem(titleItem);
        // Re-selecting the same index after insertion makes the timeline select whatever now sits
        // at that index.
        lDirectorTimeline.selectPosition(lDirectorTimeline.getSelectedPosition());
        updateViewPager(1);
    }

    /**
     * The update type goes straight to the adapter; callers here pass 1 or 2. Controls are
     * refreshed afterwards because the selected asset may have changed type.
     */
    public void updateViewPager(int updateType) {
        assetsPagerAdapter.setAssets(getProjectAssets(), updateType);
        updateControls();
    }

    @Override
    public void directorUpdated(boolean requestClearCache) {
        super.directorUpdated(requestClearCache);
        // Every edit path in this activity calls this method, so the flag records that at least
        // one edit happened.
        hasChangeOccurred = true;
    }

    @Override
    public int getCurrentAssetIndex() {
        return lDirectorTimeline.getSelectedPosition();
    }

    @Override
    public void onAssetSelected(int position) {
        // Moving the pager fires onPageChangeAction, which refreshes the buttons for the newly
        // selected asset.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onAssetDragStart() {
        // The drag helper receives the asset list and the current index so it can show the reorder
        // in progress.
        lDragHelper.startDragHelper(getProjectAssets(), getCurrentAssetIndex());
    }

    @Override
    public void onAssetDragEnd() {
        lDragHelper.closeDragHelper();
        // The order may have changed during the drag, so the pager is rebuilt from the current
        // asset list.
        updateViewPager(1);
    }

    @Override
    public void onAssetDragged(int fromPosition, int toPosition) {
        lDragHelper.itemMoved(fromPosition, toPosition);
    }

    @Override
    public void onAssetEdit() {

    }

    @Override
    public void onTextAssetAction() {
        // Text-asset actions from a page reuse the same text editor flow as the add-text button.
        startTextEditor();
    }


    @Override
    public void onScrolled() {

    }

    @Override
    public boolean shouldUpdateTimeline() {
        return false;
    }

}
