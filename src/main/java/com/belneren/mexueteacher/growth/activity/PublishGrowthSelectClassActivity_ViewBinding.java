/*
 * Binds mRecycleView of PublishGrowthSelectClassActivity to the RecyclerView with id recyclerView,
 * looked up in the window's decor view unless another root view is passed, and releases it in
 * unbind.
 */
package com.belneren.mexueteacher.growth.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class PublishGrowthSelectClassActivity_ViewBinding extends BaseActivity_ViewBinding {

    private PublishGrowthSelectClassActivity activity;

    @UiThread
    public PublishGrowthSelectClassActivity_ViewBinding(PublishGrowthSelectClassActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PublishGrowthSelectClassActivity_ViewBinding(PublishGrowthSelectClassActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        activity.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PublishGrowthSelectClassActivity target = activity;
        if (target == null) {
            // A second unbind call fails here, because the first call nulls the activity
            // reference.
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.mRecycleView = null;
        super.unbind();
    }
}
