/*
 * Shows the caption of the inherited videoPart in the fragment_asset_text layout. Taps on the
 * caption are forwarded to the listener's onTextAssetAction. The super call runs first, then the
 * layout is inflated and its views bound, and only then is the caption set.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.video.mashupeditor.R;

public class TextAssetFragment extends AssetFragment {

    @BindView(R.id.tvCaption)
    TextView tvCaption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_asset_text, container, false);
        ButterKnife.bind(this, root);

        // tvCaption is only populated after ButterKnife.bind, so this must stay below the bind
        // call.
        tvCaption.setText(videoPart.getText());

        return root;
    }

    @OnClick(R.id.tvCaption)
    public void onClick() {
        getListener().onTextAssetAction();
    }
}
