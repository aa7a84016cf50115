/*
 * Builds a horizontal row of TextView tabs from a list of titles and keeps one current index.
 * setTitles rebuilds the children and reselects, clicks go through onTabClicked, and setCurrentTab
 * recolours every child. Subclasses share currentTab and tabSpaceEqual and may override
 * setCurrentTab, which both setTitles and onTabClicked call.
 */
package com.belneren.sdk.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.sdk.view.tablayout.listener.CustomTabEntity;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排等宽的标签（标题取自 CustomTabEntity.getTabTitle），当前标签高亮。点另一个标签时选中它并
 * OnTabSelectListener.onTabSelect，点当前标签时 onTabReselect。
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * Opaque text colours, one for the other tabs and one for the current tab.
     */
    protected static final int COLOR_NORMAL = 0xff666666;
    protected static final int COLOR_SELECTED = 0xff4a90e2;

    protected OnTabSelectListener listener;
    protected int currentTab;
    /**
     * Read only while setTitles builds tabs: true gives each tab weight 1 and zero width.
     */
    protected boolean tabSpaceEqual = true;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(List<? extends CustomTabEntity> tabs) {
        List<String> titles = new ArrayList<>();
        if (tabs != null) {
            for (CustomTabEntity tab : tabs) {
                titles.add(tab.getTabTitle());
            }
        }
        setTitles(titles);
    }

    /**
     * One tab per title; the current tab stays selected if it still exists, else the first.
     */
    protected void setTitles(List<String> titles) {
        removeAllViews();
        // 12 dp of side padding converted to pixels; at density 2.0 that is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            // A final copy so each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(position);
                }
            });
            // Weight 1 with zero width splits the row equally, so 3 tabs in 360 px get 120 px
            // each; otherwise each tab wraps its text.
            addView(tab, tabSpaceEqual ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Keeps the selection while it still fits: current 2 with 2 titles falls back to 0. With
        // an empty list it only stores 0.
        setCurrentTab(currentTab < titles.size() ? currentTab : 0);
    }

    protected void onTabClicked(int position) {
        // A tap on the current tab changes nothing and only reports a reselect.
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
        } else {
            // The selection is updated before the listener runs, so getCurrentTab already returns
            // the new position inside onTabSelect.
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        // There is no range check: an index outside the children is stored and leaves every tab
        // unselected.
        this.currentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast relies on every child being a TextView, as setTitles builds them.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == currentTab);
            tab.setTextColor(i == currentTab ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        // Counts children, which matches the titles last passed to setTitles.
        return getChildCount();
    }
}
