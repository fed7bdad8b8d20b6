/*
 * Supplies one editor page per video part to a ViewPager. Each page gets a video, text or image
 * fragment whose arguments carry the part and an aspect ratio. Item ids are offset by baseId, and
 * every item reports POSITION_NONE. Because of that, setAssets can force all pages to be rebuilt
 * under new ids, so stale fragments cached by the FragmentManager are never reused. getFragmentAt
 * finds a live page through the tag scheme that FragmentPagerAdapter uses.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meltatia.androidbridge.models.SXProject.ProjectContent.VideoPart;

import java.util.List;

public class AssetsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Offset added to every item id; raising it gives all positions ids that no existing fragment
     * has.
     */
    private long baseId = 0;

    private List<VideoPart> videoParts;
    /**
     * Only the value "large" is checked; any other string gives a 1:1 ratio.
     */
    private String aspectRatio;

    private FragmentManager fragmentManager;
    private int viewPagerId;

    public AssetsPagerAdapter(FragmentManager fragmentManager, List<VideoPart> videoParts,
            String aspectRatio, int viewPagerId) {
        super(fragmentManager);
        this.videoParts = videoParts;
        this.fragmentManager = fragmentManager;
        this.viewPagerId = viewPagerId;
        this.aspectRatio = aspectRatio;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @SuppressWarnings("HardCodedStringLiteral")
    private AssetFragment createFragment(int position) {
        VideoPart videoPart = this.videoParts.get(position);
        Bundle extras = new Bundle();
        extras.putParcelable(AssetFragment.VIDEO_PART_EXTRA, videoPart);
        // "large" maps to 16:9; every other value, including one that differs only in letter case,
        // maps to 1:1.
        if (aspectRatio.equals("large")) {
            extras.putDoubleArray(AssetFragment.ASPECT_RATIO_EXTRA, new double[]{16, 9});
        } else {
            extras.putDoubleArray(AssetFragment.ASPECT_RATIO_EXTRA, new double[]{1, 1});
        }
        AssetFragment fragment = null;
        // Video is checked first and text second; any part that is neither becomes an image page.
        if(videoPart.isVideo()) {
            fragment = new VideoAssetFragment();
        } else if (videoPart.isText()) {
            fragment = new TextAssetFragment();
        } else {
            fragment = new ImageAssetFragment();
        }
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Example: 5 pages and n = 2 move baseId from 0 to 7, so position 0 now has id 7, past the old
     * ids 0 to 4. When called from setAssets, getCount() already counts the new list.
     */
    public void notifyChangeInPosition(int n) {
        // shift the ID returned by getItemId outside the range of all previous fragments
        baseId += getCount() + n;
    }

    /**
     * FragmentPagerAdapter builds its fragment tags from this id, so a new id makes it create a
     * fresh fragment instead of reattaching an old one.
     */
    @Override
    public long getItemId(int position) {
        // give an ID different from position when position has been changed
        return baseId + position;
    }

    /**
     * Returning POSITION_NONE for every object makes notifyDataSetChanged destroy and recreate
     * every page, not just the changed ones.
     */
    @Override
    public int getItemPosition(Object object) {
        // refresh all fragments when data set changed
        return POSITION_NONE;
    }

    /**
     * Returns null when the page at this position has not been created or has already been removed
     * from the FragmentManager.
     */
    public Fragment getFragmentAt(int position) {
        return getFragmentAt(viewPagerId, getItemId(position));
    }

    private Fragment getFragmentAt(int viewPagerId, long itemId) {
        return fragmentManager.findFragmentByTag(makeFragmentName(viewPagerId, itemId));
    }

    @SuppressWarnings("HardCodedStringLiteral")
    private static String makeFragmentName(int viewId, long id) {
        // The tag must match the one FragmentPagerAdapter uses, with the same view id and item id,
        // or the lookup finds nothing.
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public int getCount() {
        return videoParts.size();
    }

    /**
     * Passing POSITION_NONE as changedPosition keeps the current ids; any other value shifts them
     * first, so old fragments are not matched to the new list.
     */
    public void setAssets(List<VideoPart> newParts, int changedPosition) {
        this.videoParts = newParts;
        if (changedPosition != POSITION_NONE) {
            notifyChangeInPosition(changedPosition);
        }
        notifyDataSetChanged();
    }

}
