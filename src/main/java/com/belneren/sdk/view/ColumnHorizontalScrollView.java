/*
 * Keeps two shade images in step with the horizontal scroll of a row of columns, and centres a
 * chosen column. setParam must come first: until it stores the content row, updateShades does
 * nothing and scrollTo finds no columns to scroll to.
 */
package com.belneren.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 可横向滚动的栏目条：左边还有内容时显示左阴影，右边还有内容时显示右阴影；
 * scrollTo(栏目位置) 把该栏目滚到中间。
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private View content;
    private ImageView leftShade;
    private ImageView rightShade;
    private int screenWidth;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * content: the row of columns; moreColumns and columnLayout are the screen's "more" button
     * and the bar's container, which stay as they are.
     */
    public void setParam(Activity activity, int screenWidth, View content, ImageView leftShade,
                         ImageView rightShade, View moreColumns, View columnLayout) {
        this.screenWidth = screenWidth;
        this.content = content;
        this.leftShade = leftShade;
        this.rightShade = rightShade;
        // Sets the shades for the current offset right away, so they are correct before any scroll
        // event arrives.
        updateShades(getScrollX());
    }

    /**
     * Scrolls the column at position to the middle of the bar.
     */
    public void scrollTo(int position) {
        // Positions out of range, and a content that is not a ViewGroup, are ignored. Centring
        // example: a column at left 400 and 100 wide, with 360 visible, gives 400 + 50 - 180 =
        // 270. HorizontalScrollView's smoothScrollTo keeps the target inside the scroll range, so
        // the first columns, which give a negative value, stop at 0.
        if (content instanceof ViewGroup && position >= 0 && position < ((ViewGroup) content).getChildCount()) {
            View column = ((ViewGroup) content).getChildAt(position);
            smoothScrollTo(column.getLeft() + column.getWidth() / 2 - visibleWidth() / 2, 0);
        }
    }

    private int visibleWidth() {
        // Before layout the view's width is 0, so the screen width passed to setParam is used
        // instead.
        return getWidth() > 0 ? getWidth() : screenWidth;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades(l);
    }

    private void updateShades(int scrollX) {
        if (content == null) {
            return;
        }
        if (leftShade != null) {
            leftShade.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
        }
        if (rightShade != null) {
            // Content 800 wide, scrolled to 270 with 360 visible: 800 > 630, so the right shade
            // shows. At 440, 800 is not greater than 800 and it hides.
            rightShade.setVisibility(content.getWidth() > scrollX + visibleWidth() ? View.VISIBLE : View.GONE);
        }
    }
}
