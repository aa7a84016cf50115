/*
 * Looks up the received-notice fragment's XRecyclerView and its no-notice RelativeLayout under the
 * given root view and stores them in the fragment's fields. The fragment's list and empty-state
 * logic use those fields, and unbind clears both.
 */
package com.belneren.mexueteacher.messages.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;

/**
 * @描述: 接收的通知
 */


public class MyReceiveNoticeFragment_ViewBinding implements Unbinder {
  private MyReceiveNoticeFragment target;

  @UiThread
  public MyReceiveNoticeFragment_ViewBinding(MyReceiveNoticeFragment target, View source) {
    this.target = target;

    // The description string names the field, so a missing recycleView id is reported against
    // mRecycleView.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", XRecyclerView.class);
    target.historicalNoticeTeacherNoNoticeRel = Utils.findRequiredViewAsType(source, R.id.historical_notice_teacher_no_notice_rel, "field 'historicalNoticeTeacherNoNoticeRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReceiveNoticeFragment target = this.target;
    // A second call to unbind throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.historicalNoticeTeacherNoNoticeRel = null;
  }
}
