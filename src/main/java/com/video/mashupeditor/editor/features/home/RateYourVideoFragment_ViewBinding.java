/*
 * Binds RateYourVideoFragment's rating bar from its root view and nulls it in unbind; a second
 * unbind throws because target is cleared first.
 */
package com.video.mashupeditor.editor.features.home;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class RateYourVideoFragment_ViewBinding implements Unbinder {
  private RateYourVideoFragment target;

  @UiThread
  public RateYourVideoFragment_ViewBinding(RateYourVideoFragment target, View source) {
    this.target = target;

    // The lookup throws if the layout has no ratingBar view or that view is not a RatingBar.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateYourVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
  }
}
