/*
 * A list row holding a show-more/show-less button for one genre. A click reports the row's adapter
 * position and the bound genre key to the Listener: onCollapseAction when the row is currently
 * expanded, onExpandAction otherwise. The row then flips its own state and label. The adapter sets
 * both the state and the key again on every bind through setExpanded and setBoundString.
 */
package com.video.mashupeditor.editor.features.songpicker;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.mashupeditor.R;

public class ExpandButtonViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.btnToggle)
    Button btnToggle;

    /**
     * True while the row shows the expanded state; it picks which Listener method a click calls.
     */
    private boolean toggled;

    /**
     * Key passed back to the Listener; the adapter uses it to look up the genre.
     */
    private String boundString;

    public ExpandButtonViewHolder(final View itemView, final Listener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // This can be RecyclerView.NO_POSITION (-1) while the row is being removed or a
                // layout is pending; such a click is ignored.
                final int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }

                if (toggled) {

                    listener.onCollapseAction(adapterPosition, boundString);

                } else {

                    listener.onExpandAction(adapterPosition, boundString);
                }

                // Flips after the Listener call, so the Listener sees the position and state from
                // before the click.
                setExpanded(!toggled);
            }
        });
    }

    public void setBoundString(String boundString) {
        this.boundString = boundString;
    }

    /**
     * Used both on bind and after a click; the label reads "show less" when expanded and "show
     * more" otherwise.
     */
    public void setExpanded(boolean toggled) {

        final Context context = itemView.getContext();
        final Resources resources = context.getResources();

        this.toggled = toggled;

        btnToggle.setText(toggled
                ? resources.getString(R.string.song_picker_featured_show_less)
                : resources.getString(R.string.song_picker_featured_show_more));
    }

    public interface Listener {

        void onExpandAction(int pos, String genreId);

        void onCollapseAction(int pos, String genreId);
    }
}
