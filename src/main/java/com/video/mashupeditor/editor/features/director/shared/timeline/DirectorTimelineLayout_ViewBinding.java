/*
 * Wires DirectorTimelineLayout's views: it looks up rvTimeline into the layout's field and makes
 * btnAddAsset call OnAddAssetAction. unbind clears the target, the field and the button's click
 * listener; a second call throws IllegalStateException. The one-argument constructor uses the
 * layout as its own source view.
 */
package com.video.mashupeditor.editor.features.director.shared.timeline;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class DirectorTimelineLayout_ViewBinding implements Unbinder {
  private DirectorTimelineLayout target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View btnAddAssetView;

  @UiThread
  public DirectorTimelineLayout_ViewBinding(DirectorTimelineLayout target) {
    this(target, target);
  }

  @UiThread
  public DirectorTimelineLayout_ViewBinding(final DirectorTimelineLayout target, View source) {
    this.target = target;

    View view;
    target.rvTimeline = Utils.findRequiredViewAsType(source, R.id.rvTimeline, "field 'rvTimeline'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnAddAsset, "method 'OnAddAssetAction'");
    btnAddAssetView = view;
    // DebouncingOnClickListener ignores repeat clicks that come before the main thread has handled
    // the first one, so a burst of taps opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnAddAssetAction(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectorTimelineLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTimeline = null;

    btnAddAssetView.setOnClickListener(null);
    btnAddAssetView = null;
  }
}
