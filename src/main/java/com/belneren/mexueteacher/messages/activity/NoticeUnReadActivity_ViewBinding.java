package com.belneren.mexueteacher.messages.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

/**
 * Butter Knife binding of NoticeUnReadActivity: the count line and the list of unread people.
 */
public class NoticeUnReadActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeUnReadActivity target;

  @UiThread
  public NoticeUnReadActivity_ViewBinding(NoticeUnReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeUnReadActivity_ViewBinding(NoticeUnReadActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
    target.rvUnread = Utils.findRequiredViewAsType(source, R.id.rv_unread, "field 'rvUnread'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoticeUnReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnreadCount = null;
    target.rvUnread = null;

    super.unbind();
  }
}
