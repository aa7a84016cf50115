/*
 * Attaches the three views of a HomeworkReadInnerFragment from an inflated layout and later
 * detaches them. The constructor looks up each id in the source view and writes the result into
 * the fragment's package-visible fields. unbind nulls those same fields. It can succeed only once
 * per binding, because a second call finds target already cleared and throws.
 */
package com.belneren.mexueteacher.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class HomeworkReadInnerFragment_ViewBinding implements Unbinder {
  private HomeworkReadInnerFragment target;

  @UiThread
  public HomeworkReadInnerFragment_ViewBinding(HomeworkReadInnerFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description in its message if the id is missing or
    // the view is not of the given class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.commit_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkReadInnerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.noData = null;
    target.noDataLayout = null;
  }
}
