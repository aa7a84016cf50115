/*
 * Butter Knife binding for PublishNotificationActivity. The constructor fills the activity's two
 * edit boxes, counter text, picture view and class list label from the layout, and routes clicks
 * on the class list label to onViewClicked. unbind reverses this: it nulls each field and detaches
 * the click listener before the base unbind runs.
 */
package com.belneren.mexueteacher.messages.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.growth.widget.PublishPicView;

public class PublishNotificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PublishNotificationActivity target;

  /**
   * Kept so that unbind can remove the click listener installed on it.
   */
  private View tvClasslistView;

  @UiThread
  public PublishNotificationActivity_ViewBinding(PublishNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishNotificationActivity_ViewBinding(final PublishNotificationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.publisherEditbox = Utils.findRequiredViewAsType(source, R.id.publisher_editbox, "field 'publisherEditbox'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.picElementView = Utils.findRequiredViewAsType(source, R.id.pic_elementView, "field 'picElementView'", PublishPicView.class);
    // One lookup serves both the field and the click handler, so the label's id must exist in the
    // layout and its view must be a TextView.
    view = Utils.findRequiredView(source, R.id.tv_classlist, "field 'tvClasslist' and method 'onViewClicked'");
    target.tvClasslist = Utils.castView(view, R.id.tv_classlist, "field 'tvClasslist'", TextView.class);
    tvClasslistView = view;
    // Butter Knife's debouncing listener ignores further clicks until it is re-enabled after the
    // current one, so a quick double tap opens the class picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PublishNotificationActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publisherEditbox = null;
    target.etContent = null;
    target.tvNum = null;
    target.picElementView = null;
    target.tvClasslist = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    tvClasslistView.setOnClickListener(null);
    tvClasslistView = null;

    super.unbind();
  }
}
