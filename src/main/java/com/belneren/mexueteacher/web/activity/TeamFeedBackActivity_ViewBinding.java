/*
 * Binds TeamFeedBackActivity's recycler view and add-feedback button from the layout into the
 * activity's fields, and sends button clicks to the activity's onClick through a debouncing
 * listener. unbind undoes all of this and may run only once.
 */
package com.belneren.mexueteacher.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class TeamFeedBackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeamFeedBackActivity target;

  private View viewAddFeedbackBtn;

  @UiThread
  public TeamFeedBackActivity_ViewBinding(TeamFeedBackActivity target) {
    // With no root given, views are searched in the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamFeedBackActivity_ViewBinding(final TeamFeedBackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", XRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_feedback_btn, "field 'feedBacKBtn' and method 'onClick'");
    target.feedBacKBtn = Utils.castView(view, R.id.add_feedback_btn, "field 'feedBacKBtn'", TextView.class);
    viewAddFeedbackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TeamFeedBackActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.feedBacKBtn = null;

    // Removing the listener stops the button from calling onClick on an activity whose bound
    // fields are now null.
    viewAddFeedbackBtn.setOnClickListener(null);
    viewAddFeedbackBtn = null;

    super.unbind();
  }
}
