/*
 * Butter Knife binder for the header row. It stores the header's text view on HeaderViewHolder and
 * clears it again in unbind().
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class TraditionalAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private TraditionalAdapter.HeaderViewHolder target;

  @UiThread
  public TraditionalAdapter$HeaderViewHolder_ViewBinding(TraditionalAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.traTextview = Utils.findRequiredViewAsType(source, R.id.tra_textview, "field 'traTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraditionalAdapter.HeaderViewHolder target = this.target;
    // The target is nulled on the first unbind, so a repeated call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.traTextview = null;
  }
}
