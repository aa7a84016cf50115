/*
 * Binds the six view fields of PrimaryHomePageHeaderView.ViewHolder (avatar, name, class, school,
 * the count row and its count text) to views under a source view, and clears them on unbind.
 */
package com.belneren.mexueteacher.growth.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class PrimaryHomePageHeaderView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses null to detect a repeated call.
   */
  private PrimaryHomePageHeaderView.ViewHolder target;

  @UiThread
  public PrimaryHomePageHeaderView$ViewHolder_ViewBinding(PrimaryHomePageHeaderView.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or the view has another class.
    target.ivGrowupAvater = Utils.findRequiredViewAsType(source, R.id.iv_growup_avater, "field 'ivGrowupAvater'", ImageView.class);
    target.tvGrowupName = Utils.findRequiredViewAsType(source, R.id.tv_growup_name, "field 'tvGrowupName'", TextView.class);
    target.tvGrowupClassname = Utils.findRequiredViewAsType(source, R.id.tv_growup_classname, "field 'tvGrowupClassname'", TextView.class);
    target.tvGrowupSchoolname = Utils.findRequiredViewAsType(source, R.id.tv_growup_schoolname, "field 'tvGrowupSchoolname'", TextView.class);
    target.llMili = Utils.findRequiredViewAsType(source, R.id.ll_growth_mili, "field 'llMili'", LinearLayout.class);
    target.tvMiliCount = Utils.findRequiredViewAsType(source, R.id.tv_growth_mili_count, "field 'tvMiliCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrimaryHomePageHeaderView.ViewHolder target = this.target;
    // Unbinding twice throws rather than nulling an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is released before its fields are cleared, through the local copy above.
    this.target = null;

    target.ivGrowupAvater = null;
    target.tvGrowupName = null;
    target.tvGrowupClassname = null;
    target.tvGrowupSchoolname = null;
    target.llMili = null;
    target.tvMiliCount = null;
  }
}
