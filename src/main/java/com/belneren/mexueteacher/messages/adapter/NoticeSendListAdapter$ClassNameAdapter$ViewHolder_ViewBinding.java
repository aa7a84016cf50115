/*
 * Binds the one name TextView of a class-name row holder to the view with id tv_name under the
 * source view, and clears it again on unbind.
 */
package com.belneren.mexueteacher.messages.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class NoticeSendListAdapter$ClassNameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeSendListAdapter.ClassNameAdapter.ViewHolder target;

  @UiThread
  public NoticeSendListAdapter$ClassNameAdapter$ViewHolder_ViewBinding(NoticeSendListAdapter.ClassNameAdapter.ViewHolder target,
                                                              View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeSendListAdapter.ClassNameAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
