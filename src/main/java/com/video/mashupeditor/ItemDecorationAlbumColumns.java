package com.video.mashupeditor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Splits the spacing between columns so every cell ends up the same width; mGridSize must be above
 * zero.
 */
public class ItemDecorationAlbumColumns extends RecyclerView.ItemDecoration {
    private int mSizeGridSpacingPx;
    private int mGridSize;

    /**
     * Whether the last cell handled was the first of its row. The middle-cell branches take the
     * column from the position instead, as cells are not always measured in order.
     */
    private boolean mNeedLeftSpacing = false;

    public ItemDecorationAlbumColumns(int sizeGridSpacingPx, int gridSize) {
        mSizeGridSpacingPx = sizeGridSpacingPx;
        mGridSize = gridSize;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: width 1080, spacing 12, 3 columns gives columnWidth 352, frame 360 and padding
        // 8. Insets 0/8, 4/4 and 8/0 take 8 from each frame and leave 12 between cells.
        int columnWidth = (int) ((parent.getWidth() - (float) mSizeGridSpacingPx * (mGridSize - 1)) / mGridSize);

        int frameWidth = parent.getWidth() / mGridSize;
        int padding = frameWidth - columnWidth;
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

        // set Top
        if (itemPosition < mGridSize) {
            rect.top = 0;
        } else {
            rect.top = mSizeGridSpacingPx;
        }

        // set left/right
        if (itemPosition % mGridSize == 0) {
            rect.left = 0;
            rect.right = padding;
            mNeedLeftSpacing = true;
        } else if ((itemPosition + 1) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            rect.right = 0;
            rect.left = padding;
        } else if (itemPosition % mGridSize == 1) {
            mNeedLeftSpacing = false;
            rect.left = mSizeGridSpacingPx - padding;

            if ((itemPosition + 2) % mGridSize == 0) {
                rect.right = mSizeGridSpacingPx - padding;
            } else {
                rect.right = mSizeGridSpacingPx / 2;

            }
        } else if ((itemPosition + 2) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            rect.left = mSizeGridSpacingPx / 2;
            rect.right = mSizeGridSpacingPx - padding;
        } else {
            mNeedLeftSpacing = false;
            rect.left = mSizeGridSpacingPx / 2;
            rect.right = mSizeGridSpacingPx / 2;
        }
        rect.bottom = 0;
    }
}
