/*
 * Finds the rvDragHelper RecyclerView under the source view and stores it in DragHelperLayout's
 * field; unbind nulls that field and drops the target. The one-argument constructor uses the
 * layout as its own source, and a second unbind throws IllegalStateException.
 */
package com.video.mashupeditor.editor.features.director.shared.draghelper;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class DragHelperLayout_ViewBinding implements Unbinder {
  private DragHelperLayout target;

  @UiThread
  public DragHelperLayout_ViewBinding(DragHelperLayout target) {
    this(target, target);
  }

  @UiThread
  public DragHelperLayout_ViewBinding(DragHelperLayout target, View source) {
    this.target = target;

    target.rvDragHelper = Utils.findRequiredViewAsType(source, R.id.rvDragHelper, "field 'rvDragHelper'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DragHelperLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDragHelper = null;
  }
}
