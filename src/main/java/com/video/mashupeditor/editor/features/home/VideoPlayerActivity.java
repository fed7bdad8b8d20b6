/*
 * Plays one recorded video passed in through intent extras and shows its title, date, view count,
 * style and music, with actions to share it, switch between portrait and landscape fullscreen, and
 * open the editor from it. onCreate reads the model and project flag, fills the views, points the
 * VideoView at the file and then applies the layout for the current orientation. PreparedListener
 * hides the loading layer, seeks to seekPosition and starts playback. In landscape, the visibility
 * of the controls and of the system bars drive each other through the two listeners at the bottom.
 * For the user's own projects, a popup menu offers rename and delete, and either one sets
 * RESULT_OK for the caller.
 */
package com.video.mashupeditor.editor.features.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.meltatia.androidbridge.Timber;
import com.meltatia.androidbridge.models.SXDirectorInput;
import com.meltatia.androidbridge.models.SXReplayProject;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.data.Styles;
import com.video.mashupeditor.editor.features.assetpicker.AssetPickerActivity;
import com.video.mashupeditor.editor.features.director.replayeditor.ReplayEditorActivity;
import com.video.mashupeditor.editor.features.shared.fragments.RenameDialogFragment;
import com.video.mashupeditor.editor.helper.MediaController;
import com.video.mashupeditor.editor.helper.TypefaceHelper;
import com.video.mashupeditor.editor.models.ReplayVideoModel;
import com.video.mashupeditor.editor.providers.ReplayProjectsProvider;
import com.video.mashupeditor.editor.utils.ShareUtils;
import com.video.mashupeditor.editor.utils.TimeUtils;
import com.video.mashupeditor.editor.utils.UiUtils;

public class VideoPlayerActivity extends AppCompatActivity implements RenameDialogFragment.Listener {

    /**
     * Tags the asset picker launch so onActivityResult can tell its result from others.
     */
    private static final int ASSET_PICKER_REQUEST_CODE = 5;
    public static final String VIDEO_MODEL_EXTRA = "com.video.mashupeditor.REPLAY_VIDEO_MODEL";
    public static final String VIDEO_IS_USER_PROJECT_EXTRA = "com.video.mashupeditor.IS_PROJECT";
    /**
     * Read from the intent in onCreate; every setup method and action below reads it, so it must
     * be set before any of them run.
     */
    public ReplayVideoModel replayVideoModel;

    /**
     * Playback position in milliseconds saved by onPause; it starts at 0, so the first prepare
     * plays from the beginning and any later prepare resumes here.
     */
    private int seekPosition;

    private MediaPlayer.OnCompletionListener completionListener = new CompletionListener();
    private MediaController.OnVisibilityListener onVisibilityListener = new MediaControllerVisibilityListener();
    private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener();
    private MediaController mediaController;
    private View.OnSystemUiVisibilityChangeListener systemUiListener = new SystemUiVisibilityListener();

    /**
     * True for the user's own projects; it switches the thumbnail source, the share method and
     * what the use-theme button does.
     */
    private boolean isProject;

    @BindView(R.id.btnFullScreen) ImageButton btnFullScreen;
    @BindView(R.id.btnMore) ImageButton btnMore;
    @BindView(R.id.btnShare) ImageButton btnShare;
    @BindView(R.id.btnUseTheme) Button btnUseTheme;
    @BindView(R.id.ivProjectThumbnail) ImageView ivProjectThumbnail;
    @BindView(R.id.lLoadingContainer) FrameLayout lLoadingContainer;
    @BindView(R.id.lOffsetContainer) FrameLayout lOffsetContainer;
    @BindView(R.id.lRoot) View lRoot;
    @BindView(R.id.lTopControl) LinearLayout lTopControls;
    @BindView(R.id.lVideoInfo) View lVideoInfo;
    @BindView(R.id.lVideoInfoActions) LinearLayout lVideoInfoActions;
    @BindView(R.id.lVideoOverlay) ViewGroup lVideoOverlay;
    @BindView(R.id.pbVideoLoading) ProgressBar pbVideoLoading;
    @BindView(R.id.tvDate) TextView tvDate;
    @BindView(R.id.tvMusic) TextView tvMusic;
    @BindView(R.id.tvStyle) TextView tvStyle;
    @BindView(R.id.tvVideoTitle) TextView tvVideoTitle;
    @BindView(R.id.tvViews) TextView tvViews;
    @BindView(R.id.videoView) VideoView videoView;

    /**
     * Packs the model and project flag under the two keys that onCreate reads; bundle is passed on
     * as the launch options.
     */
    public static void startActivityForResult(Activity activity, ReplayVideoModel replayVideoModel, boolean isProject, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra(VIDEO_MODEL_EXTRA, replayVideoModel);
        intent.putExtra(VIDEO_IS_USER_PROJECT_EXTRA, isProject);
        activity.startActivityForResult(intent, requestCode, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);

        // Extras are read before any setup call because enableUserProjectUi, setUpVideoThumbnail
        // and the info views all branch on isProject or read replayVideoModel.
        Intent intent = getIntent();
        replayVideoModel = intent.getParcelableExtra(VIDEO_MODEL_EXTRA);
        isProject = intent.getBooleanExtra(VIDEO_IS_USER_PROJECT_EXTRA, false);
        enableUserProjectUi();
        setUpVideoThumbnail();
        setUpVideoView();
        setUpProjectInfoUi();
        
        // Layout is applied last, after the views are filled, because both branches move btnShare
        // into a different parent and change the info block's visibility.
        if (UiUtils.isLandscape(this)) {
            setLandscapeUI();
        } else {
            setPortraitUI();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Changes the UI only for projects: shows the more button with its menu, relabels the
     * use-theme button as edit-as-copy, and hides the view counter when the count is zero or
     * negative.
     */
    private void enableUserProjectUi() {
        if (isProject) {
            btnMore.setVisibility(View.VISIBLE);
            btnMore.setOnClickListener(new MoreClickListener());
            btnUseTheme.setText(R.string.video_player_edit_as_copy);
            if (replayVideoModel.views <= 0) {
                tvViews.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With no video path it stops after a toast and leaves mediaController null; the listeners
     * that use the controller are installed only after this check, and onResume and the touch
     * handler test for null.
     */
    private void setUpVideoView() {
        String videoPath = replayVideoModel.files.getVideoPath();

        if (videoPath == null) {
            Toast.makeText(this, "Empty", Toast.LENGTH_LONG).show();
            return;
        }

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(systemUiListener);

        mediaController = new MediaController(this, lVideoOverlay);
        mediaController.setMediaPlayer(videoView);
        mediaController.setOnVisibilityListener(onVisibilityListener);

        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnCompletionListener(completionListener);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        // Pins the video to the bottom centre of its FrameLayout parent.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        videoView.setLayoutParams(lp);
    }

    /**
     * Replaces all flags with layout-only flags, so content stays laid out under the status and
     * navigation bars while the bars themselves become visible again.
     */
    public void initLandscapeSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Adds the hiding flags on top of the current ones, so the layout flags set by
     * initLandscapeSystemUi stay in place when the bars disappear.
     */
    public void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        int newUiOptions = decorView.getSystemUiVisibility();

        newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        newUiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;

        decorView.setSystemUiVisibility(newUiOptions);
    }

    /**
     * Projects load their thumbnail from the content provider URI built from the model id; other
     * videos use the thumbnail stored in their files.
     */
    private void setUpVideoThumbnail() {
        Glide.with(ivProjectThumbnail.getContext())
                .load(isProject ? ReplayProjectsProvider.getProjectUri(replayVideoModel._id) : replayVideoModel.files.thumbnail)
                .into(ivProjectThumbnail);
    }

    /**
     * Only the positive button deletes the project row through the content resolver, sets
     * RESULT_OK and closes; the negative button just dismisses.
     */
    public void onDeleteAction(final ReplayVideoModel replayVideoModel) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(R.string.home_my_videos_menu_delete_message);
        builder.setPositiveButton(R.string.home_my_videos_menu_delete_message_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getContentResolver().delete(ReplayProjectsProvider.getProjectUri(replayVideoModel._id), null, null);
                setResult(Activity.RESULT_OK);
                customFinish();
            }
        });
        builder.setNegativeButton(R.string.home_my_videos_menu_delete_message_no, null);
        builder.show();
    }

    public void onRenameAction(final ReplayVideoModel replayModel) {
        FragmentManager manager = getSupportFragmentManager();

        // Looking the dialog up by tag first keeps a second tap from stacking another rename
        // dialog while one is open.
        Fragment dialog = manager.findFragmentByTag("rename_fragment");
        if (dialog == null) {
            RenameDialogFragment renameDialogFragment = RenameDialogFragment.newInstance(replayModel);
            renameDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppThemeDark);
            renameDialogFragment.show(manager, "rename_fragment");
        }
    }

    /**
     * Called by RenameDialogFragment with the new name; only the title on screen changes here, and
     * RESULT_OK is set for the caller.
     */
    @Override
    public void onRenamePositiveClick(String name) {
        tvVideoTitle.setText(name);
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientations other than landscape or portrait leave the current layout untouched.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeUI();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitUI();
        }
    }

    /**
     * Landscape hides the info block and lets the overlay fit the system windows, so its controls
     * are padded clear of the bars.
     */
    private void setLandscapeUI() {
        initLandscapeSystemUi();
        btnFullScreen.setImageResource(R.drawable.ic_fullscreen_exit_36dp);
        lVideoOverlay.setFitsSystemWindows(true);
        lVideoInfo.setVisibility(View.GONE);
        updateLayoutForLandscape();
    }

    private void updateLayoutForLandscape() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lOffsetContainer.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        lOffsetContainer.setLayoutParams(lp);

        lp = (FrameLayout.LayoutParams) lLoadingContainer.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        lLoadingContainer.setLayoutParams(lp);

        // A view can have only one parent, so btnShare is detached before being put first in the
        // top controls; adding it while still attached would throw.
        ViewGroup container = (ViewGroup) btnShare.getParent();
        container.removeView(btnShare);
        lTopControls.addView(btnShare, 0);
    }

    private void setPortraitUI() {
        lVideoOverlay.setFitsSystemWindows(false);
        // Clearing fitsSystemWindows does not remove padding already applied for the insets, hence
        // the explicit zero padding.
        lVideoOverlay.setPadding(0, 0, 0, 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        btnFullScreen.setImageResource(R.drawable.ic_fullscreen_36dp);
        lVideoInfo.setVisibility(View.VISIBLE);
        updateLayoutForPortrait();
    }

    private void updateLayoutForPortrait() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lOffsetContainer.getLayoutParams();
        // Portrait keeps a 24 dp gap under the video container, converted to pixels for the screen
        // density; landscape sets it back to zero.
        int bottomMargin = UiUtils.dpToPx(24f);
        lp.setMargins(0, 0, 0, bottomMargin);
        lOffsetContainer.setLayoutParams(lp);

        lp = (FrameLayout.LayoutParams) this.lLoadingContainer.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        lLoadingContainer.setLayoutParams(lp);

        // Counterpart of the landscape move: btnShare returns to the first slot of the info action
        // row.
        ViewGroup container = (ViewGroup) btnShare.getParent();
        container.removeView(btnShare);
        lVideoInfoActions.addView(btnShare, 0);
    }

    /**
     * For projects the stored JSON is turned back into director input and the editor opens with
     * it; this activity finishes only if that succeeds. Other videos open the asset picker first,
     * and onActivityResult continues with the picked clips.
     */
    @OnClick(R.id.btnUseTheme) public void onUseStyleAction(View btn) {
        if (isProject) {
            try {
                SXDirectorInput<SXReplayProject> directorInput = SXDirectorInput.fromJson(replayVideoModel.json, new TypeToken<SXDirectorInput<SXReplayProject>>() {}.getType());
                launchReplayEditor(directorInput, null, null);
                finish();
            } catch (Throwable e) {
                Timber.d(e, "Cannot restore outdated json");
                Toast.makeText(this, R.string.video_player_edit_as_copy_outdated, Toast.LENGTH_LONG).show();
            }
        } else {
            AssetPickerActivity.startActivityForResult(this, ASSET_PICKER_REQUEST_CODE, null, null);
        }
    }

    @OnClick(R.id.btnClose) public void onCloseAction(View btn) {
        customFinish();
    }

    @OnClick(R.id.btnShare) public void onShareAction(View btn) {
        if (isProject) {
            shareProjectFile();
        } else {
            shareLink();
        }
    }

    /**
     * Returns false so the touch is not consumed and VideoView still runs its own touch handling.
     */
    @OnTouch(R.id.videoView) public boolean onVideoTouchAction() {
        if (mediaController != null) {
            mediaController.toggleVisibility();
        }
        return false;
    }

    /**
     * Only requests the other orientation; the layout switch happens when onConfigurationChanged
     * or onCreate sees the new orientation.
     */
    @OnClick(R.id.btnFullScreen) public void onFullscreenAction(View btn) {
        if (UiUtils.isLandscape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * In landscape, back first returns to portrait; only a back press in portrait closes the
     * player.
     */
    @Override
    public void onBackPressed() {
        if (UiUtils.isLandscape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            customFinish();
        }
    }

    private void shareLink() {
        ShareUtils.shareVideoLink(this, replayVideoModel);
    }

    private void shareProjectFile() {
        ShareUtils.shareVideo(this, replayVideoModel);
    }

    private void setUpProjectInfoUi() {
        btnShare.setVisibility(View.VISIBLE);
        tvVideoTitle.setTypeface(TypefaceHelper.get(this, "fonts/proximanova-extrabold.otf"));
        tvVideoTitle.setText(replayVideoModel.name);
        // created_at is scaled by 1000 to milliseconds, e.g. 1,500,000,000 becomes
        // 1,500,000,000,000; the long literal keeps that product from overflowing an int.
        tvDate.setText(TimeUtils.getRelativeTimeInDays(1000L * replayVideoModel.created_at));
        tvViews.setText(String.valueOf(replayVideoModel.views));
        // The theme id must be a key in Styles.getStyles().
        tvStyle.setText(Styles.getStyles().get(replayVideoModel.theme.id).name);
        tvMusic.setText(replayVideoModel.audio.name);
    }

    class MoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            displayMoreMenu();
        }
    }

    private void displayMoreMenu() {
        PopupMenu optionsPopupMenu = new PopupMenu(this, btnMore);
        optionsPopupMenu.inflate(R.menu.menu_my_videos);
        optionsPopupMenu.setOnMenuItemClickListener(new MoreMenuItemClickListener());
        optionsPopupMenu.show();
    }

    class MoreMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.rename:
                    onRenameAction(replayVideoModel);
                    break;
                case R.id.delete:
                    onDeleteAction(replayVideoModel);
                    break;
            }
            // Returns true for every item, so the click counts as handled even for ids other than
            // rename and delete.
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the controls whenever the activity comes back to the foreground, if the video was
        // set up.
        if (mediaController != null) {
            mediaController.show();
        }
    }

    @Override
    protected void onPause() {
        // Saved before pausing, since PreparedListener seeks to it the next time the video is
        // prepared.
        seekPosition = videoView.getCurrentPosition();
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }

    /**
     * Runs once the player has loaded the file: hides the loading layer, seeks to the saved
     * position and starts with the controls visible.
     */
    class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            pbVideoLoading.setVisibility(View.GONE);
            lLoadingContainer.setVisibility(View.GONE);
            videoView.seekTo(seekPosition);
            videoView.start();
            mediaController.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the asset picker that carries clip data opens the editor, with
        // this video's theme id and the picked clips; anything else goes to the default handling.
        if (resultCode == Activity.RESULT_OK && requestCode == ASSET_PICKER_REQUEST_CODE && data.getClipData() != null) {
            launchReplayEditor(null, replayVideoModel.theme.id, data.getClipData());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void launchReplayEditor(SXDirectorInput<SXReplayProject> input, String themeId, ClipData clipData) {
        ReplayEditorActivity.startActivity(this, themeId, input, clipData, null);
    }

    /**
     * At the end of playback only the play/pause control is refreshed; the video is not restarted.
     */
    class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaController.updatePausePlay();
        }
    }

    /**
     * In landscape, showing the controls brings the bars back and hiding them hides the bars too;
     * in portrait neither callback does anything.
     */
    class MediaControllerVisibilityListener implements MediaController.OnVisibilityListener {
        @Override
        public void onShow() {
            if (UiUtils.isLandscape(VideoPlayerActivity.this)) {
                initLandscapeSystemUi();
            }
        }

        @Override
        public void onHide() {
            if (UiUtils.isLandscape(VideoPlayerActivity.this)) {
                hideSystemUi();
            }
        }
    }

    /**
     * The loading layer is shown and the video hidden before finishing, so during the exit
     * transition the loading layer stands in place of the video.
     */
    private void customFinish() {
        lLoadingContainer.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.INVISIBLE);
        supportFinishAfterTransition();
    }

    class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // When the fullscreen flag is cleared, for example after the user brings the bars
            // back, the controls are shown too, which in landscape runs onShow and re-applies the
            // layout flags.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                mediaController.show();
            }
        }
    }
}
