/*
 * Fills the three view fields of a navigation item holder from an inflated item layout and clears
 * them again. The constructor looks up each view by id and expected type, and unbind sets the
 * fields back to null. Each binding can be unbound only once; after that the target is cleared and
 * a second call throws.
 */
package com.belneren.mexueteacher.find.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class TopFunctionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopFunctionAdapter.ViewHolder target;

  @UiThread
  public TopFunctionAdapter$ViewHolder_ViewBinding(TopFunctionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.ivTopBar = Utils.findRequiredViewAsType(source, R.id.iv_top_bar, "field 'ivTopBar'", ImageView.class
    );
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class
    );
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    TopFunctionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBar = null;
    target.tvTitle = null;
    target.layout = null;
  }
}
