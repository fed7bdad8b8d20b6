/*
 * Fills the fragment's four view fields from an inflated layout by id and sends touches on the
 * video view to onVideoViewAction. unbind clears those fields and the touch listener, and may run
 * only once.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class VideoAssetFragment_ViewBinding implements Unbinder {
  private VideoAssetFragment target;

  private View videoAssetView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public VideoAssetFragment_ViewBinding(final VideoAssetFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type.
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    target.tvCaption = Utils.findRequiredViewAsType(source, R.id.tvCaption, "field 'tvCaption'", TextView.class);
    target.vOverlay = Utils.findRequiredView(source, R.id.vOverlay, "field 'vOverlay'");
    View view;
    view = Utils.findRequiredView(source, R.id.videoAsset, "field 'videoView' and method 'onVideoViewAction'");
    target.videoView = Utils.castView(view, R.id.videoAsset, "field 'videoView'", CroppedVideoView.class);
    // Kept so unbind can remove the listener after the fragment reference is cleared.
    videoAssetView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        // Returns the fragment's result, which is always false, so the touch is not consumed.
        return target.onVideoViewAction(touchedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAssetFragment target = this.target;
    // A second unbind fails here instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPlay = null;
    target.tvCaption = null;
    target.vOverlay = null;
    target.videoView = null;

    // Removes the listener so the view stops calling into the fragment.
    videoAssetView.setOnTouchListener(null);
    videoAssetView = null;
  }
}
