/*
 * Shows the Google Photos items already in the project or selection and lets the user pick more.
 * The host activity, cast to AssetPicker in onAttach, supplies project and selected URIs and
 * records new selections. onActivityCreated builds the grid and adapter from the URIs whose
 * authority contains the Google Photos app package. The adapter footer's button launches a picker,
 * and each item of a successful multi-item result is selected in the AssetPicker and appended to
 * the adapter.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.utils.IntentUtils;
import com.video.mashupeditor.editor.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class GPhotosAssetPickerFragment extends Fragment implements GPhotosAssetPickerAdapter.Listener {

    @BindView(R.id.rvAssetsList)
    RecyclerView rvAssetsList;

    private GPhotosAssetPickerAdapter gPhotosAssetPickerAdapter;
    private AssetPicker assetPicker;

    private Uri uri;

    public static Fragment newInstance() {
        GPhotosAssetPickerFragment gPhotosAssetPickerFragment = new GPhotosAssetPickerFragment();
        Bundle args = new Bundle();
        gPhotosAssetPickerFragment.setArguments(args);
        return gPhotosAssetPickerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_gphotos_asset_picker,container,false);
        ButterKnife.bind(this,viewGroup);
        return viewGroup;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupAssetList();
    }

    private void setupAssetList(){
        int assetSize = getResources().getDimensionPixelSize(R.dimen.thumbnail_asset_size);
        int screenWidth = UiUtils.getScreenWidth(getContext());
        // Columns are how many whole thumbnails fit across the screen, e.g. a 1080 px screen with
        // 320 px thumbnails gives floor(3.375) = 3.
        int spans = (int) Math.floor((float)screenWidth/assetSize);
        StaggeredGridLayoutManager staggeredGridLayoutManager= new StaggeredGridLayoutManager(spans, StaggeredGridLayoutManager.VERTICAL);
        gPhotosAssetPickerAdapter= new GPhotosAssetPickerAdapter(assetPicker);
        gPhotosAssetPickerAdapter.setListener(this);
        // Runs after onAttach has set assetPicker, which both the adapter and getGPhotosUris read.
        gPhotosAssetPickerAdapter.setData(getGPhotosUris());
        rvAssetsList.setLayoutManager(staggeredGridLayoutManager);
        rvAssetsList.setAdapter(gPhotosAssetPickerAdapter);
        DefaultItemAnimator itemAnimator= new DefaultItemAnimator();
        // Without change animations, a cell rebound for a selection or footer change is redrawn in
        // place instead of cross-fading.
        itemAnimator.setSupportsChangeAnimations(false);
        rvAssetsList.setItemAnimator(itemAnimator);
    }

    private List<Uri> getGPhotosUris(){
        List<Uri> userMedias = assetPicker.getProjectAssets();
        List<Uri> selectedAssetsUris = assetPicker.getSelectedAssets();
        List<Uri> gphotoUris= new ArrayList<>();
        // Project assets come first, in their order, then selected assets not already listed;
        // contains keeps each URI once, e.g. project [a, b] and selection [b, c] give [a, b, c]
        // when all match the authority.
        int size= userMedias.size();
        for (int i = 0; i < size; i++) {
            Uri uri = userMedias.get(i);
            if(!gphotoUris.contains(uri)){
                if(uri.getAuthority().contains("com.google.android.apps.photos"))
                    gphotoUris.add(uri);
            }
        }
        int selectedCount=selectedAssetsUris.size();
    for (int i = 0; i < selectedCount; i++) {
        uri = selectedAssetsUris.get(i);
        if(!gphotoUris.contains(uri)){
            if(uri.getAuthority().contains("com.google.android.apps.photos"))
                gphotoUris.add(uri);
        }
    }
    return gphotoUris;
    }

    @Override
    public void onFooterAction() {
        Intent pickIntent = IntentUtils.intentForGooglePhotosPicker(getContext());
        // The picked items come back through onActivityResult.
        startActivityForResult(pickIntent, 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement AssetPicker, or this cast throws ClassCastException when the
        // fragment attaches.
        assetPicker=(AssetPicker)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        assetPicker=null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying ClipData are used, so a result that returns just a single data URI
        // adds nothing.
        boolean gPhotosAssetsSelected = resultCode == Activity.RESULT_OK && data.getClipData() != null;
        if (gPhotosAssetsSelected) {
            gPhotosAssetPickerAdapter.addData(getAssetsFromClipData(data.getClipData()));
        }
    }

    public List<Uri> getAssetsFromClipData(ClipData clipData){
        List<Uri> assetList= new ArrayList<>();
        int itemCount = clipData.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            ClipData.Item item = clipData.getItemAt(i);
            assetList.add(item.getUri());
            // Each URI is selected in the picker as it is collected, so the new cells bind as
            // selected when addData inserts them.
            assetPicker.selectAsset(item.getUri());
        }
        return assetList;
    }
}
