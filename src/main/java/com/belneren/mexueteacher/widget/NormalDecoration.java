/*
 * Adds a header band above the first item of each group in a RecyclerView, where a group is a run
 * of adjacent positions whose getHeaderName results are equal. getItemOffsets pushes such an item
 * down by the header height to open a gap. onDraw then paints into that gap for each visible child
 * that starts a group, using either the view from OnDecorationHeadDraw or a gray bar with the
 * name. Both passes use isFirstOfGroup and the same cached header height, so the gap and the
 * drawing match in size.
 */
package com.belneren.mexueteacher.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 分组列表的组头：某一项的组名（getHeaderName）与上一项不同时，在它上面留出组头的高度并画出组头。
 * 组头是 OnDecorationHeadDraw 给出的 View，没有给出时画组名文字。
 */
public abstract class NormalDecoration extends RecyclerView.ItemDecoration {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();
    private OnDecorationHeadDraw headDraw;
    /**
     * -1 means not computed yet; headerHeight(parent) fills it on first use and then keeps that
     * value.
     */
    private int headerHeight = -1;

    public NormalDecoration() {
        textPaint.setColor(0xff666666);
        backgroundPaint.setColor(0xfff5f5f5);
    }

    public abstract String getHeaderName(int pos);

    public void setOnDecorationHeadDraw(OnDecorationHeadDraw headDraw) {
        this.headDraw = headDraw;
    }

    /**
     * A null name starts a group only at position 0. Comparing with the previous position means a
     * name that comes back after another group gets a new header: names A, A, B, A give headers at
     * positions 0, 2 and 3.
     */
    private boolean isFirstOfGroup(int pos) {
        if (pos == 0) {
            return true;
        }
        String name = getHeaderName(pos);
        return name != null && !name.equals(getHeaderName(pos - 1));
    }

    private int headerHeight(RecyclerView parent) {
        if (headerHeight < 0) {
            // 30dp high with 14sp text; density 2 gives a 60 px band. The text size is set here so
            // it is ready before the first drawText.
            headerHeight = (int) (30 * parent.getResources().getDisplayMetrics().density);
            textPaint.setTextSize(14 * parent.getResources().getDisplayMetrics().scaledDensity);
        }
        return headerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos != RecyclerView.NO_POSITION && isFirstOfGroup(pos)) {
            outRect.top = headerHeight(parent);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION || !isFirstOfGroup(pos)) {
                continue;
            }
            int height = headerHeight(parent);
            // getTop excludes the decoration offset, so the header covers the gap from
            // child.getTop() minus height up to child.getTop().
            int top = child.getTop() - height;
            View header = headDraw != null ? headDraw.getHeaderView(pos) : null;
            if (header != null) {
                // The header view is measured to the padded width and the band height, and laid
                // out at the origin on every draw; the canvas translation then moves it into the
                // gap.
                header.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                header.layout(left, 0, right, height);
                c.save();
                c.translate(left, top);
                header.draw(c);
                c.restore();
            } else {
                c.drawRect(left, top, right, child.getTop(), backgroundPaint);
                String name = getHeaderName(pos);
                // Text starts half a band height in from the left, with its baseline at 65% of the
                // band: a 60 px band gives x = left + 30 and baseline = top + 39.
                c.drawText(name == null ? "" : name, left + height / 2f, top + height * 0.65f, textPaint);
            }
        }
    }

    public interface OnDecorationHeadDraw {
        View getHeaderView(int pos);
    }
}
