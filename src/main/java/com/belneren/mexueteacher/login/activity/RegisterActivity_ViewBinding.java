/*
 * Connects RegisterActivity's seven annotated views to its fields and sends clicks on four of them
 * to target.onClick. Lookups throw at bind time if an id is missing or has another type. The
 * clickable views are also kept here so unbind can detach their listeners after clearing the
 * target's fields, and a second unbind throws.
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
import com.belneren.mexueteacher.widget.CleanEditText;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null once unbind has run; this is the guard against unbinding twice.
   */
  private RegisterActivity target;

  private View viewGetCode;

  private View viewSubmit;

  private View viewCallPhone;

  private View viewPrivacyProtocol;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Falls back to the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Bound without a listener; the activity attaches a text watcher to it instead.
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.ver_input_phone, "field 'edit_phone'", CleanEditText.class);
    target.tvWwlcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWwlcome'", TextView.class);
    // Clicks are debounced, and all four go to the same onClick, matching the ids in the
    // activity's @OnClick list.
    view = Utils.findRequiredView(source, R.id.ver_get_code, "field 'btn_getCode' and method 'onClick'");
    target.btn_getCode = Utils.castView(view, R.id.ver_get_code, "field 'btn_getCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound by type only; like edit_phone, it gets the activity's text watcher.
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.register_verification_code, "field 'edit_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ver_submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.ver_submit, "field 'submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'callPhoneTv' and method 'onClick'");
    target.callPhoneTv = Utils.castView(view, R.id.tv_call_phone, "field 'callPhoneTv'", TextView.class);
    viewCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verification_code_protocol, "field 'tvPrivacyProtocol' and method 'onClick'");
    target.tvPrivacyProtocol = Utils.castView(view, R.id.tv_verification_code_protocol, "field 'tvPrivacyProtocol'", TextView.class);
    viewPrivacyProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Throws on a second call, before touching any of the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone = null;
    target.tvWwlcome = null;
    target.btn_getCode = null;
    target.edit_code = null;
    target.submit = null;
    target.callPhoneTv = null;
    target.tvPrivacyProtocol = null;

    // Detaching each listener drops its captured reference to the activity.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;
    viewPrivacyProtocol.setOnClickListener(null);
    viewPrivacyProtocol = null;

    // Base cleanup runs after this class's own fields are cleared.
    super.unbind();
  }
}
