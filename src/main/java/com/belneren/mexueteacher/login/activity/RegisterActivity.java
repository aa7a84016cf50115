/*
 * Drives a phone-and-SMS-code screen used for registration or password retrieval, chosen by the
 * launching intent's action. Requesting a code checks the phone and the network, then calls
 * RegisterPresenter. When onCheckCodeVerification reports success, a 60-second countdown locks the
 * get-code button; one failure code opens a captcha dialog whose confirm retries with the typed
 * captcha. Submitting validates the input and, once a verification response is stored, asks the
 * presenter to check the code. A positive result registers push with a per-launch device id and
 * opens the set-password screen for a result.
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
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.CallUtil;
import com.belneren.mexueteacher.util.NetworkUtil;
import com.belneren.mexueteacher.util.PhoneUtil;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.dialog.HelpDialog;
import com.belneren.mexueteacher.dialog.VerifyCodeDialog;
import com.belneren.mexueteacher.login.presenter.RegisterPresenter;
import com.belneren.mexueteacher.login.view.CheckCodeView;
import com.belneren.mexueteacher.login.bean.CheckCodeModifyBean;
import com.belneren.mexueteacher.login.bean.VerificationCodeModel;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.web.WebLauncher;
import com.belneren.mexueteacher.widget.CleanEditText;
import com.belneren.mexueteacher.widget.PhoneEditText;
import com.mob.pushsdk.MobPush;
import com.tencent.android.tpush.XGPushManager;

import java.util.UUID;

public class RegisterActivity extends BaseActivity implements CheckCodeView {

    /**
     * Replaced in onCreate by the launching intent's action, which may be null, and later passed
     * on to the set-password screen.
     */
    String action = "action.register";
    @BindView(R.id.ver_input_phone)
    CleanEditText edit_phone;
    @BindView(R.id.tv_welcome)
    TextView tvWwlcome;
    @BindView(R.id.ver_get_code)
    TextView btn_getCode;
    @BindView(R.id.register_verification_code)
    EditText edit_code;
    @BindView(R.id.ver_submit)
    Button submit;
    @BindView(R.id.tv_call_phone)
    TextView callPhoneTv;
    @BindView(R.id.tv_verification_code_protocol)
    TextView tvPrivacyProtocol;

    private HelpDialog helpDialog;
    /**
     * Length of the SMS countdown. onCheckCodeVerification turns 60 into 60 * 1000 + 50 = 60050
     * ms, with 1000 ms ticks.
     */
    private int countdownSeconds = 60;
    private static final String PHONE_NUMBER = "phoneNumber";       // 手机号码的 Key
    String phone, verificationCode;
    /**
     * Assigned from every verification response, success or not. submitRegistration refuses to
     * check a code while this is still null.
     */
    VerificationCodeModel verificationModel;

    private RegisterPresenter presenter;
    private GetCodeCountDownTimer countDownTimer;
    /**
     * Set when the set-password screen returns OK and cleared by the next successful code request.
     * While it is set, a failed code check shows the reget_code toast instead of
     * please_input_right_code.
     */
    boolean regainPending = false;

    VerifyCodeDialog captchaDialog;
    /**
     * Request code for the set-password screen, matched again in onActivityResult.
     */
    final int setPwdRequestCode = 101;
    /**
     * While true, updateGetCodeState returns early, so text changes cannot restyle or re-enable
     * the button during a countdown.
     */
    private boolean codeSent = false;     // 正在等待验证码

    /**
     * 构建 Intent
     * @param context {@link Context}
     * @param action {@link String}
     * @param phone {@link String}
     * @return {@link Intent}
     */
    public static Intent buildIntent(Context context, String action, String phone) {
        // onCreate reads the phone back from the PHONE_NUMBER extra and picks the title and
        // protocol-link visibility from this action.
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(PHONE_NUMBER, phone);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitleContainerBg(R.color.white);
        setBackground(backView, R.drawable.back_btn_bg);
        presenter = new RegisterPresenter(this);

        action = getIntent().getAction();
        phone  = getIntent().getStringExtra(PHONE_NUMBER);
        edit_phone.setText(phone);
        // A fresh 32-character id (a UUID without its four dashes) is made on every onCreate and
        // saved under deviceAccount. onCheckCodeModified later registers push with this same
        // value.
        deviceAccount = UUID.randomUUID().toString().replaceAll("-","");
        SharedPreferenceUtil.putString("deviceAccount",deviceAccount);
        // Comparing literal-first avoids a NullPointerException for a null action. A null action,
        // like any unknown one, gets the terrace title with the protocol link visible.
        if ("action.register".equals(action)) {
            tvWwlcome.setText(getString(R.string.new_customer_register));
            tvPrivacyProtocol.setVisibility(View.VISIBLE);
        } else if ("action.forgetpwd".equals(action)) {
            tvWwlcome.setText(getString(R.string.fretrieve_password));
            tvPrivacyProtocol.setVisibility(View.GONE);
        } else {
            tvWwlcome.setText(getString(R.string.terrace));
            tvPrivacyProtocol.setVisibility(View.VISIBLE);
        }

        // The phone text was set before any watcher existed, so the explicit updateSubmitState
        // call below is what evaluates both buttons for a prefilled number.
        initDialogs();
        updateSubmitState();    // 初始化提交按钮状态
        initListeners();        // 初始化监听与事件监听器
        focusAndShowKeyboard(edit_phone); // 自动弹出键盘
    }

    /**
     * 初始化监听或事件监听器
     */
    private void initListeners() {
        edit_phone.addTextChangedListener(new InputTextWatcher());
        // When the phone field reports its input complete, focus moves on to the code field.
        edit_phone.setInputCompleteListener(new PhoneEditText.InputCompleteListener() {
            @Override
            public void onComplete() {
                if (edit_code != null) {
                    edit_code.requestFocus();
                }
            }
        });
        // Both fields use the same watcher class, so a change to either one re-evaluates both
        // buttons.
        edit_code.addTextChangedListener(new InputTextWatcher());
    }

    @Override
    @OnClick({ R.id.ver_get_code,
            R.id.ver_submit,
            R.id.tv_verification_code_protocol,
            R.id.tv_call_phone})
    public void onClick(View view) {
        // The base handler runs first for every click; then the view id decides the action.
        super.onClick(view);
        switch (view.getId()){
            case R.id.ver_get_code:
                // The button path sends an empty captcha input; the captcha dialog's confirm
                // resends the request with the typed code.
                requestVerificationCode("");
                StatisticsHelper.reportEventWithTime("newUserRegister_getSMS");
                break;
            case R.id.ver_submit:
                submitRegistration();
                StatisticsHelper.reportEventWithTime("newUserRegister_next");
                break;
            case R.id.tv_verification_code_protocol:
                WebLauncher.create(this)
                        .setTitle(getString(R.string.privacy_protection))
                        .setUrl("file:///android_asset/agreement.html")
                        .start();
                break;
            case R.id.tv_call_phone:
                CallUtil.callPhone(this,"");
                StatisticsHelper.reportEventWithTime("newUserRegister_400Tel");
                break;
        }
    }

    private void initDialogs() {
        captchaDialog = new VerifyCodeDialog(this);
        captchaDialog.setConfirmListener(new VerifyCodeDialog.ConfirmListener() {
            @Override
            public void onConfirmClick(String code) {
                // An empty captcha keeps the dialog open and shows a toast. Otherwise the request
                // is retried with the code and the dialog closes.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils2.showToastText("\u8bf7\u586b\u5199\u9a8c\u8bc1\u7801");
                    return;
                }
                requestVerificationCode(code);
                captchaDialog.dismiss();
            }
        });
        captchaDialog.setNextListener(new VerifyCodeDialog.NextListener() {
            @Override
            public void onClick() {
                // Asks the presenter for another captcha image with argument 1; a failed code
                // request uses 0 instead.
                presenter.loadCaptcha(1);
            }
        });
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // Created on first use and reused on later taps.
        if(helpDialog == null)
            helpDialog = new HelpDialog(this,getResources().getStringArray(R.array.verification_code_help_ask),
                    getResources().getStringArray(R.array.verification_code_help_answer));
        helpDialog.show();
    }

    /**
     * 获取验证码
     */
    private void requestVerificationCode(String input) {
        // This local shadows the phone field, so this path does not change the phone later sent to
        // the set-password screen.
        String phone = PhoneEditText.getText(edit_phone.getText());
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showToastText(getString(R.string.please_input_phone));
            return;
        }
        if (!PhoneUtil.isValidPhone(phone)) {
            ToastUtils2.showToastText(getString(R.string.please_input_right_phone));
            return;
        }
        // A network type of -1 stops the request here with a toast, before the presenter is
        // called.
        if(NetworkUtil.getNetworkType(getApplicationContext()) == -1){
            ToastUtils2.showToastText("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }

        presenter.register(phone, input);

    }

    /**
     * 显示获取验证码的文字
     * @param text
     */
    private void showGetCodeText(String text) {
        // Clearing codeSent first lets updateGetCodeState restyle the button from the current
        // phone instead of returning early.
        codeSent = false;
        btn_getCode.setText(text);
        updateGetCodeState();
    }

    /**
     * 点击提交注册
     */
    private void submitRegistration(){
        if(NetworkUtil.getNetworkType(getApplicationContext()) == -1){
            ToastUtils2.showToastWithContext(getApplicationContext(),"\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        // Stored in the field, not a local, because onCheckCodeModified passes this phone on to
        // the set-password screen.
        phone = PhoneEditText.getText(edit_phone.getText());
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showToastText(getString(R.string.please_input_phone));
            return;
        }
        if (!PhoneUtil.isValidPhone(phone)) {
            ToastUtils2.showToastText(getString(R.string.please_input_right_phone));
            return;
        }
        verificationCode = PhoneEditText.getText(edit_code.getText());
        // Accepts exactly 4 or 6 characters; for example, a 5-character code gets the toast here.
        if (TextUtils.isEmpty(verificationCode) || !(verificationCode.length() == 4 || verificationCode.length() == 6)) {
            ToastUtils2.showToastText(getString(R.string.please_enter__verification_code_according_to_the_text_message));
            return;
        }
        // verificationModel is assigned only in onCheckCodeVerification, so a code typed before
        // any response with data is refused. The progress dialog shown here is dismissed in
        // onCheckCodeModified.
        if (verificationModel != null) {
            showSmallDialog();
            presenter.checkRegisterCode(phone, verificationCode);
        } else {
            ToastUtils2.showToastText(getString(R.string.please_try_get_code));
        }
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitState() {
        String phone = PhoneEditText.getText(edit_phone.getText());
        String code  = PhoneEditText.getText(edit_code.getText());
        // Submit becomes clickable only when the code has at least 6 characters and the phone
        // exactly 11. For example, 11 phone characters with a 4-character code leave it
        // unclickable.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(phone)) {
            submit.setBackgroundResource(R.drawable.login_btn_shape);
            submit.setClickable(false);
        } else {
            if (code.length() >= 6 && phone.length() == 11) {
                submit.setTextColor(getResources().getColor(R.color.white));
                submit.setBackgroundResource(R.drawable.login_btn_light_shape);
                submit.setClickable(true);
            } else {
                submit.setBackgroundResource(R.drawable.login_btn_shape);
                submit.setClickable(false);
            }
        }
        // Each submit-state update also refreshes the get-code button; this is how text changes
        // reach it.
        updateGetCodeState();
    }

    /**
     * 更新获取验证码按钮状态
     */
    private void updateGetCodeState(){
        String phone = PhoneEditText.getText(edit_phone.getText());
        if(codeSent) {
            return;
        }
        // The button is clickable only for a non-empty phone that PhoneUtil.isValidPhone accepts.
        if (TextUtils.isEmpty(phone) || !PhoneUtil.isValidPhone(phone)) {
            btn_getCode.setBackgroundResource(R.drawable.verification_code_noclick_shape);
            btn_getCode.setTextColor(getResources().getColor(R.color.white));
            btn_getCode.setClickable(false);
        }else{
            btn_getCode.setBackgroundResource(R.drawable.verification_code_btn_shape);
            btn_getCode.setTextColor(getResources().getColor(R.color.rgb4a90e2));
            btn_getCode.setClickable(true);
        }
    }

    /**
     * 自动获取 EditText 输入焦点，并弹出软键盘
     * @param editText {@link EditText}
     */
    private void focusAndShowKeyboard(EditText editText) {
        // Making the field focusable in touch mode lets the requestFocus call below take effect.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // 延迟 200 MS
        new Handler().postDelayed(() -> {
            // 强制弹出软键盘
            showSoftInput2(editText);
        }, 200);
    }

    /**
     * 强制弹出软键盘
     * @param editText {@link EditText}
     */
    private static void showSoftInput2(EditText editText) {
        InputMethodManager imm =
                (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 asks for the keyboard without the implicit or forced options.
        imm.showSoftInput(editText, 0);
    }


    @Override
    public void onCheckCodeVerification(Response<VerificationCodeModel> response) {
        // A null response is ignored, leaving the timer, the flags and the model unchanged.
        if(response == null)
            return;
        // The model is taken before the code is checked, so even a failed response replaces it.
        verificationModel = response.getData();
        if ("0".equals(response.getCode())) {
            // 60 * 1000 + 50 = 60050 ms with 1000 ms ticks; the first tick shows 59.
            countDownTimer = new GetCodeCountDownTimer(countdownSeconds * 1000 + 50, 1000);
            countDownTimer.start();
            // codeSent blocks updateGetCodeState until onFinish or an OK set-password result
            // clears it. regainPending is reset because a fresh code was just sent.
            codeSent = true;
            regainPending = false;
        } else {
            // Code 10006 leads to a captcha request, 100025 shows the server's message, and any
            // other failure shows the generic failure toast.
            if("10006".equals(response.getCode())){
                presenter.loadCaptcha(0);
            }else if ("100025".equals(response.getCode())) {
                ToastUtils2.showToastText(response.getMsg());
            } else {
                ToastUtils2.showToastText(getString(R.string.get_verification_code_failed));
            }
        }
    }

    @Override
    public void showCheckCaptcha(Bitmap bitmap) {
        // Clears the old input, sets the new image and opens the dialog.
        if(captchaDialog != null){
            captchaDialog.clearCode();
            captchaDialog.setCodeImage(bitmap);
            captchaDialog.show();
        }
    }

    @Override
    public void showModifyCaptcha(Bitmap bitmap) {

        // Only swaps the image and clears the input; show is not called, so a closed dialog stays
        // closed.
        if(captchaDialog != null){
            captchaDialog.clearCode();
            captchaDialog.setCodeImage(bitmap);
        }
    }

    String deviceAccount;
    @Override
    public void onCheckCodeModified(CheckCodeModifyBean codeModifyBean) {
        // Dismisses the progress dialog shown by submitRegistration, on success and failure alike.
        dismissSmallDialog();
        if(codeModifyBean.isResult()) {
            //信鸽设置token推送
            //MobPush 设置别名
            XGPushManager.registerPush(this,deviceAccount);
            // Both push calls use the deviceAccount made in onCreate, and they run before the
            // set-password screen opens with the phone stored by submitRegistration.
            MobPush.setAlias(deviceAccount);
            startActivityForResult(RegisterSetPwdActivity.createRegisterSetPwdIntent(RegisterActivity.this, action, phone), setPwdRequestCode);
        }else{
            if (regainPending){
                ToastUtils2.showToast(R.string.reget_code);
            } else{
                ToastUtils2.showToastText(getString(R.string.please_input_right_code));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the set-password request resets the flow; any other result leaves
        // the countdown running.
        if (resultCode == RESULT_OK && requestCode == setPwdRequestCode) {
            regainPending = true;

            //重新获取验证码
            showGetCodeText(getString(R.string.regain_two));
            // showGetCodeText has already cleared codeSent and set the text; cancelling the timer
            // stops onTick from overwriting that text.
            if(countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching views after destruction. The presenter is detached
        // before the base teardown runs.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        presenter.detach();
        super.onDestroy();
    }

    private class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Ignores which field changed and re-evaluates both buttons from the current text.
            updateSubmitState();
        }
    }

    class GetCodeCountDownTimer extends CountDownTimer{

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public GetCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick re-applies the locked style, so the button stays disabled for the whole
            // countdown.
            btn_getCode.setBackgroundResource(R.drawable.verification_code_btn_two_shape);
            btn_getCode.setTextColor(getResources().getColor(R.color.white));
            btn_getCode.setClickable(false);
            // Whole seconds minus one: 60050 ms gives 60 - 1 = 59, and 1050 ms gives 0. Any value
            // at or below 0 is shown as 0.
            int currSeconds = (int)((millisUntilFinished / 1000) -1);
            String hints = 0 >= currSeconds ? 0 + getString(R.string.regain) : currSeconds + getString(R.string.regain);
            SpannableStringBuilder spBuilder =new SpannableStringBuilder(hints);
            // The highlight span runs from the start of hints up to the first occurrence of
            // R.string.second, covering the number in front of it.
            int indexOfSecond = hints.indexOf(getString(R.string.second));
            spBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rgbfffc0c)),
                    0, indexOfSecond, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            btn_getCode.setText(spBuilder);
        }

        @Override
        public void onFinish() {
            // Sets the regain_two text and clears codeSent, so the button becomes clickable again
            // for a valid phone.
            showGetCodeText(getString(R.string.regain_two));
        }
    }

}
