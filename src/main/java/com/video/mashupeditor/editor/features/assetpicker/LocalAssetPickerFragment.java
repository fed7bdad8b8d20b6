/*
 * Lists the device's local media as a date-grouped grid in which the user picks assets for the
 * AssetPicker host. The host activity must implement AssetPicker. onActivityCreated asks it for
 * the storage permission and builds the list, and the host reports back through
 * onAssetPermissionGranted or onAssetPermissionRefused. On grant the loader starts, and
 * getCursorAsAdapterData turns each finished cursor into headers and assets for the adapter. The
 * empty state view shows the no-permission message with a button, handled by onButtonAction, and
 * is also shown when the query returns no rows.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.video.mashupeditor.editor.app.ReplayConfig;
import com.video.mashupeditor.editor.features.shared.widgets.EmptyStateLayout;
import com.video.mashupeditor.editor.models.AssetGroupModel;
import com.video.mashupeditor.editor.models.AssetModel;
import com.video.mashupeditor.editor.utils.CommonUtils;
import com.video.mashupeditor.editor.utils.MediaStoreUtils;
import com.video.mashupeditor.editor.utils.TimeUtils;
import com.video.mashupeditor.editor.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LocalAssetPickerFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, AssetPickerFragment, EmptyStateLayout.Listener {

    private static final int LOADER_ID = 43;

    @BindView(R.id.emptyState)
    EmptyStateLayout emptyState;
    @BindView(R.id.rvAssetsList)
    RecyclerView rvAssetsList;


    private AssetPicker assetPicker;
    private LocalAssetPickerAdapter localAssetPickerAdapter;
    private Unbinder unbinder;


    public static Fragment newInstance() {
        final Fragment fragment = new LocalAssetPickerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_local_asset_picker, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The permission result arrives later through the callbacks below, so the list is set up
        // here either way and stays empty until the loader starts.
        assetPicker.askAssetPermission();
        emptyState.setListener(this);
        setupAssetList();
    }

    @Override
    public void onAssetPermissionGranted(final String permission) {
        // The callback can come after onDestroyView has cleared the bound views; in that case no
        // loader is started.
        if (this.emptyState != null) {
            this.emptyState.setVisibility(View.GONE);
            getLoaderManager().initLoader(LOADER_ID, null, this);
        }
    }

    @Override
    public void onAssetPermissionRefused(final String permission) {
        emptyState.setMessage(R.string.asset_picker_local_no_perm_message);
        emptyState.setButtonText(R.string.asset_picker_local_no_perm_action);
        emptyState.setVisibility(View.VISIBLE);
    }

    private void setupAssetList() {
        // Columns are as many whole thumbnails as fit the screen width: a 1080 px screen with 320
        // px thumbnails gives floor(3.375) = 3.
        final float screenWidth = (float) UiUtils.getScreenWidth(getContext());
        final int itemSize = getResources().getDimensionPixelSize(R.dimen.thumbnail_asset_size);
        final int spanCount = (int) Math.floor(screenWidth / itemSize);
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        localAssetPickerAdapter = new LocalAssetPickerAdapter(assetPicker);
        rvAssetsList.setLayoutManager(staggeredGridLayoutManager);
        rvAssetsList.setAdapter(localAssetPickerAdapter);

        final DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Without change animations, payload updates redraw selection marks in place instead of
        // cross-fading the row.
        itemAnimator.setSupportsChangeAnimations(false);
        rvAssetsList.setItemAnimator(itemAnimator);
    }


    @Override
    public void onButtonAction() {
        // When this returns false, asking again would not show the system dialog, so the user is
        // sent to the app's system settings instead.
        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            assetPicker.askAssetPermission();
        } else {
            CommonUtils.startSystemAppInfo(getActivity());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The adapter is null until setupAssetList runs; on becoming visible, the rows re-read
        // their selection from the picker.
        if (isVisibleToUser && localAssetPickerAdapter != null) {
            localAssetPickerAdapter.refreshAssetSelection();
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement AssetPicker.
        assetPicker = (AssetPicker) context;
    }

    @Override
    public void onDetach() {
        assetPicker = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears emptyState and rvAssetsList, so later callbacks must check them for null.
        unbinder.unbind();
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored, since this fragment starts only one loader.
        return MediaStoreUtils.getMediasCursorLoader(getContext());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The empty state follows the raw row count, taken before getCursorAsAdapterData drops any
        // rows.
        emptyState.setVisibility(data.getCount() == 0 ? View.VISIBLE : View.GONE);
        localAssetPickerAdapter.setData(getCursorAsAdapterData(data));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The adapter keeps its last list.
        Timber.d("Loader reset");
    }



    /**
     * Walks the cursor once from the first row and keeps only rows whose file exists outside the
     * app's own external storage directory. A new header starts whenever a kept asset falls on a
     * different day from the previous kept one, so grouping follows cursor order: kept assets
     * dated Mon, Mon, Tue, Mon give [G(Mon), a1, a2, G(Tue), a3, G(Mon), a4]. Each header's date
     * is its first asset's timestamp. An empty cursor yields an empty list.
     */
    public List<Object> getCursorAsAdapterData(final Cursor cursor) {
        final List<Object> data = new ArrayList<>();
        if (cursor.moveToFirst()) {
            Calendar lastValidCalendar = null;
            AssetGroupModel lastAssetGroupModel = null;
            do {
                // GET EACH ITEM
                final AssetModel a = AssetModel.from(cursor);
                File f = new File(a.filePath);
                // Add only assets that exists && does not come from our local directory
                if (f.exists() && !f.getParentFile().getPath().contains(ReplayConfig.getReplayExternalStorageDir())) {

                    // CREATE A NEW ASSETGROUP MODEL FOR GIVEN DATE
                    final Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(a.dateAdded);
                    if (lastValidCalendar == null || !TimeUtils.isTheSameDay(lastValidCalendar, c)) {
                        lastAssetGroupModel = new AssetGroupModel();
                        lastAssetGroupModel.date = c.getTimeInMillis();
                        data.add(lastAssetGroupModel);
                        lastValidCalendar = c;
                    }
                    data.add(a);
                    // lastAssetGroupModel is never null here, because the first kept asset always
                    // finds lastValidCalendar null and creates a group.
                    lastAssetGroupModel.assets.add(a);
                }
            } while (cursor.moveToNext());
        }
        return data;
    }

}
