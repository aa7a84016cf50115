package com.belneren.mexueteacher.view;

import android.content.Context;
import android.util.AttributeSet;

import com.belneren.mexueteacher.widget.NoScrollGridView;

/**
 * A grid that shows all its rows, for use inside a scroll view.
 */
public class SGridView extends NoScrollGridView {

    public SGridView(Context context) {
        super(context);
    }

    public SGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
