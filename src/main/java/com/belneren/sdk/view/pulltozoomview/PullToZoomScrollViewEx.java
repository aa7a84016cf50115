/*
 * Builds its single scroll child itself: a vertical LinearLayout holding a FrameLayout header
 * (zoom view at index 0, header view over it) followed by the content view. Touch handling tracks
 * where a downward drag starts while scrolled to the top. Each move sets the header's layout
 * height to the rest height plus half the drag, and on release or cancel an animator brings the
 * height back. headerHeight is the shared rest height: setHeaderLayoutParams sets it, or, while it
 * is still -1, the first pull reads it from the header's laid-out height.
 */
package com.belneren.sdk.view.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Scroll view with a zooming header: on top a header (the zoom view behind, the header view in
 * front), below it the scrolled content. Pulled down while at the top, the header grows with the
 * pull (the zoom view growing with it) and springs back when let go. Scrolling is reported to an
 * OnAlphaChangeListener, which fades the title bar in with the offset.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    public interface OnAlphaChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private final LinearLayout root;
    private final FrameLayout headerContainer;
    private View zoomView;
    private View headerView;
    private View contentView;
    private int headerHeight = -1;
    /**
     * Y where the current pull started, or -1 while no pull has begun because the view was not at
     * the top.
     */
    private float downY = -1;
    private boolean zooming;
    private OnAlphaChangeListener alphaListener;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches root to at least the viewport's height when its content is shorter.
        setFillViewport(true);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        root.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setZoomView(View view) {
        if (zoomView != null) {
            headerContainer.removeView(zoomView);
        }
        zoomView = view;
        if (view != null) {
            // Index 0 puts the zoom view behind any header view, and MATCH_PARENT makes it grow as
            // the container's height is changed.
            headerContainer.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setHeaderView(View view) {
        if (headerView != null) {
            headerContainer.removeView(headerView);
        }
        headerView = view;
        if (view != null) {
            headerContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setScrollContentView(View view) {
        if (contentView != null) {
            root.removeView(contentView);
        }
        contentView = view;
        if (view != null) {
            root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Sets the header's size at rest. */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        headerContainer.setLayoutParams(params);
        headerHeight = params.height;
    }

    public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        this.alphaListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (alphaListener != null) {
            alphaListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull can only start when the touch goes down at scroll offset 0; otherwise -1
                // defers it.
                downY = getScrollY() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Picks up a pull that begins mid-gesture: the content scrolled back to the top
                // during this move, so the start point is taken here.
                if (downY < 0 && getScrollY() == 0) {
                    downY = ev.getY();
                }
                // Only a downward drag zooms; moving up falls through to normal scrolling.
                if (downY >= 0 && ev.getY() > downY) {
                    if (headerHeight < 0) {
                        headerHeight = headerContainer.getHeight();
                    }
                    zooming = true;
                    // Half the drag distance is added: with a rest height of 300 px and the finger
                    // 120 px below downY, the header becomes 300 + 60 = 360 px.
                    setHeaderHeight(headerHeight + (int) ((ev.getY() - downY) / 2));
                    // Consumed, so ScrollView does not scroll while the header grows.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so the next gesture must check the top position again.
                downY = -1;
                if (zooming) {
                    zooming = false;
                    springBack();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void springBack() {
        // Animates from the current stretched height back to the rest height over 200 ms, setting
        // the layout height on each frame.
        ValueAnimator animator = ValueAnimator.ofInt(headerContainer.getHeight(), headerHeight);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> setHeaderHeight((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    private void setHeaderHeight(int height) {
        // Changing the existing params and setting them again requests a new layout with the new
        // height.
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }
}
