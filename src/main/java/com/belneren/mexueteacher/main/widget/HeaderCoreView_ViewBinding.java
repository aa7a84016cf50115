/*
 * Butter Knife binding that fills HeaderCoreView's container, pager and indicator fields from the
 * view tree and clears all three on unbind. The one-argument constructor searches the target view
 * itself.
 */
package com.belneren.mexueteacher.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.widget.banner.BannerViewPager;

public class HeaderCoreView_ViewBinding implements Unbinder {
    private HeaderCoreView target;

    @UiThread
    public HeaderCoreView_ViewBinding(HeaderCoreView target) {
        this(target, target);
    }

    @UiThread
    public HeaderCoreView_ViewBinding(HeaderCoreView target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, so the layout must
        // contain all three ids.
        target.coreContainer = Utils.findRequiredViewAsType(source, R.id.core_container, "field 'coreContainer'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", BannerViewPager.class);
        target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderCoreView target = this.target;
        // Unbinding twice fails here because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind all three fields are null, so later code touching them must check for null.
        target.coreContainer = null;
        target.viewPager = null;
        target.indicatorContainer = null;
    }
}
