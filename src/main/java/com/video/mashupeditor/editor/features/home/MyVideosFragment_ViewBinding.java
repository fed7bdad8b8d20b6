/*
 * Connects MyVideosFragment's empty-state layout and video list to views found in the fragment's
 * root view, and nulls them again in unbind, which may run only once.
 */
package com.video.mashupeditor.editor.features.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.shared.widgets.EmptyStateLayout;

public class MyVideosFragment_ViewBinding implements Unbinder {
  private MyVideosFragment target;

  @UiThread
  public MyVideosFragment_ViewBinding(MyVideosFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from source or the view
    // has another type.
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.emptyState, "field 'emptyState'", EmptyStateLayout.class);
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rvVideos, "field 'rvVideos'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyState = null;
    target.rvVideos = null;
  }
}
