/*
 * Connects the layout's views to VideoPlayerActivity's fields and forwards clicks and touches to
 * its handlers. The constructor looks each id up under the root view, stores it in the target
 * field and keeps its own reference to every view that got a listener. unbind later clears the
 * target's fields and detaches those listeners, and it may run only once.
 */
package com.video.mashupeditor.editor.features.home;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  private View fullScreenView;

  private View shareView;

  private View useThemeView;

  private View videoTouchView;

  private View closeView;

  /**
   * Binds against the window's decor view, so ids are searched in the whole content the activity
   * has set, which must already be set when this runs.
   */
  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with an error naming the description string when the id is absent,
    // so a layout missing any of these views fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.btnFullScreen, "field 'btnFullScreen' and method 'onFullscreenAction'");
    target.btnFullScreen = Utils.castView(view, R.id.btnFullScreen, "field 'btnFullScreen'", ImageButton.class);
    // Kept so unbind can remove the listener from this same view.
    fullScreenView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // re-enable, so a quick double tap calls onFullscreenAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullscreenAction(p0);
      }
    });
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onShareAction'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", ImageButton.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUseTheme, "field 'btnUseTheme' and method 'onUseStyleAction'");
    target.btnUseTheme = Utils.castView(view, R.id.btnUseTheme, "field 'btnUseTheme'", Button.class);
    useThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUseStyleAction(p0);
      }
    });
    target.ivProjectThumbnail = Utils.findRequiredViewAsType(source, R.id.ivProjectThumbnail, "field 'ivProjectThumbnail'", ImageView.class);
    target.lLoadingContainer = Utils.findRequiredViewAsType(source, R.id.lLoadingContainer, "field 'lLoadingContainer'", FrameLayout.class);
    target.lOffsetContainer = Utils.findRequiredViewAsType(source, R.id.lOffsetContainer, "field 'lOffsetContainer'", FrameLayout.class);
    // lRoot and lVideoInfo are bound as plain View, so no type check is applied to them.
    target.lRoot = Utils.findRequiredView(source, R.id.lRoot, "field 'lRoot'");
    target.lTopControls = Utils.findRequiredViewAsType(source, R.id.lTopControl, "field 'lTopControls'", LinearLayout.class);
    target.lVideoInfo = Utils.findRequiredView(source, R.id.lVideoInfo, "field 'lVideoInfo'");
    target.lVideoInfoActions = Utils.findRequiredViewAsType(source, R.id.lVideoInfoActions, "field 'lVideoInfoActions'", LinearLayout.class);
    target.lVideoOverlay = Utils.findRequiredViewAsType(source, R.id.lVideoOverlay, "field 'lVideoOverlay'", ViewGroup.class);
    target.pbVideoLoading = Utils.findRequiredViewAsType(source, R.id.pbVideoLoading, "field 'pbVideoLoading'", ProgressBar.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tvMusic, "field 'tvMusic'", TextView.class);
    target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tvStyle, "field 'tvStyle'", TextView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tvVideoTitle, "field 'tvVideoTitle'", TextView.class);
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.tvViews, "field 'tvViews'", TextView.class);
    view = Utils.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'onVideoTouchAction'");
    target.videoView = Utils.castView(view, R.id.videoView, "field 'videoView'", VideoView.class);
    videoTouchView = view;
    // The touch result is passed straight back, so the activity's false return leaves the event to
    // VideoView's own handling.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onVideoTouchAction();
      }
    });
    // btnClose has no field in the activity; it is looked up only to attach the close handler.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onCloseAction'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseAction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A second call finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views after unbinding.
    target.btnFullScreen = null;
    target.btnMore = null;
    target.btnShare = null;
    target.btnUseTheme = null;
    target.ivProjectThumbnail = null;
    target.lLoadingContainer = null;
    target.lOffsetContainer = null;
    target.lRoot = null;
    target.lTopControls = null;
    target.lVideoInfo = null;
    target.lVideoInfoActions = null;
    target.lVideoOverlay = null;
    target.pbVideoLoading = null;
    target.tvDate = null;
    target.tvMusic = null;
    target.tvStyle = null;
    target.tvVideoTitle = null;
    target.tvViews = null;
    target.videoView = null;

    // Detaches each listener the constructor installed; those anonymous listeners hold the target,
    // so leaving them would keep the activity reachable from its views.
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    useThemeView.setOnClickListener(null);
    useThemeView = null;
    videoTouchView.setOnTouchListener(null);
    videoTouchView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
