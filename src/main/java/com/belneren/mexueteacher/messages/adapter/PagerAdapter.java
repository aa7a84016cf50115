/*
 * Serves a list of fragments to a view pager by position, with the page count taken from the list
 * size. Only the list reference is stored, so later changes to that list change what getCount and
 * getItem return.
 */
package com.belneren.mexueteacher.messages.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belneren.mexueteacher.base.BaseLoadFragment;

import java.util.List;

public class PagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseLoadFragment> fragments;

    public PagerAdapter(FragmentManager fm, List<BaseLoadFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie from 0 to size minus 1, or List.get throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
