/*
 * Connects a PicturesRecyclerViewAdapter.ViewHolder to its single image view. The constructor
 * finds pri_image in the row and stores it as an ImageView, and unbind() clears it. Calling
 * unbind() twice throws IllegalStateException.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class PicturesRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PicturesRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public PicturesRecyclerViewAdapter$ViewHolder_ViewBinding(
      PicturesRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.pri_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicturesRecyclerViewAdapter.ViewHolder target = this.target;
    // target is set to null just below, so this check is what catches a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
