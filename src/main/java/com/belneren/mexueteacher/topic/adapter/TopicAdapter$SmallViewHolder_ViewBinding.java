/*
 * Attaches the same seven child views, by the same ids, to the fields of
 * TopicAdapter.SmallViewHolder for the compact topic row. A missing or wrongly typed view makes
 * the binding fail at once. unbind nulls every field and refuses to run twice.
 */
package com.belneren.mexueteacher.topic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class TopicAdapter$SmallViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the holder was already released.
   */
  private TopicAdapter.SmallViewHolder target;

  @UiThread
  public TopicAdapter$SmallViewHolder_ViewBinding(TopicAdapter.SmallViewHolder target, View source) {
    this.target = target;

    target.topicName = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'topicName'", TextView.class);
    target.nameContainer = Utils.findRequiredViewAsType(source, R.id.name_container, "field 'nameContainer'", LinearLayout.class);
    target.topicContent = Utils.findRequiredViewAsType(source, R.id.topic_content, "field 'topicContent'", TextView.class);
    target.browseCount = Utils.findRequiredViewAsType(source, R.id.browse_count, "field 'browseCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.topicLogo = Utils.findRequiredViewAsType(source, R.id.topic_logo, "field 'topicLogo'", ImageView.class);
    // Bound without a type check because the field is declared as View.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdapter.SmallViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicName = null;
    target.nameContainer = null;
    target.topicContent = null;
    target.browseCount = null;
    target.commentCount = null;
    target.topicLogo = null;
    target.bottomLine = null;
  }
}
