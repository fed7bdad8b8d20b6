/*
 * A VideoView that blacks out everything outside a crop rectangle. On each draw it sizes a
 * CroppedHelper to the view, shifts the view so the crop sits in the middle, and paints four black
 * bands around the crop. Drawing happens only after drawCropView has enabled it.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CroppedVideoView extends VideoView {

    private Paint paint;
    private CroppedHelper croppedHelper;


    public CroppedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CroppedVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CroppedVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        paint = new Paint();
        croppedHelper = new CroppedHelper();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The crop is recomputed from the current size on every draw, so resizing needs no
        // separate hook.
        croppedHelper.init(getWidth(), getHeight());

        centerCropArea();

        float left = croppedHelper.getTopCornerX();
        float top = croppedHelper.getTopCornerY();
        float right = croppedHelper.getBottomCornerX();
        float bottom = croppedHelper.getBottomCornerY();

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // The four bands are the full-height strip left of the crop, the strip above it,
        // everything right of it and below its top, and the strip under it between left and right;
        // together they cover the rest of the view once.
        canvas.drawRect(0, 0, left, getHeight(), paint);
        canvas.drawRect(left, 0, getWidth(), top, paint);
        canvas.drawRect(right, top, getWidth(), getHeight(), paint);
        canvas.drawRect(left, bottom, right, getHeight(), paint);
    }


    /**
     * A VideoView, being a SurfaceView, skips onDraw by default; clearing willNotDraw turns the
     * black overlay on.
     */
    public void drawCropView() {
        setWillNotDraw(false);
    }

    public void setAspectRatio(double[] aspectRatio) {
        croppedHelper.setAspectRatio(aspectRatio);
        // Schedules a redraw, so the new ratio takes effect through onDraw.
        postInvalidate();
    }

    public void setPoi(double[] poi) {
        // Nothing is invalidated here, so a new point of interest shows up only on the next draw.
        croppedHelper.setPoi(poi);
    }

    // Translates the view so the crop area sits centered
    public void centerCropArea() {
        // x1 and x2 are the left and right margins beside the crop; startX is the margin each side
        // would have if the crop were centred.
        int x1 = croppedHelper.getTopCornerX();
        int x2 = getWidth() - croppedHelper.getBottomCornerX();
        int y1 = croppedHelper.getTopCornerY();
        int y2 = getHeight() - croppedHelper.getBottomCornerY();
        int startX = (getWidth() - croppedHelper.getCropWidth()) / 2;
        int startY = (getHeight() - croppedHelper.getCropHeight()) / 2;
        // When both margins are zero, the crop already fills that axis and needs no translation.
        if (x1 != 0 || x2 != 0) {
            // Example: width 1000, crop 600, poi clamped to the left edge give x1 = 0, x2 = 400
            // and startX = 200; since 200 > 0 the view moves right by 200. A crop pushed right
            // gives x2 < startX and a negative shift.
            if (startX > x1) {
                setTranslationX(startX - x1);
            } else {
                setTranslationX(-(startX - x2));
            }
        } else {
            setTranslationX(0);
        }
        if (y1 != 0 || y2 != 0) {
            if (startY > y1) {
                setTranslationY(startY - y1);
            } else {
                setTranslationY(-(startY - y2));
            }
        } else {
            setTranslationY(0);
        }
    }

}
