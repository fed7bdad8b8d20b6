/*
 * Links AssetDateGroupViewHolder's tvAssetGroup field to the view with that id and clears it on
 * unbind, so the holder must not use the field after unbind.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class AssetDateGroupViewHolder_ViewBinding implements Unbinder {
    private AssetDateGroupViewHolder target;

    @UiThread
    public AssetDateGroupViewHolder_ViewBinding(AssetDateGroupViewHolder target, View source) {
        this.target = target;

        target.tvAssetGroup = Utils.findRequiredViewAsType(source, R.id.tvAssetGroup, "field 'tvAssetGroup'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssetDateGroupViewHolder target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAssetGroup = null;
    }
}
