/*
 * Runs the replay-style project editor. It fills in a default style and song on the project in
 * sxDirectorInput, binds the preview, timeline, song, settings and tab panels, and keeps the
 * SXPreview in step with every model change. Each setter override calls the parent setter and then
 * directorUpdated, which reloads the preview: a true argument loads asynchronously without
 * restarting, and false restarts playback at once. The flags hasUserSelectedSong,
 * hasUserChosenProjectTitle and hasUserMutedProject record user choices, so style changes and
 * recreation do not override them. Playback follows the lifecycle: loaded and started in onStart,
 * paused in onPause, stopped in onStop and while the asset editor is open.
 */
package com.video.mashupeditor.editor.features.director.replayeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meltatia.androidbridge.models.SXDirectorInput;
import com.meltatia.androidbridge.models.SXProject;
import com.meltatia.androidbridge.models.SXReplayProject;
import com.meltatia.androidbridge.widgets.SXPreview;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.data.Songs;
import com.video.mashupeditor.editor.data.Styles;
import com.video.mashupeditor.editor.features.director.DirectorActivity;
import com.video.mashupeditor.editor.features.director.asseteditor.AssetEditorActivity;
import com.video.mashupeditor.editor.features.director.export.ExportActivity;
import com.video.mashupeditor.editor.features.director.replayeditor.settings.DirectorSettingsLayout;
import com.video.mashupeditor.editor.features.director.replayeditor.song.DirectorSongLayout;
import com.video.mashupeditor.editor.features.director.shared.draghelper.DragHelperLayout;
import com.video.mashupeditor.editor.features.director.shared.timeline.DirectorTimelineLayout;
import com.video.mashupeditor.editor.features.director.shared.timeline.TimelineListener;
import com.video.mashupeditor.editor.features.director.shared.widget.DisplayActionLayout;
import com.video.mashupeditor.editor.helper.MediaController;
import com.video.mashupeditor.editor.models.SongModel;
import com.video.mashupeditor.editor.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplayEditorActivity extends DirectorActivity implements TimelineListener {

	/**
	 * onActivityResult tests this code before any panel sees the result, so a panel request using
	 * the same value would be claimed by the asset editor branch.
	 */
	public static final int ASSET_EDITOR_REQUEST_CODE = 965;

	/**
	 * Holds the style id; initReplayModel reads it only when the project has no style yet.
	 */
	public static final String EXTRA_STYLE = "com.video.mashupeditor.extras.STYLE";

	@BindView(R.id.panelContainer)
	ViewGroup panelContainer;

	@BindView(R.id.lEditorTools)
	ViewGroup lEditorTools;

	@BindView(R.id.btnFab)
	FloatingActionButton btnFab;

	@BindView(R.id.lPreview)
	SXPreview lPreview;

	@BindView(R.id.lPreviewControls)
	FrameLayout lPreviewControls;

	@BindView(R.id.vPreviewControlsGradient)
	View vControlsGradient;

	@BindView(R.id.lDisplayAction)
	DisplayActionLayout lDisplayAction;

	@BindView(R.id.lDirectorTimeline)
	DirectorTimelineLayout lDirectorTimeline;

	@BindView(R.id.lDirectorSong)
	DirectorSongLayout lDirectorSong;

	@BindView(R.id.lDirectorSettings)
	DirectorSettingsLayout lDirectorSettings;

	@BindView(R.id.viewAnimator)
	ViewAnimator viewAnimator;

	@BindView(R.id.lDirectorTabs)
	DirectorTabsLayout lDirectorTabs;

	@BindView(R.id.lDragHelper)
	DragHelperLayout lDragHelper;

	/**
	 * Shows or hides the playback overlay over lPreview; setUpPreviewControls creates it, so the
	 * tab listener and preview callbacks rely on that call having run.
	 */
	private MediaController previewController;

	/**
	 * Set when the asset editor is launched and cleared when its result arrives, so repeated taps
	 * start only one editor.
	 */
	private boolean inAssetEdition;
	/**
	 * True once a title was set or the title dialog dismissed, or when the launch intent carried a
	 * director input; while true the title dialog is not shown.
	 */
	private boolean hasUserChosenProjectTitle;
	/**
	 * True after the song panel returns a result; while set, neither initReplayModel nor setStyle
	 * replaces the song with the style's default.
	 */
	private boolean hasUserSelectedSong;
	/**
	 * Follows the last setSongVolume call (a volume of 0 sets it), so setStyle can mute the song a
	 * style change brings in.
	 */
	private boolean hasUserMutedProject;

	/**
	 * The read-URI grant flag together with clipData gives the new activity read access to the
	 * URIs listed in the clip data.
	 */
	public static void startActivity(Activity activity, String style, SXDirectorInput<SXReplayProject> directorInput, ClipData clipData, Bundle options) {
		Intent intent = new Intent(activity, ReplayEditorActivity.class);
		intent.putExtra(EXTRA_DIRECTOR_INPUT, directorInput);
		intent.putExtra(EXTRA_STYLE, style);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setClipData(clipData);
		activity.startActivity(intent, options);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initReplayModel reads hasUserSelectedSong, so the saved flag has to be restored before
		// it runs.
		restoreInstanceState(savedInstanceState);

		// Runs before the views are bound; its setSong call reaches directorUpdated while lPreview
		// is still null, which is why directorUpdated checks for null.
		initReplayModel();

		setContentView(R.layout.activity_editor);
		ButterKnife.bind(this);

		setupDirectorLayouts();
		showTitleChooserDialog();
		setUpPreviewControls();

		// onConfigurationChanged repeats this choice when the orientation changes while the
		// activity stays alive.
		if (UiUtils.isLandscape(this)) {
			setLandscapeUI();
		} else {
			setPortraitUI();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// With no clips there is nothing to preview: the dialog lets the user pick assets or
		// leave, and nothing is loaded.
		if (getProjectAssets().isEmpty()) {
			noAssetFound();
			return;
		}

		// Loaded on every start, because onStop stops the preview. While the title dialog is
		// shown the preview stays paused; the dialog's dismiss starts it.
		lPreview.load(sxDirectorInput);
		if (getSupportFragmentManager().findFragmentByTag("choose_title_fragment") == null) {
			lPreview.start();
		}
	}

	@Override
	protected void onStop() {
		// Stops playback before the superclass stop; onStart loads the project again.
		lPreview.stop();
		super.onStop();
	}

	/**
	 * Initializes the model to a REPLAY style, using information from the Intent.
	 */
	private void initReplayModel() {
		SXReplayProject project = sxDirectorInput.project;
		// A null or empty style is replaced by the intent's style, or by the default style's id
		// when the extra is absent.
		if (project.style == null || project.style.isEmpty()) {
			project.style = getIntent().getExtras().getString(EXTRA_STYLE, Styles.getDefaultStyle().unique_id);
		}

		// Gives a project without audio the first offline song (index 0) for its style, unless the
		// user already picked one.
		if (project.getAudioAsset() == null && !hasUserSelectedSong) {
			setSong(Songs.getOfflineSongForAStyle(project.style, 0));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones restoreInstanceState reads.
		outState.putBoolean("has_user_selected_song", hasUserSelectedSong);
		outState.putBoolean("has_user_chosen_title", hasUserChosenProjectTitle);
		super.onSaveInstanceState(outState);
	}

	protected void restoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			hasUserSelectedSong = savedInstanceState.getBoolean("has_user_selected_song");
			hasUserChosenProjectTitle = savedInstanceState.getBoolean("has_user_chosen_title");
		}

		// Any director input in the launch intent counts as a chosen title, so those launches
		// never show the title dialog.
		if (getIntent().getParcelableExtra(EXTRA_DIRECTOR_INPUT) != null) {
			hasUserChosenProjectTitle = true;
		}
	}

	private void setupDirectorLayouts() {
		lDirectorTabs.setUpWithViewAnimator(viewAnimator);

		lDirectorTabs.setOnTabChangeListener(new DirectorTabsLayout.OnTabChangeListener() {
			@Override
			public void onTabChange() {
				// Controls stay hidden on the timeline tab; other tabs show them only once the
				// preview reports a positive duration.
				if (lDirectorTabs.getSelectedViewId() == R.id.lDirectorTimeline) {
					previewController.hide();
				} else {
					if (lPreview.getDuration() > 0) {
						previewController.show();
					}
				}
			}
		});
	}

	private void showTitleChooserDialog() {
		/**
		 * Show the user-interface to let User choose Project Title if it hasn't already done and if the first clip is not a TextSlide.
		 */
		if (!hasUserChosenProjectTitle && !getProjectAssets().isEmpty() && !getProjectAssets().get(0).isText()) {
			lPreview.pause();
			// Reuses a dialog the fragment manager restored after recreation instead of showing a
			// second one; the dismiss listener is attached on both paths, so a restored dialog
			// also marks the title chosen and restarts playback.
			FragmentManager fm = getSupportFragmentManager();
			EditorChooseTitleDialogFragment editorChooseTitleDialog = (EditorChooseTitleDialogFragment) fm.findFragmentByTag("choose_title_fragment");
			if (editorChooseTitleDialog == null) {
				editorChooseTitleDialog = EditorChooseTitleDialogFragment.editorDialog();
				editorChooseTitleDialog.show(fm, "choose_title_fragment");
			}
			editorChooseTitleDialog.setDismissListener(new OnDismissListener(this));
		}

	}

	private void setUpPreviewControls() {
		this.previewController = new MediaController(this, lPreviewControls);
		previewController.setTimeout(0); // do not auto hide...
		previewController.hide(); // until it's ready.
		previewController.setMediaPlayer(lPreview);
		// Controls appear on the first frame or once the duration is known (never over the
		// timeline tab), and hide when the preview's project is destroyed.
		lPreview.setListener(new SXPreview.Listener() {
			@Override
			public void onFirstFrame() {
				showPreviewControls();
			}

			@Override
			public void onReadyToDraw() {
			}

			@Override
			public void onProjectDestroyed() {
				previewController.hide();
			}

			@Override
			public void onDurationReady() {
				showPreviewControls();
			}
		});
	}

	private void showPreviewControls() {
		// Keeps the rule that the overlay is never shown over the timeline tab.
		if (lDirectorTabs.getSelectedViewId() != R.id.lDirectorTimeline) {
			previewController.show();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Other orientation values leave the current layout unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setLandscapeUI();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setPortraitUI();
		}
	}

	private void setPortraitUI() {
		// Restores everything setLandscapeUI may hide and puts the gradient back to 16dp.
		panelContainer.setVisibility(View.VISIBLE);
		btnFab.setVisibility(View.VISIBLE);
		lEditorTools.setVisibility(View.VISIBLE);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vControlsGradient.getLayoutParams();
		params.height = UiUtils.dpToPx(16.0f);
		vControlsGradient.setLayoutParams(params);
	}

	private void setLandscapeUI() {
		// Only short landscape screens, at most 520dp tall, hide the panels, tools and export
		// button and get a 32dp gradient; taller landscape screens keep their current layout.
		if (UiUtils.getScreenHeight(this) <= UiUtils.dpToPx(520.0f)) {
			panelContainer.setVisibility(View.GONE);
			btnFab.setVisibility(View.GONE);
			lEditorTools.setVisibility(View.GONE);

			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vControlsGradient.getLayoutParams();
			params.height = UiUtils.dpToPx(32.0f);
			vControlsGradient.setLayoutParams(params);
		}
	}

	private void noAssetFound() {
		// Not cancelable, so the user must choose: the negative button clears the saved director
		// and finishes, and the positive button opens the asset picker.
		new AlertDialog.Builder(this, R.style.AppThemeDark).setTitle(R.string.editor_dialog_no_asset_title).setCancelable(false)
				.setMessage(R.string.editor_dialog_no_asset_message).setNegativeButton(R.string.editor_dialog_no_asset_no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				directorOptionPrefs.clearSavedDirector();
				finish();
			}
		}).setPositiveButton(R.string.editor_dialog_no_asset_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				launchAssetPicker();
			}
		}).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}

	@Override
	protected void onPause() {
		super.onPause();
		lPreview.pause();
		// onResume asks for the focus again.
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
	}

	@OnClick(R.id.btnEdit)
	public void onEditAction(View view) {
		launchAssetEdition();
	}

	@OnClick(R.id.lPreview)
	public void onPreviewAction(View view) {
		togglePause();
	}

	@OnClick(R.id.btnPlayPreview)
	public void onPlayAction(View view) {
		togglePause();
	}

	private void togglePause() {
		// After the toggle, the controls are shown only if playback is now running; pausing leaves
		// them as they were.
		lPreview.togglePause();
		if (lPreview.isPlaying()) {
			showPreviewControls();
		}
	}

	@OnClick(R.id.btnFab)
	public void onFabAction(View view) {
		// The export screen receives the current director input.
		ExportActivity.startActivity(this, sxDirectorInput, null);
	}

	@Override
	public void onBackPressed() {
		// The settings panel gets the back press first and consumes it by returning true;
		// otherwise a fragment back-stack entry is popped, and with none left the activity
		// finishes.
		if (lDirectorSettings.onBackPress()) {
			Log.e("----->", "Settings Fragment");
		} else {
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				Log.e("----->", "Fra Fragment");
				super.onBackPressed();
			} else {
				Log.e("----->", "Finish Fragment");
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The asset editor code is checked first. After that, the first panel whose
		// handleActivityResult returns true claims the result. A song result marks the song as user
		// chosen, so later style changes keep it.
		if (requestCode == ASSET_EDITOR_REQUEST_CODE) {
			handleAssetEditorResult(resultCode, data);
		} else if (lDirectorSong.handleActivityResult(requestCode, resultCode, data)) {
			hasUserSelectedSong = true;
		} else if (lDirectorTimeline.handleActivityResult(requestCode, resultCode, data)) {
			directorUpdated(true);
		} else if (lDirectorSettings.handleActivityResult(requestCode, resultCode, data)) {
			directorUpdated(true);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void handleAssetEditorResult(int resultCode, Intent data) {
		inAssetEdition = false;
		if (resultCode == Activity.RESULT_OK) {
			// Falls back to index 0 when the result carries no position.
			int assetIndex = data.getIntExtra(AssetEditorActivity.SELECTED_POSITION_EXTRA, 0);
			ArrayList<SXProject.ProjectContent.VideoPart> clips = data.getParcelableArrayListExtra(AssetEditorActivity.VIDEO_PART_EXTRA);

			// Replaces the project's clips and the timeline's items with the edited list.
			setAssets(clips);
			lDirectorTimeline.selectPosition(assetIndex, false);
			// The preview seeks and restarts (directorUpdated(false)) only when clips remain after
			// editing.
			if (!getProjectAssets().isEmpty()) {
				lPreview.seekToAsset(assetIndex, true);
				directorUpdated(false);
			}

		}
	}

	public void launchAssetEdition() {
		// Requires at least one clip and no editor already open; playback stops while the editor
		// is in front.
		if (!getProjectAssets().isEmpty() && !inAssetEdition) {
			AssetEditorActivity.startActivityForResult(this, sxDirectorInput, getCurrentAssetIndex(), ASSET_EDITOR_REQUEST_CODE, null);
			inAssetEdition = true;
			lPreview.stop();
		}
	}

	@Override
	public void directorUpdated(boolean needsAsyncTasks) {
		super.directorUpdated(needsAsyncTasks);

		// lPreview is null before binding (see initReplayModel). True loads with async tasks and
		// leaves playback to the preview; false starts playback right away.
		if (lPreview != null) {
			lPreview.load(sxDirectorInput, needsAsyncTasks);
			if (!needsAsyncTasks) {
				lPreview.start();
			}
		}
	}

	@Override
	public void setPace(String pace) {
		super.setPace(pace);
		// A pace change reloads with async tasks.
		directorUpdated(true);
	}

	@Override
	public void setAspectRatio(String aspectRatio) {
		super.setAspectRatio(aspectRatio);
		// Reloads synchronously, then shows a brief icon: 16:9 when the parameters are large,
		// square otherwise.
		directorUpdated(false);

		if (sxDirectorInput.parameters.isLarge()) {
			lDisplayAction.start(R.drawable.ic_crop_16_9_black_100dp, R.string.editor_settings_format_landscape);
		} else {
			lDisplayAction.start(R.drawable.ic_crop_square_black_100dp, R.string.editor_settings_format_square);
		}

	}

	@Override
	public void setSong(SongModel song) {
		super.setSong(song);
		directorUpdated(true);
	}

	@Override
	public void setSongVolume(float volume) {
		super.setSongVolume(volume);
		directorUpdated(false);

		// Any positive volume, for example 0.5, shows "on" and clears the mute flag; 0 or less
		// shows "off" and sets it.
		if (volume > 0) {
			lDisplayAction.start(R.drawable.ic_volume_high_100dp, R.string.editor_song_on);
			hasUserMutedProject = false;
		} else {
			lDisplayAction.start(R.drawable.ic_volume_off_100dp, R.string.editor_song_off);
			hasUserMutedProject = true;
		}
	}

	@Override
	public void setStyle(String style) {
		super.setStyle(style);

		// A song from the style is only assigned while the user has not picked one.
		if (!hasUserSelectedSong) {
			// User did not select yet a soundtrack for project.
			// If Style is changed, change soundtrack depending on style.
			setSong(Songs.getOfflineSongForAStyle(style, 0));
		}

		// Keeps a user mute across style changes by zeroing the volume of whatever song is now
		// attached.
		if (hasUserMutedProject) {
			getAudioAsset().volume = 0;
		}

		// Refreshes the song panel with the resulting song before the reload.
		lDirectorSong.refreshSongUi(getSong());
		directorUpdated(true);
	}

	@Override
	public void setFilterVariation(int filterVariation) {
		super.setFilterVariation(filterVariation);
		directorUpdated(false);
	}

	@Override
	public void setEffectVariation(int effectVariation) {
		super.setEffectVariation(effectVariation);
		directorUpdated(false);
	}

	@Override
	public void setFontVariation(int fontVariation) {
		super.setFontVariation(fontVariation);
		directorUpdated(false);
	}

	@Override
	public void setAssets(List<SXProject.ProjectContent.VideoPart> assets) {
		// Keeps the timeline's items in step with the project's clips.
		super.setAssets(assets);
		lDirectorTimeline.setItems(assets);
	}

	@Override
	public void setProjectTitle(String projectTitle) {
		// An empty title leaves the project title unchanged, but the flag is still set, so the
		// dialog does not appear again.
		if (!projectTitle.isEmpty()) {
			super.setProjectTitle(projectTitle);
			lDirectorTimeline.notifyDataSetChanged();
			directorUpdated(true);
		}
		hasUserChosenProjectTitle = true;
	}

	@Override
	public boolean shouldUpdateTimeline() {
		// The timeline follows playback only while the preview is playing, so pausing on scroll
		// stops it from moving under the user.
		return lPreview != null && lPreview.isPlaying();
	}

	// region - TIMELINE

	@Override
	public void onScrolled() {
		lPreview.pause();
	}

	@Override
	public int getCurrentAssetIndex() {
		return lPreview.getCurrentAssetIndex();
	}

	@Override
	public void onAssetEdit() {
		launchAssetEdition();
	}

	@Override
	public void onAssetSelected(int position) {
		// Pauses, then jumps the preview to the selected clip.
		lPreview.pause();
		lPreview.seekToAsset(position, false);
	}

	@Override
	public void onAssetDragStart() {
		// The drag helper gets the current clips and the selected position; moves are forwarded
		// one at a time until the drag ends.
		lDragHelper.startDragHelper(getProjectAssets(), lDirectorTimeline.getSelectedPosition());
	}

	@Override
	public void onAssetDragEnd() {
		lDragHelper.closeDragHelper();
	}

	@Override
	public void onAssetDragged(int from, int to) {
		lDragHelper.itemMoved(from, to);
	}

	// endregion

	class DoNothingClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}

	/**
	 * Dialog button listener that only clears the saved director in the preferences.
	 */
	class ClearSavedDirectorClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			directorOptionPrefs.clearSavedDirector();
		}
	}

	/**
	 * Holds the activity explicitly; dismissing the title dialog marks the title chosen and
	 * restarts the preview that showTitleChooserDialog paused.
	 */
	class OnDismissListener implements DialogInterface.OnDismissListener {

		final ReplayEditorActivity replayEditorActivity;

		OnDismissListener(ReplayEditorActivity replayEditorActivity) {
			this.replayEditorActivity = replayEditorActivity;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			replayEditorActivity.hasUserChosenProjectTitle = true;
			replayEditorActivity.lPreview.start();
		}
	}

}
