/*
 * Butter Knife binder for the special-introduction row. The constructor finds the logo image and
 * name text in the row view and stores them on the holder, and unbind() clears both fields.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class SpecialIntroductionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpecialIntroductionAdapter.ViewHolder target;

  @UiThread
  public SpecialIntroductionAdapter$ViewHolder_ViewBinding(SpecialIntroductionAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row view or the view has another
    // type, so the item layout must contain both ids with these view classes.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialIntroductionAdapter.ViewHolder target = this.target;
    // After the first unbind the target is null, so a second call throws. Each binder can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.name = null;
  }
}
