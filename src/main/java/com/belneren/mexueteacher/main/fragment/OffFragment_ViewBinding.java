/*
 * Connects OffFragment to its layout. The constructor finds the list view and the default-content
 * view in the source view and stores them in the fragment's fields, and unbind sets them back to
 * null.
 */
package com.belneren.mexueteacher.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;

public class OffFragment_ViewBinding implements Unbinder {
  private OffFragment target;

  @UiThread
  public OffFragment_ViewBinding(OffFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // without either view fails here.
    target.traditionalListview = Utils.findRequiredViewAsType(source, R.id.traditional_listview, "field 'traditionalListview'", XRecyclerView.class);
    target.flDefaultContent = Utils.findRequiredViewAsType(source, R.id.fl_default_content, "field 'flDefaultContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.traditionalListview = null;
    target.flDefaultContent = null;
  }
}
