/*
 * Resets a forgotten password in two steps: request an SMS code for a phone number, then submit
 * phone, code and new password through FindPasswordPresenter. showVerificationCode either starts a
 * countdown that locks the get-code button, or asks for a captcha image. The captcha dialog's
 * confirmed code is sent with a repeat request. InputWatcher re-evaluates the submit and get-code
 * buttons after every edit. On success showForgetPassword opens LoginActivity prefilled with the
 * phone and new password, then finishes.
 */
package com.belneren.mexueteacher.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.dialog.VerifyCodeDialog;
import com.belneren.mexueteacher.login.presenter.FindPasswordPresenter;
import com.belneren.mexueteacher.login.bean.ForgetPasswordBean;
import com.belneren.mexueteacher.login.bean.VerificationCodeModel;
import com.belneren.mexueteacher.login.view.ForgetPasswordView;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.util.CallUtil;
import com.belneren.mexueteacher.util.NetworkUtil;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.ToastUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.widget.CleanEditText;
import com.belneren.mexueteacher.widget.CleanEditTextNormal;
import com.belneren.mexueteacher.widget.PhoneEditText;

public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordView {

    private FindPasswordPresenter presenter;
    /**
     * Set from every code response's data whatever its result code. submit refuses to run while
     * this is null.
     */
    VerificationCodeModel verificationCode;
    /**
     * phone and password are saved in submit so showForgetPassword can prefill the login screen
     * with them.
     */
    String phone;
    String code;
    String password;
    @BindView(R.id.tv_welcome)
    TextView tvWwlcome;
    @BindView(R.id.tv_call_phone) TextView callPhoneTv;
    @BindView(R.id.forget_input_phone) CleanEditText edit_phone;
    @BindView(R.id.forget_verification_code) EditText edit_code;
    @BindView(R.id.forget_get_code) TextView btn_getCode;
    @BindView(R.id.imv_show_hidden_pwd) ImageView showHiddenImv;
    @BindView(R.id.forget_input_pwd)
    CleanEditTextNormal pwdEdit;
    @BindView(R.id.forget_submit)
    Button submit;
    VerifyCodeDialog captchaDialog;

    /**
     * This flag is true while the password is masked. togglePasswordVisibility shows plain text
     * when it is true and masks when it is false, flipping the flag each time.
     */
    private boolean passwordVisible = false;
    /**
     * Countdown length in seconds; showVerificationCode turns it into 60050 ms.
     */
    private int countdownSeconds = 60;
    /**
     * True while the countdown runs, so updateGetCodeButton leaves the button's countdown look
     * alone until onFinish resets it.
     */
    private boolean codeSent = false;
    private CodeCountDownTimer countDownTimer;

    public static Intent createIntent(Context context) {
        return new Intent(context, ForgetPasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        setTitleContainerBg(R.color.white);
        setBackground(backView, R.drawable.back_btn_bg);
        presenter = new FindPasswordPresenter(this);
        initViews();
        initCaptchaDialog();
    }

    private void initViews() {
        tvWwlcome.setText(getString(R.string.fretrieve_password));
        // The first toggle masks the field and sets passwordVisible to true.
        togglePasswordVisibility();
        updateSubmitButton();
        addInputWatchers();
        // Focuses the phone field and opens the keyboard shortly after.
        focusInput(edit_phone);

    }

    @OnClick({2131624592, 2131624336, 2131624342, 2131624343, 2131624335, 2131624338, 2131624341})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.forget_get_code:
                requestVerificationCode("");
                StatisticsHelper.reportEventWithTime("findPassword_getSMSCode");
                break;
            case R.id.imv_show_hidden_pwd:
                togglePasswordVisibility();
                break;
            case R.id.forget_submit:
                submit();
                break;
            case R.id.tv_call_phone: { //拨打电话
                CallUtil.callPhone(this, "");
                StatisticsHelper.reportEventWithTime("findPassword_400Tel");
                break;
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatisticsHelper.reportEventWithTime("findPassword_backButton");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching views after
        // destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    /**
     * Checks run in order: a code response must have arrived, then a network connection, phone
     * presence and validity, a code of exactly 4 or 6 characters, and a password of 6 to 20
     * characters. A 5-digit code or a 21-character password stops here with a toast.
     */
    private void submit() {
        if (verificationCode == null) {
            ToastUtils2.showToast(R.string.please_get_code);
            return;
        }
        phone = PhoneEditText.getText(edit_phone.getText());
        code = PhoneEditText.getText(edit_code.getText());
        password = PhoneEditText.getText(pwdEdit.getText());

        int type = NetworkUtil.getNetworkType(getApplicationContext());
        // A network type of -1 is handled as no connection.
        if (type == -1) {
            ToastUtils2.showToastWithContext(getApplicationContext(), "网络连接异常，请稍后重试");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showToastWithContext(this, getString(R.string.please_input_phone));
        } else if (!ToastUtils.isValidPhone(phone)) {
            ToastUtils2.showToastWithContext(this, getString(R.string.please_input_right_phone));
        } else if (TextUtils.isEmpty(code) || !(code.length() == 4 || code.length() == 6)) {
            ToastUtils2.showToastWithContext(this, getString(R.string.please_enter__verification_code_according_to_the_text_message));
        } else {
            if (!TextUtils.isEmpty(password)) {
                if (password.length() < 6 || password.length() > 20) {
                    ToastUtils2.showToastWithContext(this, getString(R.string.Please_enter_the_correct_password));
                    return;
                }
            } else {
                ToastUtils2.showToastWithContext(this, getString(R.string.please_enter_the_password));
                return;
            }
            showSmallDialog();
            presenter.verifyAccount(phone, password, code);
            StatisticsHelper.reportEventWithTime("findPassword_doneButton");
        }

    }

    /**
     * Validates the phone and the network, then asks the presenter for a code. The answer arrives
     * in showVerificationCode. The captcha dialog calls this again with the code the user typed.
     */
    private void requestVerificationCode(String captchaCode) {
        String phone = PhoneEditText.getText(edit_phone.getText());
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showToastText(getString(R.string.please_input_phone));
            return;
        }

        if (!ToastUtils.isValidPhone(phone)) {
            ToastUtils2.showToastText( getString(R.string.please_input_right_phone));
            return;
        }
        int type = NetworkUtil.getNetworkType(getApplicationContext());
        if (type == -1) {
            ToastUtils2.showToastText( "网络连接异常，请稍后重试");
            return;
        }

        presenter.findPassword(phone, captchaCode);
    }

    /**
     * Clears codeSent first so updateGetCodeButton can restyle the button from the current phone
     * number.
     */
    private void resetGetCodeButton(String text) {
        codeSent = false;
        btn_getCode.setText(text);
        updateGetCodeButton();
    }

    /**
     * The confirm listener rejects an empty code with a toast; otherwise it repeats the code
     * request with that code and closes the dialog. The next listener asks the presenter for a
     * fresh captcha image.
     */
    private void initCaptchaDialog() {
        captchaDialog = new VerifyCodeDialog(this);
        captchaDialog.setConfirmListener(new VerifyCodeDialog.ConfirmListener() {
            @Override
            public void onConfirmClick(String code) {
                if (TextUtils.isEmpty(code)) {
                    ToastUtils2.showToastText("请填写验证码");
                } else {
                    requestVerificationCode(code);
                    captchaDialog.dismiss();
                }
            }
        });
        captchaDialog.setNextListener(new VerifyCodeDialog.NextListener() {
            @Override
            public void onClick() {
                presenter.loadCaptcha(1);
            }
        });
    }

    private void addInputWatchers() {
        edit_phone.addTextChangedListener(new InputWatcher());
        edit_code.addTextChangedListener(new InputWatcher());
        pwdEdit.addTextChangedListener(new InputWatcher());
    }
    /**
     * Enables submit when the code is 4 or at least 6 characters, the phone is exactly 11
     * characters and the password is at least 6. For example, code "12345" keeps it disabled.
     * submit still applies its stricter code and password rules, and the method ends by refreshing
     * the get-code button.
     */
    private void updateSubmitButton() {
        String phone = PhoneEditText.getText(edit_phone.getText());
        String code = PhoneEditText.getText(edit_code.getText());
        String password = PhoneEditText.getText(pwdEdit.getText());
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            submit.setBackgroundResource(R.drawable.login_btn_shape);
            submit.setClickable(false);
        } else if ((code.length() == 4 || code.length() >= 6) && phone.length() == 11 && password.length() >= 6) {
            submit.setTextColor(getResources().getColor(R.color.white));
            submit.setBackgroundResource(R.drawable.login_btn_light_shape);
            submit.setClickable(true);
        } else {
            submit.setBackgroundResource(R.drawable.login_btn_shape);
            submit.setClickable(false);
        }
        updateGetCodeButton();
    }

    /**
     * Only acts while no countdown is running. The button becomes clickable once the phone passes
     * isValidPhone.
     */
    private void updateGetCodeButton() {
        String phone = PhoneEditText.getText(edit_phone.getText());
        //是否已发送
        if(!codeSent){
            if (TextUtils.isEmpty(phone) || !ToastUtils.isValidPhone(phone)) {
                btn_getCode.setBackgroundResource(R.drawable.verification_code_noclick_shape);
                btn_getCode.setTextColor(getResources().getColor(R.color.white));
                btn_getCode.setClickable(false);
            } else {
                btn_getCode.setBackgroundResource(R.drawable.verification_code_btn_shape);
                btn_getCode.setTextColor(getResources().getColor(R.color.rgb4a90e2));
                btn_getCode.setClickable(true);
            }
        }

    }

    private void togglePasswordVisibility() {
        // The length is read before switching the transformation, so the cursor can be put back at
        // the end of the text.
        int length = pwdEdit.getText().length();

        if(passwordVisible){
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showHiddenImv.setImageResource(R.drawable.login_icon_openeyes);
            passwordVisible = false;
        }else {
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showHiddenImv.setImageResource(R.drawable.login_icon_closeeye);
            passwordVisible = true;
        }
        if (length > 0) {
            pwdEdit.setSelection(length);
        }

    }

    private void focusInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The keyboard is shown 200 ms after focus is requested.
        new Handler().postDelayed(() -> showKeyboard(editText), 200);
    }

    private static void showKeyboard(EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    @Override
    public void showVerificationCode(Response<VerificationCodeModel> response) {
        if (response == null) {
            return;
        }
        verificationCode = response.getData();
        if ("0".equals(response.getCode())) {
            // 60 * 1000 + 50 = 60050 ms with 1 s ticks. The first tick computes 60 - 1 = 59 and
            // the last ones reach 0, which is why onTick subtracts 1 and clamps.
            countDownTimer = new CodeCountDownTimer(countdownSeconds * 1000 + 50, 1000);
            countDownTimer.start();
            codeSent = true;
        } else if ("10006".equals(response.getCode())) {
            //load验证码
            presenter.loadCaptcha(0);
        } else if ("10016".equals(response.getCode())) {
            ToastUtils2.showToastText(response.getMsg());
        } else if ("10017 ".equals(response.getCode())) {
            ToastUtils2.showToastText(response.getMsg());
        } else {
            ToastUtils2.showToastText(response.getMsg());
        }
    }
    /**
     * Inner class so each tick can restyle the activity's get-code button.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {

            // When the countdown ends, codeSent is cleared and the button text changes to the
            // regain_two string.
            resetGetCodeButton(getString(R.string.regain_two));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick re-applies the disabled look and keeps the button non-clickable while the
            // count runs.
            btn_getCode.setBackgroundResource(R.drawable.verification_code_btn_two_shape);
            btn_getCode.setTextColor(getResources().getColor(R.color.white));
            btn_getCode.setClickable(false);
            int second = (int) (millisUntilFinished / 1000 - 1);
            if (second <= 0) {
                second = 0;
            }
            String text = second + getString(R.string.regain);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // The span colours the text from the start up to the first occurrence of the second
            // string. That is the number when regain begins with it, so "59" is highlighted.
            int index = text.indexOf(getString(R.string.second));
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rgbfffc0c)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            btn_getCode.setText(builder);
        }
    }
    @Override
    public void showCaptcha(Bitmap bitmap) {
        if (captchaDialog != null) {
            captchaDialog.clearCode();
            captchaDialog.setCodeImage(bitmap);
            captchaDialog.show();
        }
    }


    @Override
    public void showForgetCaptcha(Bitmap bitmap) {
        if (captchaDialog != null) {
            captchaDialog.clearCode();
            captchaDialog.setCodeImage(bitmap);
        }
    }

    @Override
    public void showForgetPassword(Response<ForgetPasswordBean> response) {
       dismissSmallDialog();

        //重置密码成功
        if ("0".equals(response.getCode())) {
            startActivity(LoginActivity.getPrefillIntent(this,phone, password));
            ToastUtils2.showToastText(getString(R.string.new_pwd_set_complete));
            finish();
        } else if ("10008".equals(response.getCode())) {
            ToastUtils2.showToastText(getString(R.string.please_input_right_code));
        }else if ("100010".equals(response.getCode())) {
            ToastUtils2.showToastText(getString(R.string.no_mobile));
        }else {
            ToastUtils2.showToastText(response.getMsg());
        }
    }
    /**
     * One instance per field. Every edit funnels into updateSubmitButton, which also refreshes the
     * get-code button.
     */
    private class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitButton();
        }
    }

}
