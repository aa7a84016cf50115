package com.belneren.mexueteacher.view;

import android.content.Context;
import android.util.AttributeSet;

import com.belneren.mexueteacher.widget.NoScrollListView;

/**
 * A list that shows all its items (comments under a growth record and the like), for use inside
 * another list or scroll view.
 */
public class CustomListView extends NoScrollListView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
