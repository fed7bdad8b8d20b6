/*
 * Wires the three tab buttons, found by id inside the DirectorTabsLayout, to its onTabAction
 * method, passing along the clicked view. Each button gets a DebouncingOnClickListener, which lets
 * through only one of several rapid clicks. unbind removes the click listeners and drops every
 * reference, and it may run only once.
 */
package com.video.mashupeditor.editor.features.director.replayeditor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class DirectorTabsLayout_ViewBinding implements Unbinder {
  private DirectorTabsLayout target;

  private View btnStyleView;
  private View btnMusicView;
  private View btnTimelineView;

  @UiThread
  public DirectorTabsLayout_ViewBinding(DirectorTabsLayout target) {
    // Uses the layout itself as the root for the id search, which matches ButterKnife.bind(this)
    // in the layout's init.
    this(target, target);
  }

  @UiThread
  public DirectorTabsLayout_ViewBinding(final DirectorTabsLayout target, View context) {
    this.target = target;

    View view;
    // Throws if the id is absent, and the description string goes into that error message.
    view = Utils.findRequiredView(context, R.id.btnStyle, "method 'onTabAction'");
    btnStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabAction(p0);
      }
    });
    view = Utils.findRequiredView(context, R.id.btnMusic, "method 'onTabAction'");
    btnMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabAction(p0);
      }
    });
    view = Utils.findRequiredView(context, R.id.btnTimeline, "method 'onTabAction'");
    btnTimelineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabAction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops the buttons from keeping the layout reachable through the
    // anonymous click handlers.
    btnStyleView.setOnClickListener(null);
    btnStyleView = null;
    btnMusicView.setOnClickListener(null);
    btnMusicView = null;
    btnTimelineView.setOnClickListener(null);
    btnTimelineView = null;
  }
}
