/*
 * Shows featured replay videos in a RecyclerView. onCreateViewHolder inflates a row and attaches
 * its tap handler, and onBindViewHolder fills the row from the list entry at that position. Taps
 * go to Listener with the video plus the row's info strip and thumbnail views. setFeaturedVideos
 * only swaps the list reference, so the caller must call notifyDataSetChanged afterwards, as
 * FeaturedVideosFragment does.
 */
package com.video.mashupeditor.editor.features.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.helper.TypefaceHelper;
import com.video.mashupeditor.editor.models.ReplayVideoModel;
import com.video.mashupeditor.editor.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class FeaturedVideosAdapter extends RecyclerView.Adapter<FeaturedVideosAdapter.FeaturedVideoViewHolder> {
    /**
     * Starts as an empty list, so getItemCount is 0 before any data arrives.
     */
    private List<ReplayVideoModel> featuredVideos = new ArrayList<>();
    private Listener listener;

    public FeaturedVideosAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public FeaturedVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        final FeaturedVideoViewHolder featuredVideoViewHolder = new FeaturedVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_video, parent, false));
        // The handler is attached once per holder, not per bind, and reads the holder's position
        // at tap time, so a recycled row reports the video it currently shows.
        featuredVideoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's info strip and thumbnail views are passed along with the video, so
                // the listener can work with those exact views. Until the list is laid out again
                // after new data the holder has no position, and the tap is ignored.
                if (featuredVideoViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onVideoClick(getVideoAt(featuredVideoViewHolder.getAdapterPosition()), featuredVideoViewHolder.lVideoInfoStrip, featuredVideoViewHolder.ivProjectThumbnail);
                }
            }
        });
        return featuredVideoViewHolder;
    }

    @Override
    public void onBindViewHolder(FeaturedVideoViewHolder holder, int position) {
        holder.bind(getVideoAt(position));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setFeaturedVideos counts as zero items.
        return featuredVideos == null ? 0 : featuredVideos.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public ReplayVideoModel getVideoAt(int position) {
        return featuredVideos.get(position);
    }

    /**
     * Keeps the caller's list by reference and does not refresh the view.
     */
    public void setFeaturedVideos(List<ReplayVideoModel> featuredVideos) {
        this.featuredVideos = featuredVideos;
    }

    public class FeaturedVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lVideoInfoStrip)
        RelativeLayout lVideoInfoStrip;
        @BindView(R.id.tvVideoTitle)
        TextView tvVideoTitle;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.btnShare)
        ImageButton btnShare;
        @BindView(R.id.tvViews)
        TextView tvViews;
        @BindView(R.id.ivProjectThumbnail)
        ImageView ivProjectThumbnail;

        public FeaturedVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ReplayVideoModel replayVideoModel) {
            Context context = itemView.getContext();
            tvVideoTitle.setTypeface(TypefaceHelper.get(context, "fonts/proximanova-extrabold.otf"));
            tvVideoTitle.setText(replayVideoModel.name);
            tvVideoTitle.setSelected(true);
            // created_at is treated as seconds and turned into milliseconds, e.g. 1,600,000,000
            // becomes 1,600,000,000,000. The L suffix makes the product a long, so it cannot
            // overflow an int.
            tvDate.setText(TimeUtils.getRelativeTimeInDays(replayVideoModel.created_at * 1000L));
            tvViews.setText(String.valueOf(replayVideoModel.views));
            // Featured rows never show the share button.
            btnShare.setVisibility(View.GONE);

            // Glide loads the model's thumbnail source into the image view, with the request tied
            // to the row's context.
            Glide.with(context)
                    .load(replayVideoModel.files.thumbnail)
                    .into(ivProjectThumbnail);

        }

    }

    public interface Listener {
        public void onVideoClick(ReplayVideoModel replayVideoModel, View lVideoInfoStrip, View ivProjectThumbnail);
    }
}
