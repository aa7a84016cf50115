/*
 * Connects LoginActivity's views to its fields and forwards their clicks, using Butter Knife's
 * helpers. The constructor looks up each id under the given root view, casts it to the field's
 * type and stores it on the target. Ten of these views also get a click listener that calls
 * target.onClick, and those ten are kept in this class's own fields. unbind reverses this once: it
 * clears the target's fields, detaches the ten listeners and then lets the base binding clean up
 * its own views.
 */
package com.belneren.mexueteacher.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.widget.CleanEditText;
import com.belneren.mexueteacher.widget.CleanEditTextNormal;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared, which makes a second unbind throw.
   */
  private LoginActivity target;

  /**
   * Each clickable view is kept here as well as on the target, so unbind can still reach it to
   * detach its listener after the target's fields have been nulled.
   */
  private View viewLogin;

  private View viewUserName;

  private View viewUserPassword;

  private View viewLayout;

  private View viewForgetPwd;

  private View viewNotLogin;

  private View viewNewRegister;

  private View viewCloseEye;

  private View viewUsePwdBtn;

  private View viewGetCodeBtn;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, the window's decor view is searched, so every required id must be
    // found somewhere under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The base binding runs first, so the views it binds are set up before these.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is missing,
    // and castView throws if the view is not a Button. A layout change that drops or retypes a
    // view therefore fails here at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.login_login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login_login, "field 'login'", Button.class);
    viewLogin = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable has been posted
    // back, so rapid taps reach onClick once. The clicked view p0 is passed through unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_user_name, "field 'user_name' and method 'onClick'");
    target.user_name = Utils.castView(view, R.id.login_user_name, "field 'user_name'", CleanEditText.class);
    viewUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_user_password, "field 'user_password' and method 'onClick'");
    target.user_password = Utils.castView(view, R.id.login_user_password, "field 'user_password'", CleanEditTextNormal.class);
    viewUserPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_inner, "field 'Layout' and method 'onClick'");
    target.Layout = Utils.castView(view, R.id.li_inner, "field 'Layout'", RelativeLayout.class);
    viewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. Views bound this way get no
    // listener, so unbind only nulls their target field.
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoIv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd' and method 'onClick'");
    target.forgetPwd = Utils.castView(view, R.id.forget_pwd, "field 'forgetPwd'", TextView.class);
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.note_login, "field 'notLogin' and method 'onClick'");
    target.notLogin = Utils.castView(view, R.id.note_login, "field 'notLogin'", TextView.class);
    viewNotLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_register, "field 'newRegister' and method 'onClick'");
    target.newRegister = Utils.castView(view, R.id.new_register, "field 'newRegister'", TextView.class);
    viewNewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_show_hidden_pwd, "field 'closeEye' and method 'onClick'");
    target.closeEye = Utils.castView(view, R.id.imv_show_hidden_pwd, "field 'closeEye'", ImageView.class);
    viewCloseEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_pwd_btn, "field 'usePwdBtn' and method 'onClick'");
    target.usePwdBtn = Utils.castView(view, R.id.use_pwd_btn, "field 'usePwdBtn'", TextView.class);
    viewUsePwdBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five views are bound for the activity's use only, without click handling.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.tvWelcom = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcom'", TextView.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'codeLayout'", RelativeLayout.class);
    target.pwdLayout = Utils.findRequiredViewAsType(source, R.id.pwd_layout, "field 'pwdLayout'", RelativeLayout.class);
    target.verificationCodeEdit = Utils.findRequiredViewAsType(source, R.id.login_verification_code, "field 'verificationCodeEdit'", EditText.class);
    // Last clickable view; its listener is detached in unbind along with the other nine.
    view = Utils.findRequiredView(source, R.id.verification_code_btn, "field 'getCodeBtn' and method 'onClick'");
    target.getCodeBtn = Utils.castView(view, R.id.verification_code_btn, "field 'getCodeBtn'", TextView.class);
    viewGetCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails fast here instead of reaching the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields stops the activity from reaching views after unbinding.
    target.login = null;
    target.user_name = null;
    target.user_password = null;
    target.Layout = null;
    target.logoIv = null;
    target.forgetPwd = null;
    target.notLogin = null;
    target.newRegister = null;
    target.closeEye = null;
    target.usePwdBtn = null;
    target.bottomLayout = null;
    target.tvWelcom = null;
    target.codeLayout = null;
    target.pwdLayout = null;
    target.verificationCodeEdit = null;
    target.getCodeBtn = null;

    // Each listener captures target, so removing it drops the view's reference back to the
    // activity. The local field is then nulled too.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewUserPassword.setOnClickListener(null);
    viewUserPassword = null;
    viewLayout.setOnClickListener(null);
    viewLayout = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewNotLogin.setOnClickListener(null);
    viewNotLogin = null;
    viewNewRegister.setOnClickListener(null);
    viewNewRegister = null;
    viewCloseEye.setOnClickListener(null);
    viewCloseEye = null;
    viewUsePwdBtn.setOnClickListener(null);
    viewUsePwdBtn = null;
    viewGetCodeBtn.setOnClickListener(null);
    viewGetCodeBtn = null;

    // Base cleanup runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
