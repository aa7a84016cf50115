/*
 * Sets a new password for the phone number passed in under "phone". The submit button validates
 * the two entries, logs an analytics event and posts a resetPwd request. The listener parses the
 * reply: on success it stores a user with that phone and an empty password and restarts the task
 * at SelectLoginOrReg; otherwise it shows the server message or a network-error toast.
 * mLoadControler holds the pending request so that both the system back button and the title back
 * arrow can cancel it.
 */
package com.belneren.mexueteacher.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.model.registration.VerificationCodeModel;
import com.belneren.mexueteacher.model.user.UserEntity;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.SharedPreUtil;
import com.belneren.mexueteacher.util.StaticClass;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 输入新密码
 *
 */
public class FillNewPassword extends BaseActivity {
	/**
	 * Enum ordinal used as the action id of the reset request and checked in both listener
	 * callbacks.
	 */
	private static  final int resetPwd = ConstulInfo.ActionNet.resetPwd.ordinal();
	private TextView title;
	private ImageButton back;
	private LoadControler mLoadControler;
	private RequestManager rmInstance;

	private EditText input_password, again_inout_password;
	private Button submit;                                     //提交按钮
	private String phone,
			new_password,
			again_new_password;
	private VerificationCodeModel verificationCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_new_password);
		rmInstance = RequestManager.getInstance();
		Intent in_getData = getIntent();
		// Phone number used both as the user name for the reset and for the stored user.
		phone = in_getData.getStringExtra("phone");
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.vice_title_name);
		title.setText(R.string.fretrieve_password);
		back = (ImageButton) findViewById(R.id.vice_title_back);
		submit = (Button) findViewById(R.id.new_password_submit);
		input_password = (EditText) findViewById(R.id.input_new_password);
		again_inout_password = (EditText) findViewById(R.id.again_input_new_password);

		back.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case R.id.new_password_submit:
				// 提交验证
				if (Validate()) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("tab", "教师");
					UMengUtils.onEvent(this, "forget_password_nextstep_33", map);
					// 恭喜填写正确，我们开始执行到下一步了
					volleyCode();
				}
				break;

			case R.id.vice_title_back:
				// Cancels an in-flight reset so its listener does not act after the screen is
				// closed.
				if (mLoadControler != null)
					mLoadControler.cancel();
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
		}
	}

	/**
	 * Returns true only when both trimmed entries are equal and 6 to 20 characters long inclusive.
	 * "abc12" typed twice fails the length check; "abc123" and "abc124" fail the match check. Each
	 * failure shows its own toast.
	 */
	private boolean Validate() {
		new_password = input_password.getText().toString().trim();
		again_new_password = again_inout_password.getText().toString().trim();
		if (new_password.equals(again_new_password)) {
			if (new_password.length() < 6 || new_password.length() > 20 || again_new_password.length() < 6 || again_new_password.length() > 20) {
				StaticClass.showToast2(this,getResources().getString(R.string.input_password_length));
			}else {
				return true;
			}

		} else {
			StaticClass.showToast2(this,getResources().getString(R.string.two_password_no));
		}
		return false;
	}

	private void volleyCode() {
		RequestMap params = new RequestMap();
		// userName is the phone from the intent, and both entries are sent, so the server also
		// receives the confirmation.
		params.put("m", "resetPwd");
		params.put("userName", phone);
		params.put("oneNewPwd", new_password);
		params.put("twoNewPwd", again_new_password);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "userInfo", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,resetPwd);
	}

	@Override
	public void onBackPressed() {
		// Cancels a pending reset when leaving by the system back button, as the title arrow does.
		super.onBackPressed();
		if (mLoadControler != null)
			mLoadControler.cancel();
	}



	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			JsonValidator jsonValidator = new JsonValidator();
			boolean isJson = jsonValidator.validate(response);
			if(isJson){	
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				if (actionId == resetPwd) {
					// Parse errors are caught and printed, so a malformed reply does not crash the
					// listener.
					try {
						verificationCode = gson.fromJson(reader, VerificationCodeModel.class);
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (verificationCode != null) {
						// The success flag is compared as the string "true".
						if ("true".equals(verificationCode.getSuccess())) {
							
							UserEntity user = new UserEntity();
							user.setUserName(phone);
							// The stored user keeps the phone as user name but an empty password,
							// so this call does not save the new password on the device.
							user.setPassword("");
						
							SharedPreUtil sharedPreUtil = SharedPreUtil.getInstance();
							sharedPreUtil.putUser(user);
							StaticClass.showToast2(FillNewPassword.this, getResources().getString(R.string.password_set_success));
							Intent in7 = new Intent();
							// NEW_TASK with CLEAR_TASK removes the existing back stack, so
							// pressing back from SelectLoginOrReg does not return to the reset
							// screens.
							in7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							in7.setClass(FillNewPassword.this, SelectLoginOrReg.class);
							startActivity(in7);
							overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
							finish();
						}else {
							StaticClass.showToast2(FillNewPassword.this, verificationCode.getMsg());
						}
					}
				}
			}else{
				// A body that is not valid JSON is reported as a network failure.
				logingFail();
			}
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Only errors tagged with the reset action show the toast.
			if (actionId == resetPwd) {
				logingFail();
			}
		}
	};
	
	private void logingFail(){
		StaticClass.showToast2(FillNewPassword.this, "网络连接异常，请稍后重试");
	}
}
