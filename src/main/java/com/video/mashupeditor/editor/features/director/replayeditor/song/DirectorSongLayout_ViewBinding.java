/*
 * Wires DirectorSongLayout's views and click handlers. The constructor looks up each required view
 * by id in the source view and stores it in the target's fields. It also attaches debouncing click
 * listeners that call onAudioOffAction, onFirstSongAction, onSecondSongAction and
 * onPickSongAction. The clickable views are kept in this object's own fields so that unbind can
 * detach their listeners. unbind clears the target's fields and those listeners; it may run once,
 * and a second call throws.
 */
package com.video.mashupeditor.editor.features.director.replayeditor.song;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class DirectorSongLayout_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private DirectorSongLayout target;

    /**
     * Clickable views kept here so unbind can remove each listener, including btnPickSong's, which
     * has no field on the target.
     */
    private View view7f0b01fa;
    private View view7f0b033e;
    private View view7f0b03a5;
    private View view7f0b03aa;

    @UiThread
    public DirectorSongLayout_ViewBinding(DirectorSongLayout target) {
        // Uses the layout itself as the root in which views are looked up, matching
        // ButterKnife.bind(this) in DirectorSongLayout.init.
        this(target, target);
    }

    @UiThread
    public DirectorSongLayout_ViewBinding(final DirectorSongLayout target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the source, and its message names the
        // field and method bound to it. castView throws if the view is not the expected type.
        view = Utils.findRequiredView(source, R.id.btnVolume, "field 'btnVolume' and method 'onAudioOffAction'");
        target.btnVolume = Utils.castView(view, R.id.btnVolume, "field 'btnVolume'", ImageButton.class);
        view7f0b01fa = view;
        // DebouncingOnClickListener drops clicks that follow one another too quickly, so a rapid
        // double tap reaches onAudioOffAction once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAudioOffAction(p0);
            }
        });
        target.ivFirstSongArt = Utils.findRequiredViewAsType(source, R.id.ivFirstSongArt, "field 'ivFirstSongArt'", ImageView.class);
        target.ivSecondSongArt = Utils.findRequiredViewAsType(source, R.id.ivSecondSongArt, "field 'ivSecondSongArt'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lFirstSong, "field 'lFirstSong' and method 'onFirstSongAction'");
        target.lFirstSong = Utils.castView(view, R.id.lFirstSong, "field 'lFirstSong'", FrameLayout.class);
        view7f0b033e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFirstSongAction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lSecondSong, "field 'lSecondSong' and method 'onSecondSongAction'");
        target.lSecondSong = Utils.castView(view, R.id.lSecondSong, "field 'lSecondSong'", FrameLayout.class);
        view7f0b03a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSecondSongAction(p0);
            }
        });
        target.tvFirstSongName = Utils.findRequiredViewAsType(source, R.id.tvFirstSongName, "field 'tvFirstSongName'", TextView.class);
        target.tvSecondSongName = Utils.findRequiredViewAsType(source, R.id.tvSecondSongName, "field 'tvSecondSongName'", TextView.class);
        target.vBorderFirstSong = Utils.findRequiredView(source, R.id.vBorderFirstSong, "field 'vBorderFirstSong'");
        target.vBorderSecondSong = Utils.findRequiredView(source, R.id.vBorderSecondSong, "field 'vBorderSecondSong'");
        target.vBorderVolume = Utils.findRequiredView(source, R.id.vBorderVolume, "field 'vBorderVolume'");
        // btnPickSong is looked up only to attach its click listener.
        view = Utils.findRequiredView(source, R.id.btnPickSong, "method 'onPickSongAction'");
        view7f0b03aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPickSongAction(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DirectorSongLayout target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnVolume = null;
        target.ivFirstSongArt = null;
        target.ivSecondSongArt = null;
        target.lFirstSong = null;
        target.lSecondSong = null;
        target.tvFirstSongName = null;
        target.tvSecondSongName = null;
        target.vBorderFirstSong = null;
        target.vBorderSecondSong = null;
        target.vBorderVolume = null;

        // Removing the listeners drops their references to the target layout.
        view7f0b01fa.setOnClickListener(null);
        view7f0b01fa = null;
        view7f0b033e.setOnClickListener(null);
        view7f0b033e = null;
        view7f0b03a5.setOnClickListener(null);
        view7f0b03a5 = null;
        view7f0b03aa.setOnClickListener(null);
        view7f0b03aa = null;
    }
}
