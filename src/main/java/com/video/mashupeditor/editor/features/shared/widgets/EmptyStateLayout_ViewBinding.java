/*
 * Connects an EmptyStateLayout to its child views: the constructor looks up each required view by
 * id in the source view and stores it in the target's fields, and it routes clicks on the action
 * button to onButtonAction. unbind clears those fields and the click listener, and it can run only
 * once per binding.
 */
package com.video.mashupeditor.editor.features.shared.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class EmptyStateLayout_ViewBinding implements Unbinder {
  private EmptyStateLayout target;

  private View btnActionView;

  @UiThread
  public EmptyStateLayout_ViewBinding(EmptyStateLayout target) {
    // The layout inflates its children into itself, so the target also serves as the view searched
    // for the children.
    this(target, target);
  }

  @UiThread
  public EmptyStateLayout_ViewBinding(final EmptyStateLayout target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if no view with this id exists in the source, so the layout file
    // must contain every bound id.
    view = Utils.findRequiredView(source, R.id.btnAction, "field 'btnAction' and method 'onButtonAction'");
    target.btnAction = Utils.castView(view, R.id.btnAction, "field 'btnAction'", Button.class);
    btnActionView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onButtonAction only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonAction(clicked);
      }
    });
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.ivMask, "field 'ivMask'", ImageView.class);
    target.lMediaContainer = Utils.findRequiredViewAsType(source, R.id.lMediaContainer, "field 'lMediaContainer'", FrameLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.videoPlaceholderView = Utils.findRequiredView(source, R.id.placeholder, "field 'videoPlaceholderView'");
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyStateLayout target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAction = null;
    target.ivImage = null;
    target.ivMask = null;
    target.lMediaContainer = null;
    target.tvMessage = null;
    target.videoPlaceholderView = null;
    target.videoView = null;

    // Keeps its own reference to the button because target.btnAction has already been set to null
    // above.
    btnActionView.setOnClickListener(null);
    btnActionView = null;
  }
}
