/*
 * Tracks the largest bottom edge it has been laid out with and compares each layout against it:
 * the first layout reports INIT, a smaller bottom reports SHOW, and returning to the largest after
 * a SHOW reports HIDE.
 */
package com.belneren.mexueteacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that tells when the soft keyboard opens or closes, judged by its own height
 * shrinking or growing back (the window resizes for the keyboard).
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_INIT = -1;

    private boolean hasInit;
    private boolean hasKeyboard;
    /**
     * Largest b seen so far, which is the bottom coordinate of this layout within its parent.
     */
    private int height;
    private IOnKeyboardStateChangedListener listener;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!hasInit) {
            hasInit = true;
            // The first layout only records the bottom; since height equals b, no SHOW follows in
            // the same pass, and a listener set after this pass misses INIT.
            height = b;
            if (listener != null) {
                listener.onKeyboardStateChanged(KEYBOARD_STATE_INIT);
            }
        } else {
            height = Math.max(height, b);
        }
        // SHOW is sent on every layout while the bottom stays above the recorded maximum, not only
        // on change; with a maximum of 1920 and b of 1200, each pass sends SHOW.
        if (hasInit && height > b) {
            hasKeyboard = true;
            if (listener != null) {
                listener.onKeyboardStateChanged(KEYBOARD_STATE_SHOW);
            }
        }
        // hasKeyboard keeps HIDE from firing on ordinary layouts at full height, so returning from
        // 1200 to 1920 sends exactly one HIDE.
        if (hasInit && hasKeyboard && height == b) {
            hasKeyboard = false;
            if (listener != null) {
                listener.onKeyboardStateChanged(KEYBOARD_STATE_HIDE);
            }
        }
    }

    public interface IOnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int state);
    }
}
