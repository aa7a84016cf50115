/*
 * Lets the user change the account's phone number in two steps through one AccountCodePresenter.
 * sendCode checks the new number and asks for an SMS code, and submit sends that code with the
 * number to save. The presenter answers through the AccountCodeView callbacks. The sendingCode
 * flag, set just before a code request, tells getNetFail(String) whether a refusal came from that
 * request; if so, it reveals the image code row and loads a fresh image. A 60-second countdown
 * keeps the get-code button disabled after each sent code.
 */
package com.belneren.mexueteacher.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.login.bean.CheckCodeModifyBean;
import com.belneren.mexueteacher.mine.presenter.AccountCodePresenter;
import com.belneren.mexueteacher.mine.view.AccountCodeView;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.util.AccountManager;
import com.belneren.mexueteacher.util.ToastUtils;
import com.belneren.mexueteacher.util.ToastUtils2;

/**
 * 更换手机号: the current number is shown; an SMS code goes to the new number (with the image code
 * once the server asks for it), and the new number is saved with that code. The number is the
 * login name, so the user logs in again with it afterwards.
 */
public class ChangeMobileActivity extends BaseActivity implements AccountCodeView {

    /**
     * Key of the extra that carries the current number, which onCreate reads.
     */
    public static final String EXTRA_MOBILE = "mobile";
    /** smsType of the code sent to the new number. */
    private static final String SMS_TYPE = "Modify_Mobile";

    private TextView tvOldMobile;
    private EditText etNewMobile;
    private EditText etSmsCode;
    private EditText etImageCode;
    private View imageCodeRow;
    private ImageView ivImageCode;
    private Button btGetCode;
    private Button btSubmit;

    private AccountCodePresenter codePresenter;
    private CountDownTimer countDownTimer;
    /** True while a code request is out, so a refusal is known to be the code request's. */
    private boolean sendingCode;

    public static Intent createIntent(Activity activity, String mobile) {
        Intent intent = new Intent(activity, ChangeMobileActivity.class);
        intent.putExtra(EXTRA_MOBILE, mobile);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        setTitle(getResources().getString(R.string.change_mobile_title));
        tvOldMobile = (TextView) findViewById(R.id.tv_change_mobile_old);
        etNewMobile = (EditText) findViewById(R.id.et_change_mobile_new);
        etSmsCode = (EditText) findViewById(R.id.et_change_mobile_code);
        etImageCode = (EditText) findViewById(R.id.et_change_mobile_image_code);
        imageCodeRow = findViewById(R.id.ll_change_mobile_image_code);
        ivImageCode = (ImageView) findViewById(R.id.iv_change_mobile_image_code);
        btGetCode = (Button) findViewById(R.id.bt_change_mobile_get_code);
        btSubmit = (Button) findViewById(R.id.bt_change_mobile_submit);
        // The activity listens to all three views, and onClick passes any other id to the base
        // class.
        btGetCode.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        ivImageCode.setOnClickListener(this);

        // With a missing or empty extra, the old-number view keeps its layout text, and the
        // same-number check in sendCode compares against that text.
        String mobile = getIntent().getStringExtra(EXTRA_MOBILE);
        if (!TextUtils.isEmpty(mobile)) {
            tvOldMobile.setText(mobile);
        }
        codePresenter = new AccountCodePresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_change_mobile_get_code:
                sendCode();
                break;
            case R.id.bt_change_mobile_submit:
                submit();
                break;
            case R.id.iv_change_mobile_image_code:
                // Tapping the image fetches another image code, with the same argument used after
                // a refused request.
                codePresenter.loadImageCode(2);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void sendCode() {
        String phone = etNewMobile.getText().toString().trim();
        // The number must pass ToastUtils.isValidPhone before any request goes out.
        if (!ToastUtils.isValidPhone(phone)) {
            ToastUtils2.showToast(R.string.change_mobile_invalid);
            return;
        }
        // A code for the number already shown is refused here, before the server is asked.
        if (phone.equals(tvOldMobile.getText().toString().trim())) {
            ToastUtils2.showToast(R.string.change_mobile_same);
            return;
        }
        // The image code goes along only while its row is shown (the server asked for it).
        String imageCode = imageCodeRow.getVisibility() == View.VISIBLE ? etImageCode.getText().toString().trim() : null;
        showSmallDialog();
        // The flag is set right before the request, so a failure reported for it takes the
        // image-code path in getNetFail.
        sendingCode = true;
        codePresenter.verifyCode(SMS_TYPE, phone, imageCode);
    }

    private void submit() {
        String phone = etNewMobile.getText().toString().trim();
        String code = etSmsCode.getText().toString().trim();
        // submit requires only a valid number and a non-empty code. It does not check that a code
        // was requested, and the server judges the code.
        if (!ToastUtils.isValidPhone(phone)) {
            ToastUtils2.showToast(R.string.change_mobile_invalid);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils2.showToast(R.string.change_mobile_code_empty);
            return;
        }
        showSmallDialog();
        // The code goes first and the number second.
        codePresenter.saveProfile(code, phone);
    }

    @Override
    public void onVerifyCodeSuccess(Response response) {
        // Clearing the flag first means a later failure, such as one from saveProfile, is not
        // taken for a code refusal.
        sendingCode = false;
        dismissSmallDialog();
        ToastUtils2.showToast(R.string.change_mobile_code_sent);
        btGetCode.setEnabled(false);
        // 60000 ms with 1000 ms ticks. The button shows the whole seconds left, rounded down by
        // the division, followed by s. When the timer finishes, the button is enabled again with
        // its label restored.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btGetCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                btGetCode.setEnabled(true);
                btGetCode.setText(R.string.change_mobile_get_code);
            }
        }.start();
    }

    /**
     * A refused code request (too frequent, or a wrong image code) shows the server's message and
     * the image code row with a new image, which the next request carries.
     */
    @Override
    public void getNetFail(String msg) {
        // The base handling runs first. The image-code step follows only for a failure while
        // sendingCode is set.
        super.getNetFail(msg);
        if (sendingCode) {
            sendingCode = false;
            imageCodeRow.setVisibility(View.VISIBLE);
            codePresenter.loadImageCode(2);
        }
    }

    @Override
    public void getNetFail() {
        // A failure without a message also clears the flag, so a later failure is not taken for a
        // code refusal. The image row is not shown in this case.
        sendingCode = false;
        super.getNetFail();
    }

    @Override
    public void showFirstPageImage(Bitmap bitmap) {
        // The first image and every later one go to the same view.
        showImage(bitmap);
    }

    @Override
    public void showImage(Bitmap bitmap) {
        // A null bitmap leaves the previous image in place.
        if (bitmap != null) {
            ivImageCode.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onResetPasswordSuccess(CheckCodeModifyBean bean) {
        // Only closes the progress dialog. Nothing on this screen requests a password reset.
        dismissSmallDialog();
    }

    @Override
    public void onSaveProfileSuccess(Response response) {
        dismissSmallDialog();
        ToastUtils2.showToast(R.string.change_mobile_success);
        // The toast is shown first, then the session is ended.
        AccountManager.logoutAndCleanup(this);
    }

    @Override
    protected void onDestroy() {
        // The timer is null until the first code is sent. Cancelling it stops ticks from updating
        // the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
