/*
 * A DefaultItemAnimator that ends change, disappearance and remove animations at once without
 * running them. On a plain change it records the first String payload in a TimelineItemHolderInfo,
 * and it reuses holders on updates.
 */
package com.video.mashupeditor.editor.features.director.shared.timeline;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TimelineItemAnimator extends DefaultItemAnimator {

    public TimelineItemAnimator() {
        // With change animations off, an update rebinds the existing holder instead of
        // cross-fading two.
        setSupportsChangeAnimations(false);
    }

    @NonNull
    @Override
    public ItemHolderInfo recordPreLayoutInformation(@NonNull final RecyclerView.State state, @NonNull final RecyclerView.ViewHolder viewHolder, final int changeFlags, @NonNull final List<java.lang.Object> payloads) {
        // An exact match, so only a plain change is checked; the first String payload, such as
        // ACTION_ITEM_SELECTED, is recorded.
        if (changeFlags == FLAG_CHANGED) {
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    return new TimelineItemHolderInfo((String) payload);
                }
            }
        }

        return super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads);
    }

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder) {
        // Always reuse, so a rebind with payloads keeps the same view.
        return true;
    }

    @Override
    public boolean animateChange(@NonNull final RecyclerView.ViewHolder oldHolder, final RecyclerView.ViewHolder newHolder, @NonNull final ItemHolderInfo preInfo, @NonNull final ItemHolderInfo postInfo) {
        // Returning false runs no animation, so the change shows at once. The holder is reused
        // (canReuseUpdatedViewHolder), so old and new are the same one, released here.
        dispatchAnimationFinished(oldHolder);
        return false;
    }

    @Override
    public boolean animateDisappearance(@NonNull final RecyclerView.ViewHolder viewHolder, @NonNull final ItemHolderInfo preLayoutInfo, @Nullable final ItemHolderInfo postLayoutInfo) {
        // Finished at once, so the RecyclerView detaches and recycles the view.
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder viewHolder) {
        // Removed rows vanish at once; finishing here lets RecyclerView recycle the holder.
        dispatchRemoveFinished(viewHolder);
        return false;
    }

    public class TimelineItemHolderInfo extends RecyclerView.ItemAnimator.ItemHolderInfo {
        /**
         * The payload string recorded by recordPreLayoutInformation.
         */
        public String updateAction;

        public TimelineItemHolderInfo(String updateAction) {
            this.updateAction = updateAction;
        }
    }
}
