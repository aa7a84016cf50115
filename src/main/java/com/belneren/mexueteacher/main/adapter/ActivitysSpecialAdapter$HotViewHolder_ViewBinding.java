/*
 * Links the hot-row holder's two views, the CommonTabLayout tab strip and the LinearLayout
 * container, from the item view. On unbind it drops both references. Each lookup throws when its
 * id is missing or the view has the wrong type, so a layout lacking either view fails while the
 * holder is being created.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.widget.CommonTabLayout;

public class ActivitysSpecialAdapter$HotViewHolder_ViewBinding implements Unbinder {
    private ActivitysSpecialAdapter.HotViewHolder target;

    @UiThread
    public ActivitysSpecialAdapter$HotViewHolder_ViewBinding(ActivitysSpecialAdapter.HotViewHolder target, View source) {
        this.target = target;

        target.indicatorRecommend = Utils.findRequiredViewAsType(source, R.id.indicator_recommend, "field 'indicatorRecommend'", CommonTabLayout.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitysSpecialAdapter.HotViewHolder target = this.target;
        // The holder is detached before its fields are cleared, so a second unbind throws instead
        // of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicatorRecommend = null;
        target.contentContainer = null;
    }
}
