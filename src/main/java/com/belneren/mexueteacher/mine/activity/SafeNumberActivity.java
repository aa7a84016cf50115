/*
 * Shows the account-security screen. onCreate fills the phone-number view from the stored user
 * name, and taps on either row open the change-mobile or change-password screen. The view fields
 * are assigned by SafeNumberActivity_ViewBinding and stay null until it has run.
 */
package com.belneren.mexueteacher.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.widget.PhoneTextView;

public class SafeNumberActivity extends BaseActivity {

    @BindView(R.id.tv_safe_mobile_text)
    TextView tvSafeMobileText;
    @BindView(R.id.tv_safe_mobile_number)
    PhoneTextView tvSafeMobileNumber;
    @BindView(R.id.ll_safe_mobile)
    ConstraintLayout llSafeMobile;
    @BindView(R.id.tv_safe_pass_text)
    TextView tvSafePassText;
    @BindView(R.id.ll_safe_pass)
    ConstraintLayout llSafePass;

    /**
     * Builds an explicit intent for this screen. It carries no extras.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SafeNumberActivity.class);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_number);
        setTitle(getResources().getString(R.string.settings_safe));

        // TextUtils.isEmpty treats null and "" alike, so with no stored user name the number view
        // keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(UserInformation.getInstance().getUserName())){
            tvSafeMobileNumber.setText(UserInformation.getInstance().getUserName());
        }
    }

    @OnClick({R.id.ll_safe_mobile, R.id.ll_safe_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_safe_mobile:
                // The stored user name goes to ChangeMobileActivity as its second argument. It is
                // read at tap time, so it reflects any change made since onCreate.
                startActivity(ChangeMobileActivity.createIntent(this, UserInformation.getInstance().getUserName()));
                break;
            case R.id.ll_safe_pass:
                startActivity(ChangePassActivity.createIntent(this));
                break;
            default:
                break;
        }
    }
}
