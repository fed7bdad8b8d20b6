/*
 * Wires an asset-editor screen to its layout: the constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches click or page-change listeners that forward to
 * the activity's handler methods. The binding also keeps its own reference to every view that
 * received a listener. unbind() relies on those references to detach the listeners after the
 * activity's fields have been nulled. Construct the binding once the layout is in place, and call
 * unbind() exactly once, because a second call throws.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.director.shared.draghelper.DragHelperLayout;
import com.video.mashupeditor.editor.features.director.shared.timeline.DirectorTimelineLayout;
import com.video.mashupeditor.editor.features.director.shared.widget.DisplayActionLayout;
import com.video.mashupeditor.editor.features.shared.views.TintedDrawableTextView;

public class AssetEditorActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, and that null is how a repeated unbind()
   * is detected.
   */
  private AssetEditorActivity target;

  /**
   * This and the other View fields exist only so unbind() can remove listeners; btnAddText,
   * btnDuplicate, btnDelete and btnDone have no activity field, so these are their only
   * references.
   */
  private View btnCropView;

  private View btnFocusView;

  private View btnHighlightView;

  private View btnTrimView;

  private View btnVolumeView;

  private View viewPagerView;

  /**
   * Kept as a field because removeOnPageChangeListener needs the very instance that was added.
   */
  private ViewPager.OnPageChangeListener viewPagerOnPageChangeListener;

  private View btnAddTextView;

  private View btnDuplicateView;

  private View btnDeleteView;

  private View btnDoneView;

  /**
   * Searches from the window's decor view, so every id must exist somewhere in the activity's
   * content; setContentView has to run first.
   */
  @UiThread
  public AssetEditorActivity_ViewBinding(AssetEditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetEditorActivity_ViewBinding(final AssetEditorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException built from this description when the id is
    // missing, so a layout without btnCrop fails here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.btnCrop, "field 'btnCrop' and method 'onCropAction'");
    // castView checks that the found view really is a TintedDrawableTextView before assigning it.
    target.btnCrop = Utils.castView(view, R.id.btnCrop, "field 'btnCrop'", TintedDrawableTextView.class);
    btnCropView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap
    // triggers onCropAction only once; the four listeners below behave the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCropAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFocus, "field 'btnFocus' and method 'onFocusAction'");
    target.btnFocus = Utils.castView(view, R.id.btnFocus, "field 'btnFocus'", TintedDrawableTextView.class);
    btnFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFocusAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHighlight, "field 'btnHighlight' and method 'onHighlightAction'");
    target.btnHighlight = Utils.castView(view, R.id.btnHighlight, "field 'btnHighlight'", TintedDrawableTextView.class);
    btnHighlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHighlightAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTrim, "field 'btnTrim' and method 'onTrimAction'");
    target.btnTrim = Utils.castView(view, R.id.btnTrim, "field 'btnTrim'", TintedDrawableTextView.class);
    btnTrimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrimAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVolume, "field 'btnVolume' and method 'onVolumeAction'");
    target.btnVolume = Utils.castView(view, R.id.btnVolume, "field 'btnVolume'", TintedDrawableTextView.class);
    btnVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeAction(p0);
      }
    });
    // These five views are only assigned to fields and get no listener, so the binding keeps no
    // reference of its own for them.
    target.lActionContainer = Utils.findRequiredViewAsType(source, R.id.lActionContainer, "field 'lActionContainer'", ViewGroup.class);
    target.lDirectorTimeline = Utils.findRequiredViewAsType(source, R.id.lDirectorTimeline, "field 'lDirectorTimeline'", DirectorTimelineLayout.class);
    target.lDisplayAction = Utils.findRequiredViewAsType(source, R.id.lDisplayAction, "field 'lDisplayAction'", DisplayActionLayout.class);
    target.lDragHelper = Utils.findRequiredViewAsType(source, R.id.lDragHelper, "field 'lDragHelper'", DragHelperLayout.class);
    target.lRoot = Utils.findRequiredViewAsType(source, R.id.lRoot, "field 'lRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vpPager, "field 'viewPager' and method 'onPageChangeAction'");
    target.viewPager = Utils.castView(view, R.id.vpPager, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    // Only onPageSelected reaches the activity, passing the new page index; scroll progress and
    // scroll-state callbacks are left empty.
    viewPagerOnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }
      
      @Override
      public void onPageSelected(int p0) {
        target.onPageChangeAction(p0);
      }
      
      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewPagerOnPageChangeListener);
    // From here on the buttons are bound by handler only: the activity gets no field, and the
    // click goes to the named method.
    view = Utils.findRequiredView(source, R.id.btnAddText, "method 'onAddTextAction'");
    btnAddTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddTextAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDuplicate, "method 'onDuplicateAction'");
    btnDuplicateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDuplicateAction(p0);
      }
    });
    // The delete button's clicks go to onRemoveAction, not to a method named after the button.
    view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onRemoveAction'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'onDoneAction'");
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneAction(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields first and then detaches every listener, so neither the
   * activity nor the views keep references to each other through the binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    AssetEditorActivity target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCrop = null;
    target.btnFocus = null;
    target.btnHighlight = null;
    target.btnTrim = null;
    target.btnVolume = null;
    target.lActionContainer = null;
    target.lDirectorTimeline = null;
    target.lDisplayAction = null;
    target.lDragHelper = null;
    target.lRoot = null;
    target.viewPager = null;

    // Removing the click listener drops the anonymous listener, which holds the activity through
    // the captured target.
    btnCropView.setOnClickListener(null);
    btnCropView = null;
    btnFocusView.setOnClickListener(null);
    btnFocusView = null;
    btnHighlightView.setOnClickListener(null);
    btnHighlightView = null;
    btnTrimView.setOnClickListener(null);
    btnTrimView = null;
    btnVolumeView.setOnClickListener(null);
    btnVolumeView = null;
    ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerOnPageChangeListener);
    // Nulled only after the removal above has used this same instance.
    viewPagerOnPageChangeListener = null;
    viewPagerView = null;
    btnAddTextView.setOnClickListener(null);
    btnAddTextView = null;
    btnDuplicateView.setOnClickListener(null);
    btnDuplicateView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
