/*
 * Wires PointOfInterestImageActivity's image view field and its Done button from a root view, and
 * undoes both on unbind. The one-argument constructor uses the window's decor view as the root. A
 * debouncing listener routes Done clicks to onDoneAction, and unbind clears the field, detaches
 * that listener and can run only once.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class PointOfInterestImageActivity_ViewBinding implements Unbinder
{
	private PointOfInterestImageActivity target;

	/**
	 * The button is kept only here so that unbind can remove the listener it attached.
	 */
	private View btnDoneView;

	@UiThread
	public PointOfInterestImageActivity_ViewBinding(PointOfInterestImageActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PointOfInterestImageActivity_ViewBinding(final PointOfInterestImageActivity target, View source)
	{
		this.target = target;

		View view;
		target.pointOfInterestImageView = Utils.findRequiredViewAsType(source, R.id.imageAsset,
								 "field 'pointOfInterestImageView'", PointOfInterestImageView.class);
		view = Utils.findRequiredView(source, R.id.btnDone, "method 'onDoneAction'");
		btnDoneView = view;
		// The debouncing listener suppresses rapid repeat clicks, so a quick double tap should not
		// run onDoneAction twice.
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
		PointOfInterestImageActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.pointOfInterestImageView = null;

		// Detaching the listener stops the button from calling into the activity after the binding
		// is cleared.
		btnDoneView.setOnClickListener(null);
		btnDoneView = null;
	}
}
