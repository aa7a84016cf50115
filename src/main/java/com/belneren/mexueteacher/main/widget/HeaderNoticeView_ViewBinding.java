/*
 * Binds and releases the two child views of a HeaderNoticeView. The constructor looks up the
 * inform container and the view flipper by id in the source view and writes them into the target's
 * fields. unbind sets those fields back to null.
 */
package com.belneren.mexueteacher.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class HeaderNoticeView_ViewBinding implements Unbinder {
  private HeaderNoticeView target;

  @UiThread
  public HeaderNoticeView_ViewBinding(HeaderNoticeView target) {
    // Searches the view itself, so both ids must exist inside HeaderNoticeView's own hierarchy; a
    // required lookup throws if either is missing.
    this(target, target);
  }

  @UiThread
  public HeaderNoticeView_ViewBinding(HeaderNoticeView target, View source) {
    this.target = target;

    target.informContainer = Utils.findRequiredViewAsType(source, R.id.inform_container, "field 'informContainer'", LinearLayout.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.filpper, "field 'viewFlipper'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderNoticeView target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informContainer = null;
    target.viewFlipper = null;
  }
}
