/*
 * Assigns the size, name and row-layout views of an AccessoryRecylerViewAdapter.ViewHolder from
 * the inflated item view, and nulls them in unbind. A missing or wrongly typed view makes the
 * constructor throw.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class AccessoryRecylerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccessoryRecylerViewAdapter.ViewHolder holder;

  @UiThread
  public AccessoryRecylerViewAdapter$ViewHolder_ViewBinding(AccessoryRecylerViewAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.tvSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'tvSize'", TextView.class);
    holder.tvFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'tvFileName'", TextView.class);
    holder.dowRelate = Utils.findRequiredViewAsType(source, R.id.file_down_relate, "field 'dowRelate'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessoryRecylerViewAdapter.ViewHolder holder = this.holder;
    // The holder reference is cleared before the fields, so a second unbind throws instead of
    // silently doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvSize = null;
    holder.tvFileName = null;
    holder.dowRelate = null;
  }
}
