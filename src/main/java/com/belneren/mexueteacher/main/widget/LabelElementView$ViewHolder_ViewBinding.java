/*
 * Fills and clears the two fields of LabelElementView.ViewHolder, the select image and the
 * non-scrolling grid. It looks each one up by id in the source view the caller passes.
 */
package com.belneren.mexueteacher.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.widget.NoScrollGridView;

public class LabelElementView$ViewHolder_ViewBinding implements Unbinder {
  private LabelElementView.ViewHolder target;

  @UiThread
  public LabelElementView$ViewHolder_ViewBinding(LabelElementView.ViewHolder target, View source) {
    this.target = target;

    target.lableSelect = Utils.findRequiredViewAsType(source, R.id.lable_select, "field 'lableSelect'", ImageView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelElementView.ViewHolder target = this.target;
    // A second call throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lableSelect = null;
    target.gridView = null;
  }
}
