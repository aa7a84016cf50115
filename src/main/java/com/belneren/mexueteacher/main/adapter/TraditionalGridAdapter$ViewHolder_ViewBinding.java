/*
 * Butter Knife binder for a grid cell. It stores the cell's image view on the holder and nulls it
 * again in unbind().
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class TraditionalGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TraditionalGridAdapter.ViewHolder target;

  @UiThread
  public TraditionalGridAdapter$ViewHolder_ViewBinding(TraditionalGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.gridImg = Utils.findRequiredViewAsType(source, R.id.grid_img, "field 'gridImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraditionalGridAdapter.ViewHolder target = this.target;
    // Throws when the bindings were already cleared, so unbind can run only once per binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridImg = null;
  }
}
