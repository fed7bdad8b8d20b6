/*
 * Drives an on-screen playback control bar for a MediaPlayerControl: a play/pause button, a seek
 * bar scaled to 0..1000, and current and total time labels, all found in the given root view by
 * framework ids. A Handler carries two message types. UPDATE_PROGRESS refreshes the bar and
 * re-posts itself every 64 ms while playing, and FADE_OUT hides the bar after the timeout. show
 * and hide fade the root view in and out and notify an OnVisibilityListener. The seek listener
 * sets the dragging flag so automatic updates pause while the thumb moves. setMediaPlayer must be
 * called before show, key events or button taps, since those read the player.
 */
package com.video.mashupeditor.editor.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.MediaController.MediaPlayerControl;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.utils.TimeUtils;

public class MediaController {

    /**
     * Milliseconds, used for both fade-in and fade-out.
     */
    public static final int FADE_DURATION = 500;
    /**
     * The interpolator used for fade animations.
     */
    public static final Interpolator FADE_INTERPOLATOR = new DecelerateInterpolator();
    private static final int FADE_OUT = 1;
    private static final int UPDATE_PROGRESS = 2;
    /**
     * Built with the constructing thread's Looper, so every refresh and auto-hide runs on that
     * thread; it must be the UI thread, since both touch views.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case UPDATE_PROGRESS:
                    setProgress();
                    // The loop ends by itself once the bar is hidden, a drag starts or playback
                    // stops; 64 ms gives about 15 refreshes a second.
                    if (!dragging && showing && player.isPlaying())
                        sendMessageDelayed(obtainMessage(UPDATE_PROGRESS), 64L);
                    break;
            }
        }
    };
    private View rootView;
    private MediaPlayerControl player;
    private Context context;
    private ProgressBar progress;
    private TextView endTime;
    private TextView currentTime;
    private boolean showing;
    /**
     * Milliseconds before auto-hide, 3000 by default; 0 means the bar stays until hide() is
     * called.
     */
    private int timeout;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch while shown; it blocks
     * setProgress and the refresh loop.
     */
    private boolean dragging;
    private OnVisibilityListener onVisibilityListener;
    /**
     * Cache the description of the play button.
     */
    private CharSequence playDescription;
    /**
     * Cache the description of the pause button.
     */
    private CharSequence pauseDescription;
    private ImageButton pauseButton;

    public MediaController(Context context, View root) {
        this.timeout = 3000;
        this.context = context;
        this.rootView = root;

        initControllerView(rootView);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updatePausePlay();
    }

    private void initControllerView(View v) {
        Resources res = context.getResources();
        playDescription = res.getText(R.string.video_player_play);
        pauseDescription = res.getText(R.string.video_player_pause);
        // The layout must use android.R.id.button1, progress, text1 and text2 for the pause
        // button, bar, current time and end time; any missing view is skipped by later null
        // checks.
        pauseButton = (ImageButton) v.findViewById(android.R.id.button1);
        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(pauseListener);
        }

        progress = (ProgressBar) v.findViewById(android.R.id.progress);
        if (progress != null) {
            if (progress instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progress;
                seeker.setOnSeekBarChangeListener(seekListener);
            }
            // Positions are kept as thousandths of the duration, which both setProgress and
            // onProgressChanged rely on.
            progress.setMax(1000);
        }

        currentTime = (TextView) v.findViewById(android.R.id.text1);
        endTime = (TextView) v.findViewById(android.R.id.text2);

        rootView.setOnKeyListener(rootKeyListener);
    }

    private final OnClickListener pauseListener = new OnClickListener() {
        public void onClick(View v) {
            togglePause();
        }
    };

    private final OnKeyListener rootKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the first down event of a press acts, so holding a key does not toggle
            // repeatedly, but repeats and key-ups of handled keys are still consumed.
            boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
            if (keyCode ==  KeyEvent.KEYCODE_HEADSETHOOK
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    || keyCode == KeyEvent.KEYCODE_SPACE) {
                if (uniqueDown) {
                    togglePause();
                    if (pauseButton == null) {
                        return true;
                    }
                    pauseButton.requestFocus();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (uniqueDown && !player.isPlaying()) {
                    player.start();
                    updatePausePlay();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (uniqueDown && player.isPlaying()) {
                    player.pause();
                    updatePausePlay();
                    show(timeout);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                    || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
                    || keyCode == KeyEvent.KEYCODE_CAMERA) {
                // Returning false leaves volume and camera keys to the system without showing the
                // bar.
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                if (uniqueDown) {
                    hide();
                }
                return true;
            }

            // Any other key wakes the bar and restarts the timeout but is not consumed.
            show(timeout);
            return false;
        }
    };

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void toggleVisibility() {
        if (showing) {
            hide();
        } else {
            show();
        }
    }

    public void show() {
        show(timeout);
    }

    public void show(int timeout) {
        if (!showing) {
            setProgress();
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }

            showWithFadeAnim(true);

            if (onVisibilityListener != null) {
                onVisibilityListener.onShow();
            }

            showing = true;
        }
        updatePausePlay();

        // cause the progress bar to be updated even if showing
        // was already true.
        handler.sendEmptyMessage(UPDATE_PROGRESS);

        // Removing the pending FADE_OUT first means only the latest timeout counts; a timeout of 0
        // cancels auto-hide entirely.
        handler.removeMessages(FADE_OUT);
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(FADE_OUT), timeout);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void hide() {
        if (showing) {
            // Stops the refresh loop; show() restarts it.
            handler.removeMessages(UPDATE_PROGRESS);
            showWithFadeAnim(false);
            if (onVisibilityListener != null) {
                onVisibilityListener.onHide();
            }
            showing = false;
        }
    }

    private void showWithFadeAnim(boolean show) {
        // Starting from the opposite alpha and forcing VISIBLE makes the fade-out visible too;
        // after a fade-out the end listener sets GONE, so the hidden bar takes no layout space or
        // touches.
        rootView.setAlpha(show ? 0 : 1);
        rootView.setVisibility(View.VISIBLE);
        rootView.animate()
                .setListener(null)
                .alpha(show ? 1 : 0)
                .setDuration(FADE_DURATION)
                .setInterpolator(FADE_INTERPOLATOR)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rootView.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Returns 0 without touching the views while dragging, so the thumb is not pulled back to the
     * playback position mid-drag.
     */
    private int setProgress() {
        if (player == null || dragging) {
            return 0;
        }

        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (progress != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                progress.setProgress((int) pos);
            }
            int percent = player.getBufferPercentage();
            // Buffer percent is scaled to the same 0..1000 range, so 40 becomes 400.
            progress.setSecondaryProgress(percent * 10);
        }

        if (endTime != null) {
            endTime.setText(TimeUtils.getFormattedDate("m:ss", duration));
        }

        if (currentTime != null) {
            currentTime.setText(TimeUtils.getFormattedDate("m:ss", position));
        }

        return position;
    }

    public void updatePausePlay() {
        // The player is read below, so setMediaPlayer must come first whenever a pause button
        // exists.
        if (rootView == null || pauseButton == null) {
            return;
        }

        if (player.isPlaying()) {
            pauseButton.setImageResource(R.drawable.ic_pause_36dp);
            pauseButton.setContentDescription(pauseDescription);
        } else {
            pauseButton.setImageResource(R.drawable.ic_play_arrow_36dp);
            pauseButton.setContentDescription(playDescription);
        }
    }

    private void togglePause() {
        if (player.isPlaying()) {
            player.pause();
            // While paused, the bar stays until hidden; after resuming, it hides after the normal
            // timeout.
            show(0);
        } else {
            player.start();
            show();
        }

        updatePausePlay();
    }

    private final OnSeekBarChangeListener seekListener = new OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {

            if (!showing) {
                return;
            }

            // One hour, so the bar cannot fade out during a drag; onStopTrackingTouch restores the
            // normal timeout.
            show(3600000);

            dragging = true;

            // By removing these pending progress messages we make sure
            // that a) we won't update the progress while the user adjusts
            // the seekbar and b) once the user is done dragging the thumb
            // we will post one of these messages to the queue again and
            // this ensures that there will be exactly one message queued up.
            handler.removeMessages(UPDATE_PROGRESS);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {

            if (!fromuser || !showing) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            long duration = player.getDuration();
            // Maps the 0..1000 bar position back to milliseconds: 500 on a 120000 ms clip seeks to
            // 120000 * 500 / 1000 = 60000.
            long newposition = (duration * progress) / 1000L;
            player.seekTo((int) newposition);

            if (currentTime != null)
                currentTime.setText(TimeUtils.getFormattedDate("m:ss", newposition));
        }

        public void onStopTrackingTouch(SeekBar bar) {

            if (!showing) {
                return;
            }

            // Clearing the flag before setProgress lets it refresh again, and the final message
            // restarts the refresh loop that onStartTrackingTouch stopped.
            dragging = false;
            setProgress();
            updatePausePlay();
            show(timeout);

            handler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    };

    public void setOnVisibilityListener(
            OnVisibilityListener onVisibilityListener) {
        this.onVisibilityListener = onVisibilityListener;
    }

    public interface OnVisibilityListener {
        public void onHide();

        public void onShow();
    }
}
