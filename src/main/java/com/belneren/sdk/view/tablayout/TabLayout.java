package com.belneren.sdk.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * Tabs with plain titles (setData); seletedState selects a tab without telling the listener.
 */
public class TabLayout extends CommonTabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> titles) {
        setTitles(titles);
    }

    public void seletedState(int position) {
        setCurrentTab(position);
    }

    /**
     * true: the tabs share the width equally; false: each is as wide as its title. Applies from
     * the next setData.
     */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
    }
}
