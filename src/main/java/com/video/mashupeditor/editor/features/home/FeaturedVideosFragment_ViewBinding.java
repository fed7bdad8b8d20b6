/*
 * Connects FeaturedVideosFragment's error panel, progress bar and list fields to views found under
 * the given source. unbind nulls them, and it may run only once per binding object.
 */
package com.video.mashupeditor.editor.features.home;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.shared.widgets.EmptyStateLayout;

public class FeaturedVideosFragment_ViewBinding implements Unbinder {
  private FeaturedVideosFragment target;

  @UiThread
  public FeaturedVideosFragment_ViewBinding(FeaturedVideosFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the named class.
    target.errorState = Utils.findRequiredViewAsType(source, R.id.errorState, "field 'errorState'", EmptyStateLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rvVideos, "field 'rvVideos'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedVideosFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorState = null;
    target.progressBar = null;
    target.rvVideos = null;
  }
}
