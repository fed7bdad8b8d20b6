/*
 * Shows the project's video parts as a horizontal, reorderable strip and keeps it in step with
 * playback and with the hosting screen. The host context must be both a Director and a
 * TimelineListener. Taps, long presses, drags and moves that TimelineAdapter reports come back
 * through the Listener methods here and are forwarded to the host. While the view is shown and no
 * drag runs, a Handler polls every 128 ms and selects the asset the host reports as current. Item
 * edits go to the adapter first, and the list then scrolls to the adapter's new selection.
 */
package com.video.mashupeditor.editor.features.director.shared.timeline;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltatia.androidbridge.models.SXProject;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.director.Director;
import com.video.mashupeditor.editor.features.shared.adapters.layoutmanagers.CenterItemLinearLayoutManager;
import com.video.mashupeditor.editor.helper.ItemTouchHelper;
import com.video.mashupeditor.editor.utils.UiUtils;

import java.util.List;

/**
 * Also acts as TimelineAdapter's Listener; setUpTimelineList hands this instance to the adapter.
 */
@SuppressWarnings("unused")
public class DirectorTimelineLayout extends RelativeLayout implements TimelineAdapter.Listener {

    // handler message codes
    private static final int UPDATE_PROGRESS = 2;

    @BindView(R.id.rvTimeline)
    RecyclerView rvTimeline;

    private TimelineAdapter timelineAdapter;
    private LinearLayoutManager layoutManager;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Both fields hold the same context object, set in attachEditor.
     */
    private Director director;
    private TimelineListener timelineListener;

    // timeline handler
    private final Handler handler = new TimelineHandler();
    /**
     * True between onDragStart and onDragOver; while it is set, a polling tick returns without
     * rescheduling, so no poll reselects items in the middle of a drag.
     */
    private boolean isDragging;

    public DirectorTimelineLayout(final Context context) {
        super(context);
        init();
    }

    public DirectorTimelineLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DirectorTimelineLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DirectorTimelineLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setTag("Timeline");

        LayoutInflater.from(getContext()).inflate(R.layout.layout_director_timeline, this, true);
        ButterKnife.bind(this);

        // Order matters: setUpTimelineList reads director.getProjectAssets(), so the director must
        // be attached first.
        attachEditor();
        setUpTimelineList();
    }

    private void attachEditor() {
        final Context context = getContext();

        if (context instanceof Director) {
            director = (Director) context;

            // A context that is a Director but not a TimelineListener fails on this cast with
            // ClassCastException.
            timelineListener = (TimelineListener) context;
        } else if (!isInEditMode()) {
            throw new ClassCastException(context.toString() + "does not implement Director interface");
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // The handler is an instance field, assigned only after the RelativeLayout constructor
        // returns, so a call that arrives while that constructor runs finds it null.
        if (handler == null) {
            return;
        }

        // Becoming visible starts the polling chain; any other visibility drops the queued tick,
        // which ends the chain.
        if (visibility == View.VISIBLE) {
            handler.sendEmptyMessage(UPDATE_PROGRESS);
        } else {
            handler.removeMessages(UPDATE_PROGRESS);
        }

        super.onVisibilityChanged(changedView, visibility);
    }

    private void setUpTimelineList() {
        // Edit mode has no Director, so director would be null below.
        if (isInEditMode()) {
            return;
        }

        // adapter
        timelineAdapter = new TimelineAdapter();
        timelineAdapter.setItems(director.getProjectAssets());
        timelineAdapter.setListener(this);

        // layout manager
        layoutManager = new CenterItemLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false, TimelineViewHolder.SELECT_WIDTH + UiUtils.dpToPx(8));

        // init list
        rvTimeline.setLayoutManager(layoutManager);
        rvTimeline.setAdapter(timelineAdapter);
        // With no item animator, selection changes and moves show at once.
        rvTimeline.setItemAnimator(null);
        rvTimeline.setHasFixedSize(false);

        // scroll state
        rvTimeline.addOnScrollListener(new ScrollStateListener());

        // attach touch callbacks
        itemTouchHelper = new ItemTouchHelper(new TimelineItemTouchHelperCallback(timelineAdapter));
        // The callback is given the adapter, which implements that callback's Listener;
        // onDragAction depends on this helper being attached.
        itemTouchHelper.attachToRecyclerView(rvTimeline);
    }

    public void disableAnimation() {
        rvTimeline.setItemAnimator(null);
    }

    public int getSelectedPosition() {
        return timelineAdapter.getSelectedPosition();
    }

    public SXProject.ProjectContent.VideoPart getSelectedItem() {
        return timelineAdapter.getSelectedItem();
    }

    public void notifyDataSetChanged() {
        timelineAdapter.notifyDataSetChanged();
    }

    public void selectPosition(int i) {
        selectPosition(i, true);
    }

    public void selectPosition(int i, boolean smooth) {
        // The adapter uses -1 for no selection, and there is then nothing to scroll to.
        timelineAdapter.selectPosition(i);

        if (i == -1) {
            return;
        }

        if (smooth) {
            rvTimeline.smoothScrollToPosition(i);
        } else {
            rvTimeline.scrollToPosition(i);
        }
    }

    /**
     * After removal the adapter's selection is the part that slid into the freed slot, or the
     * previous part when the last one went; the list jumps there without animation.
     */
    public void removeCurrentItem() {
        timelineAdapter.removeCurrentItem();
        rvTimeline.scrollToPosition(timelineAdapter.getSelectedPosition());
    }

    /**
     * The new part takes the selected index, so the scroll target is the new part itself.
     */
    public void insertOnSelectedItem(@NonNull SXProject.ProjectContent.VideoPart videoPart) {
        timelineAdapter.insertOnSelectedItem(videoPart);
        rvTimeline.smoothScrollToPosition(timelineAdapter.getSelectedPosition());
    }

    public void insertAfterSelectedItem(@NonNull SXProject.ProjectContent.VideoPart videoPart) {
        timelineAdapter.insertAfterSelectedItem(videoPart);
        rvTimeline.smoothScrollToPosition(timelineAdapter.getSelectedPosition());
    }

    public void setItems(List<SXProject.ProjectContent.VideoPart> items) {
        timelineAdapter.setItems(items);
    }

    @Override
    public void onTimelineItemSelected(final int position) {
        // The adapter has already marked this row selected; the host is told, and the list scrolls
        // to it.
        timelineListener.onAssetSelected(position);
        rvTimeline.smoothScrollToPosition(position);
    }

    @Override
    public void onTimelineItemLongPressed(final int position) {
        // A long press only selects; a drag begins from the row's drag button instead.
        timelineListener.onAssetSelected(position);
    }

    @Override
    public void onTimelineItemDoubleClick(final int position) {
        // Reached when the already selected row is tapped again.
        timelineListener.onAssetEdit();
    }

    @Override
    public void onTimelineItemMoved(final int from, final int to) {
        // The host first selects the destination, then gets the move; for example, dragging item 2
        // one step right gives onAssetSelected(3), then onAssetDragged(2, 3).
        timelineListener.onAssetSelected(to);
        timelineListener.onAssetDragged(from, to);
    }

    @Override
    public void onTimelineItemDismiss(final int position) {
        // The position is not used; the host is refreshed with false either way.
        director.directorUpdated(false);
    }

    @Override
    public void onDragStart() {
        isDragging = true;
        timelineListener.onAssetDragStart();
    }

    @Override
    public void onDragOver() {
        // isDragging must be cleared before the message is sent, because handleMessage returns at
        // once while it is true.
        isDragging = false;
        timelineListener.onAssetDragEnd();
        director.directorUpdated(false);
        // A message still queued from before the drag would run a second chain beside this one.
        handler.removeMessages(UPDATE_PROGRESS);
        handler.sendEmptyMessage(UPDATE_PROGRESS);
    }

    @Override
    public void onDragAction(final int position) {
        // A touch-down on a row's drag button arrives here, and the drag starts on that row's
        // holder.
        itemTouchHelper.startDrag(rvTimeline.findViewHolderForAdapterPosition(position));
    }

    @SuppressWarnings("UnusedParameters")
    @OnClick(R.id.btnAddAsset)
    public void OnAddAssetAction(final View view) {
        director.launchAssetPicker();
    }

    /**
     * Returns true only for a successful asset pick that carries ClipData, after the assets are
     * added.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, final Intent data) {
        // 89: asset picker request
        if (resultCode == Activity.RESULT_OK && requestCode == Director.ASSET_PICKER_REQUEST_CODE) {

            // Without ClipData the result is reported as unhandled, even though the request code
            // matched.
            if (data.getClipData() == null) {
                return false;
            }

            // New assets go right after the selection: with selection 2 they start at index 3, and
            // with no selection (-1) they start at index 0.
            director.addAssets(getSelectedPosition() + 1, data.getClipData());
            // The adapter reloads the director's list so the new assets appear.
            timelineAdapter.setItems(director.getProjectAssets());
            timelineAdapter.notifyDataSetChanged();

            return true;
        }

        return false;
    }

    public void updateSelectedItem() {
        timelineAdapter.updateSelectedItem();
    }

    public void undoRemove() {
        timelineAdapter.undoRemove();
    }

    class ScrollStateListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Only a finger drag reports here; smoothScrollToPosition moves the list in the
            // settling state, so scrolls made by selectPosition don't call onScrolled.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                timelineListener.onScrolled();
            }
        }
    }

    class TimelineHandler extends Handler {
        @Override
        public void handleMessage(@NonNull final Message msg) {
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    // Returning here sends no next message, which ends the chain;
                    // onVisibilityChanged or onDragOver starts a new one.
                    if (!isShown() || isDragging) {
                        return;
                    }

                    // The host decides whether the timeline follows playback; if it does, each
                    // tick selects the host's current index and smooth-scrolls to it, even when
                    // the adapter's selection is unchanged.
                    if (timelineListener.shouldUpdateTimeline()) {
                        selectPosition(timelineListener.getCurrentAssetIndex());
                    }

                    // schedule next update
                    sendMessageDelayed(obtainMessage(UPDATE_PROGRESS), 128);
                    break;
            }
        }
    }

}
