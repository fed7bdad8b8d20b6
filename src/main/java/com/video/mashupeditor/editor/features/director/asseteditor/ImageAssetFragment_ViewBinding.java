/*
 * Binds two required views from a given root view into an ImageAssetFragment's fields and clears
 * them again on unbind. The constructor finds the PointOfInterestImageView and the caption
 * TextView by resource id, and unbind nulls both fields.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.mashupeditor.R;

public class ImageAssetFragment_ViewBinding implements Unbinder
{
	private ImageAssetFragment target;

	@UiThread
	public ImageAssetFragment_ViewBinding(ImageAssetFragment target, View source)
	{
		this.target = target;

		target.ivAsset = Utils.findRequiredViewAsType(source, R.id.ivAsset, "field 'ivAsset'", PointOfInterestImageView.class);
		target.tvCaption = Utils.findRequiredViewAsType(source, R.id.tvCaption, "field 'tvCaption'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		ImageAssetFragment target = this.target;
		// Clearing the target before the fields makes a second unbind throw instead of passing
		// quietly, so each binding can be undone only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivAsset = null;
		target.tvCaption = null;
	}
}
