package com.belneren.mexueteacher.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The new screens' name for com.belneren.sdk.view.banner.Banner; same behaviour.
 */
public class Banner extends com.belneren.sdk.view.banner.Banner {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
