/*
 * Links the five views of an item-row holder. The logo is looked up as an ImageView and the name
 * and description as TextViews. The two divider lines use findRequiredView, which only checks that
 * the view exists and keeps it as a plain View. unbind nulls all five and can run only once.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class ActivitysSpecialAdapter$ItemSpecialViewHolde_ViewBinding implements Unbinder {
    private ActivitysSpecialAdapter.ItemSpecialViewHolde target;

    @UiThread
    public ActivitysSpecialAdapter$ItemSpecialViewHolde_ViewBinding(ActivitysSpecialAdapter.ItemSpecialViewHolde target, View source) {
        this.target = target;

        target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'", TextView.class);
        target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitysSpecialAdapter.ItemSpecialViewHolde target = this.target;
        // A null target means unbind already ran, so this throws rather than clearing the fields a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topLine = null;
        target.logo = null;
        target.name = null;
        target.describe = null;
        target.bottomLine = null;
    }
}
