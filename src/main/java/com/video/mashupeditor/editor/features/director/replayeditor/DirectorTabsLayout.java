/*
 * A tab bar that inflates its tab buttons into itself, keeps track of one selected tab, dims the
 * others and draws an accent strip under the selected one. Clicks come in through the binding
 * class to onTabAction, which calls selectTabAt and then notifies the listener, but only when the
 * tab really changes. selectTabAt also switches an attached ViewAnimator to the same index, so the
 * tabs in the inflated layout must be in the same order as the animator's children. The selected
 * index is saved into a Bundle and restored through the same selectTabAt path.
 */
package com.video.mashupeditor.editor.features.director.replayeditor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.utils.UiUtils;

public class DirectorTabsLayout extends LinearLayout {

    private static final float TAB_SELECTED_ALPHA_FACTOR = 1f;
    public static final float TAB_UNSELECTED_ALPHA_FACTOR = .40f;
    private static final String STATE_OPTION_TAB_POS = "STATE_OPTION_TAB_POS";
    /**
     * Fallback strip height in pixels (2dp), used when the tabsStripHeight attribute is absent.
     */
    private static final int DEFAULT_STRIP_HEIGHT = UiUtils.dpToPx(2f);

    int selectedTabPosition = 0;

    private ViewAnimator viewAnimator;

    private int stripHeight;
    private Paint stripPaint;

    private OnTabChangeListener onTabChangeListener;

    public DirectorTabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DirectorTabsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // LinearLayout skips onDraw by default, and without this call the strip would never be
        // painted.
        setWillNotDraw(false);

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_director_tabs, this, true);

        // Binding must follow inflation, because it looks up the button ids among the freshly
        // inflated children and throws if they are missing.
        ButterKnife.bind(this);

        stripPaint = new Paint();
        stripPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_color_accent));

        final TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.DirectorTabsLayout, 0, 0);
        try {
            // first attribute of the DirectorTabsLayout styleable: the strip height
            setStripHeight(array.getDimensionPixelSize(R.styleable.DirectorTabsLayout_tabsStripHeight, DEFAULT_STRIP_HEIGHT));
        } finally {
            // Recycling in finally returns the TypedArray even if reading the dimension throws.
            array.recycle();
        }
    }

    public void setUpWithViewAnimator(ViewAnimator viewAnimator) {
        this.viewAnimator = viewAnimator;
    }

    @OnClick({R.id.btnStyle, R.id.btnMusic, R.id.btnTimeline})
    public void onTabAction(final View view) {
        // The tab index is the clicked view's position among this layout's direct children, which
        // is the same index used for the ViewAnimator.
        int i = indexOfChild(view);
        // Clicking the tab that is already selected does nothing, and the listener is not told.
        if (i != selectedTabPosition) {
            selectTabAt(i);

            if (onTabChangeListener != null) {
                onTabChangeListener.onTabChange();
            }
        }
    }

    void selectTabAt(int position) {
        // Out-of-range positions, such as a restored index larger than the current child count,
        // are ignored and leave the state unchanged.
        if (position < 0 || position >= getChildCount()) {
            return;
        }

        if (selectedTabPosition != -1) {
            // Dims the previous tab before the new one is brightened, so only one child keeps full
            // alpha.
            getChildAt(selectedTabPosition).setAlpha(TAB_UNSELECTED_ALPHA_FACTOR);
        }

        getChildAt(position).setAlpha(TAB_SELECTED_ALPHA_FACTOR);
        selectedTabPosition = position;

        // Without setUpWithViewAnimator, only the alpha and the strip change.
        if (viewAnimator != null) {
            viewAnimator.setDisplayedChild(position);
        }

        // Forces onDraw to run again so the strip moves under the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        drawStrip(canvas);
    }

    private void drawStrip(Canvas canvas) {
        View selectedTab = getChildAt(getSelectedTabPosition());
        int left = selectedTab.getLeft();
        int right = selectedTab.getRight();
        // The strip spans the selected child's horizontal bounds along the bottom edge; for
        // example, a height of 48 with a strip of 2 gives a rectangle from y 46 to 48.
        canvas.drawRect(left, getHeight() - stripHeight, right, getHeight(), stripPaint);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle state = new Bundle();
        // The parent state is nested under its own key so that restore can unwrap it before
        // handing it to super.
        state.putParcelable("superState", super.onSaveInstanceState());
        state.putInt(STATE_OPTION_TAB_POS, selectedTabPosition);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            // super.onRestoreInstanceState expects the state it produced itself, not the wrapping
            // Bundle.
            state = bundle.getParcelable("superState");

            selectTabAt(bundle.getInt(STATE_OPTION_TAB_POS));
        }
        super.onRestoreInstanceState(state);
    }

    public int getSelectedTabPosition() {
        return selectedTabPosition;
    }

    public int getSelectedViewId() {
        // Requires setUpWithViewAnimator to have been called first; returns the id of the animator
        // child at the selected index.
        return viewAnimator.getChildAt(selectedTabPosition).getId();
    }


    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    public void setStripHeight(int stripHeight) {
        // Does not invalidate, so a new height shows only on the next redraw.
        this.stripHeight = stripHeight;
    }

    public interface OnTabChangeListener {
        void onTabChange();
    }

}
