/*
 * Connects the views of the forgot-password screen to fields of ForgetPasswordActivity and sends
 * clicks on seven of them to the activity's one onClick method. Later, unbind reverses this. The
 * constructor finds each view by resource id inside the source view, casts it to the field's type
 * and stores it on the activity. It also keeps a private reference to each clickable view so that
 * its listener can be removed later. unbind may succeed only once per instance; it clears the
 * activity fields, detaches the listeners and then lets the base binding release its own state.
 */
package com.belneren.mexueteacher.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.widget.CleanEditText;
import com.belneren.mexueteacher.widget.CleanEditTextNormal;

public class ForgetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind treats null as a sign that the bindings were
   * already cleared.
   */
  private ForgetPasswordActivity target;

  /**
   * This field and the six after it point to the same views as the matching activity fields. They
   * are kept only so unbind can remove each click listener.
   */
  private View phoneInputView;

  private View getCodeView;

  private View codeInputView;

  private View pwdInputView;

  private View showHiddenPwdView;

  private View submitView;

  private View callPhoneView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Using the window's decor view as the source lets every lookup search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not a TextView; the quoted text names
    // the field in that error. This view gets no listener, so no private reference is kept.
    target.tvWwlcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWwlcome'", TextView.class);
    // The lookup and the cast are separate steps so the uncast view can also receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.forget_input_phone, "field 'edit_phone' and method 'onClick'");
    target.edit_phone = Utils.castView(view, R.id.forget_input_phone, "field 'edit_phone'", CleanEditText.class);
    phoneInputView = view;
    // Suppresses clicks that arrive in quick succession, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same handler, so onClick has to tell them apart by the id
        // of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_get_code, "field 'btn_getCode' and method 'onClick'");
    target.btn_getCode = Utils.castView(view, R.id.forget_get_code, "field 'btn_getCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_verification_code, "field 'edit_code' and method 'onClick'");
    target.edit_code = Utils.castView(view, R.id.forget_verification_code, "field 'edit_code'", EditText.class);
    codeInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_input_pwd, "field 'pwdEdit' and method 'onClick'");
    target.pwdEdit = Utils.castView(view, R.id.forget_input_pwd, "field 'pwdEdit'", CleanEditTextNormal.class);
    pwdInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_show_hidden_pwd, "field 'showHiddenImv' and method 'onClick'");
    target.showHiddenImv = Utils.castView(view, R.id.imv_show_hidden_pwd, "field 'showHiddenImv'", ImageView.class);
    showHiddenPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.forget_submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'callPhoneTv' and method 'onClick'");
    target.callPhoneTv = Utils.castView(view, R.id.tv_call_phone, "field 'callPhoneTv'", TextView.class);
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second call to unbind fails here instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWwlcome = null;
    target.edit_phone = null;
    target.btn_getCode = null;
    target.edit_code = null;
    target.pwdEdit = null;
    target.showHiddenImv = null;
    target.submit = null;
    target.callPhoneTv = null;

    // Removing each listener drops its reference to target, because every anonymous listener
    // captures the activity.
    phoneInputView.setOnClickListener(null);
    phoneInputView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    codeInputView.setOnClickListener(null);
    codeInputView = null;
    pwdInputView.setOnClickListener(null);
    pwdInputView = null;
    showHiddenPwdView.setOnClickListener(null);
    showHiddenPwdView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;

    // Runs last, after this class has released everything it set up.
    super.unbind();
  }
}
