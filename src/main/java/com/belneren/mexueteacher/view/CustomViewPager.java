/*
 * Adds nothing to the picture preview pager from widget.picshowview; both constructors pass
 * straight through, so it can be referenced from the view package.
 */
package com.belneren.mexueteacher.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The old picture preview's pager: com.belneren.mexueteacher.widget.picshowview.CustomViewPager.
 */
public class CustomViewPager extends com.belneren.mexueteacher.widget.picshowview.CustomViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
