/*
 * Connects the views of a homework list row to the fields of HomeWorkListAdapter.ViewHolder, using
 * ButterKnife's Unbinder contract. The constructor looks up thirteen views by id inside the
 * inflated row and stores each one on the holder, and unbind clears them again. The constructor
 * runs on the UI thread and must finish before the holder's fields are read. unbind may run only
 * once, because it drops the target reference before clearing the fields.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class HomeWorkListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, and a null value here is how a second
   * unbind is detected.
   */
  private HomeWorkListAdapter.ViewHolder target;

  @UiThread
  public HomeWorkListAdapter$ViewHolder_ViewBinding(HomeWorkListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and checks the view's class. A missing id or a view
    // of another type makes ButterKnife throw with the quoted field name in the message, so a
    // layout that loses one of these ids fails here instead of later with a NullPointerException.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.homework_title, "field 'tvTitle'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.send_time, "field 'tvSendTime'", TextView.class);
    target.tvSendToClass = Utils.findRequiredViewAsType(source, R.id.send_to_class, "field 'tvSendToClass'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.homework_content, "field 'tvContent'", TextView.class);
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.other_layout, "field 'otherLayout'", LinearLayout.class);
    target.otherContent = Utils.findRequiredViewAsType(source, R.id.other_content, "field 'otherContent'", TextView.class);
    target.selectDetail = Utils.findRequiredViewAsType(source, R.id.select_detail, "field 'selectDetail'", TextView.class);
    target.tvUnRead = Utils.findRequiredViewAsType(source, R.id.unread_text, "field 'tvUnRead'", TextView.class);
    target.tvUnCommit = Utils.findRequiredViewAsType(source, R.id.uncommit_text, "field 'tvUnCommit'", TextView.class);
    target.sharBtn = Utils.findRequiredViewAsType(source, R.id.homework_share, "field 'sharBtn'", ImageView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.homework_delete, "field 'deleteBtn'", ImageView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkListAdapter.ViewHolder target = this.target;
    // A second call finds the reference already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the row's view tree be released even while the holder object
    // itself is still referenced.
    target.tvTitle = null;
    target.tvSendTime = null;
    target.tvSendToClass = null;
    target.contentLayout = null;
    target.tvContent = null;
    target.otherLayout = null;
    target.otherContent = null;
    target.selectDetail = null;
    target.tvUnRead = null;
    target.tvUnCommit = null;
    target.sharBtn = null;
    target.deleteBtn = null;
    target.bottomLayout = null;
  }
}
