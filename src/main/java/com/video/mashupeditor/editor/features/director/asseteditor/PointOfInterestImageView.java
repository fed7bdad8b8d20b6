/*
 * Image view that draws a point-of-interest marker over its content and, while touch is enabled,
 * moves the marker to where the user touches. The point is held as fractions of the view's width
 * and height in poi, with index 0 for x and 1 for y, so it does not depend on the view's pixel
 * size. onTouchEvent turns DOWN and MOVE positions into clamped fractions, and updatePoi writes
 * them into the current array, schedules a redraw and tells the Listener. The colour and sizes
 * come from XML attributes read once in init.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.MotionEventCompat;

import com.video.mashupeditor.R;

public class PointOfInterestImageView extends AppCompatImageView
{

	private static final int POI_X = 0;
	private static final int POI_Y = 1;

	/**
	 * setPoi replaces this reference, and later touches write into the replacing array, so the
	 * caller's array changes in place.
	 */
	private double[] poi = new double[]{ 0.5, 0.5 };

	/**
	 * Pixel sizes are cut to ints from dimension attributes and are 0 when the attribute is
	 * missing.
	 */
	private int poiSize;
	private int poiStrokeSize;
	private int poiSpacing;

	/**
	 * This is false until enableToucheEvent is called, and while it is false onTouchEvent returns
	 * false, so touches are not consumed.
	 */
	private boolean touchEventEnable;

	private Paint cornerPaint;
	private Paint centerPointPaint;

	private Path       path;
	private Listener   listener;

	public PointOfInterestImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(attrs);
	}

	public PointOfInterestImageView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void init(AttributeSet attrs)
	{
		cornerPaint = new Paint();
		centerPointPaint = new Paint();

		path = new Path();

		// Load attributes
		TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
						R.styleable.PointOfInterestImageView, 0, 0);

		try
		{
			// Any missing attribute falls back to 0, for both the colour and the sizes.
			setPoiColor(a.getColor(R.styleable.PointOfInterestImageView_poiColor, 0));
			setPoiSize(a.getDimension(R.styleable.PointOfInterestImageView_poiSize, 0));
			setPoiStrokeSize(a.getDimension(R.styleable.PointOfInterestImageView_poiStrokeSize, 0));
			setPoiSpacing(a.getDimension(R.styleable.PointOfInterestImageView_poiSpacing, 0));

			cornerPaint.setStyle(Paint.Style.STROKE);
			cornerPaint.setStrokeWidth(poiStrokeSize);

			centerPointPaint.setStyle(Paint.Style.FILL);
		}
		finally
		{
			// Recycling in the finally block returns the TypedArray even if a setter throws.
			a.recycle();
		}
	}


	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// The fraction is scaled to pixels, so in a view 400 px wide an x of 0.25 gives poiX =
		// 100.
		int poiX = (int) (getWidth() * poi[POI_X]);
		int poiY = (int) (getHeight() * poi[POI_Y]);
		int poiHalfSize = poiSize / 2;
		int poiHalfStrokeSize = poiStrokeSize / 2;

		// The path is rebuilt on every draw, because without the reset, corners from earlier
		// positions would pile up.
		path.reset();

		cornerPaint.setStyle(Paint.Style.STROKE);
		cornerPaint.setStrokeWidth(poiStrokeSize);

		// The centre dot's radius equals the stroke size.
		canvas.drawCircle(poiX, poiY, poiStrokeSize, centerPointPaint);

		//top left
		drawCorner(poiX + poiHalfStrokeSize - poiHalfSize,
				poiY - poiSpacing,
				poiY + poiHalfStrokeSize - poiHalfSize,
				poiX - poiSpacing);
		//top right
		drawCorner(poiX + poiHalfSize - poiHalfStrokeSize,
				poiY - poiSpacing,
				poiY - poiHalfSize + poiHalfStrokeSize,
				poiX + poiSpacing);
		//bot right
		drawCorner(poiX + poiHalfSize - poiHalfStrokeSize,
				poiY + poiSpacing,
				poiY + poiHalfSize - poiHalfStrokeSize,
				poiX + poiSpacing);
		//bot left
		drawCorner(poiX - poiHalfSize + poiHalfStrokeSize,
				poiY + poiSpacing,
				poiY + poiHalfSize - poiHalfStrokeSize,
				poiX - poiSpacing);

		// All four corners are stroked in one call. For example, with poiX = poiY = 100, size 40,
		// stroke 4 and spacing 10, the top-left corner runs from (82, 90) up to (82, 82) and then
		// across to (90, 82).
		canvas.drawPath(path, cornerPaint);
	}

	/**
	 * Appends one L shape to the shared path: a vertical line from startY to middleY at startX,
	 * then a horizontal line to endX. Nothing appears until onDraw strokes the path.
	 */
	public void drawCorner(int startX, int startY, int middleY, int endX)
	{
		path.moveTo(startX, startY);
		path.lineTo(startX, middleY);
		path.lineTo(endX, middleY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if( !touchEventEnable )
			return false;


		// Only DOWN and MOVE move the point, but every event is still consumed by the return of
		// true below.
		switch (MotionEventCompat.getActionMasked(event))
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:

				handleTouchEvent(event);
				break;
		}

		return true;
	}

	private void handleTouchEvent(MotionEvent event)
	{
		// Zero marks that neither edge clamp applied. In a view 400 px wide with poiSize 40, a
		// touch at 390 clamps to 380/400 = 0.95, a touch at 5 clamps to 20/400 = 0.05, and a touch
		// at 200 falls through to 0.5.
		double x = 0;
		if( event.getX() > getWidth() - poiSize / 2)
			x = (double) (getWidth() - poiSize / 2) / (double) getWidth();
		if( event.getX() < poiSize / 2)
			x = (double) (poiSize / 2) / (double) getWidth();

		double y = 0;
		if( event.getY() > getHeight() - poiSize / 2)
			y = (double) (getHeight() - poiSize / 2) / (double) getHeight();
		if( event.getY() < poiSize / 2)
			y = (double) (poiSize / 2) / (double) getHeight();

		// When no clamp applied, the raw touch position is used as a fraction.
		if( x == 0 )
			x = event.getX() / getWidth();
		if( y == 0 )
			y = event.getY() / getHeight();

		updatePoi(x, y);
	}

  private void updatePoi(double x, double y)
  {
	  poi[POI_X] = x;
	  poi[POI_Y] = y;
	  // postInvalidate schedules onDraw so the marker is drawn at the new place.
	  postInvalidate();

	  // The listener receives the view's own array, the same one later touches will change.
	  if( listener != null )
		  listener.onPoiUpdate( poi );
  }

	public interface Listener
	{
		void onPoiUpdate(double[] poi);
	}

	/**
	 * Stores the reference without copying it or redrawing.
	 */
	public void setPoi(double[] poi)
	{
		this.poi = poi;
	}

	public void setListener(Listener listener)
	{
		this.listener = listener;
	}

	public void enableToucheEvent()
	{
		touchEventEnable = true;
	}

	public void disableToucheEvent()
	{
		touchEventEnable = false;
	}

	// Setters for XML attributes
	private void setPoiColor(int color)
	{
		// The corners and the centre dot share one colour.
		cornerPaint.setColor(color);
		centerPointPaint.setColor(color);
	}

	private void setPoiSize(float size)
	{
		this.poiSize = (int) size;
	}

	private void setPoiStrokeSize(float size)
	{
		this.poiStrokeSize = (int) size;
	}

	private void setPoiSpacing(float spacing)
	{
		this.poiSpacing = (int) spacing;
	}
}
