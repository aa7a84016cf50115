/*
 * Attaches the views of a person row to HomeWorkSubmitAdapter.ViewHolder by id and releases them
 * in unbind. All nine views must exist in the inflated row, otherwise construction throws. unbind
 * may run only once, because it clears its target reference first and throws if that reference is
 * already gone.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class HomeWorkSubmitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeWorkSubmitAdapter.ViewHolder target;

  @UiThread
  public HomeWorkSubmitAdapter$ViewHolder_ViewBinding(HomeWorkSubmitAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.personName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'personName'", TextView.class);
    target.haveEval = Utils.findRequiredViewAsType(source, R.id.tv_have_evaluation, "field 'haveEval'", TextView.class);
    target.unEval = Utils.findRequiredViewAsType(source, R.id.tv_un_evaluation, "field 'unEval'", TextView.class);
    target.haveRemind = Utils.findRequiredViewAsType(source, R.id.have_to_remind, "field 'haveRemind'", TextView.class);
    target.remindBtn = Utils.findRequiredViewAsType(source, R.id.remind_btn, "field 'remindBtn'", TextView.class);
    target.readLayout = Utils.findRequiredViewAsType(source, R.id.read_layout, "field 'readLayout'", LinearLayout.class);
    target.readTime = Utils.findRequiredViewAsType(source, R.id.read_time, "field 'readTime'", TextView.class);
    // bottomLayout is looked up without a type check, because the holder declares it as a plain
    // View.
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkSubmitAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the row views, so the row can be
    // released even while the holder lives on.
    target.avatar = null;
    target.personName = null;
    target.haveEval = null;
    target.unEval = null;
    target.haveRemind = null;
    target.remindBtn = null;
    target.readLayout = null;
    target.readTime = null;
    target.bottomLayout = null;
  }
}
