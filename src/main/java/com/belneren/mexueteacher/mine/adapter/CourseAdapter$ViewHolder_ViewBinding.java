/*
 * Generated ButterKnife binding that fills the eight row views of CourseAdapter.ViewHolder by id
 * from the given source view, and nulls them again on unbind.
 */
package com.belneren.mexueteacher.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class CourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseAdapter.ViewHolder target;

  @UiThread
  public CourseAdapter$ViewHolder_ViewBinding(CourseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'cover'", ImageView.class);
    target.coverType = Utils.findRequiredViewAsType(source, R.id.iv_cover_type, "field 'coverType'", ImageView.class);
    target.albumDescription = Utils.findRequiredViewAsType(source, R.id.tv_album_description, "field 'albumDescription'", TextView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.courseContent = Utils.findRequiredViewAsType(source, R.id.course_content, "field 'courseContent'", TextView.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.course_current_price, "field 'currentPrice'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.course_original_price, "field 'originalPrice'", TextView.class);
    target.purchaseNum = Utils.findRequiredViewAsType(source, R.id.course_purchase_num, "field 'purchaseNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise find nothing to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared; this binding attaches no listeners.
    target.cover = null;
    target.coverType = null;
    target.albumDescription = null;
    target.courseTitle = null;
    target.courseContent = null;
    target.currentPrice = null;
    target.originalPrice = null;
    target.purchaseNum = null;
  }
}
