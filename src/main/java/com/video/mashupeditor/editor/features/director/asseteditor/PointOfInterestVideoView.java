/*
 * A VideoView that can also act as a crop picker: once drawCropView is called, each draw outlines
 * a crop rectangle and shades everything outside it, and each press or drag moves a point of
 * interest. Touch positions become fractions of the view's width and height. They are clamped so
 * that half the crop size stays inside the view, then handed to croppedHelper, followed by a
 * redraw and a Listener callback. croppedHelper holds the point and the aspect ratio, and it gets
 * the view size on every draw, from which it supplies the crop corners and crop size. setListener
 * has to run before touches are enabled, because updatePoi calls the listener without checking it.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

import androidx.core.view.MotionEventCompat;

import com.video.mashupeditor.R;

public class PointOfInterestVideoView extends VideoView {

    private static final int POI_X = 0;
    private static final int POI_Y = 1;
    /**
     * Starts true so touches are ignored and pass to other views until drawCropView turns the
     * picker on.
     */
    private boolean blockTouchEvent;
    private CroppedHelper croppedHelper;
    private Paint paint;
    private int strokeColor;
    private int filledColor;
    private float strokeSize;
    float halfStroke;

    private Listener listener;

    public PointOfInterestVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PointOfInterestVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PointOfInterestVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        blockTouchEvent = true;
        // Attributes missing from the layout fall back to 0, which means a zero-width stroke and
        // colour value 0 for both stroke and fill.
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PointOfInterestVideoView, 0, 0);
        paint = new Paint();
        croppedHelper = new CroppedHelper();
        try {
            setStrokeWidth(a.getDimension(R.styleable.PointOfInterestVideoView_poiStrokeWidth, 0));
            setStrokeColor(a.getColor(R.styleable.PointOfInterestVideoView_poiStrokeColor, 0));
            setFilledColor(a.getColor(R.styleable.PointOfInterestVideoView_poiFilledColor, 0));
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Re-initialised with the current size on every frame, so the corners follow any layout
        // size change.
        croppedHelper.init(getWidth(), getHeight());
        float left = croppedHelper.getTopCornerX();
        float top = croppedHelper.getTopCornerY();
        float right = croppedHelper.getBottomCornerX();
        float bottom = croppedHelper.getBottomCornerY();

        //Draw Border
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeSize);
        paint.setColor(strokeColor);

        canvas.drawRect(left, top, right, bottom, paint);

//        Draw Filled Color
        paint.setColor(filledColor);
        paint.setStyle(Paint.Style.FILL);
        // The four fills cover exactly the area outside the crop box: a full-height strip left of
        // it, a strip above it to the right edge, a strip right of it below the top, and a strip
        // under it between left and right.
        canvas.drawRect(0, 0, left, getHeight(), paint);
        canvas.drawRect(left, 0, getWidth(), top, paint);
        canvas.drawRect(right, top, getWidth(), getHeight(), paint);
        canvas.drawRect(left, bottom, right, getHeight(), paint);
    }

    public void drawCropView() {
        // SurfaceView-based views skip onDraw by default, so without this the border and shading
        // never appear.
        setWillNotDraw(false);
        blockTouchEvent = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while blocked lets the event go to parent views; returning true
        // otherwise keeps later MOVE events coming to this view.
        if (blockTouchEvent)
            return false;
        int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            handleTouchEvent(event);
        }
        return true;
    }

    private void handleTouchEvent(MotionEvent event) {
        double[] result = {0.0, 0.0};
        int width = getWidth();
        int height = getHeight();
        float x = event.getX();
        float y = event.getY();
        // The halves use integer division, so an odd crop size rounds down by one pixel.
        int halfWidth = croppedHelper.getCropWidth() / 2;
        int halfHeight = croppedHelper.getCropHeight() / 2;

        // Clamping example: width 1000 and crop width 400 give halfWidth 200, so x=950 becomes
        // 0.8, x=100 becomes 0.2 and x=500 stays 0.5.
        if (x > width - halfWidth) {
            result[POI_X] = (double) (width - halfWidth) / (double) (width);
        }

        if (x < halfWidth) {
            result[POI_X] = (double) halfWidth / (double) width;
        }

        if (y > height - halfHeight) {
            result[POI_Y] = (double) (height - halfHeight) / (double) height;
        }

        if (y < halfHeight) {
            result[POI_Y] = (double) halfHeight / (double) height;
        }

        // 0.0 marks an axis that no clamp set. It can only survive a clamp when the half size is
        // 0, and then the raw fraction is also used.
        if (result[POI_X] == 0.0)
            result[POI_X] = x / width;
        if (result[POI_Y] == 0.0)
            result[POI_Y] = y / height;

        updatePoi(result);
    }

    private void updatePoi(double[] poi) {
        croppedHelper.setPoi(poi);
        // postInvalidate schedules the redraw, so it can run after the listener has already been
        // told.
        postInvalidate();
        listener.onPoiUpdate(poi);
    }

    public void setAspectRatio(double[] aspectRatio) {
        croppedHelper.setAspectRatio(aspectRatio);
        postInvalidate();
    }

    public void setStrokeWidth(float strokeSize) {
        this.strokeSize = strokeSize;
        this.halfStroke = strokeSize / 2f;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setFilledColor(int filledColor) {
        this.filledColor = filledColor;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPoi(double[] poi) {
        // Unlike updatePoi, this neither redraws nor notifies; the new point shows on the next
        // draw.
        croppedHelper.setPoi(poi);
    }

    public interface Listener {
        void onPoiUpdate(double[] poi);
    }
}
