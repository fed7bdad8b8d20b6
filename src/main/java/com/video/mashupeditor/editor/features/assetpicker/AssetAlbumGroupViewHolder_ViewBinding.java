/*
 * Links AssetAlbumGroupViewHolder's four annotated view fields to the views with matching ids
 * under the row, and clears them again on unbind. A missing id or a view of the wrong type fails
 * in the constructor with the quoted field name in the error.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class AssetAlbumGroupViewHolder_ViewBinding implements Unbinder {
    private AssetAlbumGroupViewHolder target;

    @UiThread
    public AssetAlbumGroupViewHolder_ViewBinding(AssetAlbumGroupViewHolder target, View source) {
        this.target = target;

        target.ivAlbumChevron = Utils.findRequiredViewAsType(source, R.id.ivAlbumChevron, "field 'ivAlbumChevron'", ImageView.class);
        target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
        target.tvAssetGroup = Utils.findRequiredViewAsType(source, R.id.tvAssetGroup, "field 'tvAssetGroup'", TextView.class);
        target.tvCaption = Utils.findRequiredViewAsType(source, R.id.tvCaption, "field 'tvCaption'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssetAlbumGroupViewHolder target = this.target;
        // Calling unbind a second time throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAlbumChevron = null;
        target.ivThumbnail = null;
        target.tvAssetGroup = null;
        target.tvCaption = null;
    }
}
