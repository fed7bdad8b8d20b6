/*
 * Fills a style list holder's ivStyle and vBorder fields from its item view and clears them in
 * unbind. Both lookups throw if the id is missing, and ivStyle also throws if the view is not an
 * ImageView. unbind may run only once.
 */
package com.video.mashupeditor.editor.features.director.replayeditor.style;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class StylePickerAdapter$StyleItemViewHolder_ViewBinding implements Unbinder {
    private StylePickerAdapter.StyleItemViewHolder target;

    @UiThread
    public StylePickerAdapter$StyleItemViewHolder_ViewBinding(StylePickerAdapter.StyleItemViewHolder target, View source) {
        this.target = target;

        target.ivStyle = Utils.findRequiredViewAsType(source, R.id.ivStyle, "field 'ivStyle'", ImageView.class);
        target.vBorder = Utils.findRequiredView(source, R.id.vBorder, "field 'vBorder'");
    }

    @Override
    @CallSuper
    public void unbind() {
        StylePickerAdapter.StyleItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Setting target to null is what makes a later unbind throw.
        this.target = null;

        target.ivStyle = null;
        target.vBorder = null;
    }
}
