/*
 * Butter Knife binding that fills HeaderBannerView's mBanner from the view tree and clears it
 * again. The one-argument constructor searches the target view itself, and unbind may run only
 * once.
 */
package com.belneren.mexueteacher.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.widget.banner.BannerHome;

public class HeaderBannerView_ViewBinding implements Unbinder {
    private HeaderBannerView target;

    @UiThread
    public HeaderBannerView_ViewBinding(HeaderBannerView target) {
        this(target, target);
    }

    @UiThread
    public HeaderBannerView_ViewBinding(HeaderBannerView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if R.id.banner is missing or is not a BannerHome, naming
        // the field in the message.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BannerHome.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderBannerView target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBanner = null;
    }
}
