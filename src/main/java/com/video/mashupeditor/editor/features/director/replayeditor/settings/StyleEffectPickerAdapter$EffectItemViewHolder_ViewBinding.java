/*
 * Assigns an effect item's image and border views from its item layout and clears them again on
 * unbind; a second unbind throws.
 */
package com.video.mashupeditor.editor.features.director.replayeditor.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class StyleEffectPickerAdapter$EffectItemViewHolder_ViewBinding implements Unbinder {
  private StyleEffectPickerAdapter.EffectItemViewHolder target;

  @UiThread
  public StyleEffectPickerAdapter$EffectItemViewHolder_ViewBinding(
      StyleEffectPickerAdapter.EffectItemViewHolder target, View source) {
    this.target = target;

    target.ivEffect = Utils.findRequiredViewAsType(source, R.id.ivEffect, "field 'ivEffect'", ImageView.class);
    // vBorder is bound as a plain View, so no type check applies to it.
    target.vBorder = Utils.findRequiredView(source, R.id.vBorder, "field 'vBorder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StyleEffectPickerAdapter.EffectItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEffect = null;
    target.vBorder = null;
  }
}
