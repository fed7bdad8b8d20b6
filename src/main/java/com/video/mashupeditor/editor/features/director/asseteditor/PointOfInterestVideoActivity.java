/*
 * Screen for choosing the point of interest on a video part while only the part's trimmed range
 * plays in a loop. The caller passes the part and an aspect-ratio name, and onCreate gives the
 * PointOfInterestVideoView the part's point, path and listeners and attaches a MediaController to
 * the controls layout. Once the video is prepared, playback starts at skip seconds at the part's
 * volume, and a self-reposting PlaybackHandler message seeks back to skip whenever the position
 * passes skip + duration. Point changes from the view are written into the part, which Done
 * returns as RESULT_OK, and onPause stops both the loop check and playback.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltatia.androidbridge.models.SXProject;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.helper.MediaController;

public class PointOfInterestVideoActivity extends AppCompatActivity implements PointOfInterestVideoView.Listener
{

	/**
	 * One public key serves both the incoming part and the returned result.
	 */
	public static final String VIDEO_PART_EXTRA  = "com.video.mashupeditor.VIDEO_PART_EXTRA";
	private static final String ASPECT_RATIO_EXTRA = "com.video.mashupeditor.ASPECT_RATIO_EXTRA";

	/**
	 * This is only a Message.what code that tells the handler which job to run.
	 */
	private static final int VIDEO_LOOP = 999;

	@BindView(R.id.videoAsset)
	PointOfInterestVideoView videoView;

	@BindView(R.id.lMediaControls)
	LinearLayout lMediaControls;

	private SXProject.ProjectContent.VideoPart videoPart;

	private       MediaController mediaController;
	/**
	 * The handler is created with the activity on the main thread, so the loop check runs on the
	 * UI thread.
	 */
	private final Handler         handler      = new PlaybackHandler();


	public static void startActivityForResult(Activity activity, SXProject.ProjectContent.VideoPart videoPart, String aspectRatio, int requestCode)
	{
		Intent poiActivityIntent = new Intent(activity, PointOfInterestVideoActivity.class);
		poiActivityIntent.putExtra(VIDEO_PART_EXTRA, videoPart);
		poiActivityIntent.putExtra(ASPECT_RATIO_EXTRA, aspectRatio);
		activity.startActivityForResult(poiActivityIntent, requestCode);
		activity.overridePendingTransition(R.anim.asset_editor_page_enter, R.anim.asset_editor_page_exit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_poi_video);
		ButterKnife.bind(this);

		Intent intent = getIntent();
		videoPart = intent.getParcelableExtra(VIDEO_PART_EXTRA);
		// Both extras are required: setupRatio calls equals on this string, and setupVideoView
		// reads the part.
		String aspectRatio = intent.getStringExtra(ASPECT_RATIO_EXTRA);


		setupVideoView(videoPart.url);
		setupRatio(aspectRatio);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

	}

	private void setupRatio(String aspectRatio)
	{
		// The name "large" gives 16:9, and every other value gives 1:1.
		if( aspectRatio.equals("large") )
			videoView.setAspectRatio(new double[]{16, 9});
		else
			videoView.setAspectRatio(new double[]{1, 1});
	}

	private void setupVideoView(String videoUrl)
	{
		videoView.setZOrderMediaOverlay(true);
		// The part's own array is passed, so the view and the part share it.
		videoView.setPoi(videoPart.poi);
		videoView.setListener(this);

		videoView.setVideoPath(videoUrl);
		videoView.setOnPreparedListener(getOnPreparedListener());
		videoView.setOnCompletionListener(new CompletionListener());

		mediaController = new MediaController(this, lMediaControls);
		mediaController.setMediaPlayer(videoView);
		mediaController.setTimeout(0);
	}

	private MediaPlayer.OnPreparedListener getOnPreparedListener()
	{
		return new PreparedListener();
	}

	@OnClick(R.id.btnDone)
	public void onDoneAction(View view)
	{
		finishWithResult();
	}

	private void finishWithResult()
	{
		Intent returnIntent = new Intent();
		returnIntent.putExtra(VIDEO_PART_EXTRA, videoPart);
		setResult(Activity.RESULT_OK, returnIntent);

		finishWithTransition();
	}

    private void finishWithTransition() {
        finish();
        overridePendingTransition(R.anim.asset_editor_page_enter, R.anim.asset_editor_page_exit);
    }

    @Override
	public void onPoiUpdate(double[] poi)
	{
		videoPart.poi = poi;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.asset_editor_page_enter, R.anim.asset_editor_page_exit);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Resuming restarts the loop check that onPause removed.
		handler.sendEmptyMessage(VIDEO_LOOP);
		mediaController.updatePausePlay();
	}

	@Override
	protected void onPause()
	{
		// The loop messages are removed first, so no seek fires while the video is paused.
		handler.removeMessages(VIDEO_LOOP);

		videoView.pause();

		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		videoView.stopPlayback();
	}


	class PreparedListener implements MediaPlayer.OnPreparedListener
	{
		@Override
		public void onPrepared(final MediaPlayer mediaPlayer)
		{
			// Volume is stored as a percentage, so 50 becomes 0.5 for both channels.
			float volume = videoPart.volume / 100f;
			mediaPlayer.setVolume(volume, volume);

			// skip is in seconds, so 2.5 seeks to 2500 ms.
			videoView.seekTo((int) (videoPart.skip * 1000));
			videoView.start();

			// Zero width and height mean there is no picture to mark, so the screen closes without
			// a result.
			if( mediaPlayer.getVideoWidth() == 0 && mediaPlayer.getVideoHeight() == 0 )
			{
                finishWithTransition();
			}
			else
			{
				videoView.drawCropView();
				mediaController.show();
				handler.sendEmptyMessage(VIDEO_LOOP);
			}

		}
	}

	class CompletionListener implements MediaPlayer.OnCompletionListener
	{
		@Override
		public void onCompletion(final MediaPlayer mediaPlayer)
		{
			// On completion, playback restarts from skip rather than from 0 and the volume is
			// applied again.
			videoView.seekTo((int) (videoPart.skip * 1000));
			videoView.start();

			float volume = videoPart.volume / 100f;
			mediaPlayer.setVolume(volume, volume);
		}
	}

	class PlaybackHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch ( msg.what )
			{
				case VIDEO_LOOP:
					// With skip 2 and duration 3, any position at or after 5000 ms seeks back to
					// 2000 ms. A negative skip or duration turns this check off.
					if( videoPart.skip >= 0 && videoPart.duration >= 0
								&& videoView.getCurrentPosition() >= (int) ((videoPart.skip + videoPart.duration) * 1000) )
						videoView.seekTo((int) (videoPart.skip * 1000));

					// The handler reposts itself every time, so the check runs about every 128 ms
					// until onPause removes it.
					sendMessageDelayed(obtainMessage(VIDEO_LOOP), 128);

					break;
			}
		}
	}
}
