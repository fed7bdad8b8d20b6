/*
 * Connects the six settings buttons found in a DirectorSettingsLayout to that layout's click
 * handlers and can later detach them. The constructor looks up each button by id, keeps it in a
 * field and gives it a debouncing click listener that calls the matching target method. unbind
 * clears those listeners and references and may run only once.
 */
package com.video.mashupeditor.editor.features.director.replayeditor.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class DirectorSettingsLayout_ViewBinding implements Unbinder {
  private DirectorSettingsLayout target;

  /**
   * Each of these fields holds one bound button so that unbind can remove its listener.
   */
  private View view7f0a00bf;

  private View view7f0a0109;

  private View view7f0a00c4;

  private View view7f0a00c1;

  private View view7f0a00c6;

  private View view7f0a00b5;

  @UiThread
  public DirectorSettingsLayout_ViewBinding(DirectorSettingsLayout target) {
    // The layout is itself the view that contains the inflated buttons, so it serves as both the
    // target and the root for lookups.
    this(target, target);
  }

  @UiThread
  public DirectorSettingsLayout_ViewBinding(final DirectorSettingsLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string names the
    // handler in that error message.
    view = Utils.findRequiredView(source, R.id.btnDuration, "method 'onDurationAction'");
    view7f0a00bf = view;
    // The debouncing listener lets only one click through per frame, so a fast double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDurationAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWaveform, "method 'onWaveformAction'");
    view7f0a0109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWaveformAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFilter, "method 'onFilterAction'");
    view7f0a00c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEffect, "method 'onEffectAction'");
    view7f0a00c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEffectAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFont, "method 'onFontAction'");
    view7f0a00c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFontAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAspectRatio, "method 'onAspectRationAction'");
    view7f0a00b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAspectRationAction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind is an error, detected because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the buttons from calling into a layout that has been unbound.
    view7f0a00bf.setOnClickListener(null);
    view7f0a00bf = null;
    view7f0a0109.setOnClickListener(null);
    view7f0a0109 = null;
    view7f0a00c4.setOnClickListener(null);
    view7f0a00c4 = null;
    view7f0a00c1.setOnClickListener(null);
    view7f0a00c1 = null;
    view7f0a00c6.setOnClickListener(null);
    view7f0a00c6 = null;
    view7f0a00b5.setOnClickListener(null);
    view7f0a00b5 = null;
  }
}
