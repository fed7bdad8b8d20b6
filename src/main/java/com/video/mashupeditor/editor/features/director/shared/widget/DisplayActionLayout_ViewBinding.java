/*
 * Binds DisplayActionLayout's icon and background fields to views by id and clears them on unbind,
 * throwing on a second unbind.
 */
package com.video.mashupeditor.editor.features.director.shared.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.shared.views.TintedDrawableTextView;

public class DisplayActionLayout_ViewBinding implements Unbinder {
  private DisplayActionLayout target;

  @UiThread public DisplayActionLayout_ViewBinding(DisplayActionLayout target) {
    // The layout itself is both the target and the view searched, which is the form
    // ButterKnife.bind(this) uses on a view.
    this(target, target);
  }

  @UiThread public DisplayActionLayout_ViewBinding(DisplayActionLayout target, View source) {
    this.target = target;

    // Throws if tvIcon is missing or is not a TintedDrawableTextView.
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tvIcon, "field 'tvIcon'", TintedDrawableTextView.class);
    target.vBackground = Utils.findRequiredView(source, R.id.vBackground, "field 'vBackground'");
  }

  @CallSuper @Override public void unbind() {
    DisplayActionLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIcon = null;
    target.vBackground = null;
  }
}
