/*
 * Pager adapter backed by a fragment list and an optional, parallel title list.
 */
package com.galriria.auction.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public final Fragment getItem(int position) {
        // No bounds check here; the pager only asks for positions below getCount.
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Titles may be missing or shorter than the fragments: with 3 fragments and 2 titles,
        // position 2 falls back to the superclass title, which PagerAdapter leaves null.
        if (titles != null && position >= 0 && position < titles.size()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }
}
