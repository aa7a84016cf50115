/*
 * Binds MyCourseActivity's annotated view fields to views found by id under a root view, and sends
 * clicks on the three tab containers to onViewClicked. The constructor fills every field and keeps
 * the three clickable views. unbind later sets the fields to null, detaches those listeners and
 * then lets BaseActivity_ViewBinding clear its own bindings. unbind may run only once after
 * construction.
 */
package com.belneren.mexueteacher.mine.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCourseActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, and the null is what makes a second unbind throw.
   */
  private MyCourseActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View clPurchasedCourseSource;

  private View clMySubscriptionSource;

  private View clRecentlyViewedSource;

  @UiThread
  public MyCourseActivity_ViewBinding(MyCourseActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseActivity_ViewBinding(final MyCourseActivity target, View source) {
    // The superclass binds first, so base-class views exist before these fields are set.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field when the id is missing or,
    // for the typed and cast forms, when the view has another class.
    target.tvPurchasedCourse = Utils.findRequiredViewAsType(source, R.id.tv_purchased_course, "field 'tvPurchasedCourse'", TextView.class);
    target.tvPurchasedCourseLine = Utils.findRequiredView(source, R.id.tv_purchased_course_line, "field 'tvPurchasedCourseLine'");
    view = Utils.findRequiredView(source, R.id.cl_purchased_course, "field 'clPurchasedCourse' and method 'onViewClicked'");
    target.clPurchasedCourse = Utils.castView(view, R.id.cl_purchased_course, "field 'clPurchasedCourse'", ConstraintLayout.class);
    clPurchasedCourseSource = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished the
    // current one, so a quick double tap starts one tab load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvMySubscription = Utils.findRequiredViewAsType(source, R.id.tv_my_subscription, "field 'tvMySubscription'", TextView.class);
    target.tvMySubscriptionLine = Utils.findRequiredView(source, R.id.tv_my_subscription_line, "field 'tvMySubscriptionLine'");
    view = Utils.findRequiredView(source, R.id.cl_my_subscription, "field 'clMySubscription' and method 'onViewClicked'");
    target.clMySubscription = Utils.castView(view, R.id.cl_my_subscription, "field 'clMySubscription'", ConstraintLayout.class);
    clMySubscriptionSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRecentlyViewed = Utils.findRequiredViewAsType(source, R.id.tv_recently_viewed, "field 'tvRecentlyViewed'", TextView.class);
    target.tvRecentlyViewedLine = Utils.findRequiredView(source, R.id.tv_recently_viewed_line, "field 'tvRecentlyViewedLine'");
    view = Utils.findRequiredView(source, R.id.cl_recently_viewed, "field 'clRecentlyViewed' and method 'onViewClicked'");
    target.clRecentlyViewed = Utils.castView(view, R.id.cl_recently_viewed, "field 'clRecentlyViewed'", ConstraintLayout.class);
    clRecentlyViewedSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseRecyclerview = Utils.findRequiredViewAsType(source, R.id.course_recyclerview, "field 'courseRecyclerview'", RecyclerView.class);
    target.noCourseContent = Utils.findRequiredViewAsType(source, R.id.no_course_content, "field 'noCourseContent'", TextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPurchasedCourse = null;
    target.tvPurchasedCourseLine = null;
    target.clPurchasedCourse = null;
    target.tvMySubscription = null;
    target.tvMySubscriptionLine = null;
    target.clMySubscription = null;
    target.tvRecentlyViewed = null;
    target.tvRecentlyViewedLine = null;
    target.clRecentlyViewed = null;
    target.courseRecyclerview = null;
    target.noCourseContent = null;
    target.llEmptyView = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from holding a reference to the activity through
    // them.
    clPurchasedCourseSource.setOnClickListener(null);
    clPurchasedCourseSource = null;
    clMySubscriptionSource.setOnClickListener(null);
    clMySubscriptionSource = null;
    clRecentlyViewedSource.setOnClickListener(null);
    clRecentlyViewedSource = null;

    // The superclass unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
