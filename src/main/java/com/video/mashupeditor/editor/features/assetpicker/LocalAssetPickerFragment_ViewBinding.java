/*
 * Connects a LocalAssetPickerFragment to two views of its inflated layout and releases them later.
 * The constructor finds each view by id and stores it in the fragment's emptyState and
 * rvAssetsList fields. unbind clears both fields and the held target, so it can run only once.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.shared.widgets.EmptyStateLayout;

public class LocalAssetPickerFragment_ViewBinding implements Unbinder {
    private LocalAssetPickerFragment target;

    @UiThread
    public LocalAssetPickerFragment_ViewBinding(LocalAssetPickerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from source or the view is not of the
        // given class.
        target.emptyState = Utils.findRequiredViewAsType(source, R.id.emptyState, "field 'emptyState'", EmptyStateLayout.class);
        target.rvAssetsList = Utils.findRequiredViewAsType(source, R.id.rvAssetsList, "field 'rvAssetsList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalAssetPickerFragment target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyState = null;
        target.rvAssetsList = null;
    }
}
