package com.belneren.mexueteacher.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress indicator view; ToastUtils only declares a field of this type.
 */
public class ProgressView extends View {

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
