/*
 * Binds the fragment's two annotated view fields by looking up their ids in the given root view,
 * and requires each view to exist with the expected type. unbind clears those fields and the
 * reference to the fragment.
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

public class MySendNoticeFragment_ViewBinding implements Unbinder {
  private MySendNoticeFragment target;

  @UiThread
  public MySendNoticeFragment_ViewBinding(MySendNoticeFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", XRecyclerView.class);
    target.historicalNoticeTeacherNoNoticeRel = Utils.findRequiredViewAsType(source, R.id.historical_notice_teacher_no_notice_rel, "field 'historicalNoticeTeacherNoNoticeRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySendNoticeFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.historicalNoticeTeacherNoNoticeRel = null;
  }
}
