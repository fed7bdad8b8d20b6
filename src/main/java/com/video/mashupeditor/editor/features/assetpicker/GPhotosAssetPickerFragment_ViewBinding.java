/*
 * Connects the fragment to its inflated layout: the constructor finds the view with id
 * rvAssetsList, requires it to be a RecyclerView, and stores it in rvAssetsList; unbind nulls that
 * field once and throws if called again.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class GPhotosAssetPickerFragment_ViewBinding implements Unbinder {
  private GPhotosAssetPickerFragment target;

  @UiThread
  public GPhotosAssetPickerFragment_ViewBinding(GPhotosAssetPickerFragment target, View source) {
    this.target = target;

    target.rvAssetsList = Utils.findRequiredViewAsType(source, R.id.rvAssetsList, "field 'rvAssetsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GPhotosAssetPickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAssetsList = null;
  }
}
