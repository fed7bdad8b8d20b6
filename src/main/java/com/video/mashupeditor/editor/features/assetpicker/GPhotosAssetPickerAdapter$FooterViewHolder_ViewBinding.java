/*
 * Connects a footer holder to its row view: the constructor finds the view with id emptyState,
 * requires it to be an EmptyStateLayout, and stores it in the holder's emptyStateLayout field;
 * unbind later drops that reference.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.shared.widgets.EmptyStateLayout;

public class GPhotosAssetPickerAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private GPhotosAssetPickerAdapter.FooterViewHolder target;

  @UiThread
  public GPhotosAssetPickerAdapter$FooterViewHolder_ViewBinding(
      GPhotosAssetPickerAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.emptyStateLayout = Utils.findRequiredViewAsType(source, R.id.emptyState, "field 'emptyStateLayout'", EmptyStateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GPhotosAssetPickerAdapter.FooterViewHolder target = this.target;
    // Target is nulled on the first unbind, so a second call throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyStateLayout = null;
  }
}
