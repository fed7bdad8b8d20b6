/*
 * Wires SongPickerActivity to its layout: it finds each annotated view by id and assigns it to the
 * activity field. It also forwards button clicks to onFabAction and text changes in the search
 * field to onSearchUpdate. unbind undoes all of this once.
 */
package com.video.mashupeditor.editor.features.songpicker;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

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
import com.video.mashupeditor.editor.features.shared.views.AnimatedEditText;

public class SongPickerActivity_ViewBinding implements Unbinder {
  private SongPickerActivity target;

  private View btnFabView;

  private View etSearchView;
  private TextWatcher etSearchTextWatcher;

  @UiThread
  public SongPickerActivity_ViewBinding(SongPickerActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SongPickerActivity_ViewBinding(final SongPickerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // the layout must contain every one of these views.
    view = Utils.findRequiredView(source, R.id.btnFab, "field 'btnFab' and method 'onFabAction'");
    target.btnFab = Utils.castView(view, R.id.btnFab, "field 'btnFab'", FloatingActionButton.class);
    btnFabView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls onFabAction only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'onSearchUpdate'");
    target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", AnimatedEditText.class);
    etSearchView = view;
    // Only onTextChanged forwards anything, and it passes the full current text to the activity.
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSearchUpdate(p0);
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongPickerActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFab = null;
    target.etSearch = null;
    target.tabs = null;
    target.toolbar = null;
    target.vpPager = null;

    // Detaching the listeners lets the views stop referring to the activity.
    btnFabView.setOnClickListener(null);
    btnFabView = null;
    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;
  }
}
