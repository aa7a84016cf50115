/*
 * Wires a notice row's holder fields to their views and later clears them. The constructor looks
 * up each view by id inside the row view and stores it in the holder. unbind() drops the holder
 * reference and nulls every field, and it can run only once per binding.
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

/**
 * Holds one holder between construction and unbind; a non-null target means the bindings are still
 * live.
 */
public class NoticeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeListAdapter.ViewHolder target;

  @UiThread
  public NoticeListAdapter$ViewHolder_ViewBinding(NoticeListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.history_notice_item_p_title, "field 'title'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.history_notice_item_p_content, "field 'contentView'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.readMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_read_more, "field 'readMoreTv'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.history_notice_item_p_pic, "field 'mGridView'", NoScrollGridView.class);
    target.accessoryContainer = Utils.findRequiredViewAsType(source, R.id.accou_background, "field 'accessoryContainer'", LinearLayout.class);
    target.accessorynumView = Utils.findRequiredViewAsType(source, R.id.account_num, "field 'accessorynumView'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.account_list, "field 'mListView'", RecyclerView.class);
    target.sendInfo = Utils.findRequiredViewAsType(source, R.id.send_info, "field 'sendInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local first so it can be cleared before the holder's fields are
    // nulled.
    NoticeListAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder stop referencing views of a row that may be discarded.
    target.title = null;
    target.contentView = null;
    target.ivDelete = null;
    target.readMoreTv = null;
    target.mGridView = null;
    target.accessoryContainer = null;
    target.accessorynumView = null;
    target.mListView = null;
    target.sendInfo = null;
  }
}
