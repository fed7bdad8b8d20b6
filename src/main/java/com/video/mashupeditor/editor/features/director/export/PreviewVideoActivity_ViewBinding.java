/*
 * Connects the views of PreviewVideoActivity's layout to its fields and routes clicks and touches
 * to its handler methods, returned to the caller of ButterKnife.bind as an Unbinder. The
 * constructor looks up each required view by id, casts it and stores it on the activity. For the
 * seven buttons and the video view it also keeps its own reference, so unbind can later detach the
 * listeners after clearing the activity's fields. unbind can run only once.
 */
package com.video.mashupeditor.editor.features.director.export;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class PreviewVideoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind is detected.
     */
    private PreviewVideoActivity target;

    /**
     * View references kept here because unbind nulls the activity's fields before it removes the
     * listeners.
     */
    private View btnHomeView;

    private View btnShareView;

    private View btnBackView;

    private View btnInstaView;

    private View btnWhatsappView;

    private View btnSnapView;

    private View btnFbView;

    private View videoViewView;

    /**
     * Binds against the window's decor view, so every view of the content layout can be found; it
     * must run after setContentView.
     */
    @UiThread
    public PreviewVideoActivity_ViewBinding(PreviewVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreviewVideoActivity_ViewBinding(final PreviewVideoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnHome, "field 'btnHome' and method 'homePage'");
        target.btnHome = Utils.castView(view, R.id.btnHome, "field 'btnHome'", ImageView.class);
        btnHomeView = view;
        // DebouncingOnClickListener drops a click that arrives right after one already being
        // handled, so a quick double tap calls homePage once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.homePage();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'share'");
        target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", ImageView.class);
        btnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnInsta, "field 'btnInsta' and method 'insta'");
        target.btnInsta = Utils.castView(view, R.id.btnInsta, "field 'btnInsta'", ImageView.class);
        btnInstaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.insta();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnWhatsapp, "field 'btnWhatsapp' and method 'whatsapp'");
        target.btnWhatsapp = Utils.castView(view, R.id.btnWhatsapp, "field 'btnWhatsapp'", ImageView.class);
        btnWhatsappView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.whatsapp();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSnap, "field 'btnSnap' and method 'snapchat'");
        target.btnSnap = Utils.castView(view, R.id.btnSnap, "field 'btnSnap'", ImageView.class);
        btnSnapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.snapchat();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnFb, "field 'btnFb' and method 'fb'");
        target.btnFb = Utils.castView(view, R.id.btnFb, "field 'btnFb'", ImageView.class);
        btnFbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fb();
            }
        });
        view = Utils.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'onVideoTouchAction'");
        target.videoView = Utils.castView(view, R.id.videoView, "field 'videoView'", VideoView.class);
        videoViewView = view;
        // The result of onVideoTouchAction is passed straight back, so its false leaves the event
        // to the VideoView.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                return target.onVideoTouchAction();
            }
        });
        // Views without handlers are only looked up and stored; lRoot is kept as a plain View
        // without a cast.
        target.lLoadingContainer = Utils.findRequiredViewAsType(source, R.id.lLoadingContainer, "field 'lLoadingContainer'", FrameLayout.class);
        target.lOffsetContainer = Utils.findRequiredViewAsType(source, R.id.lOffsetContainer, "field 'lOffsetContainer'", FrameLayout.class);
        target.lRoot = Utils.findRequiredView(source, R.id.lRoot, "field 'lRoot'");
        target.lVideoOverlay = Utils.findRequiredViewAsType(source, R.id.lVideoOverlay, "field 'lVideoOverlay'", ViewGroup.class);
        target.pbVideoLoading = Utils.findRequiredViewAsType(source, R.id.pbVideoLoading, "field 'pbVideoLoading'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewVideoActivity target = this.target;
        // A second call throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnHome = null;
        target.btnShare = null;
        target.btnBack = null;
        target.btnInsta = null;
        target.btnWhatsapp = null;
        target.btnSnap = null;
        target.btnFb = null;
        target.videoView = null;
        target.lLoadingContainer = null;
        target.lOffsetContainer = null;
        target.lRoot = null;
        target.lVideoOverlay = null;
        target.pbVideoLoading = null;

        // Removing the listeners drops the views' references to these anonymous listeners, which
        // hold the activity.
        btnHomeView.setOnClickListener(null);
        btnHomeView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnInstaView.setOnClickListener(null);
        btnInstaView = null;
        btnWhatsappView.setOnClickListener(null);
        btnWhatsappView = null;
        btnSnapView.setOnClickListener(null);
        btnSnapView = null;
        btnFbView.setOnClickListener(null);
        btnFbView = null;
        videoViewView.setOnTouchListener(null);
        videoViewView = null;
    }
}
