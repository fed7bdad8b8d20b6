/*
 * Binds the progress bar, the progress message and percent texts of a SongBeatsDialogFragment from
 * an inflated view tree, and routes clicks on the cancel button to its onCancel method. The
 * constructor must run on the UI thread once the layout exists. unbind reverses every binding and
 * may run only once, because a second call throws IllegalStateException.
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

public class SongBeatsDialogFragment_ViewBinding implements Unbinder {
    private SongBeatsDialogFragment target;

    /**
     * Kept only so unbind can detach the click listener; the fragment itself has no field for this
     * button.
     */
    private View btnCancel;

    @UiThread
    public SongBeatsDialogFragment_ViewBinding(final SongBeatsDialogFragment target, View source){
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view is of
        // another type, and the quoted description names the field in that error.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'",
                ProgressBar.class);
        target.tvProgressMessage = Utils.findRequiredViewAsType(source, R.id.tvProgressMessage,
                "field 'tvProgressMessage'", TextView.class);
        target.tvProgressPercent = Utils.findRequiredViewAsType(source, R.id.tvProgressPercent,
                "field 'tvProgressPercent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancel'");
        btnCancel = view;
        // The debouncing listener drops clicks that repeat in quick succession, so a double tap
        // calls onCancel once.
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
        SongBeatsDialogFragment target = this.target;
        // A null target means unbind already ran.
        if(null == target){
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared before the fields so that a repeated call hits the guard above
        // instead of touching views that are already released.
        this.target = null;

        target.progressBar = null;
        target.tvProgressMessage = null;
        target.tvProgressPercent = null;

        // The listener captures the fragment, so removing it stops a lingering button from holding
        // on to the fragment.
        btnCancel.setOnClickListener(null);
        btnCancel = null;
    }
}
