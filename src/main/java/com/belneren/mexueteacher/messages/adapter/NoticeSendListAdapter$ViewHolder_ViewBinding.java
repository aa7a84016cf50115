/*
 * Looks up eleven views of a notice list row under the row's source view and stores each in the
 * matching holder field, and unbind nulls those same fields. Each lookup uses
 * findRequiredViewAsType, which throws when the id is missing or the view has another type, so the
 * layout and the field types must stay in step.
 */
package com.belneren.mexueteacher.messages.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.widget.NoScrollGridView;

public class NoticeSendListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeSendListAdapter.ViewHolder target;

  @UiThread
  public NoticeSendListAdapter$ViewHolder_ViewBinding(NoticeSendListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The string argument only names the field in the exception message raised when this view
    // cannot be found or cast.
    target.historyNoticeItemPTitle = Utils.findRequiredViewAsType(source, R.id.history_notice_item_p_title, "field 'historyNoticeItemPTitle'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.range = Utils.findRequiredViewAsType(source, R.id.range, "field 'range'", TextView.class);
    // The picture area is cast to the app's NoScrollGridView, so the layout must declare that
    // class for this id.
    target.historyNoticeItemPPic = Utils.findRequiredViewAsType(source, R.id.history_notice_item_p_pic, "field 'historyNoticeItemPPic'", NoScrollGridView.class);
    target.historyNoticeItemPContent = Utils.findRequiredViewAsType(source, R.id.history_notice_item_p_content, "field 'historyNoticeItemPContent'", TextView.class);
    target.accountNum = Utils.findRequiredViewAsType(source, R.id.account_num, "field 'accountNum'", TextView.class);
    // Only the RecyclerView itself is bound here; its adapter and layout manager are left for the
    // holder's code to set.
    target.accountList = Utils.findRequiredViewAsType(source, R.id.account_list, "field 'accountList'", RecyclerView.class);
    target.accouBackground = Utils.findRequiredViewAsType(source, R.id.accou_background, "field 'accouBackground'", LinearLayout.class);
    target.readersMembers = Utils.findRequiredViewAsType(source, R.id.readers_members, "field 'readersMembers'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeSendListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before nulling the fields is what makes any later unbind call throw
    // instead of repeating.
    this.target = null;

    // Every field set in the constructor is nulled here; a field added above without a matching
    // line here would keep its view after unbind.
    target.historyNoticeItemPTitle = null;
    target.time = null;
    target.range = null;
    target.historyNoticeItemPPic = null;
    target.historyNoticeItemPContent = null;
    target.accountNum = null;
    target.accountList = null;
    target.accouBackground = null;
    target.readersMembers = null;
    target.status = null;
    target.ivDelete = null;
  }
}
