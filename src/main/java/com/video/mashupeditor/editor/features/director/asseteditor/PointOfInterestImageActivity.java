/*
 * Screen where the user picks a point of interest on an image video part and gets the edited part
 * back. A caller starts it through startActivityForResult with the part, and onCreate reads the
 * part from the intent, loads its url into the PointOfInterestImageView with Glide and seeds the
 * marker. Each touch in the view calls onPoiUpdate, which writes the point into the part, and Done
 * returns the part as a RESULT_OK extra. Opening, Done and back all play the same page animations.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.meltatia.androidbridge.models.SXProject;
import com.video.mashupeditor.R;

public class PointOfInterestImageActivity extends AppCompatActivity implements PointOfInterestImageView.Listener
{
	/**
	 * One key serves both the incoming part and the returned result, so the caller reads the
	 * result under the key it sent.
	 */
	private static final String VIDEO_PART_EXTRA = "com.video.mashupeditor.VIDEO_PART_EXTRA";

	@BindView(R.id.imageAsset)
	PointOfInterestImageView pointOfInterestImageView;

	private SXProject.ProjectContent.VideoPart videoPart;

	public static void startActivityForResult(Activity activity, SXProject.ProjectContent.VideoPart videoPart, int requestCode)
	{
		Intent poiActivityIntent = new Intent(activity, PointOfInterestImageActivity.class);
		poiActivityIntent.putExtra(VIDEO_PART_EXTRA, videoPart);
		activity.startActivityForResult(poiActivityIntent, requestCode);
		activity.overridePendingTransition(R.anim.asset_editor_page_enter, R.anim.asset_editor_page_exit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_poi_image);
		ButterKnife.bind(this);

		// The part must be in the intent, because setupImageView dereferences it without a check.
		videoPart = getIntent().getParcelableExtra(VIDEO_PART_EXTRA);

		setupImageView();
	}

	@Override
	protected void onStart()
	{
		super.onStart();

	}

	private void setupImageView()
	{
		Glide.with(this).load(videoPart.url).into(pointOfInterestImageView);

		pointOfInterestImageView.setListener(this);
		// A point of (-1, -1) means no point has been chosen yet, and the view then shows the
		// centre, 0.5 by 0.5. The part keeps -1 until the first touch, because the view is given a
		// new array here and not the part's own array.
		if (videoPart.poi[0] == -1 && videoPart.poi[1] == -1)
		{
			pointOfInterestImageView.setPoi(new double[]{0.5, 0.5});
		}
		else
		{
			// The view receives the part's own array and writes touches into it in place.
			pointOfInterestImageView.setPoi(videoPart.poi);
		}
		pointOfInterestImageView.enableToucheEvent();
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
		finish();
		// Calling overridePendingTransition right after finish applies these animations to this
		// closing transition.
		overridePendingTransition(R.anim.asset_editor_page_enter, R.anim.asset_editor_page_exit);
	}

	@Override
	public void onPoiUpdate(double[] poi)
	{
		// In the default-centre case this is the first point at which the part gets a real point
		// instead of (-1, -1).
		videoPart.poi = poi;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Back leaves without calling setResult, so the caller gets a cancelled result and no
		// part.
		overridePendingTransition(R.anim.asset_editor_page_enter, R.anim.asset_editor_page_exit);
	}
}
