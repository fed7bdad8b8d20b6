/*
 * Shows a horizontal strip of video thumbnails with two draggable trim handles, top and bottom
 * link bars between them and a playback seek marker, and reports handle drags to a listener.
 * Construction reads styled attributes into the paints and sizes and adds one weighted ImageView
 * per frame; start() then stores the time range, queues one Glide thumbnail load per child and
 * enables the view. Drawing and touch handling both convert between times and x positions through
 * getPositionForTime and getTimeForPosition, which map 0..duration onto the width inside the
 * padding. moveFlag records which handle an ACTION_DOWN grabbed, ACTION_MOVE uses it, and
 * ACTION_UP or ACTION_CANCEL resets it; the touch paths call the listener directly, so it must be
 * set before touches arrive.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.MotionEventCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.signature.StringSignature;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.utils.UiUtils;

public class TrimVideoLayout extends LinearLayout {

    public static final int DEFAULT_BAR_WIDTH = UiUtils.dpToPx(3);
    public static final int DEFAULT_LINK_HEIGHT = UiUtils.dpToPx(3);
    public static final int DEFAULT_SEEKBAR_WIDTH = UiUtils.dpToPx(3);
    public static final int DEFAULT_THUMB_RADIUS = UiUtils.dpToPx(10);
    /**
     * Thumbnail count used when the layout XML gives no trimNumberOfFrame attribute.
     */
    public static final int NUMBER_OF_FRAME = 15;


    /**
     * Drag-state values for moveFlag; the code only compares them for equality.
     */
    private static final int MOVE_NO_FLAG = -1;
    private static final int MOVE_BAR_START_FLAG = 2;
    private static final int MOVE_BAR_END_FLAG = 4;
    /**
     * A press within this distance on either side of a handle's position grabs it, so the hit zone
     * is 60dp wide whatever barWidth is.
     */
    private static final int HALF_TOUCH_TARGET = UiUtils.dpToPx(30);

    private int barWidth = DEFAULT_BAR_WIDTH;
    private int linkBarHeight = DEFAULT_LINK_HEIGHT;
    private int seekWidth = DEFAULT_SEEKBAR_WIDTH;

    private int thumbRadius = DEFAULT_THUMB_RADIUS;

    private Paint primaryPaint;
    private Paint thumbPaint;

    private Paint seekPaint;


    /**
     * Which handle the current gesture is dragging, or MOVE_NO_FLAG between gestures.
     */
    private int moveFlag = MOVE_NO_FLAG;

    private int numberOfFrame;
    /**
     * Playback position for the seek marker, in the same unit as duration.
     */
    private int seekTime = 0;

    private Listener listener;
    /**
     * Milliseconds, judging by start() multiplying the frame step by 1000 for the frame decoder;
     * startTime and endTime use the same unit.
     */
    private int duration;
    private int startTime;
    private int endTime;


    public TrimVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TrimVideoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // Without this a LinearLayout skips its own drawing, and the overridden draw() would not
        // paint the handles over the thumbnails.
        setWillNotDraw(false);
        // Stays disabled until start() has queued the thumbnail loads.
        setEnabled(false);
        primaryPaint = new Paint();
        thumbPaint = new Paint();
        seekPaint = new Paint();
        // The TypedArray has to be recycled, hence the finally block below.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TrimVideoLayout, 0, 0);
        try {
            //get values from attributes xml;
            setBarWidth(ta.getDimensionPixelSize(R.styleable.TrimVideoLayout_trimSeekBarWidth, DEFAULT_BAR_WIDTH));
            // The seek marker width reads the same trimSeekBarWidth attribute as the bar width, so
            // one XML value sets both.
            setSeekWidth(ta.getDimensionPixelSize(R.styleable.TrimVideoLayout_trimSeekBarWidth, DEFAULT_SEEKBAR_WIDTH));
            setThumbRadius(ta.getDimensionPixelSize(R.styleable.TrimVideoLayout_trimThumbRadius, DEFAULT_THUMB_RADIUS));
            setLinkBarHeight(ta.getDimensionPixelSize(R.styleable.TrimVideoLayout_trimLinkBarHeight, DEFAULT_LINK_HEIGHT));
            setPrimaryPaint(ta.getColor(R.styleable.TrimVideoLayout_trimPrimaryColor, Color.GRAY));
            setThumbPaint(ta.getColor(R.styleable.TrimVideoLayout_trimThumbColor, Color.GRAY));
            setSeekPaint(ta.getColor(R.styleable.TrimVideoLayout_trimSeekColor, Color.GRAY));

            int numberOfFrame = ta.getInteger(R.styleable.TrimVideoLayout_trimNumberOfFrame, NUMBER_OF_FRAME);
            setupFrames(numberOfFrame);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Each child has weight 1 with MATCH_PARENT width, so the horizontal layout splits the width
     * equally; addViewInLayout adds them during construction without requesting a new layout, and
     * child index i is the one start() loads frame i into.
     */
    private void setupFrames(int numberOfFrame) {
        this.numberOfFrame = numberOfFrame;
        for (int i = 0; i < numberOfFrame; i++) {
            LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
            ImageView frame = new ImageView(getContext());
            addViewInLayout(frame, i, params);
        }
    }

    /**
     * A negative startTime becomes 0 and a negative endTime becomes duration, the whole clip.
     * Frame times are evenly spaced in microseconds: duration 30000 with 15 frames gives a step of
     * 2000 and times 0, 2000000 ... 28000000. Integer division means a duration shorter than
     * numberOfFrame gives a step of 0, so every thumbnail shows time 0.
     */
    public void start(String originalVideoPath, int duration, int startTime, int endTime) {
        this.startTime = startTime < 0 ? 0 : startTime;
        this.endTime = endTime < 0 ? duration : endTime;
        this.duration = duration;
        int frameStepMs = duration / numberOfFrame;
        int[] thumbTimes = new int[numberOfFrame];

        for (int i = 0; i < numberOfFrame; i++) {
            thumbTimes[i] = i * frameStepMs * 1000;
        }

        BitmapPool pool = Glide.get(getContext()).getBitmapPool();
        for (int i = 0; i < thumbTimes.length; i++) {
            // Every load uses the same path, and only the decoder's frame time differs, so the
            // index signature gives each frame its own cache key.
            Glide.with(getContext())
                    .load(originalVideoPath)
                    .asBitmap()
                    .signature(new StringSignature(Integer.toString(i)))
                    .centerCrop()
                    .videoDecoder(new FileDescriptorBitmapDecoder(new VideoBitmapDecoder(thumbTimes[i]),
                            pool, DecodeFormat.PREFER_ARGB_8888))
                    .into((ImageView) getChildAt(i));
        }
        setEnabled(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws the child thumbnails first, so everything below paints over them.
        super.draw(canvas);

        float startPos = getPositionForTime(startTime);
        float endPos = getPositionForTime(endTime);
        // The marker is drawn before the handles and link bars, so they cover it where they
        // overlap; the start handle extends right from startPos and the end handle left from
        // endPos, keeping both inside the selected range.
        drawSeeker(canvas, startPos, endPos);

        //startBar
        drawHandleBar(canvas, startPos, (startPos + barWidth), thumbRadius);
        //endBar
        drawHandleBar(canvas, endPos - barWidth, endPos, thumbRadius);

        // top linkBar
        canvas.drawRect(startPos, 0, endPos, linkBarHeight, primaryPaint);

        // bottom linkBar
        canvas.drawRect(startPos, getHeight() - linkBarHeight, endPos, getHeight(), primaryPaint);

    }

    /**
     * Clamps the marker so its whole rectangle stays between the handles: with limits 100 and 400
     * and seekWidth 8, a position of 50 becomes 100 and 396 becomes 392. If the range is narrower
     * than seekWidth, the second clamp wins and the marker starts left of startLimits.
     */
    private void drawSeeker(Canvas canvas, float startLimits, float endLimits) {
        float seekPos = getPositionForTime(seekTime);
        if (seekPos < startLimits) {
            seekPos = startLimits;
        }

        if ((seekPos + seekWidth) > endLimits) {
            seekPos = endLimits - seekWidth;
        }

        canvas.drawRect(seekPos, 0, (seekPos + seekWidth), getHeight(), seekPaint);
    }

    /**
     * The thumb circle is centred on the bar horizontally, using startPos + barWidth / 2 with
     * integer division (barWidth 9 gives 4), and vertically at half the height; a radius larger
     * than the bar makes it overhang both sides.
     */
    private void drawHandleBar(Canvas canvas, float startPos, float endPos, float radius) {
        float height = getHeight();
        // bar rectangle
        canvas.drawRect(startPos, 0, endPos, height, primaryPaint);

        // bar thumb
        float cx = startPos + barWidth / 2;
        float cy = height / 2;
        canvas.drawCircle(cx, cy, radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int eventAction = MotionEventCompat.getActionMasked(ev);
        float x = ev.getX();

        // Handle positions are recomputed from the current times on every event, so a completed
        // drag moves the hit zones.
        float startBarLeftPos = getPositionForTime(startTime);
        float endBarRightPos = getPositionForTime(endTime);

        Log.e("--->", "OnTouch---" + eventAction);
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                // A handle is chosen only when no drag is active.
                if (moveFlag == MOVE_NO_FLAG) {
                    listener.onTrimDragStart();
                    boolean isTouchedStart = isInBar(x, startBarLeftPos);
                    boolean isTouchedEnd = isInBar(x, endBarRightPos);
                    // When both zones contain the press, the handle nearer the press wins. With
                    // handles at 100 and 140, x = 115 gives 15 <= 20 and takes the start handle,
                    // while x = 125 takes the end handle.
                    if (isTouchedEnd && isTouchedStart) {
                        if (x - startBarLeftPos <= ((endBarRightPos - startBarLeftPos) / 2)) {
                            moveFlag = MOVE_BAR_START_FLAG;
                        } else {
                            moveFlag = MOVE_BAR_END_FLAG;
                            return true;
                        }
                        return true;
                    }
                    if (isTouchedStart) {
                        moveFlag = MOVE_BAR_START_FLAG;
                        return true;
                    }
                    if (isTouchedEnd) {
                        moveFlag = MOVE_BAR_END_FLAG;
                        return true;
                    }
                }
                // A press outside both zones is still consumed, but moveFlag stays unset, so the
                // moves that follow change nothing.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Called on every up or cancel, even when no handle was grabbed.
                listener.onTrimDragEnd();
                moveFlag = MOVE_NO_FLAG;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (moveFlag == MOVE_BAR_START_FLAG) {
                    // Keeps the start handle between the left padding and one bar width before the
                    // end handle: with no padding, the end at 300 and barWidth 9, x = 320 gives
                    // 291.
                    float startBarLimits = Math.max(getPaddingStart(), Math.min(x, endBarRightPos - barWidth));
                    startTime = getTimeForPosition(startBarLimits);
                    listener.onTrimVideoStart(startTime);

                } else if (moveFlag == MOVE_BAR_END_FLAG) {
                    // Mirrors the start clamp, keeping the end handle between one bar width after
                    // the start handle and the right padding edge.
                    int endLimits = getWidth() - getPaddingEnd();
                    float endBarLimits = Math.min(endLimits, Math.max(x, barWidth + startBarLeftPos));
                    endTime = getTimeForPosition(endBarLimits);
                    listener.onTrimVideoEnd(endTime);
                }

                return true;
            default:
                break;

        }
        return false;
    }

    /**
     * Inverse of getPositionForTime, truncated toward zero. With width 1000 and padding 20 on each
     * side, the usable width is 960; x = 500 gives 480 / 960 = 0.5, which is 15000 for a duration
     * of 30000.
     */
    public int getTimeForPosition(float position) {
        double pixForDuration = (double) (position - getPaddingStart()) / (double) (getWidth() - getPaddingEnd() - getPaddingStart());
        return (int) (pixForDuration * duration);
    }

    /**
     * Maps a time linearly onto the padded width: with the numbers above, 15000 gives 0.5 * 960 +
     * 20 = 500.
     */
    private float getPositionForTime(int time) {
        return (float) ((time / (double) duration) * (double) ((getWidth() - getPaddingEnd()) - getPaddingStart())) + getPaddingStart();
    }

    /**
     * Both ends of the range are inclusive.
     */
    private boolean isInBar(float x, float barPos) {
        if (x >= (barPos - HALF_TOUCH_TARGET) && x <= (barPos + HALF_TOUCH_TARGET)) {
            return true;
        }
        return false;
    }

    //--------------------------------------------------------------
    // setter and getter
    //--------------------------------------------------------------

    public void setSeekTime(int seekTime) {
        // Redraws at once so the marker follows playback.
        this.seekTime = seekTime;
        invalidate();
    }

    /**
     * These size setters only store values, which take effect at the next draw.
     */
    public void setLinkBarHeight(int linkBarHeight) {
        this.linkBarHeight = linkBarHeight;
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }

    public void setThumbRadius(int thumbRadius) {
        this.thumbRadius = thumbRadius;
    }

    /**
     * The colour setters change Paint objects that init() creates before calling them; called
     * before that, they would have no Paint to change.
     */
    public void setPrimaryPaint(int color) {
        primaryPaint.setColor(color);
    }

    public void setThumbPaint(int color) {
        thumbPaint.setColor(color);
    }

    public void setSeekPaint(int color){
        seekPaint.setColor(color);
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }


    public int getEndTime() {
        return endTime;
    }

    public int getStartTime() {
        return startTime;
    }


    public void setSeekWidth(int seekWidth) {
        this.seekWidth = seekWidth;
    }

    /**
     * The start and end callbacks receive the new trim time from getTimeForPosition, not a pixel
     * position.
     */
    interface Listener {
        void onTrimVideoStart(int position);

        void onTrimVideoEnd(int position);

        void onTrimDragStart();

        void onTrimDragEnd();
    }

}
