/*
 * Connects a ReadMoreActivity to its six views by looking up each id under the given root and
 * casting it to the field's type. unbind nulls the same fields, then hands over to the base
 * binding. No listeners are attached here, so unbinding only clears references.
 */
package com.belneren.mexueteacher.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.view.MexueUrlTextView;

public class ReadMoreActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReadMoreActivity target;

  @UiThread
  public ReadMoreActivity_ViewBinding(ReadMoreActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadMoreActivity_ViewBinding(ReadMoreActivity target, View source) {
    super(target, source);

    this.target = target;

    // The content field takes a MexueUrlTextView; the lookup fails if the view under that id is of
    // another type.
    target.notice_content = Utils.findRequiredViewAsType(source, R.id.history_notice_item_content, "field 'notice_content'", MexueUrlTextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIv'", ImageView.class);
    target.teaNameTv = Utils.findRequiredViewAsType(source, R.id.tv_tea_name, "field 'teaNameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadMoreActivity target = this.target;
    // Throws on a second unbind, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notice_content = null;
    target.headIv = null;
    target.teaNameTv = null;
    target.timeTv = null;
    target.titleTv = null;
    target.contentTv = null;

    super.unbind();
  }
}
