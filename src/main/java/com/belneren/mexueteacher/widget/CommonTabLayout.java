/*
 * Adds only constructors that pass straight to the SDK class, so layouts can refer to this
 * package's name.
 */
package com.belneren.mexueteacher.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The new screens' name for com.belneren.sdk.view.tablayout.CommonTabLayout; same behaviour.
 */
public class CommonTabLayout extends com.belneren.sdk.view.tablayout.CommonTabLayout {

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
