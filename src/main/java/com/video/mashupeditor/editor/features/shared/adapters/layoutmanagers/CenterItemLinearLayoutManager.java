/*
 * Pads a LinearLayoutManager so an item of the given width can sit in the middle of the screen.
 * The constructor measures the default display once and stores the side gap. Both padding getters
 * return that gap in place of the RecyclerView's own padding, and scrollToPositionWithOffset
 * shifts offsets by the same amount.
 */
package com.video.mashupeditor.editor.features.shared.adapters.layoutmanagers;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * UI responsable of creating a new liner layout manager in order
 * to achive that the selected item gets always focused in center
 */
public class CenterItemLinearLayoutManager extends LinearLayoutManager {

    /**
     * Side gap in pixels; it is set only in the constructor, so later display changes do not
     * update it.
     */
    private int finalOffset;

    public CenterItemLinearLayoutManager(final Context context,
                                         @RecyclerView.Orientation final int orientation,
                                         final boolean reverseLayout,
                                         final int centralViewWidth) {
        super(context, orientation, reverseLayout);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point screenSizePoint = new Point();
        display.getSize(screenSizePoint);
        // On a 1080 px wide display with a 200 px central view, the gap is 540 - 100 = 440 px on
        // each side; integer division drops odd halves.
        finalOffset = screenSizePoint.x / 2 - centralViewWidth / 2;
    }

    @Override
    public int getPaddingLeft() {
        return finalOffset;
    }

    @Override
    public int getPaddingRight() {
        return finalOffset;
    }

    @Override
    public void scrollToPositionWithOffset(final int position, final int offset) {
        // Subtracting the gap cancels the start padding the layout adds, so the caller's offset
        // counts from the view's unpadded edge.
        super.scrollToPositionWithOffset(position, offset - finalOffset);
    }
}
