package com.belneren.mexueteacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The old login screen's root layout; screens that follow its height (soft keyboard open or
 * closed) implement OnSizeChangedListenner.
 */
public class InputMethodRelativeLayout extends RelativeLayout {

    public InputMethodRelativeLayout(Context context) {
        super(context);
    }

    public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSizeChangedListenner {
        void onSizeChange(boolean flag, int w, int h);
    }
}
