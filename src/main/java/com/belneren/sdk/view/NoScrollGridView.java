package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The old screens' name for com.belneren.mexueteacher.widget.NoScrollGridView: a grid that shows
 * all its rows.
 */
public class NoScrollGridView extends com.belneren.mexueteacher.widget.NoScrollGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
