/*
 * Looks up the six views of a featured-video row inside the given source view and stores each one
 * in the matching field of the holder. Construction fails if any id is missing or the view has a
 * different type. unbind nulls every field again and may run only once per binding object.
 */
package com.video.mashupeditor.editor.features.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class FeaturedVideosAdapter$FeaturedVideoViewHolder_ViewBinding implements Unbinder {
  private FeaturedVideosAdapter.FeaturedVideoViewHolder target;

  @UiThread
  public FeaturedVideosAdapter$FeaturedVideoViewHolder_ViewBinding(FeaturedVideosAdapter.FeaturedVideoViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not under source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", ImageButton.class);
    target.ivProjectThumbnail = Utils.findRequiredViewAsType(source, R.id.ivProjectThumbnail, "field 'ivProjectThumbnail'", ImageView.class);
    target.lVideoInfoStrip = Utils.findRequiredViewAsType(source, R.id.lVideoInfoStrip, "field 'lVideoInfoStrip'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tvVideoTitle, "field 'tvVideoTitle'", TextView.class);
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.tvViews, "field 'tvViews'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedVideosAdapter.FeaturedVideoViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnShare = null;
    target.ivProjectThumbnail = null;
    target.lVideoInfoStrip = null;
    target.tvDate = null;
    target.tvVideoTitle = null;
    target.tvViews = null;
  }
}
