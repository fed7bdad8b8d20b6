/*
 * Connects HomeActivity's button, tabs, toolbar and pager fields to views in its window and sends
 * button taps to onFabAction. unbind nulls the fields, detaches the tap handler, and may run only
 * once.
 */
package com.video.mashupeditor.editor.features.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.video.mashupeditor.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View btnFabView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches the activity's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnFab, "field 'btnFab' and method 'onFabAction'");
    target.btnFab = Utils.castView(view, R.id.btnFab, "field 'btnFab'", FloatingActionButton.class);
    // The button view is kept separately so unbind can remove its listener after the target field
    // is cleared.
    btnFabView = view;
    // DebouncingOnClickListener ignores further taps until the next frame after one is handled, so
    // a fast double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFabAction();
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFab = null;
    target.tabs = null;
    target.toolbar = null;
    target.vpPager = null;

    // Removing the listener drops the button's reference to the handler that calls back into the
    // activity.
    btnFabView.setOnClickListener(null);
    btnFabView = null;
  }
}
