/*
 * Holds the ordered video parts of the timeline and one selected index, and turns taps, long
 * presses and drag-button touches into Listener calls. A tap on an unselected row selects it; a
 * tap on the selected row is reported as a double click. Selection changes are sent as
 * ACTION_ITEM_SELECTED payloads, so only the highlight is rebound. Moves, removals and inserts
 * edit the list in place and keep selectedPosition on the same part, and the latest removal can be
 * undone once.
 */
package com.video.mashupeditor.editor.features.director.shared.timeline;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meltatia.androidbridge.Timber;
import com.meltatia.androidbridge.models.SXProject;
import com.video.mashupeditor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineViewHolder> implements TimelineItemTouchHelperCallback.Listener {
    public final static String ACTION_ITEM_SELECTED = "ITEM_SELECTED";

    public static final int VIEW_TYPE_TEXT = 0;
    public static final int VIEW_TYPE_IMAGE = 2;
    public static final int VIEW_TYPE_VIDEO = 4;

    private List<SXProject.ProjectContent.VideoPart> items = new ArrayList<>();
    /**
     * -1 means no selection for selectedPosition and nothing to undo for undoPosition.
     */
    private int selectedPosition = -1, undoPosition = -1;
    private SXProject.ProjectContent.VideoPart undoVideoPart;
    private Listener listener;

    public interface Listener {
        void onTimelineItemSelected(int position);

        void onTimelineItemLongPressed(int position);

        void onTimelineItemDoubleClick(int position);

        void onTimelineItemMoved(int fromPosition, int toPosition);

        void onTimelineItemDismiss(int position);

        void onDragStart();

        void onDragOver();

        void onDragAction(int position);
    }

    @Override
    public int getItemViewType(int position) {
        SXProject.ProjectContent.VideoPart videoPart = items.get(position);
        // Checked in this order, so a part that reports more than one kind gets the first match; a
        // part of no kind throws.
        if (videoPart.isText()) {
            return VIEW_TYPE_TEXT;
        }
        if (videoPart.isImage()) {
            return VIEW_TYPE_IMAGE;
        }
        if (videoPart.isVideo()) {
            return VIEW_TYPE_VIDEO;
        }
        throw new RuntimeException("VideoPart item: " + position + ", isn't supported");
    }

    @Override
    public TimelineViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Every view type inflates the same item layout.
        final TimelineViewHolder holder = new TimelineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline, parent, false));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onItemAction(holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                onItemLongAction(holder.getAdapterPosition());
                return false;
            }
        });

        holder.btnDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // Only a touch-down starts a drag; returning true for every event stops the drag
                // button's touches from reaching the row's click handlers.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    listener.onDragAction(holder.getAdapterPosition());
                }

                return true;
            }
        });

        return holder;
    }

    public void onItemAction(final int position) {
        // A double click here means a second tap on the selected row; no timing is involved.
        if (position == selectedPosition) {
            listener.onTimelineItemDoubleClick(position);
            return;
        }

        selectPosition(position);
        listener.onTimelineItemSelected(position);
    }

    public void onItemLongAction(final int position) {
        selectPosition(position);
        listener.onTimelineItemLongPressed(position);
    }

    @Override
    public void onBindViewHolder(final TimelineViewHolder holder, final int position) {
        holder.bind(getItem(position));
        // A full bind draws the highlight without animation.
        holder.setSelected(selectedPosition == position, false);
    }

    @Override
    public void onBindViewHolder(final TimelineViewHolder holder, final int position, final List<Object> payloads) {
        for (int i = 0; i < payloads.size(); i++) {
            // A selection payload updates only the highlight, animated; for any other payload the
            // base class does a full bind through the two-argument method.
            if (payloads.get(i).equals(ACTION_ITEM_SELECTED)) {
                holder.setSelected(selectedPosition == position, true);
                return;
            }
        }

        super.onBindViewHolder(holder, position, payloads);
    }

    public void selectPosition(int position) {
        // The same position does nothing: no log and no rebind.
        if (position == selectedPosition) {
            return;
        }

        Timber.d("Timeline item selected at %s", position);

        int savedPosition = selectedPosition;
        selectedPosition = position;

        // The old row is rebound to drop its highlight and the new one to gain it.
        notifyItemChanged(savedPosition, ACTION_ITEM_SELECTED);
        notifyItemChanged(position, ACTION_ITEM_SELECTED);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    SXProject.ProjectContent.VideoPart getItem(int position) {
        return items.get(position);
    }

    public SXProject.ProjectContent.VideoPart getSelectedItem() {
        // Needs a selection: with -1, List.get throws IndexOutOfBoundsException.
        return items.get(selectedPosition);
    }

    public void setItems(List<SXProject.ProjectContent.VideoPart> items) {
        // The caller's list is kept, not copied, so later moves, removals and inserts change that
        // same list.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onItemMoved(final int fromPosition, final int toPosition) {
        Timber.d("Timeline item moved from %d to %d", fromPosition, toPosition);

        // A swap matches a move only between neighbouring indices, one step at a time; for
        // example, moving 2 to 3 swaps them, and a selection at 3 becomes 2.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        // The selection follows its item, dragged or swapped.
        if (selectedPosition == fromPosition) {
            selectedPosition = toPosition;
        } else if (selectedPosition == toPosition) {
            selectedPosition = fromPosition;
        }

        listener.onTimelineItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onDragStart() {
        listener.onDragStart();
    }

    @Override
    public void onDragOver() {
        listener.onDragOver();
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    public void removeCurrentItem() {
        // Only the latest removal is kept; removing again overwrites the undo data.
        undoVideoPart = items.get(selectedPosition);
        undoPosition = selectedPosition;

        items.remove(selectedPosition);
        notifyItemRemoved(selectedPosition);

        // When the last row was removed, the selection steps back: with 5 items and selection 4,
        // the count becomes 4 and the selection 3. Otherwise the next part slides into the same
        // index and becomes selected.
        if (selectedPosition == getItemCount()) {
            selectedPosition--;
        }

        // The row now at the selected index is rebound so it draws its highlight.
        notifyItemChanged(selectedPosition);

        listener.onTimelineItemDismiss(selectedPosition);
        Timber.d("Timeline item removed at %d", selectedPosition);
    }

    public void insertOnSelectedItem(@NonNull SXProject.ProjectContent.VideoPart videoPart) {
        // The new part takes the selected index and the old selected part shifts to the next
        // index; selectedPosition is unchanged, so the selection now sits on the new part, and the
        // shifted row is rebound to drop its highlight.
        items.add(selectedPosition, videoPart);
        notifyItemInserted(selectedPosition);
        notifyItemChanged(selectedPosition + 1);
    }

    public void insertAfterSelectedItem(@NonNull SXProject.ProjectContent.VideoPart videoPart) {
        // The selected part keeps its index, so the selection stays on it.
        items.add(selectedPosition + 1, videoPart);
        notifyItemInserted(selectedPosition + 1);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void updateSelectedItem() {
        notifyItemChanged(selectedPosition);
    }

    /**
     * Puts the removed part back at its old index. The selection moves up when the insert lands at
     * or before it, so it keeps the same part; for example, undo at 1 with selection 1 gives
     * selection 2. The part can be put back only once.
     */
    public void undoRemove() {
        if (undoPosition != -1) {
            items.add(undoPosition, undoVideoPart);
            notifyItemInserted(undoPosition);

            // restore selected position
            if (undoPosition <= selectedPosition) {
                selectedPosition++;
            }
            undoPosition = -1;
        }
    }
}
