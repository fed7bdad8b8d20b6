/*
 * Lists effect variations as image tiles, with at most one tile marked selected by a border. Each
 * name is looked up as a drawable resource of the same name and loaded with Glide. Tapping a
 * different tile updates the selection and rebinds the old and new tiles with a payload, so only
 * their borders fade. It then passes the new position to the listener.
 */
package com.video.mashupeditor.editor.features.director.replayeditor.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.video.mashupeditor.R;

import java.util.List;

public class StyleEffectPickerAdapter extends RecyclerView.Adapter<StyleEffectPickerAdapter.EffectItemViewHolder> {

    /**
     * Payload sent with selection changes; a bind carrying it animates the border only and does
     * not reload the image.
     */
    public static final String ACTION_EFFECT_SELECTED = "EFFECT_SELECTED";

    private String[] effectVariations;
    /**
     * -1 means no tile is selected yet.
     */
    private int selectedPosition = -1;
    private Listener listener;

    public interface Listener {
        void onEffectSelected(int position);
    }

    public StyleEffectPickerAdapter(String[] effectVariations) {
        this.effectVariations = effectVariations;
    }

    @Override
    public EffectItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final EffectItemViewHolder effectItemViewHolder = new EffectItemViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_effect, parent, false));

        effectItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read at click time rather than captured at creation,
                // because the holder is reused for other positions.
                toggleSelection(effectItemViewHolder.getAdapterPosition());
            }
        });
        return effectItemViewHolder;
    }

    @Override
    public void onBindViewHolder(EffectItemViewHolder holder, int position, List<Object> payloads) {
        // Example: moving the selection from 1 to 3 rebinds tiles 1 and 3 with this payload, so 1
        // fades out and 3 fades in; the other tiles are not touched.
        for (int i = 0; i < payloads.size(); i++) {
            if (payloads.get(i).equals(ACTION_EFFECT_SELECTED)) {
                holder.setSelected(selectedPosition == position, true);
                return;
            }
        }
        // Without the payload, the default path calls the two-argument onBindViewHolder, which
        // reloads the image and sets the border without animation.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(EffectItemViewHolder holder, int position) {
        holder.bind(getEffectAt(position));
        holder.setSelected(selectedPosition == position, false);
    }


    private void toggleSelection(int position) {
        // Tapping the tile that is already selected does nothing, so the listener is not called
        // twice. setListener must have been called before the first tap.
        if (position != selectedPosition) {
            setSelectedPosition(position);
            listener.onEffectSelected(position);
        }
    }

    /**
     * Can also be called from outside to preselect a tile; that path does not notify the listener.
     */
    public void setSelectedPosition(int position) {
        int oldSelectedPosition = this.selectedPosition;
        selectedPosition = position;
        notifyItemChanged(oldSelectedPosition, ACTION_EFFECT_SELECTED);
        notifyItemChanged(position, ACTION_EFFECT_SELECTED);
    }

    @Override
    public int getItemCount() {
        // A null array counts as an empty list.
        return effectVariations == null ? 0 : effectVariations.length;
    }

    String getEffectAt(int position) {
        return effectVariations[position];
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public class EffectItemViewHolder extends RecyclerView.ViewHolder {

        public static final int ANIM_DURATION = 150;
        @BindView(R.id.ivEffect) ImageView ivEffect;
        @BindView(R.id.vBorder) View vBorder;

        public EffectItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String effectName) {
            // getIdentifier returns 0 when no drawable has this name.
            int resId = itemView.getResources().getIdentifier(effectName, "drawable",
                    itemView.getContext().getPackageName());
            Glide.with(itemView.getContext()).load(resId).into(ivEffect);
        }

        public void setSelected(final boolean selected, boolean animate) {
            if (animate) {
                vBorder.setVisibility(View.VISIBLE);
                // Starting from the opposite alpha makes the border fade in when the tile is
                // selected and fade out when it is deselected.
                vBorder.setAlpha(selected ? 0f : 1f);
                vBorder.animate()
                        .setListener(null)
                        .alpha(selected ? 1f : 0f)
                        .setDuration(ANIM_DURATION)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Visibility is set only when the fade ends, so a fading-out
                                // border stays visible until its alpha reaches zero.
                                vBorder.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                            }
                        });
            } else {
                // Stops a fade left over from an earlier binding of this recycled holder before
                // alpha and visibility are set directly.
                vBorder.animate().cancel();
                vBorder.setAlpha(1f);
                vBorder.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

}
