/*
 * Connects ActionCenterActivity's refresh layout and two recycler views to its layout, with no
 * click handlers. unbind clears them again.
 */
package com.belneren.mexueteacher.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActionCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ActionCenterActivity target;

  @UiThread
  public ActionCenterActivity_ViewBinding(ActionCenterActivity target) {
    // With no root given, lookups use the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionCenterActivity_ViewBinding(ActionCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups fail at bind time if the layout lacks one of these ids, or if the view
    // there has a different type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_action_recycerview, "field 'recommendRecyclerView'", RecyclerView.class);
    target.actionRecyclerView = Utils.findRequiredViewAsType(source, R.id.action_center_recyclerview, "field 'actionRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActionCenterActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recommendRecyclerView = null;
    target.actionRecyclerView = null;

    super.unbind();
  }
}
