/*
 * Assigns TrimVideoActivity's four view fields from the layout and wires five handlers. The
 * switch's checked changes go to onSmartCutToggle. Every touch on the video goes to onVideoAction.
 * Clicks on the help and done buttons go to their methods through DebouncingOnClickListener, which
 * ignores rapid repeat clicks. A missing required view makes the lookup throw, naming the field or
 * method it was needed for. unbind nulls the fields and removes every listener it set. It nulls
 * target first, so a second call throws IllegalStateException.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class TrimVideoActivity_ViewBinding implements Unbinder {
    private TrimVideoActivity target;

    private View view2131230780;
    private View view2131230792;
    private View view2131231070;
    private View view2131231151;

    @UiThread
    public TrimVideoActivity_ViewBinding(TrimVideoActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The touch listener never calls performClick, which this lint suppression covers.
     */
    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public TrimVideoActivity_ViewBinding(final TrimVideoActivity target, View source) {
        this.target = target;

        View view;
        target.lTrimVideo = Utils.findRequiredViewAsType(source, R.id.lVideoTrim, "field 'lTrimVideo'", TrimVideoLayout.class);
        view = Utils.findRequiredView(source, R.id.swSmartCuts, "field 'swSmartCuts' and method 'onSmartCutToggle'");
        target.swSmartCuts = Utils.castView(view, R.id.swSmartCuts, "field 'swSmartCuts'", SwitchCompat.class);
        view2131231070 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onSmartCutToggle(isChecked);
            }
        });
        target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tvVideoDuration, "field 'tvVideoDuration'", TextView.class);
        view = Utils.findRequiredView(source, R.id.videoAsset, "field 'videoView' and method 'onVideoAction'");
        target.videoView = Utils.castView(view, R.id.videoAsset, "field 'videoView'", VideoView.class);
        view2131231151 = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns onVideoAction's result, which is false, so the VideoView still receives
                // the event after the play/pause toggle.
                return target.onVideoAction(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnHelpSmartCut, "method 'onHelpSmartCutAction'");
        view2131230792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelpSmartCutAction(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDone, "method 'onDoneAction'");
        view2131230780 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDoneAction(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TrimVideoActivity target = this.target;
        // Checking and clearing target first makes a repeated unbind fail loudly before it touches
        // views whose references are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lTrimVideo = null;
        target.swSmartCuts = null;
        target.tvVideoDuration = null;
        target.videoView = null;

        ((CompoundButton) view2131231070).setOnCheckedChangeListener(null);
        view2131231070 = null;
        view2131231151.setOnTouchListener(null);
        view2131231151 = null;
        view2131230792.setOnClickListener(null);
        view2131230792 = null;
        view2131230780.setOnClickListener(null);
        view2131230780 = null;
    }
}
