/*
 * Vertical scroll view that reports each scroll position change to at most one listener, after the
 * base class has handled it.
 */
package com.video.mashupeditor.editor.features.shared.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    /**
     * Replaced by each setListener call; while none is set, scrolling goes unreported.
     */
    private OnScrollListener listener;

    public ObservableScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(final OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(final int scrollX,
                                   final int scrollY,
                                   final int oldScrollX,
                                   final int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);

        // Only the new x and y are passed, so a listener that needs deltas must keep the previous
        // values itself.
        if (listener != null) {
            listener.onScrolled(scrollX, scrollY);
        }
    }

    public interface OnScrollListener {
        void onScrolled(int x, int y);
    }
}
