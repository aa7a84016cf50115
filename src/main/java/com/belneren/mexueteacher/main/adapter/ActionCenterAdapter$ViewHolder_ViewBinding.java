/*
 * Assigns the six views of an ActionCenterAdapter.ViewHolder, namely layout, top label, image, tag
 * and left and right text, from the item view, and clears them in unbind. Any missing or wrongly
 * typed view makes the constructor throw.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class ActionCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActionCenterAdapter.ViewHolder holder;

  @UiThread
  public ActionCenterAdapter$ViewHolder_ViewBinding(ActionCenterAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.layout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'layout'", RelativeLayout.class);
    holder.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    holder.imageView = Utils.findRequiredViewAsType(source, R.id.acli_imageview, "field 'imageView'", ImageView.class);
    holder.tvTag = Utils.findRequiredViewAsType(source, R.id.acli_tag, "field 'tvTag'", TextView.class);
    holder.tvLeft = Utils.findRequiredViewAsType(source, R.id.acli_tv_left, "field 'tvLeft'", TextView.class);
    holder.tvRight = Utils.findRequiredViewAsType(source, R.id.acli_tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionCenterAdapter.ViewHolder holder = this.holder;
    // A second unbind on the same binding throws, because the holder was nulled on the first call.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.layout = null;
    holder.tvTop = null;
    holder.imageView = null;
    holder.tvTag = null;
    holder.tvLeft = null;
    holder.tvRight = null;
  }
}
