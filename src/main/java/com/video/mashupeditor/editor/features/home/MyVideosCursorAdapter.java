/*
 * Feeds the rows of a database Cursor to a RecyclerView, turning the row at each position into a
 * ReplayVideoModel and binding it into a MyVideoViewHolder. The adapter shows nothing until a
 * cursor is set through changeCursor or swapCursor. Both replace the cursor and refresh the whole
 * list, and changeCursor also closes the one it replaced. Row taps are reported to the Listener,
 * which is also handed to every holder.
 */
package com.video.mashupeditor.editor.features.home;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.models.ReplayVideoModel;

public class MyVideosCursorAdapter extends RecyclerView.Adapter<MyVideoViewHolder> {

    /**
     * Null until the first cursor arrives; while null, getItemCount reports zero, so no row is
     * bound against it.
     */
    private Cursor cursor;
    private Listener listener;

    public MyVideosCursorAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public MyVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final MyVideoViewHolder myVideoViewHolder = new MyVideoViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_video, parent, false),
                listener
        );
        // The handler reads the holder's replayVideoModel field at tap time rather than capturing
        // a model here, so a recycled holder reports the video it now shows.
        myVideoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick(myVideoViewHolder.replayVideoModel, myVideoViewHolder.lVideoInfoStrip, myVideoViewHolder.ivProjectThumbnail);
                }
            }
        });
        return myVideoViewHolder;
    }

    @Override
    public void onBindViewHolder(MyVideoViewHolder holder, int position) {
        // moveToPosition returns false when position is outside the cursor's rows; that is treated
        // as a broken state and thrown rather than binding stale data.
        if (cursor.moveToPosition(position)) {
            holder.bind(ReplayVideoModel.from(cursor));
        } else {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }


    /**
     * For example, passing null closes the current cursor and empties the list.
     */
    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (old != null) old.close();
    }


    /**
     * Swap in a new Cursor, returning the old Cursor. Unlike
     * {@link #changeCursor(Cursor)}, the returned old Cursor is <em>not</em> closed.
     */
    public Cursor swapCursor(Cursor cursor) {
        // Passing the cursor already held does nothing and returns null, so changeCursor never
        // closes a cursor that is still in use.
        if (cursor == this.cursor) return null;
        Cursor oldCursor = this.cursor;
        this.cursor = cursor;
        notifyDataSetChanged();
        return oldCursor;
    }

    public interface Listener {
        void onVideoClick(ReplayVideoModel videoModel, View videoInfoStripView, View projectThumbnail);

        void onDeleteAction(ReplayVideoModel videoModel);

        void onRenameAction(ReplayVideoModel videoModel);

        void onShareAction(ReplayVideoModel videoModel);
    }
}
