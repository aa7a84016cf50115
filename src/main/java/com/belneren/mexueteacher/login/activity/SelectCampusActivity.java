/*
 * Lets a newly registered user pick a school level and passes that choice, with the user id and
 * mobile from the intent, to FillInfoTeacherActivity. RegisterSetPwdActivity opens it through
 * createSelectCampusIntent after a successful registration. Leaving by either back path clears the
 * stored token and user id and returns to LoginActivity with the remembered credentials, so
 * backing out drops the signed-in state.
 */
package com.belneren.mexueteacher.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;

public class SelectCampusActivity extends BaseActivity {

    @BindView(R.id.top_icon_layout)
    RelativeLayout iconLayout;
    @BindView(R.id.tv_welcome)
    TextView tvWelcom;
    String userId;
    String mobile;
    /**
     * onCreate reads both extras back under the same keys.
     */
    public static Intent createSelectCampusIntent(Context context, String userId, String mobile) {
        Intent intent = new Intent(context, SelectCampusActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("mobile", mobile);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_try_use_select);
        setTitleContainerBg(R.color.white);
        setBackground(backView, R.drawable.back_btn_bg);
        tvWelcom.setText(getString(R.string.school_select));
        // The layout's top icon block is hidden on this screen.
        iconLayout.setVisibility(View.GONE);
        userId = getIntent().getStringExtra("userId");
        mobile = getIntent().getStringExtra("mobile");
    }

    @OnClick({R.id.nursery_school_btn, R.id.primary_school_btn, R.id.junior_high_school_btn,
            R.id.high_school_btn})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each button forwards a fixed level code string: nursery "4", primary "1", junior high
        // "2", high "3".
        switch (v.getId()) {
            case R.id.nursery_school_btn:  //幼儿园
                startActivity(FillInfoTeacherActivity.createIntent(this, userId, mobile,"4"));
                break;
            case R.id.primary_school_btn:  //小学
                startActivity(FillInfoTeacherActivity.createIntent(this, userId, mobile,"1"));
                break;
            case R.id.junior_high_school_btn:
                startActivity(FillInfoTeacherActivity.createIntent(this, userId, mobile,"2"));
                break;
            case R.id.high_school_btn:
                startActivity(FillInfoTeacherActivity.createIntent(this, userId, mobile,"3"));
                break;
        }
    }

    @Override
    protected void onClickBack() {
        logoutToLogin();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key after logging out, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logoutToLogin();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出账号到登录首页
     */
    private void logoutToLogin() {
        // Blanks the token and user id rather than removing the keys.
        SharedPreferenceUtil.putString(SharedPreferenceUtil.TOKEN, "");//用户信息
        SharedPreferenceUtil.putString(SharedPreferenceUtil.USERID, "");//用户信息
        Intent intent = new Intent(this, LoginActivity.class);
        // RegisterSetPwdActivity.saveUserInfo writes these keys before this screen opens, so after
        // registration the phone is the new mobile and the password is empty.
        intent.putExtra("phone", SharedPreferenceUtil.getString("remember_number"));
        intent.putExtra("pwd", SharedPreferenceUtil.getString("remember_password"));
        // Marks the LoginActivity launch as coming from this screen.
        intent.putExtra("selectCampus",true);
        startActivity(intent);
        finish();
    }

}
