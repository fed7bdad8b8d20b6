/*
 * Connects a SongDownloadDialogFragment to its dialog_song_download layout by filling its three
 * progress view fields and sending cancel-button clicks to onCancel. Construct it on the UI thread
 * after inflation. unbind nulls every field and removes the listener, and it throws
 * IllegalStateException if called a second time.
 */
package com.video.mashupeditor.editor.features.songpicker;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class SongDownloadDialogFragment_ViewBinding implements Unbinder {
    private SongDownloadDialogFragment target;

    /**
     * Kept so unbind can remove the listener set in the constructor.
     */
    private View btnCancel;

    @UiThread
    public SongDownloadDialogFragment_ViewBinding(final SongDownloadDialogFragment target, View source){
        this.target = target;

        // Lookups fail immediately with an exception naming the field when an id is absent or the
        // view has the wrong class.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'",
                ProgressBar.class);
        target.tvProgressMessage = Utils.findRequiredViewAsType(source, R.id.tvProgressMessage,
                "field 'tvProgressMessage'", TextView.class);
        target.tvProgressPercent = Utils.findRequiredViewAsType(source, R.id.tvProgressPercent,
                "field 'tvProgressPercent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancel'");
        btnCancel = view;
        // Debouncing keeps rapid repeated taps from calling onCancel, and thus dismiss, more than
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind(){
        SongDownloadDialogFragment target = this.target;
        // This guard makes unbind a one-shot operation.
        if(null == target){
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the target first turns any later call into the IllegalStateException above.
        this.target = null;

        target.progressBar = null;
        target.tvProgressMessage = null;
        target.tvProgressPercent = null;

        // The anonymous listener references the fragment, so it is detached along with the field.
        btnCancel.setOnClickListener(null);
        btnCancel = null;
    }
}
