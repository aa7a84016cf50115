/*
 * Runs a screen where the user confirms a phone number with an SMS code before being logged in.
 * Button clicks go to a CodePresenter, and its results come back through the UserInfoView and
 * LoginCodeView callbacks. A code request may first need an image captcha shown in a
 * VerifyCodeDialog. A successful send starts a countdown that locks the code button through the
 * shared isCounting flag. A login result with code 0 stores the token and login data in shared
 * preferences and hands off to LoginManager, and a later user-info result picks the next screen.
 */
package com.belneren.mexueteacher.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.LoginManager;
import com.belneren.mexueteacher.util.NetworkUtil;
import com.belneren.mexueteacher.util.ToastUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.util.CallUtil;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.classes.activity.SelectSubjectActivity;
import com.belneren.mexueteacher.dialog.VerifyCodeDialog;
import com.belneren.mexueteacher.login.presenter.CodePresenter;
import com.belneren.mexueteacher.login.view.UserInfoView;
import com.belneren.mexueteacher.login.view.LoginCodeView;
import com.belneren.mexueteacher.login.bean.LoginBean;
import com.belneren.mexueteacher.login.bean.VerificationCodeModel;
import com.belneren.mexueteacher.main.activity.MainActivity;
import com.belneren.mexueteacher.main.presenter.AccountSubmitter;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.widget.PhoneEditText;

public class VerifyMobileActivity extends BaseActivity implements UserInfoView, LoginCodeView {

    @BindView(R.id.avm_code)
    EditText editCode;
    @BindView(R.id.avm_phone_number)
    EditText edit_phone;
    @BindView(R.id.ver_submit)
    Button submit;
    @BindView(R.id.ver_get_code)
    TextView getCode;
    @BindView(R.id.tv_welcome)
    TextView tvWwlcome;

    /**
     * Replaced by a new timer on each successful code send; cancelled in onDestroy.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Countdown length; turned into 60 * 1000 + 50 = 60050 ms when the timer is built.
     */
    private int countdownSeconds = 60;
    /**
     * Set when a code send succeeds and cleared when the countdown finishes. While it is true,
     * updateCodeButton changes nothing, so the countdown's styling and text are not overwritten by
     * text edits.
     */
    private boolean isCounting = false;
    Context context;
    CodePresenter verifyPresenter;
    private AccountSubmitter userIdReporter;

    String verifyCode;
    String phoneNumber;
    String password;
    VerificationCodeModel verificationCode;
    VerifyCodeDialog captchaDialog;

    /**
     * initData reads back the same "phoneNumber" and "password" extra keys, so the keys here and
     * there must match.
     */
    public static Intent createIntent(Context context,String phoneNumber, String password) {
        Intent intent = new Intent(context, VerifyMobileActivity.class);
        intent.putExtra("phoneNumber",phoneNumber);
        intent.putExtra("password",password);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);
        context = this;
        verifyPresenter = new CodePresenter(this);
        userIdReporter = new AccountSubmitter(this);
        // initData must run before updateSubmitState, because the button state is computed from
        // the phone text it fills in. Watchers are attached last, so the explicit
        // updateSubmitState call stands in for the setText made before they existed.
        initData();
        initDialog();
        updateSubmitState();
        addTextWatchers();
    }

    private void initData() {
        setTitleContainerBg(R.color.white);
        setBackground(backView, R.drawable.back_btn_bg);
        tvWwlcome.setText(getString(R.string.verify_mobile_number));
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        password = getIntent().getStringExtra("password");
        edit_phone.setText(phoneNumber);
    }

    @OnClick({R.id.ver_get_code, R.id.ver_submit,R.id.tv_call_phone})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ver_get_code:
                // The first request goes out with an empty captcha. If the reply code is 10006, a
                // captcha is loaded, and the dialog's confirm path re-requests with the typed
                // captcha.
                requestVerifyCode("");
                break;
            case R.id.ver_submit:
                hideKeyboard(this);
                verifyAndLogin();
                break;
            case R.id.tv_call_phone:
                CallUtil.callPhone(this, "");
                break;
        }
    }

    //请求短信验证码
    private void requestVerifyCode(String captcha) {
        // Checks run in order: empty text, then mobile-number format, then network type. A network
        // type of -1 shows the network-error toast. Only when all checks pass is
        // verifyPresenter.login called.
        String phoneText = PhoneEditText.getText(edit_phone.getText());
        if (!TextUtils.isEmpty(phoneText)) {
            if (ToastUtils.isMobileNumber(phoneText)) {
                if (NetworkUtil.getNetworkType(getApplicationContext()) != -1) {
                    verifyPresenter.login(phoneText, captcha);
                } else {
                    ToastUtils2.showToastText("网络连接异常，请稍后重试");
                }
            } else {
                ToastUtils2.showToastText(getString(R.string.please_input_right_phone));
            }
        } else {
            ToastUtils2.showToastText(getString(R.string.please_input_phone));
        }
    }

    /**
     * Reassigns phoneNumber from the field, so saveLoginInfo remembers the number actually
     * verified rather than the intent's. The loading dialog shown here is closed by
     * onLoginCodeResult's error branches or by showUserInfo.
     */
    private void verifyAndLogin() {
        phoneNumber = PhoneEditText.getText(edit_phone.getText());
        verifyCode = PhoneEditText.getText(editCode.getText());
        if (!TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(phoneNumber)) {
            if (ToastUtils.isMobileNumber(phoneNumber)) {
                // Needs at least 6 characters; for example, a 5-character code only shows the
                // wrong-code toast.
                if (verifyCode.length() >= 6) {
                    showSmallDialog();
                    verifyPresenter.verifyCode("1", phoneNumber, verifyCode);
                } else {
                    ToastUtils2.showToastText(getString(R.string.please_input_right_code));
                }
            } else {
                ToastUtils2.showToastText(getString(R.string.please_input_right_phone));
            }
        } else {
            ToastUtils2.showToastText(getString(R.string.user_name_and_pwd_not_null_two));
        }
    }

    private void addTextWatchers() {
        edit_phone.addTextChangedListener(new InputWatcher());
        editCode.addTextChangedListener(new InputWatcher());
    }

    private void initDialog() {
        captchaDialog = new VerifyCodeDialog(this);
        // Confirm re-requests the SMS code with the typed captcha; next asks for a new captcha
        // image.
        captchaDialog.setConfirmListener(captcha -> onCaptchaInput(captcha));
        captchaDialog.setNextListener(this::refreshCaptcha);
    }

    /**
     * An empty captcha keeps the dialog open with a prompt. Otherwise the code is requested and
     * the dialog closes, even when requestVerifyCode only toasts because the phone failed
     * validation.
     */
    private void onCaptchaInput(String captcha) {
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils2.showToastText("请填写验证码");
        } else {
            requestVerifyCode(captcha);
            captchaDialog.dismiss();
        }
    }

    private void refreshCaptcha() {
        // The first captcha after a 10006 reply is loaded with loadCaptcha(0) instead.
        verifyPresenter.loadCaptcha(1);
    }

    /**
     * Both input fields share this watcher, so any edit to either re-evaluates both buttons.
     */
    private class InputWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            updateSubmitState();
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    }

    /**
     * Submit is clickable only for a code of 6 or more characters and a phone of exactly 11
     * characters, for example 13800000000 with 123456. It always ends by refreshing the code
     * button.
     */
    private void updateSubmitState() {
        String phoneText = PhoneEditText.getText(edit_phone.getText());
        String codeText = PhoneEditText.getText(editCode.getText());
        if (!TextUtils.isEmpty(codeText) && !TextUtils.isEmpty(phoneText)
                && codeText.length() >= 6 && phoneText.length() == 11) {
            submit.setTextColor(getResources().getColor(R.color.white));
            submit.setBackgroundResource(R.drawable.login_btn_light_shape);
            submit.setClickable(true);
        } else {
            submit.setBackgroundResource(R.drawable.login_btn_shape);
            submit.setClickable(false);
        }
        updateCodeButton();
    }

    /**
     * The code button is clickable only when the phone passes isMobileNumber, and only while no
     * countdown is running.
     */
    private void updateCodeButton() {
        String phoneText = PhoneEditText.getText(edit_phone.getText());
        if (!isCounting) {
            if (!TextUtils.isEmpty(phoneText)&& ToastUtils.isMobileNumber(phoneText)) {
                getCode.setBackgroundResource(R.drawable.verification_code_btn_shape);
                getCode.setTextColor(getResources().getColor(R.color.rgb4a90e2));
                getCode.setClickable(true);
            } else {
                getCode.setBackgroundResource(R.drawable.verification_code_noclick_shape);
                getCode.setTextColor(getResources().getColor(R.color.white));
                getCode.setClickable(false);
            }
        }
    }

    /**
     * isCounting must be cleared before updateCodeButton, or that call would return without
     * restyling.
     */
    private void resetCodeButton(String text) {
        isCounting = false;
        getCode.setText(text);
        updateCodeButton();
    }

    /**
     * Code 0 caches the data and continues in saveLoginInfo with the loading dialog still open.
     * Codes 10004 and 10003 show fixed messages, and any other code shows the server message.
     * Appending "" turns a null message into the text "null".
     */
    @Override
    public void onLoginCodeResult(Response<LoginBean> loginBean) {
        if ("0".equals(loginBean.getCode())) {
            LoginBean.getInstance().putData(loginBean.getData());
            saveLoginInfo(loginBean.getData());
        } else if ("10004".equals(loginBean.getCode())) {
            dismissSmallDialog();
            ToastUtils2.showToastText(getString(R.string.please_enter_the_correct_password));
        } else if ("10003".equals(loginBean.getCode())) {
            dismissSmallDialog();
            ToastUtils2.showToastText(this.getString(R.string.the_username_you_entered_does_not_exist));
        } else {
            dismissSmallDialog();
            ToastUtils2.showToastText(loginBean.getMsg() + "");
        }
    }

    /**
     * Marks the bean verified before serializing, so the stored loginInfo JSON carries the flag.
     * It clears the remembered password and turns on automatic login. It then reports the user id
     * and starts the LoginManager login with the bean's chat credentials.
     */
    private void saveLoginInfo(LoginBean loginBean) {
        Gson gson = new Gson();
        loginBean.setVerified(true);//验证码登录已通过
        String json = gson.toJson(loginBean);

        SharedPreferenceUtil.putString(SharedPreferenceUtil.TOKEN, loginBean.getToken());
        SharedPreferenceUtil.putString("remember_number", phoneNumber);
        SharedPreferenceUtil.putString("remember_password", "");
        SharedPreferenceUtil.putBoolean("isAutomatic", true);
        SharedPreferenceUtil.putString("loginInfo", json);
        userIdReporter.submit(loginBean.getUserId());
        LoginManager.login2(VerifyMobileActivity.this, loginBean.getHxUserId(), loginBean.getEasePassword());
    }

    @Override
    public void showUserInfo(Response<UserInformation> userInformation) {
        // The singleton is filled before the code is checked, so it is updated even on a non-zero
        // code.
        UserInformation.getInstance().putData(userInformation.getData());
        Gson gson = new Gson();
        String json = gson.toJson(userInformation.getData());
        if ("0".equals(userInformation.getCode())) {
            dismissSmallDialog();
            SharedPreferenceUtil.putString("userInfo", json);
            // A non-empty class id goes straight to MainActivity and finishes this screen. An
            // empty one opens SelectSubjectActivity with request code 102 and keeps this activity
            // alive.
            if (!TextUtils.isEmpty(userInformation.getData().getClassId())) {
                SharedPreferenceUtil.putString(SharedPreferenceUtil.USERID, userInformation.getData().getUserId());
                startActivity(MainActivity.createIntent(this, "login"));
                finish();
            } else {
                startActivityForResult(SelectSubjectActivity.createIntent(this, false, true, true, userInformation.getData().getUserId()), 102);
            }
        }
    }

    /**
     * 验证码倒计时
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resetCodeButton(getString(R.string.regain_two));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCode.setBackgroundResource(R.drawable.verification_code_btn_two_shape);
            getCode.setTextColor(getResources().getColor(R.color.white));
            getCode.setClickable(false);
            // Shows one less than the whole seconds left, clamped at 0. The first tick gets about
            // 60050 ms, so 60050 / 1000 - 1 = 59.
            int display = (int) (millisUntilFinished / 1000 - 1);
            if (display <= 0) {
                display = 0;
            }
            String text = display + getString(R.string.regain);
            SpannableStringBuilder sp = new SpannableStringBuilder(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.rgbfffc0c));
            // The colour span runs from the start up to where the seconds word begins, which is
            // the number. R.string.regain must contain R.string.second, otherwise indexOf gives -1
            // and setSpan rejects the range.
            int end = text.indexOf(getString(R.string.second));
            sp.setSpan(foregroundColorSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getCode.setText(sp);
        }
    }

    @Override
    public void onLoginCodeVerification(Response<VerificationCodeModel> res) {
        if (res == null)
            return;
        // Stored for every non-null response, whatever its code.
        verificationCode = res.getData();

        if ("0".equals(res.getCode())) {
            //验证码发送成功
            countDownTimer = new CodeCountDownTimer(countdownSeconds * 1000 + 50, 1000);
            countDownTimer.start();
            // With this set, later text edits no longer restyle the code button until onFinish
            // clears it.
            isCounting = true;
        } else if ("10006".equals(res.getCode())) {
            verifyPresenter.loadCaptcha(0);
        } else {
            //提示用户验证码发送失败
            ToastUtils2.showToastText(getString(R.string.get_verification_code_failed));
        }
    }

    @Override
    public void showLoginCodeCaptcha(Bitmap bitmap) {
        // Clears any previously typed captcha before showing the new image.
        if (captchaDialog != null) {
            captchaDialog.clearCode();
            captchaDialog.setCodeImage(bitmap);
            captchaDialog.show();
        }
    }

    @Override
    public void showLoginCodeRefresh(Bitmap bitmap) {
        // Only swaps the image in an already open dialog; does not call show.
        if (captchaDialog != null) {
            captchaDialog.clearCode();
            captchaDialog.setCodeImage(bitmap);
        }
    }

    /**
     * Opens MainActivity with a slide transition and finishes this screen.
     */
    private void goToMain() {
        Intent intent = MainActivity.createIntent(this, "login");
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks that would otherwise keep updating getCode, and call resetCodeButton
        // through onFinish, after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
