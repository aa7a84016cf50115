/*
 * Binds the homework list screen's refresh layout, RecyclerView and empty-state text to
 * HomeWorkListActivity's fields, and clears them again in unbind.
 */
package com.belneren.mexueteacher.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeWorkListActivity_ViewBinding extends BaseActivity_ViewBinding {

  private HomeWorkListActivity target;

  @UiThread
  public HomeWorkListActivity_ViewBinding(HomeWorkListActivity target) {
    // The activity window's decor view is the source for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeWorkListActivity_ViewBinding(HomeWorkListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required and throws, naming the field, if the id is missing from the layout
    // or has the wrong type.
    target.refreshLayout = Utils
        .findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'",
            SmartRefreshLayout.class);
    target.mRecyclerView = Utils
        .findRequiredViewAsType(source, R.id.ahw_recyclerview, "field 'mRecyclerView'",
            RecyclerView.class);
    target.noData = Utils
        .findRequiredViewAsType(source, R.id.no_homework, "field 'noData'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing the target first makes a second unbind fail with the exception below instead of
    // running again.
    HomeWorkListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.noData = null;

    // The base binding's views are released after this class's own fields.
    super.unbind();
  }
}
