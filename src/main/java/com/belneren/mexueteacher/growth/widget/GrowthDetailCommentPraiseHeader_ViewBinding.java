/*
 * Links the four annotated view fields of GrowthDetailCommentPraiseHeader to views found by id,
 * and clears them again on unbind.
 */
package com.belneren.mexueteacher.growth.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class GrowthDetailCommentPraiseHeader_ViewBinding implements Unbinder {
  private GrowthDetailCommentPraiseHeader target;

  @UiThread
  public GrowthDetailCommentPraiseHeader_ViewBinding(GrowthDetailCommentPraiseHeader target) {
    // Uses the header itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public GrowthDetailCommentPraiseHeader_ViewBinding(GrowthDetailCommentPraiseHeader target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, makes construction fail
    // instead of leaving a null field.
    target.commentContainer = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'commentContainer'", LinearLayout.class);
    target.commentCountView = Utils.findRequiredViewAsType(source, R.id.comment_count_view, "field 'commentCountView'", TextView.class);
    target.praiseContainer = Utils.findRequiredViewAsType(source, R.id.praise_container, "field 'praiseContainer'", LinearLayout.class);
    target.praiseCountView = Utils.findRequiredViewAsType(source, R.id.praise_count_view, "field 'praiseCountView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind call finds null and throws
    // instead of running twice.
    GrowthDetailCommentPraiseHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentContainer = null;
    target.commentCountView = null;
    target.praiseContainer = null;
    target.praiseCountView = null;
  }
}
