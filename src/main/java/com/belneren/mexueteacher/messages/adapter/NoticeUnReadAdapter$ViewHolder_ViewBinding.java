package com.belneren.mexueteacher.messages.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

/**
 * Butter Knife binding of an unread row: avatar and name.
 */
public class NoticeUnReadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeUnReadAdapter.ViewHolder target;

  @UiThread
  public NoticeUnReadAdapter$ViewHolder_ViewBinding(NoticeUnReadAdapter.ViewHolder target, View source) {
    this.target = target;

    target.noticUnreadIcon = Utils.findRequiredViewAsType(source, R.id.notic_unread_icon, "field 'noticUnreadIcon'", ImageView.class);
    target.noticUnreadName = Utils.findRequiredViewAsType(source, R.id.notic_unread_name, "field 'noticUnreadName'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeUnReadAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticUnreadIcon = null;
    target.noticUnreadName = null;
  }
}
