/*
 * Lists the device's media as collapsible albums once storage permission is granted. On activity
 * creation it asks the AssetPicker host for permission and builds the grid; the loader is started
 * only from onAssetPermissionGranted, and its cursor is turned into album headers for
 * LocalAlbumAssetPickerAdapter. The same EmptyStateLayout serves for an empty result and for a
 * refused permission; its button either asks again or calls CommonUtils.startSystemAppInfo. The
 * adapter is fully rebound whenever the page becomes visible, so selection changes made while
 * hidden appear.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltatia.androidbridge.Timber;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.shared.widgets.EmptyStateLayout;
import com.video.mashupeditor.editor.models.AssetGroupModel;
import com.video.mashupeditor.editor.models.AssetModel;
import com.video.mashupeditor.editor.utils.CommonUtils;
import com.video.mashupeditor.editor.utils.MediaStoreUtils;
import com.video.mashupeditor.editor.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalAlbumAssetPickerFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> ,AssetPickerFragment, EmptyStateLayout.Listener {

    /**
     * Identifies the media loader; initLoader reuses a loader already registered under this id
     * instead of starting another.
     */
    private static final int LOADER_ID=34;

    @BindView(R.id.rvAssetsList)
    RecyclerView rvAssetsList;

    @BindView(R.id.emptyState)
    EmptyStateLayout emptyState;

    private LocalAlbumAssetPickerAdapter localAlbumAssetPickerAdapter;
    private AssetPicker assetPicker;
    private Unbinder unbinder;

    public static Fragment newInstance() {
        LocalAlbumAssetPickerFragment localAlbumAssetPickerFragment = new LocalAlbumAssetPickerFragment();
        Bundle args = new Bundle();
        localAlbumAssetPickerFragment.setArguments(args);
        return localAlbumAssetPickerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_local_asset_picker,container,false);
        unbinder=ButterKnife.bind(this,viewGroup);
        return viewGroup;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        assetPicker.askAssetPermission();
        emptyState.setListener(this);
        setupAssetList();
    }

    @Override
    public void onAssetPermissionGranted(String permission) {
        // emptyState is null once the view is unbound, so without a view nothing is hidden and no
        // loader is started.
        if(emptyState!=null){
            emptyState.setVisibility(View.GONE);
            // The empty state is hidden first; onLoadFinished shows it again if the cursor has no
            // rows.
            getLoaderManager().initLoader(LOADER_ID, null, this);
        }

    }

    @Override
    public void onAssetPermissionRefused(String permission) {
        emptyState.setMessage(R.string.asset_picker_local_no_perm_message);
        emptyState.setButtonText(R.string.asset_picker_local_no_perm_action);
        emptyState.setVisibility(View.VISIBLE);
    }

    private void setupAssetList(){
        int assetSize = getResources().getDimensionPixelSize(R.dimen.thumbnail_asset_size);
        int screenWidth = UiUtils.getScreenWidth(getContext());
        int spans = (int) Math.floor((float)screenWidth/assetSize);
        StaggeredGridLayoutManager staggeredGridLayoutManager= new StaggeredGridLayoutManager(spans, StaggeredGridLayoutManager.VERTICAL);
        localAlbumAssetPickerAdapter= new LocalAlbumAssetPickerAdapter(assetPicker);
        rvAssetsList.setLayoutManager(staggeredGridLayoutManager);
        rvAssetsList.setAdapter(localAlbumAssetPickerAdapter);
        DefaultItemAnimator itemAnimator= new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        rvAssetsList.setItemAnimator(itemAnimator);
    }

    @Override
    public void onButtonAction() {
        // The rationale check is true when the permission was denied but may still be asked for,
        // so the request is repeated; otherwise the user is sent to
        // CommonUtils.startSystemAppInfo.
        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            assetPicker.askAssetPermission();
        } else {
            CommonUtils.startSystemAppInfo(getActivity());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter is null until setupAssetList has run, since this hint can arrive before the
        // view exists.
        if(isVisibleToUser && localAlbumAssetPickerAdapter!=null)
            localAlbumAssetPickerAdapter.refreshAssetSelection();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        assetPicker=(AssetPicker)context;
    }

    @Override
    public void onDetach() {
        assetPicker=null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rvAssetsList and emptyState, which onAssetPermissionGranted checks.
        unbinder.unbind();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return MediaStoreUtils.getMediasCursorLoaderByBuckets(getContext());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Timber.d("Cursor available, size:%s",data.getCount());
        // The count is of cursor rows, taken before getCursorAsAdapterData drops rows whose file
        // is missing.
        emptyState.setVisibility(data.getCount()==0?View.VISIBLE:View.GONE);
        localAlbumAssetPickerAdapter.setData(getCursorAsAdapterData(data));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Timber.d("Loader reset");
    }

    public List<Object> getCursorAsAdapterData(Cursor cursor){
        List<Object> objectList= new ArrayList<>();
        if (cursor.moveToFirst()) {
            AssetGroupModel assetGroupModel=null;
            do {
                AssetModel assetModel = AssetModel.from(cursor);
                // Rows whose file no longer exists are skipped; in a do-while, continue still
                // advances with moveToNext.
                if(!new File(assetModel.filePath).exists())continue;
                String mediaBucketName=assetModel.bucket_name;
                // A new header starts whenever the bucket name differs from the previous kept row,
                // so only consecutive rows are merged into one album. Example: buckets A, A, B, A
                // give header A with two assets, B with one, then A with one.
                if(assetGroupModel ==null || !assetGroupModel.albumName.equals(mediaBucketName)){
                    assetGroupModel= new AssetGroupModel();
                    assetGroupModel.albumName=mediaBucketName;
                    objectList.add(assetGroupModel);
                }
                // Assets go into the header's own list, not objectList, so the adapter starts with
                // headers only and adds assets on expand.
                assetGroupModel.assets.add(assetModel);
            } while (cursor.moveToNext());
        }
        return objectList;
    }
}
