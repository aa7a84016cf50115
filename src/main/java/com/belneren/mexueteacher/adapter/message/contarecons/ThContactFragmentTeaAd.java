package com.belneren.mexueteacher.adapter.message.contarecons;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of a contacts screen (all teachers, a class's parents, groups ...), one fragment each.
 * The pages start loading when they are told they are shown (setUserVisibleHint(true)) and read
 * their activity then, so the page shown is told so once the pages are added to the screen
 * (finishUpdate), not before.
 */
public class ThContactFragmentTeaAd extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public ThContactFragmentTeaAd(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    private ViewGroup primaryContainer;
    private int primaryPosition;
    private Object primaryItem;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        primaryContainer = container;
        primaryPosition = position;
        primaryItem = object;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        if (primaryItem != null) {
            Object item = primaryItem;
            primaryItem = null;
            super.setPrimaryItem(primaryContainer, primaryPosition, item);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
