/*
 * Holds page transformer classes by name; the Default one changes no property of any page, leaving
 * ViewPager's plain slide.
 */
package com.belneren.sdk.view.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page animations for Banner.setBannerAnimation.
 */
public class Transformer {

    /** Plain sliding pages. */
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        /**
         * The empty body leaves each view's own translation, scale and alpha as they are at every
         * position.
         */
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
