/*
 * Makes change and add notifications finish without visible motion, while removals and moves still
 * go to DefaultItemAnimator. recordPreLayoutInformation turns the first String payload of a change
 * into a DummyItemHolderInfo, and animateChange later receives it as preInfo. Because
 * canReuseUpdatedViewHolder returns true, RecyclerView binds the change into the same holder
 * instead of pairing an old and a new one.
 */
package com.video.mashupeditor.editor.features.shared.adapters.itemanimators;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Change animator that keeps reused holders in place and reports change and add animations as done
 * at once.
 */
public class DummyItemAnimator extends DefaultItemAnimator {

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        super.endAnimations();
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        // True lets RecyclerView rebind the existing holder for a change, so no second holder is
        // created to cross-fade.
        return true;
    }

    @Override
    public ItemHolderInfo recordPreLayoutInformation(RecyclerView.State state, RecyclerView.ViewHolder viewHolder, int changeFlags, List<Object> payloads) {
        // Only changeFlags equal to exactly FLAG_CHANGED are intercepted, and the first String
        // payload wins; other flags and non-String payloads fall through to the default info.
        if (changeFlags == FLAG_CHANGED) {
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    return new DummyItemHolderInfo((String) payload);
                }
            }
        }
        return super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads);
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        cancelCurrentAnimationIfExists(newHolder);
        // The change is reported finished before preInfo is checked, so RecyclerView frees the
        // holder on every path; returning false on both paths queues nothing for
        // runPendingAnimations.
        dispatchChangeFinished(newHolder, false);
        if (preInfo instanceof DummyItemHolderInfo) {
            DummyItemHolderInfo updateInfo = (DummyItemHolderInfo) preInfo;
            animateHolder(newHolder);

            return false;
        }
        return false;
    }

    private void cancelCurrentAnimationIfExists(RecyclerView.ViewHolder item) {

    }

    private void runEnterAnimation(RecyclerView.ViewHolder item) {
        dispatchAddFinished(item);
    }

    private void animateHolder(RecyclerView.ViewHolder item) {

    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder item) {
        // Only view type -1 goes through runEnterAnimation, which has nothing to run; every type is
        // reported finished at once so RecyclerView does not wait on it.
        if (item.getItemViewType() == -1) {
            runEnterAnimation(item);
        } else {
            dispatchAddFinished(item);
        }


        return false;
    }

    public class DummyItemHolderInfo extends ItemHolderInfo {

        public String updateAction;

        public DummyItemHolderInfo(String updateAction) {
            this.updateAction = updateAction;
        }
    }
}
