/*
 * Binds the five view fields of ReviewSchoolActivity by id and sends clicks on the call row to its
 * no-argument onViewClicked. unbind sets the fields to null again, detaches that listener and then
 * calls the superclass unbind.
 */
package com.belneren.mexueteacher.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class ReviewSchoolActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReviewSchoolActivity target;

  /**
   * Held so that unbind can remove the click listener.
   */
  private View llReviewCallSource;

  @UiThread
  public ReviewSchoolActivity_ViewBinding(ReviewSchoolActivity target) {
    // The decor view root covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewSchoolActivity_ViewBinding(final ReviewSchoolActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view has another class.
    target.tvReviewCountry = Utils.findRequiredViewAsType(source, R.id.tv_review_country, "field 'tvReviewCountry'", TextView.class);
    target.tvReviewSchool = Utils.findRequiredViewAsType(source, R.id.tv_review_school, "field 'tvReviewSchool'", TextView.class);
    target.tvReviewStatus = Utils.findRequiredViewAsType(source, R.id.tv_review_status, "field 'tvReviewStatus'", TextView.class);
    target.tvReviewPhone = Utils.findRequiredViewAsType(source, R.id.tv_review_phone, "field 'tvReviewPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_review_call, "field 'llReviewCall' and method 'onViewClicked'");
    target.llReviewCall = Utils.castView(view, R.id.ll_review_call, "field 'llReviewCall'", LinearLayout.class);
    llReviewCallSource = view;
    // Clicks are debounced, so a quick double tap opens the confirm dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReviewSchoolActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReviewCountry = null;
    target.tvReviewSchool = null;
    target.tvReviewStatus = null;
    target.tvReviewPhone = null;
    target.llReviewCall = null;

    llReviewCallSource.setOnClickListener(null);
    llReviewCallSource = null;

    super.unbind();
  }
}
