/*
 * Connects a HomeworkClassAdapter.ViewHolder to its row views. The constructor finds the selection
 * image and the class-name text in the row and stores them on the holder, and unbind() clears
 * both. The lookup throws if the row layout lacks either id or holds a view of the wrong type.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class HomeworkClassAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeworkClassAdapter.ViewHolder target;

  @UiThread
  public HomeworkClassAdapter$ViewHolder_ViewBinding(HomeworkClassAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkClassAdapter.ViewHolder target = this.target;
    // Guards against a second unbind(), which would otherwise null out the fields of a holder that
    // has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.className = null;
  }
}
