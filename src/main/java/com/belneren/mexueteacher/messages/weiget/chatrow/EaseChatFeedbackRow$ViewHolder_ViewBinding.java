/*
 * Fills the seven view fields of EaseChatFeedbackRow.ViewHolder from an inflated row and empties
 * them again, following ButterKnife's Unbinder contract. The constructor looks up each id in the
 * source view and fails if a view is missing or has the wrong type. unbind may run once: it drops
 * the holder reference first, so a second call finds null and throws.
 */
package com.belneren.mexueteacher.messages.weiget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.messages.weiget.EaseImageView;

public class EaseChatFeedbackRow$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null in unbind, and that null is how a repeated unbind is
   * detected.
   */
  private EaseChatFeedbackRow.ViewHolder holder;

  @UiThread
  public EaseChatFeedbackRow$ViewHolder_ViewBinding(EaseChatFeedbackRow.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup is required, so the row layout must contain every one of these seven ids with a
    // matching view type.
    holder.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    holder.ivUserhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'ivUserhead'", EaseImageView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    holder.teacherComment = Utils.findRequiredViewAsType(source, R.id.teacher_comment, "field 'teacherComment'", TextView.class);
    holder.tvChatcontent = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent, "field 'tvChatcontent'", TextView.class);
    holder.bubble = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'bubble'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EaseChatFeedbackRow.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so the binding already counts as released while
    // the holder's views are nulled.
    this.holder = null;

    holder.timestamp = null;
    holder.ivUserhead = null;
    holder.title = null;
    holder.time = null;
    holder.teacherComment = null;
    holder.tvChatcontent = null;
    holder.bubble = null;
  }
}
