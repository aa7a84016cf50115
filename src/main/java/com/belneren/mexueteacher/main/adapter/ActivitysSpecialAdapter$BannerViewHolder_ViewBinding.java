/*
 * Links the banner holder's banner field to the Banner inside the item view and clears that field
 * again on unbind. findRequiredViewAsType fails with an exception if the view is missing or has
 * another type.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.widget.banner.Banner;

public class ActivitysSpecialAdapter$BannerViewHolder_ViewBinding implements Unbinder {
    private ActivitysSpecialAdapter.BannerViewHolder target;

    @UiThread
    public ActivitysSpecialAdapter$BannerViewHolder_ViewBinding(ActivitysSpecialAdapter.BannerViewHolder target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitysSpecialAdapter.BannerViewHolder target = this.target;
        // Unbinding twice throws. The target is nulled first, so a second call is caught here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
    }
}
