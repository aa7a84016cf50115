/*
 * Binds the class-selection row holder's container, logo image, name text and left view, and sends
 * taps on the container to the holder's onClick through a debouncing listener. The container is
 * also kept in itemContainerView so unbind can detach that listener.
 */
package com.belneren.mexueteacher.messages.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class PublishNoticeSelectClassAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PublishNoticeSelectClassAdapter.ViewHolder target;

  private View itemContainerView;

  @UiThread
  public PublishNoticeSelectClassAdapter$ViewHolder_ViewBinding(final PublishNoticeSelectClassAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // The untyped view is fetched first and then cast, because the same instance is needed both as
    // the typed field and as the click target.
    view = Utils.findRequiredView(source, R.id.item_container, "field 'itemContainer' and method 'onClick'");
    target.itemContainer = Utils.castView(view, R.id.item_container, "field 'itemContainer'", RelativeLayout.class);
    itemContainerView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a quick double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.selectLogoView = Utils.findRequiredViewAsType(source, R.id.select_logo_view, "field 'selectLogoView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    // leftView is declared as a plain View, so no cast is needed.
    target.leftView = Utils.findRequiredView(source, R.id.left_view, "field 'leftView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishNoticeSelectClassAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw before the listener line below would be
    // reached on a null field.
    this.target = null;

    target.itemContainer = null;
    target.selectLogoView = null;
    target.nameView = null;
    target.leftView = null;

    // Removing the listener drops the anonymous class, which holds the captured target, from the
    // container view.
    itemContainerView.setOnClickListener(null);
    itemContainerView = null;
  }
}
