/*
 * Binds the rows of a cursor, one song per row, to song tiles in a RecyclerView and tracks which
 * tile is drawn as selected. Each bind moves the cursor to its row and builds a SongModel from it.
 * Selection itself is read from the SongPicker, while selectedPosition only remembers which tile
 * to redraw on deselection. Tile clicks and play-button clicks go to the SongPicker. Cursors
 * arrive through changeCursor, which closes the replaced one, or swapCursor, which returns it.
 * Tiles scale in with a staggered bounce until the first such animation ends.
 */
package com.video.mashupeditor.editor.features.songpicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltatia.androidbridge.Timber;
import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.models.SongModel;

import java.util.List;

public class LocalSongPickerCursorAdapter
    extends RecyclerView.Adapter<SongItemViewHolder> {

  /**
   * Payload for notifyItemChanged. A rebind carrying it only refreshes selection and play state,
   * with animation, instead of rebinding the whole tile.
   */
  public static final String ACTION_ITEM_SELECTED = "ITEM_SELECTED";

  /**
   * Start delay per position, in milliseconds: position 10 waits 300 ms, so tiles appear one after
   * another.
   */
  private static int ANIM_DELAY_FACTOR = 30;
  private static final int ANIM_DURATION = 300;
  private static final Interpolator BOUNCE_INTERPOLATOR =
      new BounceInterpolator();

  private Cursor cursor;
  private SongPicker songPicker;
  /**
   * Adapter position of the tile last bound as selected, or -1 when none is known. It is set while
   * binding and cleared by deselectSong and swapCursor.
   */
  private int selectedPosition = -1;
  /**
   * Set true when any display animation ends, after which binds skip the scale-in. Only swapCursor
   * clears it, and only when the row count changes.
   */
  private boolean animationsLocked;

  public LocalSongPickerCursorAdapter(SongPicker songPicker) {
    this.songPicker = songPicker;
  }

  @Override
  public SongItemViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    return createSongItemViewHolder(parent);
  }

  private SongItemViewHolder createSongItemViewHolder(ViewGroup parent) {
    final SongItemViewHolder songItemViewHolder = new SongItemViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_song, parent, false));

    songItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        int adapterPosition = songItemViewHolder.getAdapterPosition();
        // Clicking the already selected tile does nothing, nor does a click during a layout
        // change, when the position is NO_POSITION.
        if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition != selectedPosition) {
          selectSong(songItemViewHolder.bindSong, adapterPosition);
        }
      }
    });

    songItemViewHolder.btnPlay.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A true result from togglePlay starts playback through the picker; false stops it.
        if (songItemViewHolder.togglePlay()) {
          songPicker.onPlaySong();
        } else {
          songPicker.onStopSong();
        }
      }
    });
    return songItemViewHolder;
  }

  @Override
  public void onBindViewHolder(SongItemViewHolder holder,
      int position, List<Object> payloads) {

    // The selection payload triggers a partial refresh that skips the scale-in and holder.bind.
    // Any other payload falls through to super, which performs the full two-argument bind.
    for (int i = 0; i < payloads.size(); i++) {
      if (payloads.get(i).equals(ACTION_ITEM_SELECTED)) {
        SongModel song = getSongAt(position);
        updateSongHolder(holder, position, song, true);
        return;
      }
    }

    super.onBindViewHolder(holder, position, payloads);
  }

  @Override
  public void onBindViewHolder(SongItemViewHolder holder, int position) {
    SongModel song = getSongAt(position);

    runDisplayAnimation(holder.itemView, position);

    holder.bind(song);
    updateSongHolder(holder, position, song, false);
  }

  /**
   * Matches the tile's song against the picker's selected song by unique_id, since the SongModel
   * is rebuilt from the cursor on every bind. A match records this position for a later
   * deselectSong.
   */
  private void updateSongHolder(SongItemViewHolder songItemViewHolder, int position,
      SongModel song, boolean playAnimation) {
    SongModel songSelected = songPicker.getSongSelected();
    boolean songIsSelected = songSelected != null && songSelected.unique_id.equals(song.unique_id);
    songItemViewHolder.setSelected(songIsSelected, playAnimation);
    if (songIsSelected) {
      this.selectedPosition = position;
    }
    // Every tile mirrors the picker's single playing flag.
    songItemViewHolder.setPlay(songPicker.isPlaying());
  }

  private void runDisplayAnimation(View itemView, int position) {
    if (!animationsLocked) {
      // Scale is reset to 0 before animating, so a reused view starts from nothing rather than
      // from its last scale.
      itemView.setScaleY(0);
      itemView.setScaleX(0);
      itemView.animate()
          .scaleY(1)
          .scaleX(1)
          .setStartDelay(position * ANIM_DELAY_FACTOR)
          .setInterpolator(BOUNCE_INTERPOLATOR)
          .setDuration(ANIM_DURATION)
          .setListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
              animationsLocked = true;
            }
          })
          .start();
    }
  }

  /**
   * The old tile is queued for redraw before the picker's selection changes. Both rebinds run
   * later and read the new selection, so the old tile draws unselected and the new tile records
   * its position.
   */
  private void selectSong(SongModel song, int position) {
    deselectSong();
    songPicker.onSongSelected(song);
    notifyItemChanged(position, ACTION_ITEM_SELECTED);
  }

  public void deselectSong() {
    if (selectedPosition != -1) {
      // The rebind reads the picker's selection again, so the tile draws unselected only if the
      // picker no longer holds that song.
      notifyItemChanged(selectedPosition, ACTION_ITEM_SELECTED);
      selectedPosition = -1;
    }
  }

  @Override public int getItemCount() {
    return cursor == null ? 0 : cursor.getCount();
  }

  /**
   * Moves the adapter's single cursor to the row and reads the song there; a failed move is
   * logged.
   */
  private SongModel getSongAt(int position) {
    if (!cursor.moveToPosition(position)) {
      Timber.d(
          new IllegalStateException("couldn't move cursor to position "
              + position),
          "Error during bind view"
      );
    }

    return SongModel.from(cursor);
  }

  public void changeCursor(Cursor newCursor) {
    Cursor old = swapCursor(newCursor);
    if (old != null) {
      old.close();
    }
  }

  /**
   * Swapping in the current cursor returns null, so changeCursor closes nothing. Otherwise the old
   * cursor is returned unclosed, the selected position is forgotten because rows may have moved,
   * and every row is rebound.
   */
  public Cursor swapCursor(Cursor newCursor) {
    if (newCursor == cursor) {
      return null;
    }
    Cursor oldCursor = cursor;
    cursor = newCursor;

    if (shouldDisplayAnimation(newCursor, oldCursor)) {
      animationsLocked = false;
    }

    selectedPosition = -1;
    notifyDataSetChanged();

    return oldCursor;
  }

  /**
   * The scale-in replays only when both cursors exist and their counts differ, for example a
   * search narrowing 40 songs to 12. A swap from or to null does not re-arm it.
   */
  private boolean shouldDisplayAnimation(Cursor newCursor, Cursor oldCursor) {
    return newCursor != null && oldCursor != null
        && oldCursor.getCount() != newCursor.getCount();
  }
}
