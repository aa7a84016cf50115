/*
 * Binds TeamFeedBackRankActivity's single recycler view from the layout into its mRecycleView
 * field and clears it again in unbind, which throws if called a second time. No click listeners
 * are attached.
 */
package com.belneren.mexueteacher.web.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class TeamFeedBackRankActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeamFeedBackRankActivity target;

  @UiThread
  public TeamFeedBackRankActivity_ViewBinding(TeamFeedBackRankActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamFeedBackRankActivity_ViewBinding(TeamFeedBackRankActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeamFeedBackRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;

    super.unbind();
  }
}
