/*
 * Image view that takes the largest box of the set width-to-height ratio that fits the space
 * offered, and measures itself at exactly that size. setAspectRatio takes the ratio as a width,
 * height pair and asks for a new layout.
 */
package com.video.mashupeditor.editor.features.shared.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AspectRatioImageView extends AppCompatImageView {

    /**
     * Width part then height part; the default {1, 1} gives a square.
     */
    private double[] ratio = {1D, 1D};

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Height that keeps the ratio at full width: ratio {16, 9} with 720 x 1000 offered gives
        // 405, which fits, so the height becomes 405; with 720 x 300 offered, 405 is too tall, so
        // the width shrinks to 300 * 16 / 9 = 533.
        int newHeight = (int) (w * (1d / getRatio()));

        if (newHeight > h) {
            w = (int) (h * getRatio());
        } else {
            h = newHeight;
        }


        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    public double getRatio() {
        return ratio[0] / ratio[1];
    }

    public void setAspectRatio(double[] ratio) {
        this.ratio = ratio;
        requestLayout();
        postInvalidate();
    }
}
