/*
 * Binds mRecyclerView of TeamFeedBackHotActivitysActivity to the XRecyclerView with id
 * recycleView, found in the window's decor view unless another root view is passed, and clears the
 * field again in unbind.
 */
package com.belneren.mexueteacher.growth.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class TeamFeedBackHotActivitysActivity_ViewBinding extends BaseActivity_ViewBinding {

    private TeamFeedBackHotActivitysActivity activity;

    @UiThread
    public TeamFeedBackHotActivitysActivity_ViewBinding(TeamFeedBackHotActivitysActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public TeamFeedBackHotActivitysActivity_ViewBinding(TeamFeedBackHotActivitysActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        TeamFeedBackHotActivitysActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the reference first makes a repeated unbind throw above instead of clearing the
        // fields a second time.
        activity = null;

        target.mRecyclerView = null;
        super.unbind();
    }
}
