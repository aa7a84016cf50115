package com.belneren.sdk.view.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.belneren.sdk.view.tablayout.listener.OnMyPageChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs that follow a ViewPager: one tab per page, titled by the adapter's page titles. A tap on
 * a tab shows its page; a page change selects its tab and tells OnMyPageChangedListener.
 */
public class SlidingTabLayout extends CommonTabLayout {

    private ViewPager viewPager;
    private OnMyPageChangedListener pageChangedListener;

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles.add(title == null ? "" : title.toString());
        }
        currentTab = viewPager.getCurrentItem();
        setTitles(titles);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                SlidingTabLayout.super.setCurrentTab(position);
                if (pageChangedListener != null) {
                    pageChangedListener.onMyPageSelected(position);
                }
            }
        });
    }

    public void setOnMyPageChangedListener(OnMyPageChangedListener pageChangedListener) {
        this.pageChangedListener = pageChangedListener;
    }

    @Override
    public void setCurrentTab(int currentTab) {
        super.setCurrentTab(currentTab);
        if (viewPager != null && viewPager.getCurrentItem() != currentTab) {
            viewPager.setCurrentItem(currentTab);
        }
    }

    /**
     * Hides the unread dot of a tab. No tab shows one here (nothing ever asks to show it), so
     * there is nothing to hide.
     */
    public void hideMsg(int position) {
    }
}
