/*
 * Runs the teacher login screen, where a phone number plus either a password or an SMS code is
 * sent to LoginPresenter, which answers through the LoginView and UserInfoView callbacks in this
 * activity. Clicks go through onClick, and every text edit reruns updateLoginButton and
 * updateCodeButton to enable or disable the two buttons. Requesting an SMS code may first need an
 * image captcha in a VerifyCodeDialog; a granted code starts a CodeCountDownTimer that locks the
 * code button. The flags codeRequested, needRegetCode and codeCountingDown are shared by the
 * timer, onResume, onActivityResult and the login branch, so that a code sent before the user left
 * for another screen must be requested again. Extras set by other screens are read in onResume,
 * and a successful login stores the token and account data through SharedPreferenceUtil.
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
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.LoginManager;
import com.belneren.mexueteacher.util.AccountManager;
import com.belneren.mexueteacher.util.NetworkUtil;
import com.belneren.mexueteacher.util.ToastUtils;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.util.AppConfig;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.classes.activity.SelectSubjectActivity;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.dialog.ConfirmDialogs;
import com.belneren.mexueteacher.dialog.VerifyCodeDialog;
import com.belneren.mexueteacher.login.presenter.LoginPresenter;
import com.belneren.mexueteacher.login.view.UserInfoView;
import com.belneren.mexueteacher.login.view.LoginView;
import com.belneren.mexueteacher.login.bean.LoginBean;
import com.belneren.mexueteacher.login.bean.VerificationCodeModel;
import com.belneren.mexueteacher.main.activity.MainActivity;
import com.belneren.mexueteacher.main.presenter.AccountSubmitter;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.widget.CleanEditText;
import com.belneren.mexueteacher.widget.CleanEditTextNormal;
import com.belneren.mexueteacher.widget.PhoneEditText;
import com.mob.pushsdk.MobPush;
import com.tencent.android.tpush.XGPushManager;

import java.util.UUID;

public class LoginActivity extends BaseActivity implements UserInfoView, LoginView {

    public static final String KEY_REGISTER = "register";
    public static final String KEY_IS_VISITOR = "isvisitor";
    public static final String KEY_LOGIN = "login";
    public static final String KEY_ADD_CLASS = "add_class";
    //登录带过来的标记，有的就显示封闭提示框
    boolean pastDue=false;
    /**
     * Made fresh in each onCreate, stored as "deviceAccount", and bound as the push account and
     * alias when a login answer has code "0".
     */
    String deviceId;
    @BindView(R.id.imv_show_hidden_pwd)
    ImageView closeEye;
    @BindView(R.id.new_register)
    TextView newRegister;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;
    @BindView(R.id.login_login)
    Button login;
    @BindView(R.id.tv_welcome)
    TextView tvWelcom;
    @BindView(R.id.code_layout)
    RelativeLayout codeLayout;
    @BindView(R.id.pwd_layout)
    RelativeLayout pwdLayout;
    @BindView(R.id.note_login)
    TextView notLogin;
    @BindView(R.id.use_pwd_btn)
    TextView usePwdBtn;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.verification_code_btn)
    TextView getCodeBtn;

    @BindView(R.id.iv_logo)
    TextView logoIv;
    @BindView(R.id.li_inner)
    RelativeLayout Layout;
    /**
     * Flipped by the eye icon and read by togglePasswordVisibility to pick the transformation and
     * icon.
     */
    private boolean showPassword = false;

    /**
     * True for password login, false for SMS-code login; it picks the visible layout, the checks
     * in validateInput and updateLoginButton, and the type "0" or "1" passed to verifyLogin.
     */
    private boolean passwordLoginMode = true;

    /**
     * Length of the resend lockout; onLoginVerification turns it into 60 * 1000 + 50 = 60050 ms.
     */
    private int countDownSeconds = 60;
    /**
     * Set when a requested code is invalidated after returning from another screen; it blocks SMS
     * login and changes the "10005" toast until a new code is granted in onLoginVerification.
     */
    boolean needRegetCode = false;


    /**
     * Plain start intent with no extras, so onResume keeps the remembered number and password.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * onResume copies "phone" into the user field and "pwd" into the password field; a phone with
     * no password clears the password field.
     */
    public static Intent getPrefillIntent(Context context, String phone, String pwd) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", pwd);
        return intent;
    }
    @BindView(R.id.login_verification_code)
    EditText verificationCodeEdit;

    @BindView(R.id.login_user_name)
    CleanEditText user_name;
    @BindView(R.id.login_user_password)
    CleanEditTextNormal user_password;

    private LoginPresenter presenter;
    private String phone, password, smsCode;
    private CodeCountDownTimer countDownTimer;

    /**
     * Set from every non-null code response, whatever its code; validateInput refuses SMS login
     * while it is still null.
     */
    VerificationCodeModel verificationCode;

    /**
     * Built once in setupCaptchaDialog; showLoginCaptcha and showRefreshedCaptcha only touch it
     * when it is non-null.
     */
    VerifyCodeDialog captchaDialog;

    /**
     * Refreshed from the current intent on each onResume.
     */
    private String intentPhone, intentPassword, intentType;

    /**
     * Inner, non-static timer, so its callbacks reach the activity's getCodeBtn and resources
     * directly.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // resetCodeButton clears codeCountingDown, so updateCodeButton again decides from the
            // phone field whether the button is clickable.
            resetCodeButton(getString(R.string.regain_two));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String name = getString(R.string.regain);
            getCodeBtn.setBackgroundResource(R.drawable.verification_code_btn_two_shape);
            getCodeBtn.setTextColor(getResources().getColor(R.color.white));
            getCodeBtn.setClickable(false);
            // With the 60050 ms start, the first tick gives 60050 / 1000 - 1 = 59 and the last,
            // near 1050 ms, gives 0; values below zero are clamped to 0.
            int count = (int) ((millisUntilFinished / 1000) - 1);
            if (count <= 0) {
                count = 0;
            }
            String sms = count + name;
            // The color span runs from 0 to where the R.string.second text begins in "count +
            // regain", so that text must occur in the regain string, or setSpan gets a negative
            // end.
            int end = sms.indexOf(getString(R.string.second));
            SpannableStringBuilder style = new SpannableStringBuilder(sms);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.rgbfffc0c));
            style.setSpan(span, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getCodeBtn.setText(style);
        }
    }


    /**
     * Restores the remembered number and password, reads the "past_due" flag and sets up
     * listeners; switchLoginMode then applies password mode and the button states before any
     * input.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        presenter = new LoginPresenter(this);
        user_name.setText(SharedPreferenceUtil.getString("remember_number", ""));
        user_password.setText(SharedPreferenceUtil.getString("remember_password", ""));
        pastDue=getIntent().getBooleanExtra("past_due",false);
        // A random UUID with its dashes removed, a 32-character hex string.
        deviceId = UUID.randomUUID().toString().replaceAll("-", "");
        SharedPreferenceUtil.putString("deviceAccount", deviceId);
        setGoneToobar(true);
        bindListeners();
        switchLoginMode();
        setupCaptchaDialog();
        bindHelper = new AccountSubmitter(this);
    }

    /**
     * Extras are read on each resume; onNewIntent replaces the intent, so a relaunch with new
     * extras is seen here too.
     */
    @Override
    public void onResume() {
        super.onResume();
        intentPhone = getIntent().getStringExtra("phone");
        intentPassword = getIntent().getStringExtra("pwd");
        intentType=getIntent().getStringExtra("type");
        boolean fillInfoSuccess = getIntent().getBooleanExtra("fillInfoComplete", false);
        boolean selectCampusSuccess = getIntent().getBooleanExtra("selectCampus", false);
        // After the info screen, a code that had been requested is invalidated: the timer is
        // cancelled, the button is reset and needRegetCode forces a new request; the screen then
        // returns to password mode.
        if (fillInfoSuccess){
            if (codeRequested){
                needRegetCode = true;
                resetCodeButton(getString(R.string.regain_two));
                if (countDownTimer!=null){
                    countDownTimer.cancel();
                }
            }
            usePwdBtn.performClick();
            verificationCodeEdit.setText("");
            // Removing the extra makes this branch run only once per intent rather than on every
            // later resume.
            getIntent().removeExtra("fillInfoComplete");
        }
        // Same invalidation as above after campus selection, but the current login mode is kept.
        if (selectCampusSuccess) {
            if (codeRequested){
                needRegetCode = true;
                resetCodeButton(getString(R.string.regain_two));
                if (countDownTimer!=null){
                    countDownTimer.cancel();
                }
            }
            verificationCodeEdit.setText("");
            getIntent().removeExtra("selectCampus");
        }
        // Only a non-empty phone extra overrides the values restored from preferences in onCreate.
        if (!TextUtils.isEmpty(intentPhone)) {
            user_name.setText(intentPhone);
            if (!TextUtils.isEmpty(intentPassword)){
                user_password.setText(intentPassword);
            }else {
                user_password.setText("");
            }

        }
        // Runs on each resume, but showPastDueDialog clears pastDue, so the dialog appears at most
        // once per "past_due" extra.
        showPastDueDialog();
    }

    /**
     * Both the AppConfig flag and pastDue must be true; both are cleared before showing, and
     * onPastDueConfirmed sets the AppConfig flag back only for the sure button.
     */
    private void showPastDueDialog() {
        if (AppConfig.getInstance().enabled&&pastDue){
            pastDue=false;
            AppConfig.getInstance().enabled=false;
            new ConfirmDialog(this,this::onPastDueConfirmed).setTitle(R.string.Logoff_notification).setContent(R.string.info_past_deu_hint)
                    .setButtonText("").show();

        }
    }

    /**
     * Views other than sure_btn leave the AppConfig flag false.
     */
    private void onPastDueConfirmed(View view) {
        if (view.getId()==R.id.sure_btn){
            pastDue=false;
            AppConfig.getInstance().enabled=true;
        }
    }

    /**
     * Makes the new intent current so that onResume, which follows, reads its phone, pwd,
     * fillInfoComplete or selectCampus extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getIntent().putExtras(intent);
    }

    /**
     * One watcher serves all three fields, so any edit rechecks both buttons; finishing the user
     * name moves focus to the password field.
     */
    private void bindListeners() {
        user_name.addTextChangedListener(textWatcher);
        user_password.addTextChangedListener(textWatcher);
        verificationCodeEdit.addTextChangedListener(textWatcher);
        user_name.setInputCompleteListener(this::focusPassword);
        user_name.setOnFocusChangeListener(this::onUserNameFocusChanged);
        logoIv.setOnFocusChangeListener(this::onLogoFocusChanged);
    }

    private void focusPassword() {
        if (user_password!=null) {
            user_password.requestFocus();
        }
    }

    private void onUserNameFocusChanged(View view, boolean hasFocus) {
        user_name.onFocusChange(view,hasFocus);
    }

    /**
     * When the logo takes focus, both input fields are told they lost focus by passing false.
     */
    private void onLogoFocusChanged(View view, boolean hasFocus) {
        user_name.onFocusChange(view,false);
        user_password.onFocusChange(view,false);
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are empty.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };

    /**
     * Dispatches on the view id; ids not listed in the switch do nothing.
     */
    @Override
    @OnClick({2131624404, 2131624396, 2131624407, 2131624340, 2131624342, 2131624405, 2131624406, 2131624399,
            2131624398, 2131624403})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.forget_pwd:
                startActivity(ForgetPasswordActivity.createIntent(this));
                StatisticsHelper.reportEventWithTime("login_forgotPassword");
                break;
            case R.id.imv_show_hidden_pwd:
                // Flipped before the call so togglePasswordVisibility applies the new state.
                showPassword = !showPassword;
                togglePasswordVisibility();
                StatisticsHelper.reportEventWithTime("login_hideOrShowPassword");
                break;
            case R.id.li_inner:
                hideKeyboard(this);
                break;
            // First request is sent with an empty captcha; if the server answers "10006",
            // onCaptchaEntered later resends with the captcha typed in.
            case R.id.verification_code_btn:
                sendVerificationCode("");
                StatisticsHelper.reportEventWithTime("SMSlogin_getSMSCode");
                break;
            case R.id.use_pwd_btn:
                passwordLoginMode = true;
                switchLoginMode();
                break;
            case R.id.note_login:
                passwordLoginMode = false;
                switchLoginMode();
                StatisticsHelper.reportEventWithTime("login_SMSlogin");
                break;
            case R.id.new_register:
                startActivity(RegisterActivity.buildIntent(this,"action.register",""));
                StatisticsHelper.reportEventWithTime("login_newUserRegister");
                break;
            // The progress dialog is shown before validation, so every early return must dismiss
            // it; on a sent request it is dismissed in onLoginResult.
            case R.id.login_login:
                showSmallDialog();
                hideKeyboard(this);
                if (!validateInput()) {
                    dismissSmallDialog();
                    return;
                }
                com.umeng.analytics.MobclickAgent.onEvent(this, "login");
                if (passwordLoginMode) {
                    presenter.verifyLogin("0", phone, password);
                    StatisticsHelper.reportEventWithTime("login_loginButton");
                } else {
                    // A code invalidated by another screen cannot be used; the user must request a
                    // new one.
                    if (needRegetCode){
                        dismissSmallDialog();
                        ToastUtils2.showToast(R.string.reget_code);
                        return;
                    }
                    presenter.verifyLogin("1", phone, smsCode);
                    StatisticsHelper.reportEventWithTime("SMSlogin_loginButton");
                }
                break;
        }
    }

    /**
     * Checks run in order: empty phone, then phone format, then network type -1, which gets a
     * network-error toast; only if all pass is a code requested, with the answer arriving in
     * onLoginVerification.
     */
    private void sendVerificationCode(String captcha) {
        String text = PhoneEditText.getText(user_name.getText());
        if (!TextUtils.isEmpty(text)) {
            if (ToastUtils.isValidPhone(text)) {
                if (NetworkUtil.getNetworkType(getApplicationContext()) == -1) {
                    ToastUtils2.showToastText("网络连接异常，请稍后重试");
                } else {
                    presenter.login(text, captcha);
                }
            } else {
                ToastUtils2.showToastText(getString(R.string.please_input_right_phone));
            }
        } else {
            ToastUtils2.showToastText(getString(R.string.please_input_phone));
        }
    }

    /**
     * The confirm button sends the typed captcha to onCaptchaEntered; the next button asks for a
     * new image.
     */
    private void setupCaptchaDialog() {
        captchaDialog = new VerifyCodeDialog(this);
        captchaDialog.setConfirmListener(this::onCaptchaEntered);
        captchaDialog.setNextListener(this::refreshCaptcha);
    }

    /**
     * An empty captcha only shows a toast and leaves the dialog open; otherwise the code request
     * is resent with it and the dialog closes.
     */
    private void onCaptchaEntered(String captcha) {
        if (TextUtils.isEmpty(captcha)){
            ToastUtils2.showToast(R.string.please_fill_in_the_verification_code);
            return;
        }
        sendVerificationCode(captcha);
        captchaDialog.dismiss();
    }

    /**
     * Uses argument 1 where onLoginVerification uses 0 for the first captcha load.
     */
    private void refreshCaptcha() {
        presenter.loadCaptcha(1);
    }

    /**
     * Also stores phone, password and smsCode in fields that onLoginResult, saveLoginInfo and the
     * register screens read. Password mode needs both values, a valid phone and a password of at
     * least 6 characters; SMS mode first needs a code response, then the same checks with the
     * code, so a code of "12345" fails the length check.
     */
    private boolean validateInput() {
        phone = PhoneEditText.getText(user_name.getText());
        password = PhoneEditText.getText(user_password.getText());
        smsCode = PhoneEditText.getText(verificationCodeEdit.getText());

        if (passwordLoginMode) {
            if (TextUtils.isEmpty(password) || TextUtils.isEmpty(phone)) {
                ToastUtils2.showToastText(getString(R.string.user_name_and_pwd_not_null));
                return false;
            }
            if (!ToastUtils.isValidPhone(phone)) {
                ToastUtils2.showToastText(getString(R.string.please_input_right_phone));
                return false;
            }
            if (password.length() < 6) {
                ToastUtils2.showToastText(getString(R.string.pwd_not_less_than));
                return false;
            }
        } else {
            if (verificationCode==null){
                ToastUtils2.showToast(R.string.please_get_code);
                return false;
            }
            if (TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(phone)) {
                ToastUtils2.showToastText(getString(R.string.user_name_and_pwd_not_null));
                return false;
            }
            if (!ToastUtils.isValidPhone(phone)) {
                ToastUtils2.showToastText(getString(R.string.please_input_right_phone));
                return false;
            }
            if (smsCode.length() < 6) {
                ToastUtils2.showToastText(getString(R.string.please_input_right_code));
                return false;
            }
        }
        return true;
    }

    /**
     * The login button is enabled only when the second field has at least 6 characters and the
     * user name is exactly 11 characters long; for example a 10-digit number keeps it disabled.
     * Only length is checked here, and phone validity is checked again at click time.
     */
    private void updateLoginButton() {
        String pwd = PhoneEditText.getText(user_password.getText());
        String userName = PhoneEditText.getText(user_name.getText());
        String smsCode = PhoneEditText.getText(verificationCodeEdit.getText());

        if (passwordLoginMode) {
            if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(userName)) {
                login.setBackgroundResource(R.drawable.login_btn_shape);
                login.setClickable(false);
            } else {
                if (pwd.length() >= 6 && userName.length() == 11) {
                    login.setTextColor(getResources().getColor(R.color.white));
                    login.setBackgroundResource(R.drawable.login_btn_light_shape);
                    login.setClickable(true);
                } else {
                    login.setBackgroundResource(R.drawable.login_btn_shape);
                    login.setClickable(false);
                }
            }
        } else {
            if (TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(userName)) {
                login.setBackgroundResource(R.drawable.login_btn_shape);
                login.setClickable(false);
            } else {
                if (smsCode.length() >= 6 && userName.length() == 11) {
                    login.setTextColor(getResources().getColor(R.color.white));
                    login.setBackgroundResource(R.drawable.login_btn_light_shape);
                    login.setClickable(true);
                } else {
                    login.setBackgroundResource(R.drawable.login_btn_shape);
                    login.setClickable(false);
                }
            }
        }

        // Called last so the code button follows the same edit.
        updateCodeButton();
    }

    /**
     * Skipped while codeCountingDown is true so the countdown styling from onTick is not
     * overwritten; otherwise the button is clickable only for a valid phone.
     */
    private void updateCodeButton() {
        String userName = PhoneEditText.getText(user_name.getText());
        if (!codeCountingDown) {
            if (TextUtils.isEmpty(userName)|| !ToastUtils.isValidPhone(userName)) {
                getCodeBtn.setBackgroundResource(R.drawable.verification_code_noclick_shape);
                getCodeBtn.setTextColor(getResources().getColor(R.color.white));
                getCodeBtn.setClickable(false);
            } else {
                getCodeBtn.setBackgroundResource(R.drawable.verification_code_btn_shape);
                getCodeBtn.setTextColor(getResources().getColor(R.color.rgb4a90e2));
                getCodeBtn.setClickable(true);
            }
        }
    }

    /**
     * The text length is taken before the transformation changes, and the cursor is moved back to
     * the end; an empty field skips setSelection.
     */
    private void togglePasswordVisibility() {
        int index = user_password.getText().length();
        if (showPassword) {
            user_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            closeEye.setImageResource(R.drawable.login_icon_openeyes);
        } else {
            user_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            closeEye.setImageResource(R.drawable.login_icon_closeeye);
        }
        if (index > 0) {
            user_password.setSelection(index);
        }
    }

    /**
     * Swaps the password and code layouts, the bottom layout and the welcome text, then reruns
     * updateLoginButton because its rules depend on the mode.
     */
    private void switchLoginMode() {
        if (passwordLoginMode) {
            bottomLayout.setVisibility(View.VISIBLE);
            usePwdBtn.setVisibility(View.GONE);

            tvWelcom.setText(getString(R.string.welcom_you));
            codeLayout.setVisibility(View.GONE);
            pwdLayout.setVisibility(View.VISIBLE);
            getCodeBtn.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.GONE);
            usePwdBtn.setVisibility(View.VISIBLE);
            tvWelcom.setText(getString(R.string.use_code_login));
            codeLayout.setVisibility(View.VISIBLE);
            pwdLayout.setVisibility(View.GONE);
            getCodeBtn.setVisibility(View.VISIBLE);
        }
        updateLoginButton();
    }

    /**
     * True from a granted code until resetCodeButton; it guards updateCodeButton.
     */
    private boolean codeCountingDown;
    /**
     * Sets the label first, then lets updateCodeButton restyle the button from the phone field.
     */
    private void resetCodeButton(String name) {
        codeCountingDown = false;
        getCodeBtn.setText(name);
        updateCodeButton();
    }

    /**
     * Request code for the SMS registration screen; 102 is used for subject selection.
     */
    final int REQUEST_REGISTER = 101;
    /**
     * Created in onCreate; saveLoginInfo passes it the user id after a full login.
     */
    private AccountSubmitter bindHelper;

    /**
     * Dispatches on the response code. "0" binds push to deviceId first, then stops with a toast
     * for parent accounts, sends visitors who are not public teachers to campus selection with
     * temporary data, shows a review dialog for other visitors, and fully stores everyone else.
     * Other codes show a toast, open registration ("10003" in SMS mode) or mobile verification
     * ("10010"), or show the server message.
     */
    @Override
    public void onLoginResult(Response<LoginBean> loginBeanResponse) {
        dismissSmallDialog();
        // Reset on every login answer, whatever its code.
        SharedPreferenceUtil.putBoolean(SharedPreferenceUtil.SHOWACCOUNTREMOVEDIALOG, false);
        if ("0".equals(loginBeanResponse.getCode())) {
            XGPushManager.bindAccount(this, deviceId);
            MobPush.setAlias(deviceId);
            if ("parent".equals(loginBeanResponse.getData().getUserType())){
                ToastUtils2.showToast(R.string.login_reminder_parent);
                return;
            }
            if (loginBeanResponse.getData().isVisitor()) {
                if (loginBeanResponse.getData().isNoPublicTeacher()) {
                    saveTempLoginInfo(loginBeanResponse.getData());
                    startActivity(SelectCampusActivity.createSelectCampusIntent(this, loginBeanResponse.getData().getUserId(), phone));
                    ToastUtils2.showToast(R.string.fill_info_please);
                } else {
                    ConfirmDialogs.ConfirmDialogBuilder builder = new ConfirmDialogs.ConfirmDialogBuilder(this);
                    builder.setTitle(getResources().getString(R.string.reminder));
                    builder.setContent(getResources().getString(R.string.in_the_review));
                    android.app.Dialog dialog = builder.create();
                    dialog.show();
                }
            } else {
                LoginBean.getInstance().putData(loginBeanResponse.getData());
                saveLoginInfo(loginBeanResponse.getData());
            }
        } else if ("10004".equals(loginBeanResponse.getCode())) {
            ToastUtils2.showToastText(getString(R.string.please_enter_the_correct_password));
        } else if ("10003".equals(loginBeanResponse.getCode())) {
            if (passwordLoginMode) {
                ToastUtils2.showToastText(getString(R.string.the_user_does_not_exist));
            } else {
                ToastUtils2.showToastText(getString(R.string.please_register));
                // Opened for a result so onActivityResult can invalidate the code used before
                // registering.
                startActivityForResult(RegisterSetPwdActivity.createRegisterSetPwdIntent(this, "action.register", phone), REQUEST_REGISTER);
            }
        } else if ("10005".equals(loginBeanResponse.getCode())) {
            // After an invalidated code the user is told to fetch a new one instead of being told
            // the code is wrong.
            if (needRegetCode){
                ToastUtils2.showToast(R.string.reget_code);
            }else {
                ToastUtils2.showToastText(getString(R.string.please_input_right_code));
            }
        }else if ("10010".equals(loginBeanResponse.getCode())) {
            startActivity(VerifyMobileActivity.createIntent(this, phone,password));
        } else {
            ToastUtils2.showToastText(loginBeanResponse.getMsg() + "");
        }
    }

    /**
     * Set by the first non-null code response and never cleared, so later returns from other
     * screens invalidate a code only if one was ever requested.
     */
    boolean codeRequested =false;

    /**
     * Code "0" starts a 60050 ms timer ticking each second, marks the countdown so
     * updateCodeButton leaves the button alone, and clears needRegetCode; "10006" loads a captcha
     * first; any other code shows a failure toast.
     */
    @Override
    public void onLoginVerification(Response<VerificationCodeModel> model) {
        if (model==null){
            return;
        }
        verificationCode=model.getData();
        codeRequested =true;
        if ("0".equals(model.getCode())) {
            countDownTimer = new CodeCountDownTimer(countDownSeconds * 1000 + 50, 1000);
            countDownTimer.start();
            codeCountingDown = true;
            needRegetCode=false;
        } else if ("10006".equals(model.getCode())) {
            // 需要先输入图形验证码
            presenter.loadCaptcha(0);
        }else {
            ToastUtils2.showToastText(getString(R.string.get_verification_code_failed));
        }
    }

    /**
     * Clears old input before showing a new captcha image.
     */
    @Override
    public void showLoginCaptcha(Bitmap image) {
        if (captchaDialog!=null) {
            captchaDialog.clearCode();
            captchaDialog.setCodeImage(image);
            captchaDialog.show();
        }
    }

    /**
     * Updates the image of a dialog already open without showing it again.
     */
    @Override
    public void showRefreshedCaptcha(Bitmap image) {
        if (captchaDialog!=null) {
            captchaDialog.clearCode();
            captchaDialog.setCodeImage(image);
        }
    }

    /**
     * Cancelling the timer stops ticks from touching views after destroy; the presenter is
     * detached before the base class is torn down.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Stores the token, the number, the isAutomatic flag and the whole bean as JSON under
     * "loginInfo", then submits the user id and signs in to chat with the bean's hx id and
     * password.
     */
    private void saveLoginInfo(LoginBean loginBean) {
        Gson gson = new Gson();
        String loginInfo = gson.toJson(loginBean);
        SharedPreferenceUtil.putString(SharedPreferenceUtil.TOKEN, loginBean.getToken());
        SharedPreferenceUtil.putString("remember_number", phone);
        // The password is not kept on the phone; "" also clears one an earlier version kept.
        SharedPreferenceUtil.putString("remember_password", "");
        SharedPreferenceUtil.putBoolean("isAutomatic", true);
        SharedPreferenceUtil.putString("loginInfo", loginInfo);
        bindHelper.submit(loginBean.getUserId());
        LoginManager.login2(this, loginBean.getHxUserId(), loginBean.getEasePassword());
    }

    /**
     * Keeps only the token and number, with no "loginInfo" or isAutomatic flag, for visitors sent
     * on to campus selection.
     */
    private void saveTempLoginInfo(LoginBean loginBean) {
        SharedPreferenceUtil.putString(SharedPreferenceUtil.TOKEN, loginBean.getToken());
        SharedPreferenceUtil.putString("remember_number", phone);
        SharedPreferenceUtil.putString("remember_password", "");
    }

    /**
     * Opens the main screen marked "login" with a slide animation and finishes, so back does not
     * return here.
     */
    private void gotoMain() {
        startActivity(MainActivity.createIntent(this, "login"));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    /**
     * In SMS mode, back switches to password mode through the same click path and is consumed; in
     * password mode it behaves as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !passwordLoginMode) {
            usePwdBtn.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The data is put into the UserInformation singleton before the code is checked; only code "0"
     * saves it and dismisses the dialog. A user with a class id goes to the main screen, and one
     * without goes to subject selection with request code 102.
     */
    @Override
    public void showUserInfo(Response<UserInformation> userInfomation) {
        UserInformation.getInstance().putData(userInfomation.getData());
        Gson gson = new Gson();
        String userInfo = gson.toJson(userInfomation.getData());
        if ("0".equals(userInfomation.getCode())) {
            dismissSmallDialog();
            SharedPreferenceUtil.putString("userInfo", userInfo);
            if (!TextUtils.isEmpty(userInfomation.getData().getClassId())) {
                SharedPreferenceUtil.putString(SharedPreferenceUtil.USERID, userInfomation.getData().getUserId());
                startActivity(MainActivity.createIntent(this, "login"));
                finish();
            } else {
                startActivityForResult(SelectSubjectActivity.createIntent(this, false, true, true,
                        userInfomation.getData().getUserId()), 102);
            }
        }
    }

    /**
     * Any return from request 102 clears the login data, whatever the result. A successful return
     * from registration invalidates a requested code just as onResume does and empties the code
     * field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            AccountManager.clearLoginInfo(this);
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_REGISTER) {
            if (codeRequested){
                needRegetCode = true;
                resetCodeButton(getString(R.string.regain_two));
                if (countDownTimer!=null){
                    countDownTimer.cancel();
                }
            }
            verificationCodeEdit.setText("");
        }
    }

}
