/*
 * Plays one video file, whose path comes from an intent extra, and offers ways to share it, go
 * home or go back. onCreate reads the path, binds the views, starts loading an interstitial ad,
 * wires the VideoView and MediaController to a set of listener objects, then lays the screen out
 * for the current orientation; onConfigurationChanged repeats that layout step when the
 * orientation flips. Playback position is kept in seekPosition: onPause stores it and the prepared
 * listener seeks to it whenever the video becomes ready. In landscape, the controller's show and
 * hide events switch the system bars between a stable layout and full screen.
 */
package com.video.mashupeditor.editor.features.director.export;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.BuildConfig;
import com.video.mashupeditor.editor.features.home.HomeActivity;
import com.video.mashupeditor.editor.helper.MediaController;
import com.video.mashupeditor.editor.models.ReplayVideoModel;
import com.video.mashupeditor.editor.providers.ReplayProjectsProvider;
import com.video.mashupeditor.editor.utils.UiUtils;

import java.io.File;

public class PreviewVideoActivity extends AppCompatActivity {

    @BindView(R.id.videoView)
    VideoView videoView;

    @BindView(R.id.lLoadingContainer)
    FrameLayout lLoadingContainer;

    @BindView(R.id.lOffsetContainer)
    FrameLayout lOffsetContainer;

    @BindView(R.id.pbVideoLoading)
    ProgressBar pbVideoLoading;

    @BindView(R.id.btnHome)
    ImageView btnHome;

    @BindView(R.id.btnShare)
    ImageView btnShare;

    @BindView(R.id.btnBack)
    ImageView btnBack;

    @BindView(R.id.btnInsta)
    ImageView btnInsta;

    @BindView(R.id.btnWhatsapp)
    ImageView btnWhatsapp;

    @BindView(R.id.btnSnap)
    ImageView btnSnap;

    @BindView(R.id.btnFb)
    ImageView btnFb;

    @BindView(R.id.lRoot)
    View lRoot;

    @BindView(R.id.lVideoOverlay)
    ViewGroup lVideoOverlay;

    /**
     * Path of the video to play and share, read from the extra keyed by the file_path string
     * resource; when it is null, setUpVideoView and every share method return early.
     */
    String filePath;
    private MediaController mediaController;
    /**
     * Playback position in milliseconds saved by onPause; it starts at 0, so the first prepare
     * plays from the beginning.
     */
    private int seekPosition;
    private boolean isProject;
    InterstitialAd interstitialAd=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video);
        filePath = getIntent().getStringExtra(getString(R.string.file_path));
        // Binding must follow setContentView so the annotated fields can be found in the inflated
        // layout; setUpVideoView and the orientation methods below rely on these fields.
        ButterKnife.bind(this);


        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getString(R.string.interstitial_id));

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The ad loads asynchronously, so the listener shows it once it has loaded.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(adRequest);
        // Shows the ad only if it is already loaded at this point.
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }


        // The first layout is applied here; later orientation changes reach the same two methods
        // through onConfigurationChanged.
        setUpVideoView();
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
     * With a null path it shows a toast and returns before the controller or any listener is
     * created, so mediaController stays null; onResume and onVideoTouchAction check for that.
     */
    private void setUpVideoView() {
        String videoUri = filePath;
        if (videoUri == null) {
            Toast.makeText(this, "Empty", Toast.LENGTH_LONG).show();
            return;
        }

        // Watching system UI changes lets SystemUiListener bring the controls back when full
        // screen is left.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(systemUiListener);


        mediaController = new MediaController(this, lVideoOverlay);
        mediaController.setMediaPlayer(videoView);
        mediaController.setOnVisibilityListener(onVisibilityListener);

        videoView.setVideoURI(Uri.parse(videoUri));
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnCompletionListener(completionListener);

        // The cast assumes the VideoView sits directly in a FrameLayout; the gravity anchors it at
        // the bottom centre of that parent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        videoView.setLayoutParams(params);
    }

    /**
     * These listener instances are created during field initialisation, before onCreate runs, so
     * they already exist when setUpVideoView attaches them.
     */
    private MediaPlayer.OnCompletionListener completionListener = new CompletionListener();
    private MediaController.OnVisibilityListener onVisibilityListener = new VisibilityListener();
    private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener();
    private View.OnSystemUiVisibilityChangeListener systemUiListener = new SystemUiListener();

    /**
     * When playback ends, the controller refreshes its play/pause control to match the stopped
     * player.
     */
    class CompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            mediaController.updatePausePlay();
        }
    }

    /**
     * Ties the system bars to the controls in landscape only: showing the controls restores the
     * stable layout with visible bars, and hiding them also hides the bars. In portrait both
     * callbacks do nothing.
     */
    class VisibilityListener implements MediaController.OnVisibilityListener {

        @Override
        public void onShow() {
            if (UiUtils.isLandscape(PreviewVideoActivity.this))
                initLandscapeSystemUi();
        }

        @Override
        public void onHide() {
            if (UiUtils.isLandscape(PreviewVideoActivity.this))
                hideSystemUi();
        }
    }


    /**
     * Hides the loading indicators, seeks to seekPosition (0 on first open, the saved position
     * after a pause), starts playback and shows the controls.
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

    /**
     * For example, if visibility holds only SYSTEM_UI_FLAG_HIDE_NAVIGATION, the AND with
     * SYSTEM_UI_FLAG_FULLSCREEN gives 0 and the controls are shown; if the fullscreen flag is set,
     * nothing happens.
     */
    class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                mediaController.show();
            }
        }
    }

    /**
     * The value is set, not OR-ed, so this also clears the fullscreen, hide-navigation and
     * low-profile flags that hideSystemUi adds, which makes the bars reappear.
     */
    public void initLandscapeSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * The new flags are OR-ed onto the current ones, so the layout flags from
     * initLandscapeSystemUi stay in place and the content keeps its size when the bars go.
     */
    public void hideSystemUi() {
        View decorView = getWindow().getDecorView();

        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
        );
    }

    /**
     * Asks for confirmation, then deletes the project row addressed by the model's _id through the
     * content resolver, returns RESULT_OK and closes through customFinish; the negative button
     * only dismisses the dialog.
     */
    public void onDeleteAction(final ReplayVideoModel replayVideoModel) {

        AlertDialog.Builder deleteVideoDialog = new AlertDialog.Builder(this);
        deleteVideoDialog.setMessage(R.string.home_my_videos_menu_delete_message);
        deleteVideoDialog.setPositiveButton(R.string.home_my_videos_menu_delete_message_yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getContentResolver().delete(ReplayProjectsProvider.getProjectUri(replayVideoModel._id), null, null);
                        setResult(RESULT_OK);
                        customFinish();
                    }
                });
        deleteVideoDialog.setNegativeButton(R.string.home_my_videos_menu_delete_message_no,
                null);
        deleteVideoDialog.show();
    }

    /**
     * Orientations other than landscape and portrait, such as undefined, leave the layout
     * unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeUI();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitUI();
        }
    }


    /**
     * In landscape the overlay fits system windows, so the platform pads it clear of the bars,
     * while the window itself is laid out full size.
     */
    private void setLandscapeUI() {
        initLandscapeSystemUi();
        lVideoOverlay.setFitsSystemWindows(true);
        updateLayoutForLandscape();
    }

    /**
     * Clearing the offset container's margins lets the video fill the screen; the loading
     * container is centred.
     */
    private void updateLayoutForLandscape() {
        FrameLayout.LayoutParams lOffsetParams = (FrameLayout.LayoutParams) lOffsetContainer.getLayoutParams();
        lOffsetParams.setMargins(0, 0, 0, 0);
        lOffsetContainer.setLayoutParams(lOffsetParams);

        FrameLayout.LayoutParams loadingLayoutParams = (FrameLayout.LayoutParams) lLoadingContainer.getLayoutParams();
        loadingLayoutParams.gravity = Gravity.CENTER;
        lLoadingContainer.setLayoutParams(loadingLayoutParams);

        // The share button is not shown in landscape; it may already be detached
        ViewGroup parent = (ViewGroup) btnShare.getParent();
        if (parent != null) {
            parent.removeView(btnShare);
        }

    }


    /**
     * Reverses setLandscapeUI: the overlay stops fitting system windows and loses the padding that
     * fitting added, and the window flags are reset so the bars return.
     */
    private void setPortraitUI() {
        lVideoOverlay.setFitsSystemWindows(false);
        lVideoOverlay.setPadding(0, 0, 0, 0);

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // Undoes updateLayoutForLandscape: the margins of the layout and the share button.
        FrameLayout.LayoutParams lOffsetParams = (FrameLayout.LayoutParams) lOffsetContainer.getLayoutParams();
        lOffsetParams.setMargins(0, UiUtils.dpToPx(56), 0, UiUtils.dpToPx(96));
        lOffsetContainer.setLayoutParams(lOffsetParams);
        // Adding a view that still has a parent throws, so the share button is put back at index 0
        // of the row that holds btnInsta only when landscape has removed it; repeated portrait
        // calls therefore add it once.
        if (btnShare.getParent() == null)
            ((ViewGroup) btnInsta.getParent()).addView(btnShare, 0);
    }


    /**
     * Returns false so the event is not consumed and the VideoView still receives it.
     */
    @OnTouch(R.id.videoView)
    public boolean onVideoTouchAction() {
        if (mediaController != null)
            mediaController.toggleVisibility();
        return false;
    }

    /**
     * In landscape, back first locks the screen to portrait instead of leaving; a back press in
     * portrait closes through customFinish.
     */
    @Override
    public void onBackPressed() {
        if (UiUtils.isLandscape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            customFinish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mediaController != null)
            mediaController.show();
    }

    /**
     * The position is read before pausing; PreparedListener seeks to it when the video is prepared
     * again.
     */
    @Override
    protected void onPause() {
        seekPosition = videoView.getCurrentPosition();
        videoView.pause();
        super.onPause();
    }

    /**
     * Stops playback before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }

    /**
     * Shows the loading container and hides the video before finishing with any return transition.
     */
    private void customFinish() {
        lLoadingContainer.setVisibility(View.VISIBLE);

        videoView.setVisibility(View.INVISIBLE);
        supportFinishAfterTransition();
    }


    /**
     * Sends the file through a chooser to one fixed app package. The file is exposed as a content
     * URI from the FileProvider under EXPORT_PROVIDER_AUTHORITY, with read permission granted on
     * the intent; getUriForFile throws IllegalArgumentException if the path lies outside the
     * provider's configured roots.
     */
    @OnClick(R.id.btnSnap)
    public void snapchat(){
        if (filePath == null) return;
        Intent snapchatIntent = new Intent(Intent.ACTION_SEND);
        snapchatIntent.setType("*/*");
        snapchatIntent.setPackage("com.snapchat.android");
        snapchatIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        snapchatIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                        PreviewVideoActivity.this,
                        BuildConfig.EXPORT_PROVIDER_AUTHORITY,
                        new File(filePath)
                )

        );

        Intent shareIntent = Intent.createChooser(snapchatIntent, getString(R.string.str_share_this_video));
        startActivity(shareIntent);
    }

    /**
     * Works like snapchat, with another fixed package.
     */
    @OnClick(R.id.btnInsta)
    public void insta(){
        if (filePath == null) return;
        Intent instagramIntent = new Intent(Intent.ACTION_SEND);
        instagramIntent.setType("*/*");
        instagramIntent.setPackage("com.instagram.android");
        instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        instagramIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                        PreviewVideoActivity.this,
                        BuildConfig.EXPORT_PROVIDER_AUTHORITY,
                        new File(filePath)
                )

        );

        Intent shareIntent = Intent.createChooser(instagramIntent, getString(R.string.str_share_this_video));
        startActivity(shareIntent);
    }


    /**
     * Works like snapchat, with another fixed package.
     */
    @OnClick(R.id.btnWhatsapp)
    public void whatsapp(){
        if (filePath == null) return;
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("*/*");
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        whatsappIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                        PreviewVideoActivity.this,
                        BuildConfig.EXPORT_PROVIDER_AUTHORITY,
                        new File(filePath)
                )

        );

        Intent shareIntent = Intent.createChooser(whatsappIntent, getString(R.string.str_share_this_video));
        startActivity(shareIntent);
    }


    /**
     * Works like snapchat, with another fixed package.
     */
    @OnClick(R.id.btnFb)
    public void fb(){
        if (filePath == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.setPackage("com.facebook.katana");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                        PreviewVideoActivity.this,
                        BuildConfig.EXPORT_PROVIDER_AUTHORITY,
                        new File(filePath)
                )
        );

        Intent shareIntent = Intent.createChooser(intent, getString(R.string.str_share_this_video));
        startActivity(shareIntent);
    }


    @OnClick(R.id.btnShare)
    public void share() {
        // With no file path extra there is no video to share.
        if (filePath == null) return;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                        PreviewVideoActivity.this,
                        BuildConfig.EXPORT_PROVIDER_AUTHORITY,
                        new File(filePath)
                )
        );
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        Intent intent = Intent.createChooser(shareIntent, getString(R.string.str_share_this_video));
        startActivity(intent);
    }

    /**
     * CLEAR_TOP finishes the activities above an existing HomeActivity in the task, this one
     * included, and FROM_EXPORT_EXTRA is set to true for it to read.
     */
    @OnClick(R.id.btnHome)
    public void homePage() {
        Intent start = new Intent(this, HomeActivity.class);
        start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start.putExtra(HomeActivity.FROM_EXPORT_EXTRA, true);
        startActivity(start);
    }

    /**
     * Plain finish, without the loading container and transition of customFinish.
     */
    @OnClick(R.id.btnBack)
    public void onBack() {
        finish();
    }

}
