/*
 * Creates one child per adapter item in a row and moves them sideways with a single scroll offset
 * instead of View scrolling. rebuild recreates all children whenever the adapter changes;
 * onMeasure measures each at its natural width, and onLayout places them left to right, shifted by
 * -scrollOffset after clamping it to the content. Touches go through a GestureDetector: drags
 * change scrollOffset and taps find the child under the finger. setSelection only records a
 * position, and the scroll to it happens at the next layout, once the children are measured.
 */
package com.belneren.mexueteacher.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：适配器的各项从左到右排成一行，可左右拖动；点某一项时 performItemClick
 * （OnItemClickListener 收到该项的位置），setSelection 把该项滚到可见处。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels the row has moved to the left, kept by clampOffset between 0 and content width minus
     * view width.
     */
    private int scrollOffset;
    private int selection;
    /**
     * Set by setSelection and cleared in onLayout once the selection has been scrolled to, because
     * child widths are only known after a measure pass.
     */
    private boolean selectionPending;
    private final GestureDetector gestureDetector;

    /**
     * Any adapter change, including notifyDataSetChanged, drops and recreates every child; views
     * are not recycled.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what makes the detector report scroll and tap events
                // for the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so the offset grows and the
                // content moves left with the finger.
                scrollBy((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children are hit-tested by x alone; their left and right already include the
                // scroll shift from onLayout, and child index equals adapter position because
                // rebuild adds one child per item in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter's changes from rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts at the left edge.
        scrollOffset = 0;
        rebuild();
    }

    private void rebuild() {
        removeAllViewsInLayout();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // convertView is null on every call, so each item gets a fresh view from the adapter.
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Items without layout params take their own width and the row's full height.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // addViewInLayout adds without a layout request per child; the single requestLayout
            // below covers them all.
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        // rebuild does not reset selection, so it can point past the current children; the range
        // check returns null then.
        return selection >= 0 && selection < getChildCount() ? getChildAt(selection) : null;
    }

    /**
     * Scrolls so that the item at position is shown, at the right edge if it lies beyond it.
     */
    @Override
    public void setSelection(int position) {
        selection = position;
        selectionPending = true;
        requestLayout();
    }

    private void scrollToSelection() {
        int left = 0;
        // With widths 100, 120, 80 and selection 2, left is 220 and right 300; in a 250 px view at
        // offset 0, 300 > 250 moves the offset to 50, putting the item at the right edge, while at
        // offset 260, 220 < 260 moves it to 220, putting the item at the left edge.
        for (int i = 0; i < selection && i < getChildCount(); i++) {
            left += getChildAt(i).getMeasuredWidth();
        }
        View child = selection < getChildCount() ? getChildAt(selection) : null;
        int right = left + (child == null ? 0 : child.getMeasuredWidth());
        if (right - scrollOffset > getWidth()) {
            scrollOffset = right - getWidth();
        } else if (left < scrollOffset) {
            scrollOffset = left;
        }
    }

    private void scrollBy(int dx) {
        scrollOffset += dx;
        clampOffset();
        requestLayout();
    }

    private int contentWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    private void clampOffset() {
        // Content 300 px wide in a 250 px view allows offsets 0 to 50, and content narrower than
        // the view forces 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, Math.max(0, contentWidth() - getWidth())));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Children get the parent's height as an upper bound unless the parent sets no limit, and
        // an unlimited width so each item takes its natural width.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        // With an exact height from the parent, super's measurement stands; otherwise the view is
        // as tall as its tallest item, and the width stays as super measured it.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), maxChildHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A selection beyond the current children leaves selectionPending true until enough
        // children exist.
        if (selectionPending && selection >= 0 && selection < getChildCount()) {
            scrollToSelection();
            selectionPending = false;
        }
        // Clamped on every layout because the view width or the content may have changed since the
        // last scroll.
        clampOffset();
        int x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Items out of view are still laid out, just at coordinates outside the view's bounds.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super still delivers the event to the children, but its result is ignored; the
        // detector's answer, true from onDown, keeps the gesture coming to this view.
        super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev);
    }
}
