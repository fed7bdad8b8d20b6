/*
 * Header row that labels a date group and shows a start-side check icon whose state setSelected
 * switches between checked and unchecked.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.mashupeditor.R;

public class AssetDateGroupViewHolder extends RecyclerView.ViewHolder {
    public final static int LAYOUT_RES = R.layout.item_asset_date_header;
    @BindView(R.id.tvAssetGroup) TextView tvAssetGroup;

    public AssetDateGroupViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void setSelected(boolean selected) {
        if (selected) {
            // The relative variant places the icon on the start side, which is the right side in
            // right-to-left layouts; the zeros leave the other three sides without a drawable.
            tvAssetGroup.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_circle_18dp, 0, 0, 0);
        }
        else {
            tvAssetGroup.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_uncheck_circle_light_18dp, 0, 0, 0);
        }
    }
}
