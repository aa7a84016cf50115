/*
 * Connects SelectSubjClassActivity's annotated view fields and its confirm click to views found
 * under a root view, and undoes all of that in unbind.
 */
package com.belneren.mexueteacher.classes.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class SelectSubjClassActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectSubjClassActivity target;

  private View btnConfirmView;

  @UiThread
  public SelectSubjClassActivity_ViewBinding(SelectSubjClassActivity target) {
    // Uses the activity window's decor view as the root to search from.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSubjClassActivity_ViewBinding(final SelectSubjClassActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // error message names the field.
    target.tvSelectedSubject = Utils.findRequiredViewAsType(source, R.id.tv_selected_subject, "field 'tvSelectedSubject'", TextView.class);
    target.reSubject = Utils.findRequiredViewAsType(source, R.id.re_subject, "field 'reSubject'", RelativeLayout.class);
    target.listviewGrade = Utils.findRequiredViewAsType(source, R.id.listview_grade, "field 'listviewGrade'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // The debouncing listener drops rapid repeat clicks, so quick double taps do not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectSubjClassActivity target = this.target;
    // A second unbind fails at once, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectedSubject = null;
    target.reSubject = null;
    target.listviewGrade = null;
    target.btnConfirm = null;

    // The listener is removed through the stored view reference, because the activity's btnConfirm
    // field was just set to null.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    super.unbind();
  }
}
