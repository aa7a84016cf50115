/*
 * Assigns the single image view of an ActionRecommendAdapter.ViewHolder from the item view, and
 * nulls it in unbind. A second unbind throws IllegalStateException.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class ActionRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActionRecommendAdapter.ViewHolder holder;

  @UiThread
  public ActionRecommendAdapter$ViewHolder_ViewBinding(ActionRecommendAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.imageView = Utils.findRequiredViewAsType(source, R.id.acri_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionRecommendAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.imageView = null;
  }
}
