/*
 * Connects a SpecialAdapter.ViewHolder to its row views. The constructor finds the title text, the
 * nested RecyclerView and the content container and stores them on the holder, and unbind() clears
 * all three. A missing or mistyped view in the row layout makes the constructor throw.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class SpecialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpecialAdapter.ViewHolder target;

  @UiThread
  public SpecialAdapter$ViewHolder_ViewBinding(SpecialAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", RecyclerView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialAdapter.ViewHolder target = this.target;
    // Rejects a repeated unbind(), since the first call has already released the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.gridview = null;
    target.contentContainer = null;
  }
}
