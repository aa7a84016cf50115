/*
 * Finds the single name TextView of a class cell, stores it on ClassNameAdapter.ViewHolder, and
 * clears it again on unbind. The field tvClassName comes from the id tv_subject_name, so the cell
 * layout must carry that id.
 */
package com.belneren.mexueteacher.classes.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class ClassNameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassNameAdapter.ViewHolder target;

  @UiThread
  public ClassNameAdapter$ViewHolder_ViewBinding(ClassNameAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvClassName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassNameAdapter.ViewHolder target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassName = null;
  }
}
