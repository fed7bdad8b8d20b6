/*
 * Horizontal scroll view that forwards each scroll position change to a single listener. It also
 * signals a scroll end when a step nearly stops, or when the position reaches 0 or the content
 * range.
 */
package com.video.mashupeditor.editor.features.shared.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObservableHorizontalScrollView extends HorizontalScrollView {

    /**
     * Only one listener at a time; setListener replaces it, and clearListener stops both
     * callbacks.
     */
    private OnScrollListener listener;

    public ObservableHorizontalScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(final OnScrollListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    @Override
    protected void onScrollChanged(final int scrollX,
                                   final int scrollY,
                                   final int oldScrollX,
                                   final int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);

        if (listener != null) {
            listener.onScrolled(scrollX, scrollY);
        }

        // The second null check guards the end test below, which calls the listener again.
        if (listener == null) {
            return;
        }

        final int DEADZONE = 2;

        // A step of 2 px or less counts as an end, so 500 to 502 fires onScrollEnd and 500 to 503
        // does not; x at 0 or at least the content range fires it as well.
        if (Math.abs(scrollX - oldScrollX) <= DEADZONE || scrollX >= computeHorizontalScrollRange() || scrollX == 0) {
            listener.onScrollEnd();
        }
    }

    public interface OnScrollListener {
        void onScrolled(int x, int y);
        void onScrollEnd();
    }
}
