/*
 * Connects SelectSubjectActivity's grid and next button to views under a root view, sends next
 * clicks through a debouncing listener to onViewClicked, and clears all of it in unbind.
 */
package com.belneren.mexueteacher.classes.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class SelectSubjectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectSubjectActivity target;

  private View btnNextView;

  @UiThread
  public SelectSubjectActivity_ViewBinding(SelectSubjectActivity target) {
    // Searches from the window's decor view when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSubjectActivity_ViewBinding(final SelectSubjectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws at bind time if the grid or button id is missing or the view is of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.gridview_select_subject, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectSubjectActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;

    super.unbind();
  }
}
