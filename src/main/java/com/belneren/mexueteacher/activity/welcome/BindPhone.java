/*
 * Binds a new phone number for a logged-in user in two server round trips. The get-code button
 * validates the number and posts a sendPhoneCode request. The submit button posts modifyPhone with
 * that number, the typed code, and the stored token and user id. One shared requestListener tells
 * the replies apart by action id. The isClickable flag, the TimeCount countdown and the text
 * watcher decide when each button may act. A successful modify clears the saved login, stores the
 * new number as user name and restarts at SelectLoginOrReg with the task cleared.
 */
package com.belneren.mexueteacher.activity.welcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.registration.GeneralMsg;
import com.belneren.mexueteacher.model.registration.VerificationCodeModel;
import com.belneren.mexueteacher.model.user.UserEntity;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.SharedPreUtil;
import com.belneren.mexueteacher.util.StaticClass;

import java.io.StringReader;
import java.util.Map;

public class BindPhone extends BaseActivity {
	private RequestManager rmInstance;
	/**
	 * Action ids are enum ordinals passed with each post and handed back to requestListener, which
	 * is how one listener routes the two kinds of reply.
	 */
	private static final int VerificationCode = ConstulInfo.ActionNet.VerificationCode
			.ordinal();
	private static final int modifyPhone = ConstulInfo.ActionNet.modifyPhone
			.ordinal();
	/**
	 * Latest text seen by onTextChanged, read in afterTextChanged; Android calls these in that
	 * order, so it is set before use.
	 */
	private CharSequence temp;
	private Button submit, btn_getCode;
	private EditText edit_phone, edit_code;
	private TextView verified_phone_toast;
	private String phone_num = "", code = "";
	/**
	 * Gate for the get-code button: false while a code request is in flight or the countdown runs,
	 * true again on a failed reply or when the countdown ends.
	 */
	private boolean isClickable = true;
	private ImageButton back;
	private TextView title_name;

	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verification_code);
		rmInstance = RequestManager.getInstance();
		SharedPreUtil.initSharedPreference(this);
		initView();
		// 60000 ms total with 1000 ms ticks gives the 60-second resend wait shown on btn_getCode.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
	}

	private LoadControler mLoadControler = null;

	private void initView() {
		title_name = (TextView) findViewById(R.id.vice_title_name);
		title_name.setText(R.string.binding_phone);
		back = (ImageButton) findViewById(R.id.vice_title_back);
		submit = (Button) findViewById(R.id.ver_submit);
		edit_phone = (EditText) findViewById(R.id.ver_input_phone);
		edit_code = (EditText) findViewById(R.id.ver_input_code);
		btn_getCode = (Button) findViewById(R.id.ver_get_code);
		submit.setClickable(false);
		submit.setText(getResources().getString(R.string.submit));
		submit.setBackgroundResource(R.drawable.login_btn_focuesd);
		verified_phone_toast = (TextView) findViewById(R.id.ver_first_login_toast);
		verified_phone_toast.setVisibility(View.VISIBLE);
		verified_phone_toast.setText(getResources().getString(
				R.string.replace_user_name_hint));
		submit.setText(getResources().getString(R.string.complete));
		submit.setClickable(false);
		TextView callPhoneTv = (TextView) findViewById(R.id.tv_call_phone);
		submit.setOnClickListener(this);
		back.setOnClickListener(this);
		btn_getCode.setOnClickListener(this);
		edit_code.addTextChangedListener(textWatcher);
		callPhoneTv.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so onTick and onFinish no longer update buttons of a destroyed
		// screen.
		time.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ver_submit:
			// Both checks must pass: the watcher sets submit clickable only for a six-character
			// entry, and VeridicationCode also copies the trimmed code into the code field.
			if (submit.isClickable() && VeridicationCode()) {
				volleyModifyPhone();
			}
			break;
		case R.id.tv_call_phone:
			getCallDialog();
			break;
		case R.id.ver_get_code:
			// The flag is cleared right after posting, so repeated taps send no second code
			// request before the reply; any earlier code entry is emptied first.
			if (isClickable && VerificationPhone()) {
				if (!edit_code.getText().toString().equals("")) {
					edit_code.setText("");
				}
				volleyCode();
				isClickable = false;
			}
			break;
		case R.id.vice_title_back:
			closeActivity2();
			break;

		default:
			break;
		}
	}

	private void closeActivity2() {
		Intent intent = new Intent();
		intent.setClass(this, SelectLoginOrReg.class);
		// NEW_TASK with CLEAR_TASK drops every activity in the task, so back cannot return here;
		// the animation call follows finish to slide this screen out to the right.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		this.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

	}

	/**
	 * Reads and trims the phone field into phone_num, then needs it non-empty and matching
	 * StaticClass.telRegex; each failure shows its own toast and returns false.
	 */
	private boolean VerificationPhone() {
		phone_num = edit_phone.getText().toString().trim();
		if (!phone_num.equals("")) {
			if (isMobileNO(phone_num)) {
				return true;
			} else {
				StaticClass.showToast2(this, getResources().getString(R.string.please_input_right_phone));
			}
		} else {
			StaticClass.showToast2(this, getResources().getString(R.string.please_input_phone));
		}
		return false;
	}

	private boolean VeridicationCode() {
		code = edit_code.getText().toString().trim();
		if (!code.equals("")) {
			// The server checks the code when it gets modifyPhone.
			return true;
		} else {
			StaticClass.showToast2(this, getResources().getString(R.string.please_input_verification_code));
		}
		return false;
	}

	// 监听输入验证码
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Nothing changes until a phone number has passed VerificationPhone; after that,
			// typing the sixth character enables submit with the active background, and deleting
			// one disables it again.
			if (!phone_num.equals("")) {
				if (temp.length() == 6) {
					submit.setClickable(true);
					submit.setBackgroundResource(R.drawable.login_btn);
				} else {
					submit.setClickable(false);
					submit.setBackgroundResource(R.drawable.login_btn_focuesd);
				}
			}
		}
	};

	/**
	 * Empty or null input is rejected before matching; matches needs the whole string to fit
	 * telRegex.
	 */
	private boolean isMobileNO(String mobiles) {
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(StaticClass.telRegex);
	}

	/** 获取验证码 */
	private void volleyCode() {
		// Posts to URL_API plus common; the reply reaches requestListener tagged with the
		// VerificationCode action id.
		RequestMap params = new RequestMap();
		params.put("m", "sendPhoneCode");
		params.put("phone", phone_num);
		params.put("templateCode", "17767");
		params.put("isNewPhone", "yes");
		mLoadControler = rmInstance.post(String.valueOf(ConstulInfo.URL_API) + "common",
				params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
				VerificationCode);
	}

	/** 修改手机号 */
	private void volleyModifyPhone() {
		// Token and user id come from stored login data; with the new number and the code they
		// make up the modifyPhone request to the userInfo endpoint.
		String token = ConstulTokenUserid.getToken(this);
		String userId = ConstulTokenUserid.getUserId(this);
		RequestMap params = new RequestMap();
		params.put("m", "modifyPhone");
		params.put("newPhone", phone_num);
		params.put("userId", userId);
		params.put("token", token);
		params.put("phoneCode", code);
		mLoadControler = rmInstance.post(String.valueOf(ConstulInfo.URL_API) + "userInfo",
				params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
				modifyPhone);
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			isClickable = true;
			btn_getCode.setText(getResources().getString(R.string.re_verification));
			btn_getCode.setClickable(true);
			btn_getCode.setTextColor(Color.argb(255, 97, 203, 245));
			btn_getCode.setBackgroundResource(R.drawable.btn_blue_line_box);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			isClickable = false;
			btn_getCode.setClickable(false);
			// Whole seconds left by integer division, e.g. 42500 ms shows 42 followed by the
			// regain string.
			btn_getCode.setText(millisUntilFinished / 1000
					+ getResources().getString(R.string.regain));
			btn_getCode.setTextColor(Color.argb(255, 206, 206, 206));
			btn_getCode.setBackgroundResource(R.drawable.btn_dark_line_box);
		}
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String response, Map<String, String> headers, String url,
				int actionId) {
			JsonValidator jsonValidator = new JsonValidator();
			boolean isJson = jsonValidator.validate(response);
			if (isJson) {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				try {
					if (actionId == VerificationCode) {
						verificationCode = gson.fromJson(reader,
								VerificationCodeModel.class);
						if (null != verificationCode) {
							// success is compared with the string true, so any other value,
							// including null, counts as failure; only a confirmed send starts the
							// countdown, while a refusal re-enables the button and shows the
							// server message.
							if ("true".equals(verificationCode.getSuccess())) {
								time.start();
							} else {
								isClickable = true;
								StaticClass.showToast2(BindPhone.this, verificationCode
										.getMsg());
							}
						}
					} else if (actionId == modifyPhone) {
						generalMsg = gson.fromJson(reader, GeneralMsg.class);
						if ("true".equals(generalMsg.getSuccess())) {
							StaticClass.showToast2(BindPhone.this, getResources().getString(R.string.modify_userName_success));
							// Clears every entry in the user_TEA preferences and turns off the
							// automatic flag, then saveUserName records the new number.
							SharedPreferences preferences = getSharedPreferences("user_TEA", MODE_PRIVATE);
							SharedPreferences.Editor editor1 = preferences.edit().clear();
							editor1.commit();
							SharedPreUtil.getInstance().putAutomatic(false);
							saveUserName();
							Intent intent = new Intent(BindPhone.this, SelectLoginOrReg.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
							finish();
							overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
						} else {
							StaticClass.showToast2(BindPhone.this, generalMsg
									.getMsg());
						}
					}
				} catch (JsonIOException e) {
					e.printStackTrace();
					// Parse failures re-enable get-code only when the reply was for a code
					// request; both cases show the network failure toast.
					if (actionId == VerificationCode) isClickable = true;
					logingFail();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					if (actionId == VerificationCode) isClickable = true;
					logingFail();
				} catch (Exception e) {
					e.printStackTrace();
					if (actionId == VerificationCode) isClickable = true;
					logingFail();
				}
			} else {
				logingFail();
			}
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Only code-request errors are acted on here, re-enabling get-code and showing the
			// failure toast; other action ids are ignored.
			if (actionId == VerificationCode) {
				isClickable = true;
				logingFail();
			}
		}

		@Override
		public void onRequest() {

		}
	};

	private void logingFail() {
		StaticClass.showToast2(BindPhone.this, "网络连接异常，请稍后重试");
	}

	private VerificationCodeModel verificationCode;
	private GeneralMsg generalMsg;

	// 把用户名和密码存至SharedPreferences
	private void saveUserName() {
		// The new phone number becomes the user name in both TsApplication and the SharedPreUtil
		// user record, each with the password value "1".
		TsApplication.getInstance().setUserName(phone_num);
		TsApplication.getInstance().setPassword("1");
		UserEntity user = new UserEntity();
		user.setPassword("1");
		user.setUserName(phone_num);
		SharedPreUtil.getInstance().putUser(user);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here: the pending request is cancelled and the user goes to
		// SelectLoginOrReg through closeActivity2, with the task cleared.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mLoadControler != null) {
				mLoadControler.cancel();
			}
			closeActivity2();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
