/*
 * Adds no drawing or state of its own: both constructors hand their arguments straight to the
 * shortvideo CountDownCircleView, which does all the work.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The old name of com.belneren.mexueteacher.widget.shortvideo.CountDownCircleView; same ring.
 */
public class CountDownCircleView extends com.belneren.mexueteacher.widget.shortvideo.CountDownCircleView {

    public CountDownCircleView(Context context) {
        super(context);
    }

    public CountDownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
