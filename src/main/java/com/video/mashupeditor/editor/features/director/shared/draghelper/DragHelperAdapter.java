package com.video.mashupeditor.editor.features.director.shared.draghelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.meltatia.androidbridge.models.SXProject;
import com.video.mashupeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Large cards of the project parts shown by DragHelperLayout while a timeline item is dragged. A
 * card shows the part's thumbnail, or its text for a Text part.
 */
public class DragHelperAdapter extends RecyclerView.Adapter<DragHelperAdapter.DragHelperViewHolder> {

    private List<SXProject.ProjectContent.VideoPart> items = new ArrayList<>();

    public void setItems(List<SXProject.ProjectContent.VideoPart> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public DragHelperViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drag_helper, parent, false);
        return new DragHelperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DragHelperViewHolder holder, final int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class DragHelperViewHolder extends RecyclerView.ViewHolder {

        final ImageView ivThumbnail;
        final TextView tvText;

        DragHelperViewHolder(View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.ivDragThumbnail);
            tvText = itemView.findViewById(R.id.tvDragText);
        }

        void bind(SXProject.ProjectContent.VideoPart part) {
            // A Text part has no picture: its text is shown instead.
            if (part.isText()) {
                Glide.clear(ivThumbnail);
                ivThumbnail.setVisibility(View.GONE);
                tvText.setVisibility(View.VISIBLE);
                tvText.setText(part.getText());
            } else {
                tvText.setVisibility(View.GONE);
                ivThumbnail.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext()).load(part.url).into(ivThumbnail);
            }
        }
    }
}
