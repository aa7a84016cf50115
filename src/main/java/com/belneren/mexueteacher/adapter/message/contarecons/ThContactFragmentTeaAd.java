package com.belneren.mexueteacher.adapter.message.contarecons;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a contacts screen (all teachers, a class's parents, groups ...), one fragment each.
 */
public class ThContactFragmentTeaAd extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public ThContactFragmentTeaAd(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
