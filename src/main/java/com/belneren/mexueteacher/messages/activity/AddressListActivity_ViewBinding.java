/*
 * Connects AddressListActivity's pager and navigation bar fields to their views in a source view,
 * on top of the base class bindings, and clears them again on unbind.
 */
package com.belneren.mexueteacher.messages.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.widget.NavigationBarView;

public class AddressListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddressListActivity target;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.barview = Utils.findRequiredViewAsType(source, R.id.barview, "field 'barview'", NavigationBarView.class);
  }

  @Override
  public void unbind() {
    AddressListActivity target = this.target;
    // A second unbind call fails here because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.barview = null;

    super.unbind();
  }
}
