package com.belneren.mexueteacher.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * A fragment pager whose pages start loading when they are told they are shown
 * (setUserVisibleHint(true)) and read their activity then: the page shown is told so once the
 * pages are added to the screen (finishUpdate), not before.
 */
public abstract class AttachedPrimaryPagerAdapter extends FragmentPagerAdapter {

    private ViewGroup primaryContainer;
    private int primaryPosition;
    private Object primaryItem;

    public AttachedPrimaryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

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
}
