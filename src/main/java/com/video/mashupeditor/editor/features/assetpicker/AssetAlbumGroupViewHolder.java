/*
 * Header row for an album group in the picker list: it shows the album name, a thumbnail of the
 * album's first asset and a media count, and it expands or collapses the album when tapped. A tap
 * reports the adapter position to the Listener, then flips the stored expanded flag and rotates
 * the chevron. bind leaves the expanded flag as it was, so a recycled holder keeps its previous
 * state until setExpanded is called.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.models.AssetGroupModel;
import com.video.mashupeditor.editor.models.AssetModel;

import java.util.List;

public class AssetAlbumGroupViewHolder extends RecyclerView.ViewHolder {
    public final static int LAYOUT_RES = R.layout.item_asset_album_header;

    @BindView(R.id.ivAlbumChevron) ImageView ivAlbumChevron;
    @BindView(R.id.ivThumbnail) ImageView ivThumbnail;
    @BindView(R.id.tvAssetGroup) TextView tvAssetGroup;
    @BindView(R.id.tvCaption) TextView tvCaption;

    /**
     * Drives both which Listener callback a tap sends and the chevron angle; setExpanded is the
     * only place that changes it.
     */
    private boolean expanded;

    public AssetAlbumGroupViewHolder(View itemView, final Listener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = getAdapterPosition();
                // Until the list is laid out again after new data the row has no position, and the
                // tap is ignored.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The listener is called before the flag flips, so onExpandAction fires when the
                // row was collapsed and onCollapseAction when it was expanded.
                if (expanded) {
                    listener.onCollapseAction(pos);
                }
                else {
                    listener.onExpandAction(pos);
                }

                setExpanded(!expanded, true);
            }
        });
    }

    /**
     * The group must hold at least one asset, because the thumbnail comes from assets.get(0).
     */
    public void bind(AssetGroupModel assetGroup) {
        tvAssetGroup.setText(assetGroup.albumName);

        // The thumbnail is loaded asynchronously by Glide into ivThumbnail.
        List<AssetModel> assets = assetGroup.assets;
        Glide.with(itemView.getContext())
            .load(assets.get(0).uri.toString())
            .into(ivThumbnail);

        // bind item
        tvCaption.setText(itemView.getResources().getQuantityString(R.plurals.asset_picker_media_quantity, assets.size(), assets.size()));
    }

    public void setExpanded(boolean expanded, boolean animated) {
        this.expanded = expanded;

        // 180 degrees flips the chevron upside down when expanded; 0 restores it.
        float newRotation = expanded ? 180 : 0;
        if (animated) {
            // animate() tweens from the current rotation, so a tap while a tween is running
            // continues from the angle reached so far.
            ivAlbumChevron.animate().rotation(newRotation);
        }
        else {
            ivAlbumChevron.setRotation(newRotation);
        }
    }

    public interface Listener {
        void onExpandAction(int position);
        void onCollapseAction(int position);
    }
}
