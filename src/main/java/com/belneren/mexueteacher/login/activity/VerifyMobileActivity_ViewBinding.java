/*
 * Wires the activity's annotated fields to views in its layout and routes clicks on the code,
 * submit and call-phone views to the activity's onClick. The two-argument constructor looks views
 * up under a given root; the one-argument form uses the window's decor view. unbind undoes this by
 * clearing the activity's fields and the click listeners. It can run only once, because a second
 * call throws.
 */
package com.belneren.mexueteacher.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class VerifyMobileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VerifyMobileActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View viewGetCode;

  private View viewSubmit;

  private View viewCallPhone;

  @UiThread
  public VerifyMobileActivity_ViewBinding(VerifyMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyMobileActivity_ViewBinding(final VerifyMobileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvWwlcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWwlcome'", TextView.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.avm_phone_number, "field 'edit_phone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.avm_code, "field 'editCode'", EditText.class);
    // findRequiredView throws when the id is missing from the layout, using the description text
    // in its message.
    view = Utils.findRequiredView(source, R.id.ver_get_code, "field 'getCode' and method 'onClick'");
    target.getCode = Utils.castView(view, R.id.ver_get_code, "field 'getCode'", TextView.class);
    viewGetCode = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ver_submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.ver_submit, "field 'submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view only has a click handler and is not stored in an activity field.
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
    viewCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind call hit the exception above.
    this.target = null;

    target.tvWwlcome = null;
    target.edit_phone = null;
    target.editCode = null;
    target.getCode = null;
    target.submit = null;

    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;

    // The base class's bindings are released last, after this class's own.
    super.unbind();
  }
}
