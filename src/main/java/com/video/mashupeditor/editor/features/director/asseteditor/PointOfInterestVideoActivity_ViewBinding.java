/*
 * Binds PointOfInterestVideoActivity's media-controls layout, its video view and its Done button
 * from a root view, which by default is the window's decor view. A debouncing listener routes Done
 * clicks to onDoneAction. unbind clears both fields and the click listener, and it can run only
 * once per binding.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class PointOfInterestVideoActivity_ViewBinding implements Unbinder
{
	private PointOfInterestVideoActivity target;

	private View btnDoneView;

	@UiThread
	public PointOfInterestVideoActivity_ViewBinding(PointOfInterestVideoActivity target)
	{
		// Using the decor view as the root lets ids anywhere in the activity's window be found.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PointOfInterestVideoActivity_ViewBinding(final PointOfInterestVideoActivity target, View source)
	{
		this.target = target;

		View view;
		target.lMediaControls = Utils.findRequiredViewAsType(source, R.id.lMediaControls, "field 'lMediaControls'",
															 LinearLayout.class);
		target.videoView = Utils.findRequiredViewAsType(source, R.id.videoAsset,
														"field 'videoView'", PointOfInterestVideoView.class);
		// The button is not stored on the activity, so only this binding holds it, for unbind to
		// detach.
		view = Utils.findRequiredView(source, R.id.btnDone, "method 'onDoneAction'");
		btnDoneView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onDoneAction(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		PointOfInterestVideoActivity target = this.target;
		// Clearing the target here makes a second unbind throw instead of running again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.lMediaControls = null;
		target.videoView = null;

		// Detaching the listener stops Done from reaching the activity after the binding is
		// cleared.
		btnDoneView.setOnClickListener(null);
		btnDoneView = null;
	}
}
