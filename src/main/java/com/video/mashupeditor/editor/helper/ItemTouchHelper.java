package com.video.mashupeditor.editor.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The androidx ItemTouchHelper for drag and drop only. Its Callback reports once when a drag
 * starts (onDragStart) and once after the drop (onDragOver); swiping is off.
 */
public class ItemTouchHelper extends androidx.recyclerview.widget.ItemTouchHelper {

    public ItemTouchHelper(@NonNull Callback callback) {
        super(callback);
    }

    public abstract static class Callback extends androidx.recyclerview.widget.ItemTouchHelper.Callback {

        /**
         * True between the drag start and the drop, so each hook runs once per drag.
         */
        private boolean dragging;

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // The helper reports ACTION_STATE_DRAG when an item is picked up and
            // ACTION_STATE_IDLE when it is released.
            if (actionState == ACTION_STATE_DRAG && !dragging) {
                dragging = true;
                onDragStart();
            } else if (actionState == ACTION_STATE_IDLE && dragging) {
                dragging = false;
                onDragOver();
            }
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // Swiping is disabled, so nothing is ever swiped away.
        }

        /**
         * Called once when an item is picked up for dragging.
         */
        public void onDragStart() {
        }

        /**
         * Called once after the dragged item is dropped.
         */
        public void onDragOver() {
        }
    }
}
