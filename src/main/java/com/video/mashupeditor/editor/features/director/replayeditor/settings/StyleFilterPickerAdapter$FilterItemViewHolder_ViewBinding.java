/*
 * Connects the filter item holder to the views of its inflated row, and later disconnects them.
 * The constructor looks up the image view and the border view by id inside the source view and
 * writes them into the holder's fields. unbind clears both fields and the stored target.
 */
package com.video.mashupeditor.editor.features.director.replayeditor.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class StyleFilterPickerAdapter$FilterItemViewHolder_ViewBinding implements Unbinder {
  private StyleFilterPickerAdapter.FilterItemViewHolder target;

  @UiThread
  public StyleFilterPickerAdapter$FilterItemViewHolder_ViewBinding(
      StyleFilterPickerAdapter.FilterItemViewHolder target, View source) {
    this.target = target;

    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.vBorder = Utils.findRequiredView(source, R.id.vBorder, "field 'vBorder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StyleFilterPickerAdapter.FilterItemViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFilter = null;
    target.vBorder = null;
  }
}
