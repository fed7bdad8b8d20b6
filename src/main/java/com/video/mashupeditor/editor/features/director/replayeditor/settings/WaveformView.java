/*
 * Draws an audio waveform as a row of vertical bars, plus a reading-head bar, inside a
 * horizontally scrolling container. Both sides are padded by half the root view's width. The
 * reading head is placed at that padding plus the scroll offset, so it stays fixed in the visible
 * area while the bars move under it. setup supplies the samples, song length and initial
 * selection, hooks the container's scroll events and, after the next layout, scrolls to the
 * initial selection. From then on, each scroll moves the head and reports the selected time to the
 * listener.
 */
package com.video.mashupeditor.editor.features.director.replayeditor.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.shared.views.ObservableHorizontalScrollView;

public class WaveformView extends View {

	/**
	 * A single zero sample makes onMeasure report a width of 0 until setup supplies real data.
	 */
	private double[] bytes = new double[]{0D};
	private ObservableHorizontalScrollView scrollViewContainer;
	private int readingHeadPosition;
	private int songDuration;
	private int byteWidth;
	private int readingHeadWidth;
	private int byteSpacing;
	private int activeByteColor;
	private Paint paint;
	private int passiveByteColor;
	private float selectionTime;
	private Listener listener;

	public WaveformView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public WaveformView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public WaveformView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(attrs);
	}

	public void init(AttributeSet attrs) {
		TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
				attrs,
				R.styleable.WaveformView,
				0, 0);
		paint = new Paint();
		try {
			// Indices into the R.styleable.WaveformView attribute array
			setByteWidth(typedArray.getDimensionPixelSize(R.styleable.WaveformView_waveformByteWidth, 0));
			setReadingHeadWidth(typedArray.getDimensionPixelSize(R.styleable.WaveformView_waveformReadingHeadWidth, 0));
			setByteSpacing(typedArray.getDimensionPixelSize(R.styleable.WaveformView_waveformByteSpacing, 0));
			setActiveBytePaint(typedArray.getColor(R.styleable.WaveformView_waveformActiveColor, 0));
			setPassiveBytePaint(typedArray.getColor(R.styleable.WaveformView_waveformPassiveColor, 0));
			// The root view may not be laid out yet at this point. The position is set again by
			// updateReadingHeadPosition.
			readingHeadPosition = getPadding();
		} finally {
			typedArray.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Example: a root width of 1080 gives a padding of 540. 100 samples with width 4 and
		// spacing 2 give 600 + 1080 = 1680 pixels.
		int waveformWidth = bytes.length <= 1 ? 0 : ((byteWidth + byteSpacing) * bytes.length) + (getPadding() * 2);
		setMeasuredDimension(waveformWidth, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int canvasHeight = getHeight();
		paint.setColor(passiveByteColor);
		int x = getPadding();
		for (int acByte = 0; acByte < bytes.length; acByte++) {
			// Bars left of the reading head use the passive color. From the first bar that starts
			// at or past the head, all remaining bars are active.
			if (x >= readingHeadPosition) {
				paint.setColor(activeByteColor);
			}
			// The bar height is 80% of the sample times the view height: for height 200 and sample
			// 0.5, the top is at 200 - 80 = 120.
			canvas.drawRect(
					x,
					(float) (canvasHeight - (canvasHeight * (bytes[acByte] - (bytes[acByte] * 0.2F)))),
					x + byteWidth,
					canvasHeight,
					paint);
			x += byteWidth + byteSpacing;
		}
		paint.setColor(passiveByteColor);
		// The reading head is drawn in the passive color, centered on readingHeadPosition. An odd
		// width loses a pixel to integer halving.
		canvas.drawRect(readingHeadPosition - (readingHeadWidth / 2), 0, readingHeadPosition + (readingHeadWidth / 2), canvasHeight, paint);
	}

	public void setup(double[] bytes, int songDuration, float selectionTime, ObservableHorizontalScrollView scrollViewContainer) {
		this.bytes = bytes;
		this.songDuration = songDuration;
		this.scrollViewContainer = scrollViewContainer;
		this.selectionTime = selectionTime;
		// The container's scroll listener is replaced by this view's listener, and requestLayout
		// makes onMeasure pick up the new sample count.
		this.scrollViewContainer.setListener(getScrollListener());
		requestLayout();
		// getWidth is 0 until layout finishes, so the initial scroll waits for one global layout
		// pass and then removes its own listener.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				initWaveformSelectionValue();
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}

	private void initWaveformSelectionValue() {
		// selectionTime is scaled by 1000 to match songDuration. Example: a 600-pixel waveform,
		// songDuration 60000 and selectionTime 15 give 60000 / 15000 = 4 and a scroll of 600 / 4 =
		// 150.
		int scrollValue = (int) ((getWidth() - (getPadding() * 2)) / (songDuration / (selectionTime * 1000)));
		updateReadingHeadPosition(scrollValue);
		scrollViewContainer.scrollTo(scrollValue, 0);
	}

	private ObservableHorizontalScrollView.OnScrollListener getScrollListener() {
		return new ObservableHorizontalScrollView.OnScrollListener() {
			@Override
			public void onScrolled(int scrollX, int scrollY) {
				updateReadingHeadPosition(scrollX);
				// The listener is used without a null check, so setListener must run before any
				// scroll.
				listener.onWaveformScroll(getSelectedTime());
			}

			@Override
			public void onScrollEnd() {
				listener.onWaveformScrollEnd();
			}
		};
	}

	public float getSelectedTime() {
		// This equals songDuration times the head's offset divided by the waveform width: an
		// offset of 150 out of 600 gives ratio 4, and 60000 / 4 = 15000.
		return songDuration / getWaveformSelectedRatio();
	}

	public float getWaveformSelectedRatio() {
		float waveformWidth = getWidth() - (getPadding() * 2);
		float readingHeadPosition = getReadingHeadPosition();
		if (readingHeadPosition - getPadding() > 0) {
			return waveformWidth / (readingHeadPosition - getPadding());
		}
		// At an offset of 0 or less the ratio is the whole width, e.g. 600, so the time is 60000 /
		// 600 = 100, not 0.
		return waveformWidth;
	}

	private int getPadding() {
		// Half the root view's width, used as blank space on each side of the bars and as the
		// head's position at scroll 0.
		return (getRootView().getWidth() / 2);
	}

	public void updateReadingHeadPosition(int scrollX) {
		// The head follows scrollX in view coordinates, so scrolling by n pixels moves it across n
		// pixels of bars.
		readingHeadPosition = getPadding() + scrollX;
		invalidate();
	}

	public void setByteWidth(int byteWidth) {
		this.byteWidth = byteWidth;
		invalidate();
	}

	public void setByteSpacing(int byteSpacing) {
		this.byteSpacing = byteSpacing;
		invalidate();
	}

	public void setActiveBytePaint(int activeByteColor) {
		this.activeByteColor = activeByteColor;
		invalidate();
	}

	public void setPassiveBytePaint(int passiveByteColor) {
		this.passiveByteColor = passiveByteColor;
		invalidate();
	}

	public void setReadingHeadWidth(int readingHeadWidth) {
		this.readingHeadWidth = readingHeadWidth;
		invalidate();
	}

	public int getReadingHeadPosition() {
		return readingHeadPosition;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public interface Listener {

		void onWaveformScroll(float selectedTime);

		void onWaveformScrollEnd();
	}
}
