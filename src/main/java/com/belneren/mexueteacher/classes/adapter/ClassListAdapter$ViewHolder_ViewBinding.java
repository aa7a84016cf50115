/*
 * Binds the three views of a subject row onto a ClassListAdapter.ViewHolder: the subject name, the
 * apply button and the nested class list. unbind releases them again. A missing or mistyped id
 * throws when the holder is built.
 */
package com.belneren.mexueteacher.classes.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class ClassListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassListAdapter.ViewHolder target;

  @UiThread
  public ClassListAdapter$ViewHolder_ViewBinding(ClassListAdapter.ViewHolder target, View source) {
    this.target = target;

    // applyAuthority is bound as a Button, so the layout must declare that id with that type.
    target.myClassSubjectName = Utils.findRequiredViewAsType(source, R.id.my_class_subject_name, "field 'myClassSubjectName'", TextView.class);
    target.applyAuthority = Utils.findRequiredViewAsType(source, R.id.applyAuthority, "field 'applyAuthority'", Button.class);
    target.myClassGroupList = Utils.findRequiredViewAsType(source, R.id.my_class_group_list, "field 'myClassGroupList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myClassSubjectName = null;
    target.applyAuthority = null;
    target.myClassGroupList = null;
  }
}
