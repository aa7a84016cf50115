/*
 * Binds PublishGrowthTypeWidget's typeContainer field to the type_container view, and clears it
 * again on unbind.
 */
package com.belneren.mexueteacher.growth.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class PublishGrowthTypeWidget_ViewBinding implements Unbinder {
  private PublishGrowthTypeWidget target;

  @UiThread
  public PublishGrowthTypeWidget_ViewBinding(PublishGrowthTypeWidget target) {
    // The widget is its own source view, so the lookup searches its own children.
    this(target, target);
  }

  @UiThread
  public PublishGrowthTypeWidget_ViewBinding(PublishGrowthTypeWidget target, View source) {
    this.target = target;

    // Throws if type_container is missing or is not a LinearLayout.
    target.typeContainer = Utils.findRequiredViewAsType(source, R.id.type_container, "field 'typeContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishGrowthTypeWidget target = this.target;
    // A repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeContainer = null;
  }
}
