/*
 * Connects a song-picker HeaderViewHolder to its title TextView by id in the row view. The lookup
 * fails if the row layout has no such view, and unbind sets the field back to null. A second
 * unbind throws IllegalStateException because target is already cleared.
 */
package com.video.mashupeditor.editor.features.songpicker;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class FeaturedSongPickerAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private FeaturedSongPickerAdapter.HeaderViewHolder target;

  @UiThread
  public FeaturedSongPickerAdapter$HeaderViewHolder_ViewBinding(FeaturedSongPickerAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedSongPickerAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
  }
}
