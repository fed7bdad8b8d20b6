/*
 * Links AssetItemViewHolder's four annotated view fields to the cell's views by id and type.
 * unbind nulls them so the holder no longer holds the views. A missing or mistyped view fails in
 * the constructor with the quoted field name.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class AssetItemViewHolder_ViewBinding implements Unbinder {
    private AssetItemViewHolder target;

    @UiThread
    public AssetItemViewHolder_ViewBinding(AssetItemViewHolder target, View source) {
        this.target = target;

        target.checkStatus = Utils.findRequiredViewAsType(source, R.id.checkStatus, "field 'checkStatus'", ImageView.class);
        target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
        target.lAssetContainer = Utils.findRequiredViewAsType(source, R.id.lAssetContainer, "field 'lAssetContainer'", FrameLayout.class);
        target.tvVideoIndicator = Utils.findRequiredViewAsType(source, R.id.tvVideoIndicator, "field 'tvVideoIndicator'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssetItemViewHolder target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkStatus = null;
        target.ivThumbnail = null;
        target.lAssetContainer = null;
        target.tvVideoIndicator = null;
    }
}
