/*
 * Runs a "musicBeats" task on a song's preview URL, shows its progress in a dialog, and reports
 * the outcome through SongBeatsListener. The task starts in onCreate and the instance is retained,
 * so the task and fragment outlive activity recreation while the view and listener are rebound.
 * Task callbacks are posted to the main looper. Success passes the result string to the listener
 * and closes the dialog; an error shows an alert and notifies the listener; progress updates the
 * bar and the percent text. Dismissing the dialog for any reason cancels the task.
 */
package com.video.mashupeditor.editor.features.songpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltatia.androidbridge.Timber;
import com.meltatia.androidbridge.task.SXTaskRequest;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.models.SongModel;

import java.text.NumberFormat;

public class SongBeatsDialogFragment
    extends DialogFragment
    implements SXTaskRequest.Listener {

  public static final String EXTRA_SONG =
      "com.video.mashupeditor.extras.SONG";

  private SongModel song;
  private SongBeatsListener songBeatsListener;

  @BindView(R.id.progress) ProgressBar progressBar;
  @BindView(R.id.tvProgressPercent) TextView tvProgressPercent;
  @BindView(R.id.tvProgressMessage) TextView tvProgressMessage;
  private SXTaskRequest sxMusicBeats;
  private NumberFormat progressPercentFormat;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public static SongBeatsDialogFragment newInstance(SongModel song) {
    SongBeatsDialogFragment fragment = new SongBeatsDialogFragment();
    Bundle args = new Bundle();
    args.putParcelable(EXTRA_SONG, song);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retained instances skip onCreate on recreation, so the task is started once per instance.
    setRetainInstance(true);
    song = getArguments().getParcelable(EXTRA_SONG);
    initFormats();
    startBeatsTask();
  }

  private void initFormats() {
    progressPercentFormat = NumberFormat.getPercentInstance();
    // Whole percentages only: a ratio of 0.42 shows as 42% in an English locale.
    progressPercentFormat.setMaximumFractionDigits(0);
  }

  private void startBeatsTask() {
    Timber.d("Start music beat task on %s", song.preview_url);
    // This fragment receives the task's callbacks, and the preview URL is the task's only string
    // argument.
    sxMusicBeats = new SXTaskRequest("musicBeats", false, this);
    sxMusicBeats.addStringArgument(song.preview_url);
    sxMusicBeats.start();
  }

  private void stopBeatsTask() {
    // Called from onDismiss, so the cancel button, a back press and the dismiss after success or
    // error all cancel the task.
    sxMusicBeats.cancel();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return super.onCreateDialog(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.dialog_song_beats, container, false);
    ButterKnife.bind(this, view);
    // The message template is filled with the song's title.
    tvProgressMessage.setText(getString(R.string.song_picker_beats_message, song.title));
    return view;
  }

  @Override public void onAttach(Context context) {
    // The cast fails unless the host implements SongBeatsListener. Because the instance is
    // retained, it is re-set for each recreated activity.
    songBeatsListener = (SongBeatsListener) context;
    super.onAttach(context);
  }

  @OnClick(R.id.btnCancel) public void onCancel(View view) {
    dismiss();
  }

  @Override public void onDismiss(DialogInterface dialogInterface) {
    stopBeatsTask();
    super.onDismiss(dialogInterface);
  }

  @Override public void onDetach() {
    songBeatsListener = null;
    super.onDetach();
  }

  @Override public void onDestroyView() {
    // Clearing the dismiss message keeps a retained dialog from being dismissed when its view is
    // destroyed during recreation, so it reappears with the new activity.
    if (getDialog() != null && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  @Override
  public void onSuccess(final String result) {
    Timber.d("Beat finished at %s", result);
    // Task callbacks are posted to the UI thread before they touch views or the listener. The main
    // looper is reached without the activity, which is null while the fragment is detached.
    mainHandler.post(new Runnable() {
      @Override public void run() {
        // Success is reported and the dialog dismissed only while the fragment is resumed, since
        // dismissing after state is saved throws. A result arriving while paused has no effect.
        if (isResumed()) {
          if (songBeatsListener != null) {
            songBeatsListener.onSongBeatsFinished(result);
          }
          dismiss();
        }
      }
    });
  }

  @Override
  public void onError(String message) {
    Timber.d("Beat task error: %s", message);
    mainHandler.post(new Runnable() {
      @Override public void run() {
        // The error dialog and listener call happen even when not resumed, while attached; only
        // the dismissal needs the resumed state.
        if (isAdded()) {
          createBeatErrorDialog();
        }
        if (songBeatsListener != null) {
          songBeatsListener.onSongBeatsError();
        }
        if (isResumed()) {
          dismiss();
        }
      }
    });
  }

  @Override
  public void onProgress(final double progress) {
    // progress is a fraction: 0.42 becomes 42 on the bar. The first update also switches the bar
    // from indeterminate to determinate.
    mainHandler.post(new Runnable() {
      @Override public void run() {
        progressBar.setIndeterminate(false);
        setProgress((int) (progress * 100));
      }
    });
  }

  private void createBeatErrorDialog() {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.song_picker_beats_error_title)
        .setMessage(R.string.song_picker_beats_error_message)
        .setPositiveButton(R.string.song_picker_beats_error_message_ok, null);
    builder.show();
  }

  /**
   * The percent text is progress over the bar's maximum: 42 with a maximum of 100 shows 42%.
   */
  public void setProgress(int progress) {
    if (isAdded()) {
      progressBar.setProgress(progress);
      tvProgressPercent.setText(progressPercentFormat.format((double) progress
          / progressBar.getMax()));
    }
  }

  /**
   * Implemented by the host activity; onSongBeatsFinished receives the task's result string.
   */
  public interface SongBeatsListener {
    void onSongBeatsFinished(String song);

    void onSongBeatsError();
  }
}
