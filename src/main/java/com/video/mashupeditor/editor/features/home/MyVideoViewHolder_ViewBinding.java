/*
 * Wires the views of one video list row into a MyVideoViewHolder and later releases them, under
 * the ButterKnife Unbinder contract. The constructor looks up each required view in the row's root
 * view, casts it and stores it on the holder. It also hooks a debouncing click listener on the
 * share button that forwards to the holder's onShareAction. unbind reverses all of this, may run
 * only once, clears every bound field and detaches the share listener.
 */
package com.video.mashupeditor.editor.features.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.shared.views.TintedDrawableTextView;

public class MyVideoViewHolder_ViewBinding implements Unbinder {
  private MyVideoViewHolder target;

  /**
   * Kept so unbind can still reach the share button and detach its click listener after the
   * holder's field has been cleared.
   */
  private View btnShareView;

  @UiThread
  public MyVideoViewHolder_ViewBinding(final MyVideoViewHolder target, View source) {
    this.target = target;

    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", ImageButton.class);
    View view;
    // Looked up apart from the cast below because the same view both fills the btnShare field and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onShareAction'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", ImageButton.class);
    btnShareView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a fast double tap calls onShareAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareAction(clicked);
      }
    });
    target.ivProjectThumbnail = Utils.findRequiredViewAsType(source, R.id.ivProjectThumbnail, "field 'ivProjectThumbnail'", ImageView.class);
    target.lVideoInfoStrip = Utils.findRequiredViewAsType(source, R.id.lVideoInfoStrip, "field 'lVideoInfoStrip'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tvViews, "field 'tvTheme'", TintedDrawableTextView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tvVideoTitle, "field 'tvVideoTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoViewHolder target = this.target;
    // Nulling target before clearing makes a second unbind fail fast with this exception instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMore = null;
    target.btnShare = null;
    target.ivProjectThumbnail = null;
    target.lVideoInfoStrip = null;
    target.tvDate = null;
    target.tvTheme = null;
    target.tvVideoTitle = null;

    // Removing the listener drops the anonymous listener's reference to the holder.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
