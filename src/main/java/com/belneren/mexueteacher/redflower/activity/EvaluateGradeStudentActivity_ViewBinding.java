/*
 * Binds EvaluateGradeStudentActivity's select-all row, count label and fragment container from the
 * given root view, throwing when one is missing. Clicks on the select-all row are debounced and
 * forwarded to the activity's onClick. unbind nulls the fields and removes the listener, and can
 * be called only once.
 */
package com.belneren.mexueteacher.redflower.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class EvaluateGradeStudentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind, so a second unbind can be detected.
   */
  private EvaluateGradeStudentActivity target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View viewSelectContainer;

  @UiThread
  public EvaluateGradeStudentActivity_ViewBinding(EvaluateGradeStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateGradeStudentActivity_ViewBinding(final EvaluateGradeStudentActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.select_container, "field 'selectContainer' and method 'onClick'");
    target.selectContainer = Utils.castView(view, R.id.select_container, "field 'selectContainer'", LinearLayout.class);
    viewSelectContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.selectNumView = Utils.findRequiredViewAsType(source, R.id.select_num_view, "field 'selectNumView'", TextView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EvaluateGradeStudentActivity target = this.target;
    // A second unbind throws here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectContainer = null;
    target.selectNumView = null;
    target.fragmentContainer = null;

    viewSelectContainer.setOnClickListener(null);
    viewSelectContainer = null;

    super.unbind();
  }
}
