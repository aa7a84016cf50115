/*
 * Connects HomeScreeningHeaderView's three bound fields to the views with ids type_logo,
 * type_title and screeing_container, and clears them on unbind. Each lookup is required, so a
 * missing id or a wrong view type fails in the constructor.
 */
package com.belneren.mexueteacher.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class HomeScreeningHeaderView_ViewBinding implements Unbinder {
  private HomeScreeningHeaderView target;

  @UiThread
  public HomeScreeningHeaderView_ViewBinding(HomeScreeningHeaderView target) {
    // Uses the header view itself as the search root, so the three ids must be inside its inflated
    // layout.
    this(target, target);
  }

  @UiThread
  public HomeScreeningHeaderView_ViewBinding(HomeScreeningHeaderView target, View source) {
    this.target = target;

    target.typeLogoView = Utils.findRequiredViewAsType(source, R.id.type_logo, "field 'typeLogoView'", ImageView.class);
    target.typeTitleView = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'typeTitleView'", TextView.class);
    target.screeingContainer = Utils.findRequiredViewAsType(source, R.id.screeing_container, "field 'screeingContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeScreeningHeaderView target = this.target;
    // The target is cleared first, so a second unbind throws IllegalStateException. After unbind
    // the header's fields are null, so setScreeingVisibility and the click handler can no longer
    // use them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeLogoView = null;
    target.typeTitleView = null;
    target.screeingContainer = null;
  }
}
