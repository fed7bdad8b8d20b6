/*
 * Connects an ExpandButtonViewHolder to its toggle button by id. The lookup throws if the row
 * layout has no such view, and unbind clears the field; calling unbind a second time throws
 * IllegalStateException.
 */
package com.video.mashupeditor.editor.features.songpicker;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class ExpandButtonViewHolder_ViewBinding implements Unbinder {
  private ExpandButtonViewHolder target;

  @UiThread
  public ExpandButtonViewHolder_ViewBinding(ExpandButtonViewHolder target, View source) {
    this.target = target;

    target.btnToggle = Utils.findRequiredViewAsType(source, R.id.btnToggle, "field 'btnToggle'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandButtonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnToggle = null;
  }
}
