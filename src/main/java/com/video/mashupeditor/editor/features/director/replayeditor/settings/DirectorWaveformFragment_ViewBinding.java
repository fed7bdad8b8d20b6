/*
 * Fills the waveform fragment's view fields from its inflated root and routes the done button to
 * onDoneAction. Each lookup throws if an id is missing or the view has the wrong type. unbind
 * nulls the fields, removes the button's listener and may be called only once.
 */
package com.video.mashupeditor.editor.features.director.replayeditor.settings;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.shared.views.ObservableHorizontalScrollView;

public class DirectorWaveformFragment_ViewBinding implements Unbinder {
  private DirectorWaveformFragment target;

  /**
   * Kept so that unbind can remove the done button's click listener.
   */
  private View view7f0a00ae;

  @UiThread
  public DirectorWaveformFragment_ViewBinding(final DirectorWaveformFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks each view against the given class, so a layout that swaps a
    // widget type fails here rather than at first use.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tvMusicName, "field 'tvMusicName'", TextView.class);
    target.tvOnError = Utils.findRequiredViewAsType(source, R.id.tvOnError, "field 'tvOnError'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.waveformView = Utils.findRequiredViewAsType(source, R.id.waveform, "field 'waveformView'", WaveformView.class);
    target.svWaveformContainer = Utils.findRequiredViewAsType(source, R.id.hsView, "field 'svWaveformContainer'", ObservableHorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'onDoneAction'");
    view7f0a00ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneAction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields can still be nulled through
    // it.
    DirectorWaveformFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tvMusicName = null;
    target.tvOnError = null;
    target.tvTime = null;
    target.waveformView = null;
    target.svWaveformContainer = null;

    view7f0a00ae.setOnClickListener(null);
    view7f0a00ae = null;
  }
}
