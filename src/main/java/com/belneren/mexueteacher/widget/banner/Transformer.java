package com.belneren.mexueteacher.widget.banner;

import android.support.v4.view.ViewPager;

/**
 * Page animations for Banner.setBannerAnimation.
 */
public class Transformer {

    /** Plain sliding pages. */
    public static Class<? extends ViewPager.PageTransformer> Default = com.belneren.sdk.view.banner.Transformer.Default;
}
