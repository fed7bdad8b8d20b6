/*
 * Draws export progress as up to two filled wedges: a round one that grows to 300 degrees, then a
 * second, taller oval one for the rest. updateProgress animates the float progress through
 * setProgress, which stores it and asks for a redraw. onDraw turns progress into degrees at 3.7
 * per unit, so 100 maps to 370 degrees in total. Every constructor calls init, which builds the
 * two rectangles from fixed dp sizes and sets the paint color from the progressColor attribute.
 */
package com.video.mashupeditor.editor.features.director.export;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.utils.UiUtils;

public class CustomProgressBar extends View {
    private float progress = 0;
    private RectF firstCircleContainer;
    private RectF secondCircleContainer;
    private Paint paint;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustomProgressBar,
                0, 0
        );

        int circleSize = UiUtils.dpToPx(230);
        int offset = UiUtils.dpToPx(42);
        int horizontalOffset = UiUtils.dpToPx(20);
        // Reaches 10 px past the 230dp square on every side.
        firstCircleContainer = new RectF(-10, -10, circleSize + 10, circleSize + 10);
        // The oval is circleSize wide and about circleSize + offset tall, because its bottom is
        // 1.5 times that sum and its top half of it (the top uses integer division).
        secondCircleContainer = new RectF(horizontalOffset, (circleSize + offset) / 2, horizontalOffset + circleSize, (float) ((circleSize + offset) * 1.5));
        paint = new Paint();
        // When progressColor is unset the color defaults to 0, which is fully transparent.
        setProgressColor(a.getColor(R.styleable.CustomProgressBar_progressColor, 0));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Progress 50 gives 185 degrees and only the first wedge. Progress 100 gives 370: 300 on
        // the first wedge and 70 on the second. The switch happens just above 81.
        float angle = 3.7f * progress;
        // The negative sweep draws counterclockwise from 24 degrees, and useCenter true fills a
        // pie wedge rather than a bare arc.
        canvas.drawArc(firstCircleContainer, 24, -Math.min(angle, 300), true, paint);
        if (angle > 300) canvas.drawArc(secondCircleContainer, -101, angle - 300, true, paint);
    }

    public void updateProgress(int progress) {
        // Drives setProgress(float) through the "progress" property, starting from the current
        // value, so each call continues from where the last one stopped.
        ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(this, "progress", this.progress, progress);
        progressAnimator.start();
    }


    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
    }
}
