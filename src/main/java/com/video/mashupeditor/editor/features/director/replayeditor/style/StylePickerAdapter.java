/*
 * Feeds a RecyclerView with one item per style id, showing each style's thumbnail and a border on
 * the selected item. A tap moves the selection and reports the style id to the Listener.
 * setSelectedPosition notifies the old and new positions with the ACTION_ITEM_SELECTED payload, so
 * only their borders fade instead of a full rebind. selectedPosition is the state every bind
 * compares against, and -1 means nothing is selected.
 */
package com.video.mashupeditor.editor.features.director.replayeditor.style;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.data.Styles;
import com.video.mashupeditor.editor.models.StyleModel;

import java.util.ArrayList;
import java.util.List;

public class StylePickerAdapter extends RecyclerView.Adapter<StylePickerAdapter.StyleItemViewHolder> {

    /**
     * Payload marking a change that affects only the selection border.
     */
    public static final String ACTION_ITEM_SELECTED = "ITEM_SELECTED";

    private List<String> styles = new ArrayList<>();

    private Listener listener;
    private int selectedPosition = -1;


    public StylePickerAdapter(List<String> styles) {
        this.styles = styles;
    }

    @Override
    public StyleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final StyleItemViewHolder styleItemViewHolder = new StyleItemViewHolder(layoutInflater.inflate(R.layout.item_style, parent, false));
        styleItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time so it stays current after the holder is
                // recycled or items move.
                toggleSelection(styleItemViewHolder.getAdapterPosition());
            }
        });

        return styleItemViewHolder;
    }

    @Override
    public void onBindViewHolder(StyleItemViewHolder holder, int position, List<Object> payloads) {
        // If any payload is the selection action, only the border changes, with animation.
        // Otherwise the three-argument super call falls through to the full bind below.
        for (int i = 0; i < payloads.size(); i++) {
            if (payloads.get(i).equals(ACTION_ITEM_SELECTED)) {
                holder.setSelected(selectedPosition == position, true);
                return;
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(StyleItemViewHolder holder, int position) {
        holder.bind(Styles.getStyles().get(getStyleAt(position)), position);
        // Full binds set the border without animation so recycled holders show the right state at
        // once.
        holder.setSelected(selectedPosition == position, false);
    }

    private void toggleSelection(int position) {
        // Tapping the item that is already selected does nothing, so the listener hears only
        // actual changes.
        if (position != selectedPosition) {
            setSelectedPosition(position);
            listener.onStyleSelected(getStyleAt(position));
        }
    }

    public void setSelectedPosition(int position) {
        // Example: moving from 2 to 5 notifies 2, whose border fades out, and 5, whose border
        // fades in.
        int previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousPosition, ACTION_ITEM_SELECTED);
        notifyItemChanged(selectedPosition, ACTION_ITEM_SELECTED);
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    String getStyleAt(int position) {
        return styles.get(position);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onStyleSelected(String style);
    }

    public class StyleItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Border fade length in milliseconds.
         */
        public static final int ANIM_DURATION = 150;
        @BindView(R.id.ivStyle)
        ImageView ivStyle;
        @BindView(R.id.vBorder)
        View vBorder;

        public StyleItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(StyleModel styleModel, final int position) {
            // The thumbnail is a drawable resource name resolved to an id at run time. It is set
            // as the background so that an AnimationDrawable can be detected and started.
            int id = itemView.getResources().getIdentifier(styleModel.thumbnail, "drawable", itemView.getContext().getPackageName());
            ivStyle.setBackgroundResource(id);

            Drawable background = ivStyle.getBackground();
            if (background instanceof AnimationDrawable) {
                final AnimationDrawable animationDrawable = (AnimationDrawable) background;
                // Animated thumbnails start after a delay staggered by position: position 0 waits
                // 1400 ms, 5 waits 8400 ms, and 6 wraps back to 1400 ms.
                itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animationDrawable.start();
                    }
                }, ((position % 6) + 1) * 1400);
            }
        }

        public void setSelected(boolean selected, boolean animate) {
            if (animate) {
                // The border is made visible and reset to its start alpha before the fade, then
                // set VISIBLE or INVISIBLE when the fade ends.
                vBorder.setVisibility(View.VISIBLE);
                vBorder.setAlpha(selected ? 0f : 1f);

                vBorder.animate()
                        .setListener(null)
                        .alpha(selected ? 1f : 0f)
                        .setDuration(ANIM_DURATION)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                vBorder.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                            }
                        });
            } else {
                // Any running fade is cancelled before visibility is set directly, so a later end
                // callback cannot overwrite it.
                vBorder.animate().cancel();
                vBorder.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
