/*
 * Each tab is a TextView in a horizontal LinearLayout inside the scroll view. setList rebuilds the
 * tabs, and setSelectPosition recolours them and scrolls the chosen one toward the centre. Titles
 * come from the listener when one is set, so set it before setList; otherwise each item's
 * String.valueOf is shown. selectPosition survives rebuilds and is clamped to the new list size.
 */
package com.belneren.mexueteacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 横向可滑动的导航条：每项一个标题（由 OnNavifationListener.getTitle 给出），选中项高亮；
 * 点某项时选中它并调用 OnNavifationListener.setCurrentItem。
 */
public class NavigationBarView extends HorizontalScrollView {

    /**
     * Opaque ARGB text colours for unselected and selected tabs.
     */
    private static final int COLOR_NORMAL = 0xff666666;
    private static final int COLOR_SELECTED = 0xff4a90e2;

    private final LinearLayout container;
    private OnNavifationListener listener;
    /**
     * Kept across setList calls; a caller may store a value outside the tab range.
     */
    private int selectPosition;

    public NavigationBarView(Context context) {
        this(context, null);
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnNavifationListener(OnNavifationListener listener) {
        this.listener = listener;
    }

    /**
     * One tab per list entry.
     */
    public void setList(List<?> list) {
        container.removeAllViews();
        // A null list leaves the bar empty and selectPosition unchanged.
        if (list == null) {
            return;
        }
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            // Titles are read once here; a listener set later does not retitle existing tabs.
            tab.setText(listener != null ? listener.getTitle(i) : String.valueOf(list.get(i)));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectPosition(position);
                    if (listener != null) {
                        // The selection is updated before the listener hears of it, so the bar
                        // already shows the new tab.
                        listener.setCurrentItem(position);
                    }
                }
            });
            container.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Clamps the old selection into the new range: 5 with 3 tabs becomes 2, and an empty list
        // gives 0 with no tab to mark.
        setSelectPosition(Math.min(selectPosition, Math.max(list.size() - 1, 0)));
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tab = (TextView) container.getChildAt(i);
            // Every tab is recoloured, so an out-of-range position leaves no tab marked.
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setSelected(i == position);
        }
        if (position >= 0 && position < container.getChildCount()) {
            final View tab = container.getChildAt(position);
            // Posted so the tab's left edge and width are read after layout; right after setList
            // they would still be 0.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab. For example, left 500, width 100 and a bar 400 wide give
                    // 500 - 150 = 350. Targets past either end are clamped by the scroll view.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public interface OnNavifationListener {
        String getTitle(int position);

        void setCurrentItem(int position);
    }
}
