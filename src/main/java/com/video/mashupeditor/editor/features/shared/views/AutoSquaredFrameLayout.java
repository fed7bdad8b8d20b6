/*
 * Frame layout that measures itself as a square. When one measure spec is the bare value 0, the
 * other spec is passed for both sides; otherwise the smaller of the two offered sizes becomes an
 * exact size for width and height.
 */
package com.video.mashupeditor.editor.features.shared.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoSquaredFrameLayout extends FrameLayout {

    public AutoSquaredFrameLayout(Context context) {
        super(context);
    }

    public AutoSquaredFrameLayout(Context context,
                                  AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSquaredFrameLayout(Context context,
                                  AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoSquaredFrameLayout(Context context,
                                  AttributeSet attrs,
                                  int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        int goalSize = 0;
        // A spec of 0 is UNSPECIFIED mode with size 0; reusing the other spec keeps that spec's
        // mode and size for both sides.
        if (heightMeasureSpec == 0) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else if (widthMeasureSpec == 0) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            // Picks the shorter side: 1080 x 600 offered gives a 600 x 600 square, and equal sizes
            // take the height, which is the same value.
            if (width >= height) {
                goalSize = height;
            } else {
                goalSize = width;
            }

            // From here goalSize holds the packed EXACTLY spec, not the pixel size.
            goalSize = MeasureSpec.makeMeasureSpec(goalSize, MeasureSpec.EXACTLY);

            super.onMeasure(goalSize, goalSize);
        }
    }
}
