/*
 * ViewFlipper that feeds each dispatched touch event into a GestureDetector, turns a horizontal
 * fling into showNext or showPrevious callbacks on a registered listener, and swallows the
 * finger-up event after a fling. dispatchTouchEvent runs before onInterceptTouchEvent, so the
 * fling flag set by the detector is already current when the interception check reads it. A fling
 * only calls the listener; paging is left to it.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

/**
 * 集市头条轮播
 */
public class JRJCarouselFlipper extends ViewFlipper {

    /**
     * Set on each fling and cleared on each down event; it tells onInterceptTouchEvent to take the
     * following up event.
     */
    private boolean fling = false;

    private OnJRJCarouselFlipperListener listener;

    public interface OnJRJCarouselFlipperListener {
        public void showNext();

        public void showPrevious();
    }

    private GestureDetector gestureDetector;

    public JRJCarouselFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JRJCarouselFlipper(Context context) {
        super(context);
        init(context);
    }

    private GestureDetector.OnGestureListener gestureListener;

    private void init(Context ctx) {
        gestureListener = new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent arg0) {

                return false;
            }

            @Override
            public void onShowPress(MotionEvent arg0) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                return false;
            }

            @Override
            public void onLongPress(MotionEvent arg0) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Any fling sets the flag, even one too short to page, so its up event is still
                // intercepted.
                fling = true;
                // Start x minus end x above 200 pixels means a leftward swipe: starting at 500 and
                // ending at 250 gives 250, so showNext fires; the reverse swipe gives -250 and
                // reaches showPrevious.
                if (e1.getX() - e2.getX() > 200) {
                    if (listener != null) {
                        listener.showNext();
                    }
                    return true;
                }
                if (e1.getX() - e2.getX() < -200) {
                    if (listener != null) {
                        listener.showPrevious();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDown(MotionEvent arg0) {
                fling = false;
                return false;
            }
        };
        gestureDetector = new GestureDetector(gestureListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            fling = false;
        }
        // 滑动结束时拦截抬起事件，避免触发子视图点击
        if (fling && ev.getAction() == MotionEvent.ACTION_UP) {

            // Returning true here sends the touched child ACTION_CANCEL in place of the up event.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event, including those a child later consumes, so flings that
        // start over clickable children are still recognised.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setOnJRJCarouselFlipperListener(OnJRJCarouselFlipperListener listener) {
        this.listener = listener;
    }
}
