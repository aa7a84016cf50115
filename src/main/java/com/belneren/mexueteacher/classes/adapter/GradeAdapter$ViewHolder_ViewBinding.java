/*
 * Finds a grade row's views by id and stores them on GradeAdapter.ViewHolder: the name text, the
 * header layout, the class grid, the expand icon and the bottom spacer. unbind sets them all back
 * to null. The header id linearLayout1 is looked up as a RelativeLayout, so the layout must
 * declare it with that type or binding throws.
 */
package com.belneren.mexueteacher.classes.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class GradeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GradeAdapter.ViewHolder target;

  @UiThread
  public GradeAdapter$ViewHolder_ViewBinding(GradeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'tvGradeName'", TextView.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", RelativeLayout.class);
    target.gridviewSelectClass = Utils.findRequiredViewAsType(source, R.id.gridview_select_class, "field 'gridviewSelectClass'", RecyclerView.class);
    target.selectMoreBtn = Utils.findRequiredViewAsType(source, R.id.select_more, "field 'selectMoreBtn'", ImageView.class);
    // bottomView is a plain View, so it uses the lookup without a type check.
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGradeName = null;
    target.linearLayout1 = null;
    target.gridviewSelectClass = null;
    target.selectMoreBtn = null;
    target.bottomView = null;
  }
}
