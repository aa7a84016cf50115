/*
 * Links the content holder's rvContent field to the RecyclerView inside the item view and sets it
 * back to null on unbind. The lookup throws if the view is absent or is not a RecyclerView.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class ActivitysSpecialAdapter$ContentViewHolder_ViewBinding implements Unbinder {
    private ActivitysSpecialAdapter.ContentViewHolder target;

    @UiThread
    public ActivitysSpecialAdapter$ContentViewHolder_ViewBinding(ActivitysSpecialAdapter.ContentViewHolder target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitysSpecialAdapter.ContentViewHolder target = this.target;
        // Unbind works only once. Clearing target before the field makes any repeat call fail
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
    }
}
