/*
 * Looks up the success screen's views inside a source view, stores them in the activity's fields,
 * and sends clicks on the again button and the class report view to the activity's single
 * onClick(View). The one-argument constructor uses the window's decor view as the source. unbind
 * clears the fields and listeners, then lets the base binding release its own views.
 */
package com.belneren.mexueteacher.redflower.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class EvaluateGradeSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EvaluateGradeSuccessActivity target;

  /**
   * Kept so unbind can detach the listener from the exact view it was attached to, even after the
   * activity's field has been nulled.
   */
  private View viewAgainBtn;

  private View viewClassReport;

  @UiThread
  public EvaluateGradeSuccessActivity_ViewBinding(EvaluateGradeSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateGradeSuccessActivity_ViewBinding(final EvaluateGradeSuccessActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", TextView.class);
    // findRequiredView throws, naming this field and method, if the layout has no view with this
    // id, so a layout change fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.again_btn, "field 'againBtn' and method 'onClick'");
    //noinspection Helper
    target.againBtn = Utils.castView(view, R.id.again_btn, "field 'againBtn'", TextView.class);
    viewAgainBtn = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_report, "field 'classReportView' and method 'onClick'");
    //noinspection Helper
    target.classReportView = Utils.castView(view, R.id.class_report, "field 'classReportView'", TextView.class);
    viewClassReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateGradeSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameView = null;
    target.contentView = null;
    target.againBtn = null;
    target.classReportView = null;

    viewAgainBtn.setOnClickListener(null);
    viewAgainBtn = null;
    viewClassReport.setOnClickListener(null);
    viewClassReport = null;

    super.unbind();
  }
}
