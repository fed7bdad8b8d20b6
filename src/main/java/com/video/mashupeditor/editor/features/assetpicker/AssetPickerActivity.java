/*
 * Hosts the media picker, a tabbed ViewPager of picker fragments that share one selection through
 * the AssetPicker interface this activity implements. The caller passes the project's current URIs
 * in the intent. Fragments call toggleAsset, selectAsset or deselectAsset, and each call refreshes
 * the toolbar count and the FAB. The FAB returns the selection as ClipData; the close icon or back
 * returns RESULT_CANCELED. Storage permission results from PermissionsHelper are forwarded to
 * every tab that implements AssetPickerFragment, and both URI lists are kept across recreation
 * through the saved state.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.shared.fragments.SimpleFragmentPagerAdapter;
import com.video.mashupeditor.editor.helper.PermissionsHelper;
import com.video.mashupeditor.editor.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class AssetPickerActivity extends AppCompatActivity implements AssetPicker, PermissionsHelper.Listener {
    protected final static String EXTRA_ASSETS_URI = "com.video.mashupeditor.extras.ASSETS_URI";

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.vpPager) ViewPager vpPager;
    @BindView(R.id.tabs) TabLayout tabs;
    @BindView(R.id.btnFab) FloatingActionButton btnFab;

    SimpleFragmentPagerAdapter sectionsPagerAdapter;
    private PermissionsHelper permissionsHelper;
    /**
     * Holds the URIs already in the project; fragments read it only through isProjectAsset and
     * getProjectAssets.
     */
    private List<Uri> projectAssets = new ArrayList<>();
    /**
     * The selection in the order it was picked; that order is kept in the result ClipData.
     */
    private List<Uri> selectedAssets = new ArrayList<>();

    /**
     * projectAssets must be an ArrayList because of the cast below; bundle is passed on as the
     * start options.
     */
    public static void startActivityForResult(Activity activity, int requestCode, List<Uri> projectAssets, Bundle bundle) {
        Intent intent = new Intent(activity, AssetPickerActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_ASSETS_URI, (ArrayList<Uri>) projectAssets);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        activity.startActivityForResult(intent, requestCode, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_picker);
        ButterKnife.bind(this);

        // setup
        permissionsHelper = new PermissionsHelper(this);

        // The toolbar is set up before initAssetSelection, because updateSelectedCountChanged
        // writes the title through the support action bar.
        setupToolbar();
        setUpViewPager();
        initAssetSelection(savedInstanceState);
        // Called after the selection is restored, so the FAB already matches a restored selection.
        updateFabState();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // These keys are read back in initAssetSelection; the casts hold because both lists are
        // ArrayLists, either created here or restored from a bundle.
        bundle.putParcelableArrayList("selection", (ArrayList<Uri>) selectedAssets);
        bundle.putParcelableArrayList("project_asset", (ArrayList<Uri>) projectAssets);
        super.onSaveInstanceState(bundle);
    }

    // init
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishCanceled();
            }
        });

        // Stays as the title until the first selection change replaces it with the selected count.
        actionBar.setTitle(getString(R.string.asset_picker));
    }

    @Override
    public void onBackPressed() {
        finishCanceled();
    }

    // tab picker
    private void setUpViewPager() {
        sectionsPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), R.id.vpPager);
        sectionsPagerAdapter.addFragment(LocalAssetPickerFragment.newInstance(), getString(R.string.asset_picker_tabs_local));
        sectionsPagerAdapter.addFragment(LocalAlbumAssetPickerFragment.newInstance(), getString(R.string.asset_picker_tabs_albums));

        // add the Google Photos picker when an intent for it is available
        Intent intent = IntentUtils.intentForGooglePhotosPicker(this);
        if (intent != null) {
            sectionsPagerAdapter.addFragment(GPhotosAssetPickerFragment.newInstance(), getString(R.string.asset_picker_tabs_gphotos));
        }

        // With a limit of two pages on each side, all three possible tabs stay created while any
        // one is shown.
        vpPager.setOffscreenPageLimit(2);
        vpPager.setAdapter(sectionsPagerAdapter);
        tabs.setupWithViewPager(vpPager);
    }

    private void initAssetSelection(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A restored state replaces both lists and ignores the intent extra.
            selectedAssets = savedInstanceState.getParcelableArrayList("selection");
            projectAssets = savedInstanceState.getParcelableArrayList("project_asset");
        }
        else {
            List<Uri> projectAssets = getIntent().getParcelableArrayListExtra(EXTRA_ASSETS_URI);
            if (projectAssets != null) {
                // A missing extra leaves the empty list created at the field.
                this.projectAssets = projectAssets;
            }
        }

        // Only a non-empty restored selection rewrites the title, so a fresh launch keeps the
        // picker title.
        if (selectedAssets != null && selectedAssets.size() > 0) {
            updateSelectedCountChanged();
        }
    }

    private void updateFabState() {
        // The FAB is visible only while something is selected, so finishWithResult is normally
        // reached with a non-empty list.
        if (selectedAssets.size() > 0) {
            btnFab.show();
        }
        else {
            btnFab.hide();
        }
    }

    // Selection
    public void updateSelectedCountChanged() {
        int count = selectedAssets.size();
        updateFabState();

        ActionBar actionBar = getSupportActionBar();
        // With no selection the title shows the zero-count plural, not the original picker title.
        actionBar.setTitle(getResources().getQuantityString(R.plurals.asset_picker_selected_photos, count, count));
    }

    // Actions
    @OnClick(R.id.btnFab)
    public void onFabAction() {
        finishWithResult();
    }

    private void finishWithResult() {
        // The ClipData carries every selected URI, and the read-grant flag below extends to the
        // URIs in it.
        ClipData data = getClipDataFromSelection(selectedAssets);

        Intent intent = new Intent();
        intent.setClipData(data);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void finishCanceled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Builds one ClipData from the whole list. For three URIs, the first creates the clip with the
     * label and the next two are added as items, giving three items. An empty list returns null.
     */
    private ClipData getClipDataFromSelection(List<Uri> uris) {
        ClipData clipData = null;
        for (int i=0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            if (clipData == null) {
                clipData = ClipData.newRawUri("Selected medias", uri);
            }
            else {
                clipData.addItem(new ClipData.Item(uri));
            }
        }

        return clipData;
    }

    // asset picker
    @Override
    public boolean toggleAsset(Uri uri) {
        // Returns the new state: true when the asset is now selected, false when it was removed.
        if (isSelected(uri)) {
            deselectAsset(uri);
            return false; // de-selected
        }
        else {
            selectAsset(uri);
            return true; // selected
        }
    }

    @Override
    public void selectAsset(Uri uri) {
        // A duplicate is ignored, but the title and FAB are still refreshed.
        if (!isSelected(uri)) {
            selectedAssets.add(uri);
        }
        updateSelectedCountChanged();
    }

    // unselect the asset
    @Override
    public void deselectAsset(Uri uri) {
        // Removing a URI that is not selected changes nothing.
        selectedAssets.remove(uri);
        updateSelectedCountChanged();
    }

    // has the asset already been selected
    @Override
    public boolean isSelected(Uri uri) {
        // Matching uses Uri equality, so the same URI from different fragments counts as one.
        return selectedAssets.contains(uri);
    }

    @Override
    public boolean isProjectAsset(Uri uri) {
        return projectAssets.contains(uri);
    }

    @Override
    public List<Uri> getProjectAssets() {
        return projectAssets;
    }

    @Override
    public List<Uri> getSelectedAssets() {
        // Returns the live list, so a caller that changes it directly skips the title and FAB
        // update.
        return selectedAssets;
    }

    @Override
    public void askAssetPermission() {
        permissionsHelper.askPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper calls back onPermissionGranted or onPermissionRefused.
        permissionsHelper.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(String permission) {
        // Only tabs that implement AssetPickerFragment are notified; other fragments are skipped.
        List<Fragment> fragments = sectionsPagerAdapter.getFragments();
        for (int i=0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof AssetPickerFragment) {
                ((AssetPickerFragment) fragments.get(i)).onAssetPermissionGranted(permission);
            }
        }
    }

    @Override
    public void onPermissionRefused(String permission) {
        // clear selection
        selectedAssets.clear();
        updateSelectedCountChanged();

        List<Fragment> fragments = sectionsPagerAdapter.getFragments();
        for (int i=0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof AssetPickerFragment) {
                ((AssetPickerFragment) fragments.get(i)).onAssetPermissionRefused(permission);
            }
        }
    }
}
