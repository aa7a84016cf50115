/*
 * Binds the evaluation home screen's navigation bar and view pager into the activity's fields and
 * clears them on unbind. Both lookups are required, so a layout missing either id fails when the
 * binding is constructed.
 */
package com.belneren.mexueteacher.redflower.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.widget.NavigationBarView;

public class RedFlowerEvaluationHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RedFlowerEvaluationHomeActivity target;

  @UiThread
  public RedFlowerEvaluationHomeActivity_ViewBinding(RedFlowerEvaluationHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedFlowerEvaluationHomeActivity_ViewBinding(RedFlowerEvaluationHomeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.barview = Utils.findRequiredViewAsType(source, R.id.barview, "field 'barview'", NavigationBarView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RedFlowerEvaluationHomeActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views before the base binding
    // releases its own.
    target.barview = null;
    target.mViewPager = null;

    super.unbind();
  }
}
