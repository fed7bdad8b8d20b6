/*
 * Looks up the required tvCaption view, assigns it to the fragment and routes its clicks to
 * onClick. Routing goes through a DebouncingOnClickListener, which drops rapid repeat clicks.
 * unbind clears the field and the listener. It also nulls target, so a second unbind throws
 * IllegalStateException instead of failing on a null view.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class TextAssetFragment_ViewBinding implements Unbinder {
    private TextAssetFragment target;

    /**
     * Kept only so unbind can detach the click listener from the same view it was set on.
     */
    private View view2131231110;

    @UiThread
    public TextAssetFragment_ViewBinding(final TextAssetFragment target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the error thrown when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.tvCaption, "field 'tvCaption' and method 'onClick'");
        target.tvCaption = Utils.castView(view, R.id.tvCaption, "field 'tvCaption'", TextView.class);
        view2131231110 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TextAssetFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCaption = null;

        view2131231110.setOnClickListener(null);
        view2131231110 = null;
    }
}
