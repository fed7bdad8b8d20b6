/*
 * Runs the home screen: a toolbar, a ViewPager with tabs holding the my-videos page, and a
 * floating button. The button opens the asset picker, and picked clips then go to the replay
 * editor. When a screen started with SHOULD_RELOAD_VIEW_REQUEST_CODE returns OK, or a rename is
 * confirmed, the my-videos page reloads its cursor loader. MyVideosFragment reports its video
 * count, which shows or hides the button.
 */
package com.video.mashupeditor.editor.features.home;

import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.meltatia.androidbridge.models.SXDirectorInput;
import com.meltatia.androidbridge.models.SXReplayProject;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.assetpicker.AssetPickerActivity;
import com.video.mashupeditor.editor.features.director.replayeditor.ReplayEditorActivity;
import com.video.mashupeditor.editor.features.shared.fragments.RenameDialogFragment;
import com.video.mashupeditor.editor.features.shared.fragments.SimpleFragmentPagerAdapter;
import com.video.mashupeditor.editor.prefs.DirectorPreferences;

import java.util.HashMap;

public class HomeActivity extends AppCompatActivity implements MyVideosFragment.Listener, RateYourVideoFragment.Listener, RenameDialogFragment.Listener {
    /**
     * Intent extra key, public so other classes can use the same string.
     */
    public static final String FROM_EXPORT_EXTRA = "com.video.mashupeditor.replay.FROM_EXPORT_EXTRA";
    /**
     * Marks the picker's result in onActivityResult.
     */
    private static final int ASSET_PICKER_REQUEST_CODE = 4;
    /**
     * Position of the my-videos page, the first page added in setUpViewPager.
     */
    private static final int MY_VIDEOS_FRAGMENT_INDEX = 0;
    private static final int FEATURED_VIDEOS_FRAGMENT_INDEX = 1;
    /**
     * Public so other screens can be started with it; an OK result with this code reloads the
     * my-videos list.
     */
    public static final int SHOULD_RELOAD_VIEW_REQUEST_CODE = 802;

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnFab)
    FloatingActionButton btnFab;
    @BindView(R.id.vpPager)
    ViewPager vpPager;

    DirectorPreferences directorOptionPrefs;
    SimpleFragmentPagerAdapter sectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must follow setContentView, because binding searches the window's views.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setUpViewPager();
        directorOptionPrefs = new DirectorPreferences(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setUpViewPager() {
        sectionsPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), R.id.vpPager);
        sectionsPagerAdapter.addFragment(MyVideosFragment.newInstance(), getString(R.string.home_tabs_my_videos), ContextCompat.getDrawable(this, R.drawable.ic_video_collection_18dp));
        vpPager.setAdapter(sectionsPagerAdapter);
        // The tabs take their titles from the pager adapter and follow its page changes.
        tabs.setupWithViewPager(vpPager);
    }


    private void showBetaDialog() {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        // Reads the flag from this activity's private preferences, defaulting to false. It is
        // stored as true the first time, so later calls change nothing.
        boolean betaWelcomeShowed = prefs.getBoolean("beta_welcome_showed", false);
        if (!betaWelcomeShowed) {
            // Save SharedPrefs
            prefs.edit().putBoolean("beta_welcome_showed", true).apply();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.btnFab)
    public void onFabAction() {
        // For the moment there's no other action but starting the replay editor
        startReplayEditor();
    }

    @Override
    public void startReplayEditor() {
        // The editor is not opened directly; it starts from onActivityResult once the picker
        // returns clips.
        startAssetPicker();

    }

    @Override
    public void onMyVideoLoaded(int count) {
        // A count of zero or less hides the button.
        if (count > 0) {
            btnFab.show();
        } else {
            btnFab.hide();
        }
    }

    @Override
    public void onPositiveAction(int rating) {
        HashMap<String, String> params = new HashMap<>();
        // The rating is stored as a decimal string, e.g. 4 becomes "4".
        params.put("rating", Integer.toString(rating));
    }


    private void startAssetPicker() {
        AssetPickerActivity.startActivityForResult(this, ASSET_PICKER_REQUEST_CODE, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (resultCode == RESULT_OK && requestCode == ASSET_PICKER_REQUEST_CODE && data.getClipData() != null) {
            launchReplayEditor(null, data.getClipData());
        } else if (resultCode == RESULT_OK && requestCode == SHOULD_RELOAD_VIEW_REQUEST_CODE) {
            reloadMyVideosFragmentCursorLoader();
        }

        // Runs for every result, so any other result still reaches the default handling.
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void launchReplayEditor(SXDirectorInput<SXReplayProject> director, ClipData clipData) {
        // The director argument is passed through as given; onActivityResult passes null together
        // with the picked clips.
        ReplayEditorActivity.startActivity(this, null, director, clipData, null);
    }


    private void setupRating() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves every menu item unhandled by this activity.
        return false;
    }


    @Override
    public void onRenamePositiveClick(String newName) {
        reloadMyVideosFragmentCursorLoader();
    }

    private void reloadMyVideosFragmentCursorLoader() {
        // The cast relies on index 0 holding the MyVideosFragment added in setUpViewPager.
        MyVideosFragment myVideosFragment = (MyVideosFragment) sectionsPagerAdapter.getItem(MY_VIDEOS_FRAGMENT_INDEX);
        myVideosFragment.updateCursorLoader(null);
    }

    /**
     * Clears the saved director before opening the picker, in that order.
     */
    class ResetDirectorClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            directorOptionPrefs.clearSavedDirector();
            startAssetPicker();
        }
    }

}
