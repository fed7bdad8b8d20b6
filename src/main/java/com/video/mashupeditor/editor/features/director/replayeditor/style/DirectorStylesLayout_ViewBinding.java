/*
 * Looks up DirectorStylesLayout's RecyclerView by id in the given source view and stores it in
 * rvStyles. unbind clears that field once and throws on a second call.
 */
package com.video.mashupeditor.editor.features.director.replayeditor.style;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class DirectorStylesLayout_ViewBinding implements Unbinder {
    private DirectorStylesLayout target;

    @UiThread
    public DirectorStylesLayout_ViewBinding(DirectorStylesLayout target) {
        // The layout itself is the view searched.
        this(target, target);
    }

    @UiThread
    public DirectorStylesLayout_ViewBinding(DirectorStylesLayout target, View source) {
        this.target = target;

        // Throws if rvStyles is missing or is not a RecyclerView.
        target.rvStyles = Utils.findRequiredViewAsType(source, R.id.rvStyles, "field 'rvStyles'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DirectorStylesLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvStyles = null;
    }
}
