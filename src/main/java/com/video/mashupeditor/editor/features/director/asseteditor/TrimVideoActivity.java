/*
 * Lets the user trim one VideoPart, which arrives as a Parcelable extra and is returned edited
 * with RESULT_OK when Done is pressed. Back or a clip without video frames closes without a
 * result. Once the player is prepared, it seeks to skip seconds and starts. It then configures
 * TrimVideoLayout with the start and end of the current range in milliseconds and starts a
 * self-reposting VIDEO_LOOP message. That message polls the player every 64 ms, jumps back to the
 * start when playback reaches the end handle, and moves the seek marker. Dragging a handle stops
 * the loop and playback until the drag ends. The trim callbacks rewrite skip and duration in
 * seconds.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.meltatia.androidbridge.models.SXProject;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.utils.TimeUtils;

public class TrimVideoActivity extends AppCompatActivity implements TrimVideoLayout.Listener {

    private static final int VIDEO_LOOP = 999;
    public static final String VIDEO_PART_EXTRA = "com.video.mashupeditor.VIDEO_PART_EXTRA";

    /**
     * Each VIDEO_LOOP message re-posts itself after 64 ms, so the loop only stops through
     * removeMessages, as in onPause and onTrimDragStart.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == VIDEO_LOOP) {
                int videoPos = videoView.getCurrentPosition();
                // Keeps playback inside the trim window: once the position passes the end handle
                // it jumps back to the start handle.
                if (videoPos >= lTrimVideo.getEndTime()) {
                    videoView.seekTo(lTrimVideo.getStartTime());
                }
                lTrimVideo.setSeekTime(videoPos);
                sendMessageDelayed(obtainMessage(TrimVideoActivity.VIDEO_LOOP), 64);
            }
        }
    };

    @BindView(R.id.lVideoTrim) TrimVideoLayout lTrimVideo;
    @BindView(R.id.swSmartCuts) SwitchCompat swSmartCuts;
    @BindView(R.id.tvVideoDuration) TextView tvVideoDuration;
    @BindView(R.id.videoAsset) VideoView videoView;

    private SXProject.ProjectContent.VideoPart videoPart;

    public static void startActivityForResult(Activity activity, SXProject.ProjectContent.VideoPart asset, int requestCode) {
        Intent launchIntent = new Intent(activity, TrimVideoActivity.class);
        launchIntent.putExtra(VIDEO_PART_EXTRA, asset);
        activity.startActivityForResult(launchIntent, requestCode);
        activity.overridePendingTransition(R.anim.asset_editor_page_enter, R.anim.asset_editor_page_exit);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim_video);
        ButterKnife.bind(this);

        // The rest of onCreate dereferences videoPart, so the extra has to be present, as
        // startActivityForResult supplies it.
        videoPart = getIntent().getParcelableExtra(VIDEO_PART_EXTRA);

        // The switch shows the inverse of trim_lock: checked means smart cuts are allowed.
        swSmartCuts.setChecked(!videoPart.trim_lock);

        setupVideoView(videoPart.url);

        lTrimVideo.setListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setupVideoView(String path) {
        videoView.setVideoPath(path);
        videoView.setOnPreparedListener(getOnPreparedListener(path));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // When the clip plays to its real end, playback restarts at the trim start, and
                // the volume is set again on the player.
                videoView.seekTo(lTrimVideo.getStartTime());
                videoView.start();
                float volumeLevel = videoPart.volume / 100.0F;
                mediaPlayer.setVolume(volumeLevel, volumeLevel);
            }
        });
    }

    @NonNull
    private MediaPlayer.OnPreparedListener getOnPreparedListener(final String path) {
        return new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                int duration = mediaPlayer.getDuration();

                // volume is on a 0–100 scale; for example 40 becomes 0.4 for both channels.
                float volumeLevel = videoPart.volume / 100.0F;
                mediaPlayer.setVolume(volumeLevel, volumeLevel);
                // skip is in seconds and the player uses milliseconds, so 2.5 becomes 2500.
                videoView.seekTo((int) (videoPart.skip * 1000));
                videoView.start();
                // A width and height of 0 means the source has no video track. The activity closes
                // without setResult, so the caller sees a cancelled result.
                if (mediaPlayer.getVideoWidth() == 0 && mediaPlayer.getVideoHeight() == 0) {
                    // No video frames to trim
                    finishWithTransition();
                } else {
                    // A duration of -1 selects everything after skip up to the clip's end.
                    // Otherwise the end is (skip + duration) × 1000, e.g. skip 2.5 and duration 4
                    // give 6500.
                    lTrimVideo.start(path, duration, (int) (videoPart.skip * 1000), videoPart.duration != -1 ? (int) ((videoPart.skip + videoPart.duration) * 1000) : duration);
                    handler.sendEmptyMessage(VIDEO_LOOP);
                    updateVideoDuration(videoPart.duration != -1 ? (long) (videoPart.duration * 1000) : mediaPlayer.getDuration());
                }
            }
        };
    }

    public void updateVideoDuration(long duration) {
        // duration is in milliseconds and is rendered with the pattern m:ss into the
        // editor_asset_trim_duration string.
        final String formatted = TimeUtils.getFormattedDate("m:ss", duration);
        tvVideoDuration.setText(getString(R.string.editor_asset_trim_duration, formatted));
    }


    @OnCheckedChanged(R.id.swSmartCuts)
    public void onSmartCutToggle(boolean isChecked) {
        videoPart.trim_lock = !isChecked;
    }

    @OnClick(R.id.btnHelpSmartCut)
    public void onHelpSmartCutAction(View view) {
        new AlertDialog.Builder(this, R.style.AppThemeDark)
                .setTitle(R.string.editor_asset_trim_smart_cuts_help)
                .setCancelable(true)
                .show();
    }

    @OnClick(R.id.btnDone)
    public void onDoneAction(View view) {
        finishWithResult();
    }

    @OnTouch(R.id.videoAsset)
    public boolean onVideoAction(View view) {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        return false;
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(VIDEO_PART_EXTRA, videoPart);
        setResult(RESULT_OK, data);
        finishWithTransition();
    }

    private void finishWithTransition() {
        finish();
        overridePendingTransition(R.anim.asset_editor_page_enter, R.anim.asset_editor_page_exit);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.asset_editor_page_enter, R.anim.asset_editor_page_exit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause stopped playback, so the path is set again. This prepares the player anew, and
        // onPrepared seeks back to skip.
        videoView.setVideoPath(videoPart.url);
        handler.sendEmptyMessage(VIDEO_LOOP);
    }

    @Override
    protected void onPause() {
        // The loop is removed before stopPlayback so no pending message queries the stopped
        // player.
        handler.removeMessages(VIDEO_LOOP);
        videoView.stopPlayback();
        super.onPause();
    }

    @Override
    public void onTrimDragStart() {
        // Stopping the loop keeps it from moving the seek marker or jumping playback while a
        // handle is being dragged.
        handler.removeMessages(VIDEO_LOOP);
        videoView.pause();
    }

    @Override
    public void onTrimDragEnd() {
        handler.sendEmptyMessage(VIDEO_LOOP);
        videoView.start();
    }

    @Override
    public void onTrimVideoStart(int startTime) {
        // Moving the start keeps the end fixed. For example, start 3000 with end 9000 gives skip
        // 3.0 and duration 6.0.
        videoPart.skip = startTime / 1000.0;
        videoPart.duration =  (lTrimVideo.getEndTime() - startTime ) / 1000.0;
        videoView.seekTo(startTime);
        lTrimVideo.setSeekTime(startTime);
        updateVideoDuration((long) (videoPart.duration * 1000));
    }

    @Override
    public void onTrimVideoEnd(int endTime) {
        // Moving the end keeps skip unchanged; end 8000 with start 3000 gives duration 5.0. When
        // the loop resumes, the position sits at the end and playback jumps to the start.
        videoPart.duration = (endTime - lTrimVideo.getStartTime()) / 1000.0;
        videoView.seekTo(endTime);
        lTrimVideo.setSeekTime(endTime);
        updateVideoDuration((long) (videoPart.duration * 1000));
    }
}
