/*
 * Maps a dialog gravity to a slide-in or slide-out animation resource.
 */
package com.belneren.mexueteacher.view.pickerview.utils;

import android.view.Gravity;

import com.belneren.mexueteacher.R;

public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    /**
     * 获取Dialog动画
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        // Any gravity other than bottom has no animation and yields -1.
        return INVALID;
    }

}
