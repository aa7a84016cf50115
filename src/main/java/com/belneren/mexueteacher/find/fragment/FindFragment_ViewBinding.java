/*
 * Looks up the fragment's content list view in its inflated layout and stores it on the fragment;
 * unbind sets it back to null.
 */
package com.belneren.mexueteacher.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    target.rvContentListview = Utils.findRequiredViewAsType(source, R.id.rv_content_listview, "field 'rvContentListview'", XRecyclerView.class
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw.
    this.target = null;

    target.rvContentListview = null;
  }
}
