/*
 * Feeds a fixed list of fragments to a ViewPager, one page per fragment, in list order. When a
 * page is created the fragment is shown, and when it is destroyed the fragment is only hidden.
 * destroyItem does not call the superclass, so the fragment is never detached and stays in the
 * fragment manager for reuse. Both transactions use commitAllowingStateLoss, so they still commit
 * after the host's state has been saved.
 */
package com.belneren.mexueteacher.redflower.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.belneren.mexueteacher.redflower.fragment.EvaluateGradeFragment;

import java.util.List;

public class EvaluateGradePagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private List<EvaluateGradeFragment> fragments;

    public EvaluateGradePagerAdapter(FragmentManager fm, List<EvaluateGradeFragment> fragments) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The fragment is looked up by position in the list rather than taken from the passed
        // object; both refer to the same instance because getItem serves the same list.
        Fragment fragment = fragments.get(position);
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
}
