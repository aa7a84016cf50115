/*
 * Collects a new password for a phone number and either submits it for registration or hands it to
 * the login screen, depending on the intent action. createRegisterSetPwdIntent packs the mobile
 * and action. onCreate builds the presenter, then initViews reads both values back, picks the
 * header and button texts, masks the field and attaches PasswordWatcher. Each edit updates the
 * submit button's look and clickability, and submit() re-checks the input before taking the
 * forgot-password or register branch. On registration the presenter answers through
 * onRegisterResult, which stores the token and opens SelectCampusActivity; both back paths finish
 * with RESULT_OK.
 */
package com.belneren.mexueteacher.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.exceptions.HyphenateException;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.CallUtil;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.login.presenter.ModifyPasswordPresenter;
import com.belneren.mexueteacher.login.view.RegisterView;
import com.belneren.mexueteacher.login.bean.LoginBean;
import com.belneren.mexueteacher.login.bean.RegistBean;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.widget.CleanEditTextNormal;
import com.belneren.mexueteacher.widget.PhoneEditText;

/**
 * 注册设置密码
 */
public class RegisterSetPwdActivity extends BaseActivity implements RegisterView {

    @BindView(R.id.tv_welcome)
    TextView tvWwlcome;
    @BindView(R.id.ver_input_pwd)
    CleanEditTextNormal pwdEdit;
    @BindView(R.id.imv_show_hidden_pwd)
    ImageView showHiddenImv;
    @BindView(R.id.register_config)
    Button registerBtn;
    /**
     * Created in onCreate and detached in onDestroy; submit() only calls it on the register
     * branch.
     */
    ModifyPasswordPresenter presenter;
    String mobile, password;
    /**
     * True while the field is masked: initViews calls togglePasswordVisibility once, which flips
     * this from false to true and applies password masking.
     */
    private boolean pwdVisible = false;
    /**
     * initViews overwrites this with the intent's action, so an intent without an action leaves it
     * null and submit() treats the screen as registration.
     */
    String action = "action.register";

    /**
     * initViews reads the mobile back from the "mobile" extra and the mode from the intent action,
     * so callers pass "action.register" or "action.forgetpwd" here.
     */
    public static Intent createRegisterSetPwdIntent(Context context, String action, String mobile) {
        Intent intent = new Intent(context, RegisterSetPwdActivity.class);
        intent.putExtra("mobile", mobile);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_set_pwd);
        setTitleContainerBg(R.color.white);
        setBackground(backView, R.drawable.back_btn_bg);
        presenter = new ModifyPasswordPresenter(this);
        initViews();
        // Runs after initViews, so the field already has its masking and watcher when it takes
        // focus.
        focusAndShowKeyboard(pwdEdit);
    }


    private void initViews() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        action = getIntent().getAction();
        if ("action.register".equals(action)){
            tvWwlcome.setText(getString(R.string.set_pwd));
            registerBtn.setText(getString(R.string.confirm_register));
        }else if("action.forgetpwd".equals(action)){
            tvWwlcome.setText(getString(R.string.fretrieve_password));
            registerBtn.setText(getString(R.string.complete));
        }else {
            tvWwlcome.setText(getString(R.string.set_pwd));
            registerBtn.setText(getString(R.string.confirm_register));
        }
        togglePasswordVisibility();
        pwdEdit.addTextChangedListener(new PasswordWatcher());
    }


    @OnClick({R.id.imv_show_hidden_pwd, R.id.register_config, R.id.tv_call_phone})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imv_show_hidden_pwd:
                togglePasswordVisibility();
                break;
            case R.id.register_config:
                submit();
                break;
            case R.id.tv_call_phone:
                CallUtil.callPhone(this, "");
                StatisticsHelper.reportEventWithTime("setPassword_400Tel");
                break;
        }
    }


    /**
     * Recomputes the button state after every edit; until the first edit the button keeps its
     * layout state, which is why submit() checks the length again.
     */
    private class PasswordWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            if (isPasswordValid()) {
                enableSubmitButton();
            } else {
                disableSubmitButton();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }



    /**
     * Stops at the first failing check with a toast: empty password, then a length outside 6 to 20
     * (5 characters is rejected, 6 and 20 pass, 21 is rejected), then a missing mobile.
     */
    private void submit() {
        password = PhoneEditText.getText(pwdEdit.getText());
        if (TextUtils.isEmpty(password)) {
            ToastUtils2.showToast(R.string.please_enter_the_password);
            return;
        } else if (password.length() < 6 || password.length() > 20) {
            ToastUtils2.showToast(R.string.Please_enter_the_correct_password);
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils2.showToast(R.string.mobile_is_not_null);
            return;
        }
        // Forgot-password mode sends nothing to the presenter; it opens LoginActivity prefilled
        // with the mobile and the new password.
        if ("action.forgetpwd".equals(action)){
            startActivity(LoginActivity.getPrefillIntent(this,mobile, password ));
        }else {
            // The dialog shown here is dismissed in each branch of onRegisterResult.
            showSmallDialog();
            presenter.modifyPassword(mobile, password);
            StatisticsHelper.reportEventWithTime("setPassword_sureRegister");
        }
    }




    private boolean isPasswordValid() {
        String pwdText = pwdEdit.getText().toString().trim();
        // Uses the trimmed text, so "  abc12 " has 8 characters but counts as 5 and disables the
        // button.
        return !TextUtils.isEmpty(pwdText) && ((pwdText.length() >= 6) && (pwdText.length() <= 20));
    }


    /**
     * Clickability and background change together, so the button looks enabled exactly when taps
     * reach submit().
     */
    private void enableSubmitButton() {
        registerBtn.setClickable(true);
        registerBtn.setBackgroundResource(R.drawable.login_btn_light_shape);
    }


    private void disableSubmitButton() {
        registerBtn.setClickable(false);
        registerBtn.setBackgroundResource(R.drawable.login_btn_shape);
    }


    /**
     * When pwdVisible is true the text is shown in the clear and the flag goes false; otherwise
     * the text is masked and the flag goes true. Swapping the transformation method moves the
     * cursor, so it is put back at the end when there is text.
     */
    private void togglePasswordVisibility() {
        int pos = pwdEdit.getText().length();
        if (pwdVisible) {
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showHiddenImv.setImageResource(R.drawable.login_icon_openeyes);
            pwdVisible = false;
        } else {
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showHiddenImv.setImageResource(R.drawable.login_icon_closeeye);
            pwdVisible = true;
        }

        if (pos > 0)
            pwdEdit.setSelection(pos);
    }


    /**
     * 自动显示键盘
     *
     * @param editText 需要显示键盘的edittext
     */
    private void focusAndShowKeyboard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The 200 ms delay lets the keyboard request run after onCreate has returned and the
        // window is showing; a request made during onCreate may have no effect.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        showKeyboard(editText);
                    }

                }, 200);
    }
    private static void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }


    @Override
    public void onRegisterResult(Response<RegistBean> data) throws HyphenateException {
        // Code "0" is success, "10009" shows the server's own message, and any other code shows a
        // generic failure toast.
        if ("0".equals(data.getCode())) {
            saveUserInfo(data.getData());
            dismissSmallDialog();
            // The user id passed on comes from the same response whose token saveUserInfo just
            // stored.
            startActivity(SelectCampusActivity.createSelectCampusIntent(this, data.getData().getUserId(), mobile));
        } else if ("10009".equals(data.getCode())) {
            dismissSmallDialog();
            ToastUtils2.showToastText(data.getMsg());
        } else {
            dismissSmallDialog();
            ToastUtils2.showToast(R.string.register_failed);
        }

    }

    @Override
    public void onRegisterLogin(Response<LoginBean> response) {

    }

    /**
     * Stores the token, remembers the mobile, clears any remembered password and turns automatic
     * login off; SelectCampusActivity.logoutToLogin later reads the remembered number and password
     * back.
     */
    private void saveUserInfo(RegistBean data) {
        Gson gson = new Gson();
        String str = gson.toJson(data);
        SharedPreferenceUtil.putString(SharedPreferenceUtil.TOKEN, data.getToken());
        SharedPreferenceUtil.putString("remember_number", mobile);
        SharedPreferenceUtil.putString("remember_password", "");
        SharedPreferenceUtil.putBoolean("isAutomatic", false);
    }

    @Override
    protected void onClickBack() {
        // onClickBack and the hardware back key both finish with RESULT_OK and an empty intent.
        setResult(RESULT_OK,new Intent());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK,new Intent());
            finish();
            // Returning true consumes the key so super.onKeyDown does not handle it as well.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the base class tears the activity down.
        presenter.detach();
        super.onDestroy();
    }
}
