/*
 * Binds StudentListActivity's views and its unlink-button click handler from a view tree, and
 * clears them again in unbind. The constructor looks up each bound id and stores it in the
 * matching activity field. The unlink button is also kept here so that unbind can detach its
 * listener. unbind may run only once per binding.
 */
package com.belneren.mexueteacher.classes.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class StudentListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentListActivity target;

  private View relieveClassView;

  @UiThread
  public StudentListActivity_ViewBinding(StudentListActivity target) {
    // With no source given, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentListActivity_ViewBinding(final StudentListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing from the
    // layout or has the wrong type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.btnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btnReload'", Button.class);
    target.unJoinClassName = Utils.findRequiredViewAsType(source, R.id.un_join_class_name, "field 'unJoinClassName'", TextView.class);
    target.unJoinClassNum = Utils.findRequiredViewAsType(source, R.id.un_join_class_num, "field 'unJoinClassNum'", TextView.class);
    target.unJoinClassRel = Utils.findRequiredViewAsType(source, R.id.un_join_class_rel, "field 'unJoinClassRel'", RelativeLayout.class);
    target.unJoinClassStudent = Utils.findRequiredViewAsType(source, R.id.un_join_class_student, "field 'unJoinClassStudent'", RecyclerView.class);
    target.joinClassName = Utils.findRequiredViewAsType(source, R.id.join_class_name, "field 'joinClassName'", TextView.class);
    target.joinClassNum = Utils.findRequiredViewAsType(source, R.id.join_class_num, "field 'joinClassNum'", TextView.class);
    target.joinClassRel = Utils.findRequiredViewAsType(source, R.id.join_class_rel, "field 'joinClassRel'", RelativeLayout.class);
    target.joinClassStudent = Utils.findRequiredViewAsType(source, R.id.join_class_student, "field 'joinClassStudent'", RecyclerView.class);
    target.viewHor = Utils.findRequiredView(source, R.id.view_hor, "field 'viewHor'");
    // The unlink button is both a field and a click target. The lookup description names both, and
    // the view is kept in relieveClassView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_relieve_class_relation, "field 'btnRelieveClassRelation' and method 'onViewClicked'");
    target.btnRelieveClassRelation = Utils.castView(view, R.id.btn_relieve_class_relation, "field 'btnRelieveClassRelation'", Button.class);
    relieveClassView = view;
    // The debouncing listener drops repeated clicks arriving in quick succession before forwarding
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.liStudentList = Utils.findRequiredViewAsType(source, R.id.li_student_list, "field 'liStudentList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudentListActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.btnReload = null;
    target.unJoinClassName = null;
    target.unJoinClassNum = null;
    target.unJoinClassRel = null;
    target.unJoinClassStudent = null;
    target.joinClassName = null;
    target.joinClassNum = null;
    target.joinClassRel = null;
    target.joinClassStudent = null;
    target.viewHor = null;
    target.btnRelieveClassRelation = null;
    target.liStudentList = null;

    // Detaching the listener stops the button from calling into the activity after unbinding.
    relieveClassView.setOnClickListener(null);
    relieveClassView = null;

    super.unbind();
  }
}
