/*
 * Binds EducationActivity's tab layout, fragment frame, content container and class grid from its
 * layout. Each view is required, so a missing or wrongly typed view fails at bind time. unbind
 * nulls these fields and throws if it is called a second time. No click listeners are set here, so
 * tab and grid interaction is wired by the activity itself.
 */
package com.belneren.mexueteacher.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.widget.CommonTabLayout;

public class EducationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EducationActivity target;

  @UiThread
  public EducationActivity_ViewBinding(EducationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EducationActivity_ViewBinding(EducationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.onlineCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.online_commonTabLayout, "field 'onlineCommonTabLayout'", CommonTabLayout.class);
    target.onlineFramelayout = Utils.findRequiredViewAsType(source, R.id.online_framelayout, "field 'onlineFramelayout'", FrameLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.onlinegridview = Utils.findRequiredViewAsType(source, R.id.onlinegridview, "field 'onlinegridview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EducationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlineCommonTabLayout = null;
    target.onlineFramelayout = null;
    target.llContent = null;
    target.onlinegridview = null;

    super.unbind();
  }
}
