/*
 * Looks up each view of a class row by id and stores it on a ClassItemAdapter.ViewHolder, then
 * clears those fields again on unbind. The constructor must get the inflated row as source. unbind
 * may be called once, after which the binding no longer holds the holder.
 */
package com.belneren.mexueteacher.classes.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class ClassItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassItemAdapter.ViewHolder target;

  @UiThread
  public ClassItemAdapter$ViewHolder_ViewBinding(ClassItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view has another type, so the layout and the holder fields must stay in step.
    target.myClassClassName = Utils.findRequiredViewAsType(source, R.id.my_class_class_name, "field 'myClassClassName'", TextView.class);
    target.myClassClassCode = Utils.findRequiredViewAsType(source, R.id.my_class_class_code, "field 'myClassClassCode'", TextView.class);
    target.myClassClassArrow = Utils.findRequiredViewAsType(source, R.id.my_class_class_arrow, "field 'myClassClassArrow'", ImageView.class);
    target.myClassClassNum = Utils.findRequiredViewAsType(source, R.id.my_class_class_num, "field 'myClassClassNum'", TextView.class);
    target.myClassRel = Utils.findRequiredViewAsType(source, R.id.my_class_rel, "field 'myClassRel'", RelativeLayout.class);
    // These two fields are plain View, so the lookup here skips the type check.
    target.viewHor = Utils.findRequiredView(source, R.id.view_hor, "field 'viewHor'");
    target.viewHorBanner = Utils.findRequiredView(source, R.id.view_hor_banner, "field 'viewHorBanner'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassItemAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myClassClassName = null;
    target.myClassClassCode = null;
    target.myClassClassArrow = null;
    target.myClassClassNum = null;
    target.myClassRel = null;
    target.viewHor = null;
    target.viewHorBanner = null;
  }
}
