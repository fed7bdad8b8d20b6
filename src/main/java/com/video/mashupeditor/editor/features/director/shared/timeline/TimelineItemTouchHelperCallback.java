/*
 * Lets a RecyclerView timeline reorder items by long-press drag along the START/END axis, and also
 * allows UP/DOWN as swipe directions. Each move is passed to the Listener as a pair of adapter
 * positions and is accepted at once. Drag start and end events from the touch helper go through
 * the same Listener, and the item's opacity is restored after each interaction.
 */
package com.video.mashupeditor.editor.features.director.shared.timeline;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import com.video.mashupeditor.editor.helper.ItemTouchHelper;

public class TimelineItemTouchHelperCallback extends ItemTouchHelper.Callback {

  public static final float ALPHA_FULL = 1.0f;
  private final Listener listener;

  public TimelineItemTouchHelperCallback(Listener listener) {
    this.listener = listener;
  }

  @Override public boolean isLongPressDragEnabled() {
    return true;
  }

  @Override public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    final int dragFlags = ItemTouchHelper.START | ItemTouchHelper.END;
    final int swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    return makeMovementFlags(dragFlags, swipeFlags);
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
    // Returning true tells the helper the move happened, so the listener is expected to reorder
    // the data and the adapter to match these two positions.
    listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
    return true;
  }

  @Override
  public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

  }

  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    super.onSelectedChanged(viewHolder, actionState);
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);

    // Resets opacity so that a reused holder is never left translucent by the interaction.
    viewHolder.itemView.setAlpha(ALPHA_FULL);
  }

  @Override
  public void onDragStart() {
    listener.onDragStart();
  }

  @Override
  public void onDragOver() {
    listener.onDragOver();
  }

  public interface Listener {
    void onItemMoved(int positionFrom, int positionTo);

    void onDragStart();

    void onDragOver();
  }
}
