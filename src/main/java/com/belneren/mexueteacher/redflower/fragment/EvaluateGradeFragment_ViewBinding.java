/*
 * Binds the fragment's four @BindView fields by looking up each id in the source view and casting
 * it to the field's type; unbind clears them again.
 */
package com.belneren.mexueteacher.redflower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.widget.SideBarView;

public class EvaluateGradeFragment_ViewBinding implements Unbinder {
  private EvaluateGradeFragment target;

  @UiThread
  public EvaluateGradeFragment_ViewBinding(EvaluateGradeFragment target, View source) {
    this.target = target;

    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEditText'", EditText.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBarView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateGradeFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContainer = null;
    target.mEditText = null;
    target.sideBar = null;
    target.mRecycleView = null;
  }
}
