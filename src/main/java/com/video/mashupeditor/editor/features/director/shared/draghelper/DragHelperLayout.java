package com.video.mashupeditor.editor.features.director.shared.draghelper;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatia.androidbridge.models.SXProject;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.shared.adapters.layoutmanagers.CenterItemLinearLayoutManager;
import com.video.mashupeditor.editor.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip that shows the project parts except the dragged one, and follows the drag by
 * scrolling in fixed steps of ITEM_WIDTH.
 */
public class DragHelperLayout extends LinearLayout {
    @BindView(R.id.rvDragHelper)
    RecyclerView rvDragHelper;
    /**
     * Width of one strip item in pixels. Every scroll offset here is a multiple of it, so items
     * must really be this wide or the strip drifts.
     */
    private static final int ITEM_WIDTH = UiUtils.dpToPx(248);
    /**
     * Pixel offset of the target slot from the start of the list, kept as index * ITEM_WIDTH; with
     * 248dp items, index 2 is 496dp.
     */
    private int scrollPosition;
    private DragHelperAdapter dragHelperAdapter;

    public DragHelperLayout(final Context context) {
        super(context);
        init();
    }

    public DragHelperLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragHelperLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DragHelperLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_drag_helper, this, true);
        ButterKnife.bind(this);

        dragHelperAdapter = new DragHelperAdapter();

        rvDragHelper.setLayoutManager(new CenterItemLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false, 0));
        rvDragHelper.setAdapter(dragHelperAdapter);
        // Without an item animator, adapter changes apply at once, so the following scrollBy calls
        // act on the final layout.
        rvDragHelper.setItemAnimator(null);
        rvDragHelper.setHasFixedSize(false);
    }

    /**
     * Scrolls left by more than the whole strip, which clamps at offset 0, then forward by the
     * target offset, so the result never depends on the current scroll. The view scrolls to to *
     * ITEM_WIDTH, and the stored value is then advanced to it. Example: stored 248dp and to = 2
     * give a delta of 248dp and a new value of 496dp.
     */
    public void itemMoved(int from, int to) {
        // distance from the stored scroll position to the target position
        int scrollPositionDelta = (to * ITEM_WIDTH) - scrollPosition;
        // scroll out of screen
        rvDragHelper.scrollBy(-(dragHelperAdapter.getItemCount() * ITEM_WIDTH), 0);
        // scroll to the target position
        rvDragHelper.scrollBy(scrollPosition + scrollPositionDelta, 0);
        // update scroll position
        scrollPosition += scrollPositionDelta;
    }

    /**
     * selectedPosition must be a valid index into items, or the removal throws. The caller's list
     * is copied and left unchanged. The real scroll waits for the next layout, because the new
     * items are not laid out yet.
     */
    public void startDragHelper(List<SXProject.ProjectContent.VideoPart> items, int selectedPosition) {
        // show container
        setVisibility(VISIBLE);

        // set items to Adapter.
        final List<SXProject.ProjectContent.VideoPart> filteredItems = new ArrayList<>(items);
        // remove(int) takes out the element at that index, not an equal element.
        filteredItems.remove(selectedPosition);
        // The adapter shows one item fewer than items.size(), so the scroll-out below overshoots,
        // which is harmless because scrolling clamps at the start.
        dragHelperAdapter.setItems(filteredItems);

        // scroll out
        rvDragHelper.scrollBy(-(items.size() * ITEM_WIDTH), 0);
        // calculate scroll position
        scrollPosition = ITEM_WIDTH * selectedPosition;
        // scroll to the position once laid out
        rvDragHelper.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutScroller());
    }

    public void closeDragHelper() {
        //hide container
        setVisibility(GONE);
    }

    /**
     * One-shot listener. It reads scrollPosition when layout happens, not when registered, and
     * unregisters itself so later layouts do not scroll again.
     */
    class GlobalLayoutScroller implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // scroll position
            rvDragHelper.scrollBy(scrollPosition, 0);
            // remove listener
            rvDragHelper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
