/*
 * Grid cell for a single photo or video in the picker. bind loads the thumbnail and shows a
 * duration badge for videos. setSelected sets the check icon and shrinks the container with a
 * light background when the asset is selected, either tweened or set at once. When the row is
 * recycled, the caller must call setSelected again, because bind does not touch the selection
 * visuals.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.models.AssetModel;
import com.video.mashupeditor.editor.utils.TimeUtils;

public class AssetItemViewHolder extends RecyclerView.ViewHolder {
    public final static int LAYOUT_RES = R.layout.item_asset;
    /**
     * A selected cell's container is scaled to 72 percent, so a 100 px wide thumbnail is drawn 72
     * px wide.
     */
    public final static float SCALE_FACTOR = 0.72f;
    /**
     * One shared interpolator instance serves every cell's tween.
     */
    public final static DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    @BindView(R.id.checkStatus) ImageView checkStatus;
    @BindView(R.id.ivThumbnail) ImageView ivThumbnail;
    @BindView(R.id.lAssetContainer) FrameLayout lAssetContainer;
    @BindView(R.id.tvVideoIndicator) TextView tvVideoIndicator;

    public AssetItemViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    // data binding
    public void bind(AssetModel asset) {
        Glide.with(itemView.getContext())
            .load(asset.uri.toString())
            .into(ivThumbnail);

        if (asset.isVideo(itemView.getContext())) {
            tvVideoIndicator.setVisibility(View.VISIBLE);

            // A duration of zero or less leaves the badge empty.
            if (asset.duration > 0) {
                // The duration is formatted with the "m:ss" pattern through TimeUtils.
                tvVideoIndicator.setText(TimeUtils.getFormattedDate("m:ss", asset.duration));
            }
            else {
                // The text is cleared explicitly so that a recycled cell does not keep the
                // previous video's duration.
                tvVideoIndicator.setText("");
            }
        }
        else {
            tvVideoIndicator.setVisibility(View.GONE);
        }
    }

    public void setSelected(boolean selected, boolean outOfLimit, boolean animated) {
        float scale = selected ? SCALE_FACTOR: 1f;
        // Selected takes precedence over outOfLimit, so a selected asset always shows the plain
        // check even when outOfLimit is true.
        if (selected) {
            checkStatus.setImageResource(R.drawable.ic_check_circle_18dp);
        }
        else if (outOfLimit) {
            checkStatus.setImageResource(R.drawable.ic_check_circle_green_18dp);
        }
        else {
            checkStatus.setImageResource(R.drawable.ic_uncheck_circle_18dp);
        }

        if (animated) {
            // setListener(null) drops any end listener left from an earlier deselect on the same
            // animator; otherwise that listener could clear the background after this select.
            lAssetContainer.animate()
                .setListener(null)
                .setInterpolator(DECELERATE_INTERPOLATOR)
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(100);

            if (selected) {
                // On select the background turns grey at once, while the shrink tween runs.
                setBackgroundSelected(true);
            }
            else {
                // animate() returns the same animator as above, so this only attaches an end
                // listener to the pending tween; the background stays grey until the container has
                // grown back.
                lAssetContainer.animate()
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setBackgroundSelected(false);
                        }
                    });
            }
        }
        else {
            // Stops any running scale tween, so it does not overwrite the scale set directly
            // below.
            lAssetContainer.animate().cancel();

            lAssetContainer.setScaleX(scale);
            lAssetContainer.setScaleY(scale);
            setBackgroundSelected(selected);
        }
    }

    private void setBackgroundSelected(boolean selected) {
        // #f1f1f1 is a light grey; unselected cells become transparent.
        itemView.setBackgroundColor(selected ? Color.parseColor("#f1f1f1"): Color.TRANSPARENT);
    }
}
