/*
 * Plays one video part in an asset page, looping between the part's skip offset and skip plus
 * duration, and toggles pause with a tap that shows or hides an overlay. setupUi sets the path
 * and, once the player is prepared, seeks to the skip offset, applies the part's volume, starts
 * playback and begins the handler poll that jumps back to the skip offset when the window ends.
 * setUserVisibleHint, onStart and onResume call setupUi for a visible page, while hiding the page
 * or onPause stops playback; onPause also stops the poll and shows the overlay. videoPart and
 * aspectRatio are inherited from AssetFragment.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.video.mashupeditor.R;

public class VideoAssetFragment extends AssetFragment {

    /**
     * Message code for the playback-window poll.
     */
    private static final int VIDEO_LOOP = 999;

    @BindView(R.id.videoAsset)
    CroppedVideoView videoView;
    @BindView(R.id.btnPlay)
    ImageView btnPlay;
    @BindView(R.id.tvCaption)
    TextView tvCaption;
    @BindView(R.id.vOverlay)
    View vOverlay;


    private MediaPlayer mediaPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields; until this runs they are null, which setUserVisibleHint
        // checks for.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_asset_video, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void setupUi() {
        displayVideoOverlay(false);

        tvCaption.setText(videoPart.getText());
        videoView.setVideoPath(videoPart.url);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Scales the part's 0..100 volume to the 0..1 range setVolume takes: 75 becomes
                // 0.75.
                float volume = videoPart.volume / 100.0F;
                mediaPlayer = mp;
                // Looping restarts playback when the file ends; the handler poll handles the
                // earlier end of the part's window.
                mp.setLooping(true);
                // set start position
                videoView.seekTo((int) (videoPart.skip * 1000.0));

                // apply the part's volume
                mediaPlayer.setVolume(volume, volume);

                videoView.start();
                // Begins polling once playback has started.
                handler.sendEmptyMessage(VIDEO_LOOP);
                videoView.setAspectRatio(aspectRatio);
                videoView.setPoi(videoPart.poi);
                videoView.drawCropView();


            }

        });
    }

    public void updateVolume() {
        float volume = videoPart.volume / 100.0F;
        // Volume changes apply only while playing; otherwise the new value is applied at the next
        // prepare.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VIDEO_LOOP: {
                    // skip and duration are seconds, converted to ms: with skip 2.5 and duration
                    // 4, playback at or past 6500 ms jumps back to 2500. A negative value in
                    // either one turns the check off.
                    if (videoPart.skip >= 0 && videoPart.duration >= 0) {
                        if (videoView.getCurrentPosition() >= (int) ((videoPart.skip + videoPart.duration) * 1000.0)) {
                            videoView.seekTo((int) (videoPart.skip * 1000.0));
                        }
                    }

                    //Update again after 128 ms
                    sendMessageDelayed(obtainMessage(VIDEO_LOOP), 128);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @OnTouch(R.id.videoAsset)
    public boolean onVideoViewAction(View view) {

        displayVideoOverlay(videoView.isPlaying());

        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }

        // Returning false leaves the touch unconsumed.
        return false;
    }

    /**
     * Shows or hides the overlay and play button together.
     */
    private void displayVideoOverlay(boolean isDisplay) {
        vOverlay.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
        btnPlay.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can change before onCreateView has bound the views.
        if (videoView == null) {
            return;
        }
        if (isVisibleToUser) {
            setupUi();
        } else {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the fragment is visible, simulate it been visible so the video is played
        if (getUserVisibleHint() && !videoView.isPlaying()) {
            // Sets playback up only for a visible page that is not already playing.
            setupUi();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause stopped playback and showed the overlay: a visible page sets it up again.
        if (getUserVisibleHint() && vOverlay.getVisibility() == View.VISIBLE) {
            setupUi();
        }
        // Restarts the poll that onPause removed.
        handler.sendEmptyMessage(VIDEO_LOOP);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the polling loop and playback; onResume starts both again.
        handler.removeMessages(VIDEO_LOOP);
        videoView.stopPlayback();
        displayVideoOverlay(true);
    }

}
