/*
 * A compound view that shows a placeholder for empty screens: a media area, a message and an
 * action button, laid out horizontally in landscape and vertically otherwise. init inflates the
 * layout into itself, binds the child views and applies the styled attributes through the public
 * setters. The media area shows either a still image (setImage) or a raw video resource that loops
 * with a pause (setRawVideo); each hides the other's views. A click on the action button goes to
 * the registered Listener, if any.
 */
package com.video.mashupeditor.editor.features.shared.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.utils.UiUtils;

import java.io.File;

public class EmptyStateLayout extends LinearLayout {

    public static final int DEFAULT_MASK = 2130837924;
    /**
     * Milliseconds the video rests on its first frame after one playback ends and before the next
     * one starts.
     */
    private final int EMPTY_STATE_PAUSE_DURATION = 8000;
    @BindView(R.id.btnAction)
    Button btnAction;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.ivMask)
    ImageView ivMask;
    @BindView(R.id.lMediaContainer)
    FrameLayout lMediaContainer;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.placeholder)
    View videoPlaceholderView;
    @BindView(R.id.videoView)
    VideoView videoView;
    /**
     * Posted with a delay by both media callbacks; a single shared instance, so a pending start
     * can be cancelled by reference with removeCallbacks.
     */
    public Runnable startVideoView = new Runnable() {
        @Override
        public void run() {
            videoView.start();
        }
    };
    /**
     * Drawable laid over the video; setRawVideo applies it again each time a video is set.
     */
    private int maskResId = R.drawable.replay_mask;
    private Listener listener;

    public EmptyStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmptyStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyStateLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The layout is attached to this view itself, so the bind call after it finds the children
        // inside this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_state, this, true);
        ButterKnife.bind(this);

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.EmptyStateLayout, 0, 0);

        // Orientation is chosen once, when the view is built; a later configuration change does
        // not update it.
        if (UiUtils.isLandscape(getContext())) {

            setOrientation(HORIZONTAL);

        } else {

            setOrientation(VERTICAL);
        }

        try {
            // A missing image attribute gives null, and setImage then changes nothing, so the
            // media area keeps its inflated state.
            setImage(a.getDrawable(R.styleable.EmptyStateLayout_image));
            setMessage(a.getString(R.styleable.EmptyStateLayout_message));
            setButtonText(a.getString(R.styleable.EmptyStateLayout_action_text));
            // With no mask_tint attribute the colour is 0, which is also passed to the mask filter
            // and to the placeholder background.
            setMaskTint(a.getColor(R.styleable.EmptyStateLayout_mask_tint, 0));

            // The visibility flags come after the setters because setMessage, setButtonText and
            // setImage force their views visible; a false flag therefore always wins, and each
            // flag defaults to true.
            setButtonVisible(a.getBoolean(R.styleable.EmptyStateLayout_action_visible, true));
            setMessageVisible(a.getBoolean(R.styleable.EmptyStateLayout_message_visible, true));
            setMediaVisible(a.getBoolean(R.styleable.EmptyStateLayout_media_visible, true));

        } finally {
            // In finally, so the TypedArray is recycled even if a setter throws.
            a.recycle();
        }
    }

    @OnClick(R.id.btnAction)
    public void onButtonAction(View view) {
        // With no listener set, the click is ignored.
        if (listener != null) listener.onButtonAction();
    }

    public void setMaskResId(int maskResId) {

        this.maskResId = maskResId;
        ivMask.setImageResource(this.maskResId);
    }

    public void setRawVideo(int resourceId) {

        // Switches the media area to video mode: the placeholder, video and mask are shown and the
        // still image is hidden.
        setMediaVisible(true);

        videoPlaceholderView.setVisibility(VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        ivMask.setVisibility(View.VISIBLE);
        ivImage.setVisibility(View.GONE);

        ivMask.setImageResource(maskResId);

        videoView.setVideoURI(Uri.parse("android.resource://" + getContext().getPackageName() + File.separator + resourceId));

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // On each completion the video returns to its first frame, stays paused and
                // restarts after EMPTY_STATE_PAUSE_DURATION, so it loops with an 8-second gap.
                videoView.seekTo(0);
                videoView.pause();
                videoView.postDelayed(startVideoView, EMPTY_STATE_PAUSE_DURATION);
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Once prepared, playback is parked at the first frame, the placeholder is hidden,
                // and the first play starts after 1000 ms.
                videoView.start();
                videoView.pause();
                videoView.seekTo(0);
                videoPlaceholderView.setVisibility(View.GONE);
                videoView.postDelayed(startVideoView, 1000);
            }
        });
    }

    public void setImage(int drawableResId) {
        setImage(ContextCompat.getDrawable(getContext(), drawableResId));
    }

    public void setImage(Drawable drawable) {

        // Null is a no-op, so this never switches the view out of video mode on its own.
        if (drawable != null) {

            setMediaVisible(true);

            videoPlaceholderView.setVisibility(GONE);
            videoView.setVisibility(GONE);
            ivMask.setVisibility(GONE);
            ivImage.setVisibility(VISIBLE);
            ivImage.setImageDrawable(drawable);
        }
    }

    public void setButtonText(int strResId) {
        setButtonText(getResources().getString(strResId));
    }

    /**
     * Setting any text also makes the button visible.
     */
    public void setButtonText(String strMessage) {
        btnAction.setText(strMessage);
        setButtonVisible(true);
    }

    public void setMessage(int strResId) {
        setMessage(getResources().getString(strResId));
    }

    public void setMessage(String strMessage) {
        tvMessage.setText(strMessage);
        setMessageVisible(true);
    }

    /**
     * The same colour tints the mask and fills the placeholder shown while the video is preparing.
     */
    public void setMaskTint(int color) {
        ivMask.setColorFilter(color);
        videoPlaceholderView.setBackgroundColor(color);
    }

    public void setMediaVisible(boolean visible) {
        lMediaContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMessageVisible(boolean visible) {
        tvMessage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setButtonVisible(boolean visible) {
        btnAction.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onButtonAction();
    }
}
