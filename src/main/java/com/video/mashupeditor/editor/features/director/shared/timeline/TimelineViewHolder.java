/*
 * Holds one timeline item view, shows a thumbnail chosen by the adapter's view type, and switches
 * between selected and unselected looks. Selection swaps the border, drag button and caption,
 * resizes the item's layout box and scales the inner root. With animation, the scale starts at the
 * old value and tweens to the new one over SCALE_DURATION milliseconds.
 */
package com.video.mashupeditor.editor.features.director.shared.timeline;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltatia.androidbridge.models.SXProject;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.utils.UiUtils;

public class TimelineViewHolder extends RecyclerView.ViewHolder {

  public static final int SELECT_HEIGHT = UiUtils.dpToPx(90f);
  public static final int UNSELECT_HEIGHT = UiUtils.dpToPx(80f);
  public static final int SCALE_DURATION = 150;
  public static final int SELECT_MARGIN_TOP = 0;
  public static final int UNSELECT_MARGIN_TOP = UiUtils.dpToPx(5f);
  public static final int SELECT_WIDTH = UiUtils.dpToPx(60f);
  public static final int UNSELECT_WIDTH = UiUtils.dpToPx(50f);
  /**
   * The float cast avoids integer division: in dp terms 60 over 50 gives 1.2 rather than 1, and
   * the Y factor is 90 over 80, or 1.125.
   */
  public static final float SCALE_FACTOR_X = SELECT_WIDTH / (float) UNSELECT_WIDTH;
  public static final float SCALE_FACTOR_Y = SELECT_HEIGHT / (float) UNSELECT_HEIGHT;

  @BindView(R.id.btnDrag) ImageButton btnDrag;
  @BindView(R.id.ivIsVideo) ImageView ivIsVideo;
  @BindView(R.id.ivPicThumbnail) ImageView ivPicThumbnail;
  @BindView(R.id.ivTextThumbnail) ImageView ivTextThumbnail;
  @BindView(R.id.lRoot) LinearLayout lRoot;
  @BindView(R.id.tvItemText) TextView tvItemText;
  @BindView(R.id.vBorder) View vBorder;

  public TimelineViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bind(SXProject.ProjectContent.VideoPart part) {
    tvItemText.setText(part.getText());

    int viewType = getItemViewType();

    // View types: 0 text, 2 image, 4 video
    if (viewType == TimelineAdapter.VIEW_TYPE_VIDEO || viewType == TimelineAdapter.VIEW_TYPE_IMAGE) {
      ivPicThumbnail.setVisibility(View.VISIBLE);
      Glide.with(itemView.getContext()).load(part.url).into(ivPicThumbnail);
    }
    if (viewType == TimelineAdapter.VIEW_TYPE_TEXT) ivTextThumbnail.setVisibility(View.VISIBLE);
    if (viewType == TimelineAdapter.VIEW_TYPE_VIDEO) ivIsVideo.setVisibility(View.VISIBLE);
  }

  public void setSelected(boolean selected, boolean animate) {
    vBorder.setVisibility(selected ? View.VISIBLE : View.GONE);
    tvItemText.setVisibility(selected ? View.GONE : View.VISIBLE);
    btnDrag.setVisibility(selected ? View.VISIBLE : View.GONE);
    tvItemText.setSelected(selected);
    // The item view must carry RecyclerView.LayoutParams, or this cast throws ClassCastException.
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
    // The scale is first set to the opposite of the end state. For selected=true it starts at 1
    // and, with animation, grows to 1.2 by 1.125 while the box becomes 60dp by 90dp.
    lRoot.setScaleX(selected ? 1f : SCALE_FACTOR_X);
    lRoot.setScaleY(selected ? 1f : SCALE_FACTOR_Y);
    layoutParams.height = selected ? SELECT_HEIGHT : UNSELECT_HEIGHT;
    layoutParams.width = selected ? SELECT_WIDTH : UNSELECT_WIDTH;
    layoutParams.topMargin = selected ? SELECT_MARGIN_TOP : UNSELECT_MARGIN_TOP;
    if (animate) {
      itemView.setLayoutParams(layoutParams);
      lRoot.animate()
          .setDuration(SCALE_DURATION)
          .scaleX(selected ? SCALE_FACTOR_X : 1f)
          .scaleY(selected ? SCALE_FACTOR_Y : 1f)
          .start();
    } else {
      // Cancels any running tween so that it cannot overwrite the scale set directly below.
      lRoot.animate().cancel();
      lRoot.setScaleX(selected ? SCALE_FACTOR_X : 1f);
      lRoot.setScaleY(selected ? SCALE_FACTOR_Y : 1f);
    }
  }
}
