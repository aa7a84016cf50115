/*
 * Binds the single image view of a picture cell to HomeWorkPictureAdapter.ViewHolder by id and
 * clears it in unbind. The lookup throws if pri_image is absent or is not an ImageView. A second
 * unbind throws because the target has already been cleared.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class HomeWorkPictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeWorkPictureAdapter.ViewHolder target;

  @UiThread
  public HomeWorkPictureAdapter$ViewHolder_ViewBinding(HomeWorkPictureAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.pri_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkPictureAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
