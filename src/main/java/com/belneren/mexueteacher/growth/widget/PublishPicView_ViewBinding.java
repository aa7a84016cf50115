/*
 * Butter Knife binding for PublishPicView: the constructor finds the grid in the source view and
 * stores it in mGridView, and unbind clears it.
 */
package com.belneren.mexueteacher.growth.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.widget.NoScrollGridView;

public class PublishPicView_ViewBinding implements Unbinder {
  private PublishPicView target;

  @UiThread
  public PublishPicView_ViewBinding(PublishPicView target) {
    this(target, target);
  }

  @UiThread
  public PublishPicView_ViewBinding(PublishPicView target, View source) {
    this.target = target;

    // Throws if the layout has no pic_gridview or if that view is not a NoScrollGridView.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.pic_gridview, "field 'mGridView'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPicView target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
  }
}
