/*
 * Shows featured songs in a staggered grid as one flat list of genre headers, songs and expand
 * buttons; each row's view type comes from the runtime class of its element. Header and button
 * rows span every column. The SongPicker holds the current song and the playing state, while
 * selectedPositions caches the adapter positions drawn as selected so they can be redrawn.
 * Expanding or collapsing a genre inserts or removes songs in the shared data list in place and
 * shifts the cached positions to match.
 */
package com.video.mashupeditor.editor.features.songpicker;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.models.ExpandableButtonModel;
import com.video.mashupeditor.editor.models.SongGenreModel;
import com.video.mashupeditor.editor.models.SongModel;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The featured songs picker uses a expandable style layout, for this purpose we build a list of features and categories instead of using
 * the object SongModel, obtaining a multi view type StaggeredGridLayout
 */
public class FeaturedSongPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandButtonViewHolder.Listener {

    public static final String ACTION_ITEM_SELECTED = "ITEM_SELECTED";

    /**
     * These values only need to be distinct from each other; any other value in onCreateViewHolder
     * throws.
     */
    private static final int VIEW_TYPE_SONG = 0;
    private static final int VIEW_TYPE_HEADER = 2;
    private static final int VIEW_TYPE_BUTTON = 4;
    private final LinkedHashMap<String, SongGenreModel> songGenres;
    private final int columnCount;
    /**
     * Keys are adapter positions whose song rows were last drawn as selected; only true values are
     * stored.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();
    private List<Object> data;
    private SongPicker songPicker;

    public FeaturedSongPickerAdapter(List<Object> data, LinkedHashMap<String, SongGenreModel> songGenres, int columnCount, SongPicker songPicker) {

        this.data = data;
        this.songGenres = songGenres;
        this.columnCount = columnCount;
        this.songPicker = songPicker;
    }

    @Override
    public int getItemViewType(int position) {

        if (data.get(position) instanceof SongGenreModel) {

            return VIEW_TYPE_HEADER;

        } else if (data.get(position) instanceof SongModel) {

            return VIEW_TYPE_SONG;

        } else if (data.get(position) instanceof ExpandableButtonModel) {

            return VIEW_TYPE_BUTTON;

        } else {

            // The list must hold only genre, song or expand-button objects; anything else fails
            // when the row is first laid out.
            throw new RuntimeException("Object of type " + data.get(position).getClass().getName() + " not supported.");
        }
    }

    @Override
    public int getItemCount() {

        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        Context context = parent.getContext();

        if (viewType == VIEW_TYPE_SONG) {

            return createSongItemViewHolder(parent);

        } else if (viewType == VIEW_TYPE_HEADER) {

            view = LayoutInflater.from(context).inflate(R.layout.item_song_header, parent, false);

            setFullSpanOnView(view);

            return new HeaderViewHolder(view);

        } else if (viewType == VIEW_TYPE_BUTTON) {

            view = LayoutInflater.from(context).inflate(R.layout.item_song_show_more, parent, false);

            setFullSpanOnView(view);

            return new ExpandButtonViewHolder(view, this);

        } else {

            throw new RuntimeException("ViewType " + viewType + " not supported");
        }
    }

    private RecyclerView.ViewHolder createSongItemViewHolder(ViewGroup parent) {

        final SongItemViewHolder vhSong = new SongItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));

        vhSong.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int pos = vhSong.getAdapterPosition();

                // Clicking a row that is already selected, or one without a position during a
                // layout change, does nothing.
                if (pos != RecyclerView.NO_POSITION && !selectedPositions.get(pos)) {

                    // bindSong is the song this holder last bound, so the click acts on the row's
                    // current song.
                    selectSong(vhSong.bindSong, pos);
                }
            }
        });

        vhSong.btnPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // togglePlay decides the new state: true starts playback through the picker, false
                // stops it.
                if (vhSong.togglePlay()) {
                    songPicker.onPlaySong();
                } else {
                    songPicker.onStopSong();
                }
            }
        });

        return vhSong;
    }

    private void setFullSpanOnView(View view) {

        // The cast holds only when the RecyclerView's layout manager is a
        // StaggeredGridLayoutManager, since the inflated row takes its layout params from its
        // parent.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        layoutParams.setFullSpan(true);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        boolean actionItemSelected = false;

        for (int i = 0; i < payloads.size(); i++) {

            // A selection payload on a song row redraws only its selected state, with animation,
            // and skips a full rebind.
            if (payloads.get(i).equals(ACTION_ITEM_SELECTED) && holder.getItemViewType() == VIEW_TYPE_SONG) {

                actionItemSelected = true;

                updateSongHolder((SongItemViewHolder) holder, position, (SongModel) data.get(position), true);
                break;
            }
        }

        if (!actionItemSelected) {

            // Any other payload, or none, falls through to the default, which calls the
            // two-argument onBindViewHolder for a full bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);

        if (type == VIEW_TYPE_SONG) {

            onBindSongViewHolder((SongItemViewHolder) holder, position);

        } else if (VIEW_TYPE_HEADER == type) {

            onBindHeaderViewHolder((HeaderViewHolder) holder, position);

        } else if (VIEW_TYPE_BUTTON == type) {

            onBindButtonViewHolder((ExpandButtonViewHolder) holder, position);
        }
    }

    private void onBindSongViewHolder(SongItemViewHolder holder, int position) {

        SongModel song = (SongModel) data.get(position);

        holder.bind(song);

        updateSongHolder(holder, position, song, false);
    }

    private void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {

        SongGenreModel songGenreModel = (SongGenreModel) data.get(position);

        holder.tvHeaderTitle.setText(songGenreModel.name);
    }

    private void onBindButtonViewHolder(ExpandButtonViewHolder holder, int position) {

        ExpandableButtonModel item = (ExpandableButtonModel) data.get(position);

        holder.setExpanded(item.expanded);
        holder.setBoundString(item.boundString);
    }

    private void updateSongHolder(SongItemViewHolder holder, int position, SongModel song, boolean animated) {

        SongModel currentSelection = songPicker.getSongSelected();

        // Rows are matched by unique_id rather than by position, so the right row shows as
        // selected after rows shift.
        boolean selected = (currentSelection != null) && (currentSelection.unique_id).equals((song.unique_id));

        holder.setSelected(selected, animated);

        if (selected) {

            // Positions are only added here; deselectSong is what clears them.
            selectedPositions.put(position, true);
        }

        holder.setPlay(songPicker.isPlaying());
    }

    private void selectSong(SongModel song, int adapterPosition) {

        // The old rows are queued for a redraw before the picker learns of the new song; they are
        // rebound later and then compare against the new selection, so they show as unselected.
        deselectSong();

        songPicker.onSongSelected(song);

        // flag selected item
        notifyItemChanged(adapterPosition, ACTION_ITEM_SELECTED);
    }

    public void deselectSong() {

        for (int i = 0; i < selectedPositions.size(); i++) {

            // Each queued redraw recomputes the row's state from the picker's current song, which
            // the caller may change before the rebind runs.
            notifyItemChanged(selectedPositions.keyAt(i), ACTION_ITEM_SELECTED);
        }

        selectedPositions.clear();
    }

    @Override
    public void onExpandAction(int pos, String genreId) {

        SongGenreModel songGenreModel = songGenres.get(genreId);

        // The songs past the first columnCount are the hidden ones; subList throws if the genre
        // holds fewer than columnCount songs.
        List<SongModel> items = songGenreModel.songsList.subList(columnCount, songGenreModel.songsList.size());

        // Runs before the insert, while pos still points at the button; after addAll the button
        // moves to pos + items.size().
        updateExpandButtonModel(pos, true);

        data.addAll(pos, items);

        // update selection:  for rows after this position, increment positions accordingly
        // From the last key back, so no key moves onto one not yet moved and none is met twice.
        for (int i = selectedPositions.size() - 1; i >= 0; i--) {

            int key = selectedPositions.keyAt(i);

            // Only rows after pos move; pos itself is the button and is never a selected song.
            if (key > pos) {

                selectedPositions.put(key + items.size(), true);
                selectedPositions.delete(key);
            }
        }

        notifyItemRangeInserted(pos, items.size());
    }

    @Override
    public void onCollapseAction(int pos, String genreId) {

        SongGenreModel songGenreModel = this.songGenres.get(genreId);

        // Finds the first hidden song from the button's expanded position; for example, with
        // columnCount 2, six song IDs and the button at 7, start is 2 + (7 - 6) = 3, so rows 3 to
        // 6 are removed.
        int start = columnCount + (pos - songGenreModel.songIDs.length);

        // A view onto the shared list, so the clear call below removes these rows from data
        // itself.
        List<Object> items = data.subList(start, pos);

        int numItems = items.size();

        // Must run before the rows are cleared, while the button is still at pos.
        updateExpandButtonModel(pos, false);

        items.clear();

        // Selected rows among the removed ones are no longer selected positions.
        for (int key = start; key < pos; key++) {

            selectedPositions.delete(key);
        }

        // update selection:  for rows after this position, decrement positions accordingly
        for (int i = 0; i < selectedPositions.size(); i++) {

            int key = selectedPositions.keyAt(i);

            if (key > pos) {

                selectedPositions.put(key - numItems, true);
                selectedPositions.delete(key);
            }
        }

        // After the removal the button sits at start, the position it held before the genre was
        // expanded.
        notifyItemRangeRemoved(start, numItems);
    }

    /**
     * Changes only the model's flag; the holder's label is updated by its own click handler or on
     * its next bind.
     */
    private void updateExpandButtonModel(int pos, boolean value) {

        ExpandableButtonModel item = (ExpandableButtonModel) data.get(pos);

        item.expanded = value;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvHeaderTitle)
        TextView tvHeaderTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
