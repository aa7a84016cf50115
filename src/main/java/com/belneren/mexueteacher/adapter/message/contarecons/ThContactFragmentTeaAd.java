package com.belneren.mexueteacher.adapter.message.contarecons;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belneren.mexueteacher.adapter.AttachedPrimaryPagerAdapter;

import java.util.List;

/**
 * The pages of a contacts screen (all teachers, a class's parents, groups ...), one fragment each.
 * The pages start loading when they are told they are shown, so the page shown is told so once the
 * pages are added to the screen (see AttachedPrimaryPagerAdapter).
 */
public class ThContactFragmentTeaAd extends AttachedPrimaryPagerAdapter {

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
