/*
 * Adds nothing but two constructors, which pass the context and XML attributes to the SDK view, so
 * layouts can declare it from this package.
 */
package com.belneren.mexueteacher.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The new screens' name for com.belneren.sdk.view.banner.BannerHome; same behaviour.
 */
public class BannerHome extends com.belneren.sdk.view.banner.BannerHome {

    public BannerHome(Context context) {
        super(context);
    }

    public BannerHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
