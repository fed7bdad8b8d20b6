package com.video.mashupeditor.editor.features.director.shared.timeline;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.video.mashupeditor.R;

/**
 * Draws a full-width bar of barHeight with a triangular tip centred horizontally. Sizes default to
 * 1px and the color to 0, which is transparent.
 */
public class TimelineSelectorView extends View {

  private float barHeight;
  private float tipWidth;
  private float tipHeight;

  private Paint paint;

  public TimelineSelectorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public TimelineSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public TimelineSelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(attrs);
  }

  public void init(AttributeSet attrs) {
    paint = new Paint();

    // The TypedArray must be recycled, hence the finally below.
    TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TimelineSelectorView, 0, 0);

    paint = new Paint();
    paint.setStyle(Paint.Style.FILL_AND_STROKE);

    // Styleable indices: 0 bar height, 1 color, 2 tip height, 3 tip width
    try {
      setBarHeight(typedArray.getDimension(R.styleable.TimelineSelectorView_selectorBarHeight, 1f));
      setTipHeight(typedArray.getDimension(R.styleable.TimelineSelectorView_selectorTipHeight, 1f));
      setTipWidth(typedArray.getDimension(R.styleable.TimelineSelectorView_selectorTipWidth, 1f));
      setColor(typedArray.getColor(R.styleable.TimelineSelectorView_selectorColor, 0));
    } finally {
      typedArray.recycle();
    }
  }

  @Override
  public void draw(Canvas canvas) {

    super.draw(canvas);

    // Easier to take width and divide by 2
    final int xCenter = getWidth() / 2;

    // x from
    final int xFrom = 0;

    // y from
    final int yFrom = 0;

    // x to
    final int xTo = getWidth();

    // y to (i.e. height)
    final float yTo = barHeight;

    // Draw this rect
    canvas.drawRect(xFrom, yFrom, xTo, yTo, paint);

    // Create path for tip
    Path path = new Path();

    // Start from bottom and go up to the middle
    path.moveTo(xCenter - tipWidth, yTo);
    // tipHeight is an absolute y from the top, not a length from the bar. The tip shows below the
    // bar only when tipHeight > barHeight: a 4px bar with tipHeight 12px gives an 8px point.
    path.lineTo(xCenter, tipHeight);

    // Go back down
    path.lineTo(xCenter + tipWidth, yTo);

    // One more to complete the path
    path.moveTo(xCenter - tipWidth, yTo);

    // Close path and draw
    path.close();
    // Drawn after the rect with the same paint, so the tip merges with the bar.
    canvas.drawPath(path, paint);
  }

  public void setColor(int color) {
    paint.setColor(color);
  }

  public void setBarHeight(float barHeight) {
    this.barHeight = barHeight;
  }

  /**
   * Half the base width, since the base spans centre ± tipWidth: 5px gives a 10px base. It takes
   * effect on the next draw.
   */
  public void setTipWidth(float tipWidth) {
    this.tipWidth = tipWidth;
  }

  public void setTipHeight(float tipHeight) {
    this.tipHeight = tipHeight;
  }
}
