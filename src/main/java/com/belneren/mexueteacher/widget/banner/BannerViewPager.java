/*
 * Adds only two constructors, which hand the context and XML attributes to the SDK pager, so
 * layouts can name it from this package.
 */
package com.belneren.mexueteacher.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The new screens' name for com.belneren.sdk.view.banner.BannerViewPager; same behaviour.
 */
public class BannerViewPager extends com.belneren.sdk.view.banner.BannerViewPager {

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
