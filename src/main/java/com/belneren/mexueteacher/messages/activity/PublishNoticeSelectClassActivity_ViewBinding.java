/*
 * Butter Knife binding for PublishNoticeSelectClassActivity. The constructor looks up the recycler
 * view after the base binding runs and stores it in the activity's field, and unbind clears that
 * field before the base unbind.
 */
package com.belneren.mexueteacher.messages.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class PublishNoticeSelectClassActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PublishNoticeSelectClassActivity target;

  @UiThread
  public PublishNoticeSelectClassActivity_ViewBinding(PublishNoticeSelectClassActivity target) {
    // Uses the window's decor view as the root in which the recycler view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishNoticeSelectClassActivity_ViewBinding(PublishNoticeSelectClassActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Butter Knife's required lookup throws if the layout has no such view or it is not a
    // RecyclerView.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PublishNoticeSelectClassActivity target = this.target;
    // A second unbind call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;

    super.unbind();
  }
}
