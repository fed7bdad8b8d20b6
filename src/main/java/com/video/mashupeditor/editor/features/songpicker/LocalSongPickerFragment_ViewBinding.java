package com.video.mashupeditor.editor.features.songpicker;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.shared.widgets.EmptyStateLayout;

/**
 * Binds the song list and its empty state. Both are required, so a missing id throws during
 * binding.
 */
public class LocalSongPickerFragment_ViewBinding implements Unbinder {
  private LocalSongPickerFragment target;

  @UiThread
  public LocalSongPickerFragment_ViewBinding(LocalSongPickerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.emptyState, "field 'emptyState'", EmptyStateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalSongPickerFragment target = this.target;
    // unbind is one-shot: clearing target makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyState = null;
  }
}
