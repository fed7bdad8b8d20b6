/*
 * Fills the font item holder's image and border fields by looking up their ids in the inflated
 * row. unbind sets those fields and its own target back to null.
 */
package com.video.mashupeditor.editor.features.director.replayeditor.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class StyleFontPickerAdapter$FontItemViewHolder_ViewBinding implements Unbinder {
  private StyleFontPickerAdapter.FontItemViewHolder target;

  @UiThread
  public StyleFontPickerAdapter$FontItemViewHolder_ViewBinding(
      StyleFontPickerAdapter.FontItemViewHolder target, View source) {
    this.target = target;

    target.ivFont = Utils.findRequiredViewAsType(source, R.id.ivFont, "field 'ivFont'", ImageView.class);
    target.vBorder = Utils.findRequiredView(source, R.id.vBorder, "field 'vBorder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StyleFontPickerAdapter.FontItemViewHolder target = this.target;
    // Calling unbind twice is an error: the first call has already set the target to null, so this
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFont = null;
    target.vBorder = null;
  }
}
