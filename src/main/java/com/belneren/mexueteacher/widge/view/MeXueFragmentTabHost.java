package com.belneren.mexueteacher.widge.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * FragmentTabHost that also gives the fragment shown for a tab (null before the tab was first
 * shown).
 */
public class MeXueFragmentTabHost extends FragmentTabHost {

    private FragmentManager fragmentManager;

    public MeXueFragmentTabHost(Context context) {
        super(context);
    }

    public MeXueFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        fragmentManager = manager;
    }

    /**
     * FragmentTabHost adds each tab's fragment under the tab's tag.
     */
    public Fragment getFragmentByTab(TabHost.TabSpec tabSpec) {
        return fragmentManager == null ? null : fragmentManager.findFragmentByTag(tabSpec.getTag());
    }
}
