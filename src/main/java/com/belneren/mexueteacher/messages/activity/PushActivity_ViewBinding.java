/*
 * Butter Knife binding for PushActivity. It looks up the notice XRecyclerView in the window's
 * decor view, stores it in the activity's field, and clears the field again in unbind.
 */
package com.belneren.mexueteacher.messages.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class PushActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PushActivity target;

  @UiThread
  public PushActivity_ViewBinding(PushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushActivity_ViewBinding(PushActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no such view or it is not an XRecyclerView.
    target.rvNoticeListview = Utils.findRequiredViewAsType(source, R.id.rv_notice_listview, "field 'rvNoticeListview'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    PushActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNoticeListview = null;

    super.unbind();
  }
}
