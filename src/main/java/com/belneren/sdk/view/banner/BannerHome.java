package com.belneren.sdk.view.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home page's banner: a Banner with the same behaviour.
 */
public class BannerHome extends Banner {

    public BannerHome(Context context) {
        super(context);
    }

    public BannerHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerHome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
