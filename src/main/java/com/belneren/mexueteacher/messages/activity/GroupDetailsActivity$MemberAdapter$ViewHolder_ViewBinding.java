/*
 * Butter Knife binding for one member grid cell: the constructor finds the avatar image and name
 * text in the cell view and stores them in the holder, and unbind clears them again.
 */
package com.belneren.mexueteacher.messages.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class GroupDetailsActivity$MemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupDetailsActivity.MemberAdapter.ViewHolder holder;

  @UiThread
  public GroupDetailsActivity$MemberAdapter$ViewHolder_ViewBinding(GroupDetailsActivity.MemberAdapter.ViewHolder target,
      View source) {
    this.holder = target;

    target.ivMumber = Utils.findRequiredViewAsType(source, R.id.iv_mumber, "field 'ivMumber'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailsActivity.MemberAdapter.ViewHolder target = holder;
    // Calling unbind twice throws. The holder reference is dropped right after the check, so the
    // second call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.ivMumber = null;
    target.tvName = null;
  }
}
