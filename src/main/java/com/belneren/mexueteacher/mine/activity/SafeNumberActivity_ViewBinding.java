/*
 * Connects SafeNumberActivity to its layout. The constructor looks up five views by id, writes
 * them into the activity's fields and routes clicks on the two rows to onViewClicked. unbind
 * reverses this. The constructor must run after the activity's layout is set, and unbind may run
 * only once.
 */
package com.belneren.mexueteacher.mine.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.widget.PhoneTextView;

public class SafeNumberActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private SafeNumberActivity target;

  /**
   * Kept only so unbind can detach the click listener from the mobile row.
   */
  private View viewSafeMobile;

  private View viewSafePass;

  @UiThread
  public SafeNumberActivity_ViewBinding(SafeNumberActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeNumberActivity_ViewBinding(final SafeNumberActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvSafeMobileText = Utils.findRequiredViewAsType(source, R.id.tv_safe_mobile_text, "field 'tvSafeMobileText'", TextView.class);
    target.tvSafeMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_safe_mobile_number, "field 'tvSafeMobileNumber'", PhoneTextView.class);
    // findRequiredView fails with this description if the id is missing, so a layout change
    // surfaces here rather than as a null field later.
    view = Utils.findRequiredView(source, R.id.ll_safe_mobile, "field 'llSafeMobile' and method 'onViewClicked'");
    target.llSafeMobile = Utils.castView(view, R.id.ll_safe_mobile, "field 'llSafeMobile'", ConstraintLayout.class);
    viewSafeMobile = view;
    // The debouncing listener drops repeat taps that arrive before the previous one has been
    // handled, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSafePassText = Utils.findRequiredViewAsType(source, R.id.tv_safe_pass_text, "field 'tvSafePassText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_safe_pass, "field 'llSafePass' and method 'onViewClicked'");
    target.llSafePass = Utils.castView(view, R.id.ll_safe_pass, "field 'llSafePass'", ConstraintLayout.class);
    viewSafePass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SafeNumberActivity target = this.target;
    // Throws on a second call instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSafeMobileText = null;
    target.tvSafeMobileNumber = null;
    target.llSafeMobile = null;
    target.tvSafePassText = null;
    target.llSafePass = null;

    // Removing the listeners drops the anonymous objects that capture target, so the views no
    // longer reference the activity.
    viewSafeMobile.setOnClickListener(null);
    viewSafeMobile = null;
    viewSafePass.setOnClickListener(null);
    viewSafePass = null;

    super.unbind();
  }
}
