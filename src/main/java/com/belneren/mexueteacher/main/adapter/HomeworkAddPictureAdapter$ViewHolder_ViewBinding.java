/*
 * Connects a HomeworkAddPictureAdapter.ViewHolder to its row views. The constructor looks up the
 * picture image and the delete image in the inflated row and stores both on the holder. unbind()
 * releases them and may run only once per binding.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class HomeworkAddPictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeworkAddPictureAdapter.ViewHolder target;

  @UiThread
  public HomeworkAddPictureAdapter$ViewHolder_ViewBinding(HomeworkAddPictureAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_item, "field 'imageView'", ImageView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete, "field 'deleteBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkAddPictureAdapter.ViewHolder target = this.target;
    // A null target means unbind() already ran, so a repeated call fails rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.deleteBtn = null;
  }
}
