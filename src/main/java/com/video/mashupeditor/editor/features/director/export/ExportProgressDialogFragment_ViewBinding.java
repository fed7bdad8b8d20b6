/*
 * Connects ExportProgressDialogFragment's four view fields to the views with matching ids under
 * the inflated root, and clears them again; ButterKnife.bind(this, view) in the fragment reaches
 * this class. The constructor does the lookups, and unbind nulls the fields and its own target.
 */
package com.video.mashupeditor.editor.features.director.export;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class ExportProgressDialogFragment_ViewBinding implements Unbinder {
    private ExportProgressDialogFragment target;

    @UiThread
    public ExportProgressDialogFragment_ViewBinding(ExportProgressDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing under source or the view is not of the
        // requested type.
        target.ivAsset = Utils.findRequiredViewAsType(source, R.id.ivAsset, "field 'ivAsset'", ImageView.class);
        target.ivMask = Utils.findRequiredViewAsType(source, R.id.ivMask, "field 'ivMask'", ImageView.class);
        target.quikProgressBar = Utils.findRequiredViewAsType(source, R.id.quikProgressBar, "field 'quikProgressBar'", CustomProgressBar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExportProgressDialogFragment target = this.target;
        // Because target is nulled on the first call, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAsset = null;
        target.ivMask = null;
        target.quikProgressBar = null;
        target.tvProgress = null;
    }
}
