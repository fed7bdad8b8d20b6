/*
 * Pager adapter backed by parallel lists of fragments, titles and optional icons, which are filled
 * through addFragment. When the pager asks for a page, getItem first looks for the fragment the
 * FragmentManager already holds under the tag FragmentPagerAdapter gives that page. It falls back
 * to the stored instance only when none is found, so after recreation the restored fragments are
 * returned instead of the list entries.
 */
package com.video.mashupeditor.editor.features.shared.fragments;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The three lists share indexes; an icon index matches its page only while every page is added
     * with the three-argument overload.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<CharSequence> fragmentTitles = new ArrayList<>();
    private final List<Drawable> fragmentIcons = new ArrayList<>();
    /**
     * Id of the ViewPager this adapter serves; it is part of each page tag.
     */
    private int viewPagerId;
    private final FragmentManager fragmentManager;

    public SimpleFragmentPagerAdapter(FragmentManager fm,
                                      int viewPagerId) {
        super(fm);
        this.fragmentManager = fm;
        this.viewPagerId = viewPagerId;
    }

    public void addFragment(Fragment fragment,
                            CharSequence title) {
        fragments.add(fragment);
        fragmentTitles.add(title);
    }

    public void addFragment(Fragment fragment,
                            CharSequence title,
                            Drawable icon) {
        fragments.add(fragment);
        fragmentTitles.add(title);
        fragmentIcons.add(icon);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = getFragmentAt(viewPagerId, position);

        return fragment == null ? fragments.get(position) : fragment;
    }

    public List<Fragment> getFragments() {
        List<Fragment> fragmentsList = new ArrayList<>();
        // Goes through getItem, so the list holds the manager's live fragments where they exist.
        for (int i = 0; i < getCount(); i++) {
            fragmentsList.add(getItem(i));
        }

        return fragmentsList;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTitles.get(position);
    }

    public Drawable getPageIcon(int position) {
        // get throws IndexOutOfBoundsException for a position beyond the last icon added.
        return fragmentIcons.get(position);
    }

    private Fragment getFragmentAt(int viewId, int index) {
        // Returns null when the manager holds nothing under that tag, as before the page is first
        // created.
        return fragmentManager.findFragmentByTag(makeFragmentName(viewId, index));
    }

    private static String makeFragmentName(int viewPagerId, long id) {
        // For pager id 5 and page 2 this gives android:switcher:5:2, matching the tag
        // FragmentPagerAdapter assigns with the default item id.
        return "android:switcher:" + viewPagerId + ":" + id;
    }
}
