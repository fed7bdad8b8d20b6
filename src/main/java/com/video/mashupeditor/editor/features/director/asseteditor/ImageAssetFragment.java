/*
 * Image page of the asset editor: it inflates the image layout, shows the part's picture through a
 * point-of-interest image view with touch input turned off, and shows the part's text as a
 * caption. The part comes from AssetFragment.onCreate, which runs before onCreateView.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.video.mashupeditor.R;

public class ImageAssetFragment extends AssetFragment {

    @BindView(R.id.ivAsset)
    PointOfInterestImageView ivAsset;

    @BindView(R.id.tvCaption)
    TextView tvCaption;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base Fragment's view is not used; the inflated layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_asset_image, container, false);
        ButterKnife.bind(this, rootView);
        setupUi();
        return rootView;
    }

    private void setupUi() {
        // The image view receives the stored point of interest before the image loads; Glide then
        // fills it asynchronously from videoPart.url.
        ivAsset.setPoi(videoPart.poi);
        ivAsset.disableToucheEvent();
        Glide.with(getContext()).load(videoPart.url).into(ivAsset);
        tvCaption.setText(videoPart.getText());
    }

}
