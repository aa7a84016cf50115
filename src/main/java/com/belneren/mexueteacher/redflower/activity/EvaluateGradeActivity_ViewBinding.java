/*
 * Connects EvaluateGradeActivity to its layout with ButterKnife. The constructor finds each bound
 * view by id under the source view, casts it and stores it in the activity's fields, throwing when
 * a required view is missing. The content row and send button get debounced click listeners that
 * forward to the activity's onClick. unbind clears the fields and removes those listeners, and may
 * run once only.
 */
package com.belneren.mexueteacher.redflower.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.widget.NoScrollGridView;

public class EvaluateGradeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EvaluateGradeActivity target;

  /**
   * Kept so unbind can detach this view's click listener.
   */
  private View viewEvaluateContentContainer;

  private View viewSendBtn;

  @UiThread
  public EvaluateGradeActivity_ViewBinding(EvaluateGradeActivity target) {
    // With no root given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateGradeActivity_ViewBinding(final EvaluateGradeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mScrollView'", ScrollView.class);
    target.userLogoContainer = Utils.findRequiredViewAsType(source, R.id.user_logo_container, "field 'userLogoContainer'", LinearLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", NoScrollGridView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", EditText.class);
    target.inputNumView = Utils.findRequiredViewAsType(source, R.id.input_num_view, "field 'inputNumView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.evaluate_content_container, "field 'evaluateContentContainer' and method 'onClick'");
    target.evaluateContentContainer = Utils.castView(view, R.id.evaluate_content_container, "field 'evaluateContentContainer'", LinearLayout.class);
    viewEvaluateContentContainer = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not call onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.evaluateContentView = Utils.findRequiredViewAsType(source, R.id.evaluate_content_view, "field 'evaluateContentView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onClick'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", TextView.class);
    viewSendBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateGradeActivity target = this.target;
    // A second unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.userLogoContainer = null;
    target.userName = null;
    target.mGridView = null;
    target.editText = null;
    target.inputNumView = null;
    target.evaluateContentContainer = null;
    target.evaluateContentView = null;
    target.sendBtn = null;

    viewEvaluateContentContainer.setOnClickListener(null);
    viewEvaluateContentContainer = null;
    viewSendBtn.setOnClickListener(null);
    viewSendBtn = null;

    // Parent bindings are released after this class's own views and listeners.
    super.unbind();
  }
}
