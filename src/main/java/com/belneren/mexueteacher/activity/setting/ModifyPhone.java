/*
 * Lets a signed-in user replace their phone number: it asks a server to text a code to the new
 * number, sends the number and code to make the change, then signs the user out and opens the
 * login screen. Taps go through onClick, which checks the input, logs an analytics event chosen by
 * the launch source, and posts one of two requests. Both replies come back to one shared listener,
 * which tells them apart by action id. The isClickable flag, the 60-second TimeCount and the
 * request replies together decide when another code may be asked for. The number saved when a code
 * is requested is the one submitted later, and submit only turns on once a six-character code is
 * typed after that.
 */
package com.belneren.mexueteacher.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.belneren.mexueteacher.activity.welcome.SelectLoginOrReg;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.model.registration.GeneralMsg;
import com.belneren.mexueteacher.model.registration.VerificationCodeModel;
import com.belneren.mexueteacher.model.user.UserEntity;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.SharedPreUtil;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.sdk.view.PhoneEditText;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

//修改手机号页面
public class ModifyPhone extends BaseActivity{

	/**
	 * Ordinals of the shared action enum, passed with each post and handed back to requestListener
	 * as actionId so it can tell the code request from the change request; the two values must
	 * differ.
	 */
	private static final int VerificationCode = ConstulInfo.ActionNet.VerificationCode.ordinal();
	private static final int modifyPhone = ConstulInfo.ActionNet.modifyPhone.ordinal();

	/**
	 * Page name given to UMeng in onResume and onPause, so time spent on this screen is tracked.
	 */
	private static final String UMENGACTIVITY = "mine.detail.phone";
	private RequestManager rmInstance;
	
	private Button back;//返回
	private Button submit;//提交
	private TextView title_name;//标题
	private PhoneEditText edit_phone;//输入手机号
	private EditText edit_code;//输入验证码
	private Button btn_getCode;//获取验证码

	private TimeCount time;//定时器
	
	private VerificationCodeModel verificationCode;//获取的验证码码
	private GeneralMsg generalMsg;
	/**
	 * Set in onTextChanged and read in afterTextChanged, which runs after it for the same edit.
	 */
	private CharSequence temp;//当前输入的验证码内容
	/**
	 * Filled only by VerificationPhone when the code button is tapped; afterTextChanged and
	 * volleyModifyPhone read this saved value, not the live phone field.
	 */
	private String phone_num = "";//手机号
	private String code = "";//输入的验证码
	/**
	 * False from the moment a code request is sent until it fails or the countdown ends, so only
	 * one code request is in flight at a time.
	 */
	private boolean isClickable = true;
	/**
	 * Holds only the most recently posted request, so onBackPressed can cancel it.
	 */
	private LoadControler mLoadControler = null;
	/**
	 * Launch source from the "source" extra: 1 or 2 choose which analytics event names are logged,
	 * and any other value (0 if the extra is absent) logs none.
	 */
	private int mSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_phone);
		// http网络引擎初始化
		rmInstance = RequestManager.getInstance();
		SharedPreUtil.initSharedPreference(this);
		initView();
		// A 60 s countdown that ticks each second; it is created here but only started once the
		// server confirms a code was sent.
		time = new TimeCount(60 * 1000, 1000);
		Intent intent = getIntent();
		mSource = intent.getIntExtra("source",0);
	}

	private void initView(){
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(R.string.modify_phone);
		back = (Button) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		submit = (Button) findViewById(R.id.modify_phone_submit);
		submit.setText(R.string.complete);

		edit_phone = (PhoneEditText) findViewById(R.id.modify_phone_input_phone);
		edit_code = (EditText) findViewById(R.id.modify_phone_input_code);
		edit_phone.setInputCompleteListener(new PhoneEditText.InputCompleteListener() {
					@Override
					public void onComplete() {
						// Moves the cursor to the code field once the phone field reports complete
						// input.
						if(edit_code != null) edit_code.requestFocus();
					}
		});

		btn_getCode = (Button)findViewById(R.id.modify_phone_get_code);

		submit.setBackgroundResource(R.drawable.login_btn_focuesd);
		TextView callPhoneTv = (TextView) findViewById(R.id.tv_call_phone);

		// setOnClickListener makes a view clickable, so the setClickable(false) below must come
		// after it to keep submit off until a six-character code is typed.
		submit.setOnClickListener(this);
		submit.setClickable(false);
		back.setOnClickListener(this);
		btn_getCode.setOnClickListener(this);
		edit_code.addTextChangedListener(textWatcher);
		callPhoneTv.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart(UMENGACTIVITY);
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd(UMENGACTIVITY);
		UMengUtils.onActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so its callbacks do not keep changing the buttons of a destroyed screen.
		if (time != null) {
			time.cancel();
		}
	}

	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_return://返回
                finish();
                overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_to_right);
                break;
            case R.id.tv_call_phone:
                getCallDialog();
                break;
            case R.id.modify_phone_get_code://获取验证码
                // Needs both the flag and a valid phone; VerificationPhone also saves the number
                // into phone_num and shows a toast when the check fails.
                if (isClickable && VerificationPhone()) {
                    // Clearing the code fires textWatcher, which turns submit off again because
                    // the length is now 0.
                    if (!edit_code.getText().toString().equals("")) {
                        edit_code.setText("");
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("tab", "教师");
                    if (mSource == 1) {
                        UMengUtils.onEvent(this, "information_click_changePhoneNumber_33", map);
                    } else if (mSource == 2) {
                        UMengUtils.onEvent(this, "setting_click_changePhoneNumber_33", map);
                    }
                    volleyCode();
                    // Set right after posting, so a second tap before the reply or the countdown
                    // is ignored.
                    isClickable = false;
                }
                break;
            case R.id.modify_phone_submit://提交
                // Only checks that a code was typed; the number sent is phone_num from the last
                // code request, even if the phone field was edited since.
                if (VeridicationCode()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("tab", "教师");
                    if (mSource == 1) {
                        UMengUtils.onEvent(this, "information_changePhoneNumber_click_complete_33", map);
                    } else if (mSource == 2) {
                        UMengUtils.onEvent(this, "setting_changePhoneNumber_click_complete_33", map);
                    }
                    volleyModifyPhone();
                }
                break;
            default:
                break;
        }
    }
	
	//验证手机号
	private boolean VerificationPhone(){
		// Empty input shows the "enter phone" toast and a non-matching one shows the "enter
		// correct phone" toast; in both cases the value is still stored in phone_num.
		phone_num = PhoneEditText.getText(edit_phone.getText());
		boolean r = false;
		if(!phone_num.equals("")){
			if(isMobileNO(phone_num)){
				r = true;
			}else{
				StaticClass.showToast2(this, "请输入正确的手机号");
			}
		}else{
			StaticClass.showToast2(this, "请输入手机号");
		}
		return r;
	}
	
	//验证验证码
	private boolean VeridicationCode(){
		// The code is trimmed, so a code made only of spaces counts as empty.
		code = edit_code.getText().toString().trim();
		boolean r = false;
		if(!code.equals("")){
			// The server checks the code when it gets modifyPhone.
			r = true;
		}else{
			StaticClass.showToast2(this, "请输入验证码");
		}
		return r;
	}
		
	//验证是否手机号
	private boolean isMobileNO(String mobiles){
		 if (TextUtils.isEmpty(mobiles)) return false;
			return mobiles.matches(StaticClass.telRegex);
	}
	
	//获取验证码
	private void volleyCode(){
		// Asks the common endpoint to text a code to phone_num, sending the fixed template code
		// and isNewPhone flag as they are; the reply is handled under the VerificationCode action
		// id.
		RequestMap params = new RequestMap();
		params.put("m", "sendPhoneCode");
		params.put("phone", phone_num);
		params.put("templateCode", "17767");
		params.put("isNewPhone", "yes");
		mLoadControler = rmInstance.post(ConstulInfo.URL_API+"common", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,
		            ConstulInfo.RETRYTIMES, VerificationCode);
	}
		
	//修改手机号
	private void volleyModifyPhone(){
		// The stored token and user id identify the account being changed; the server gets the new
		// number and the typed code in the same request.
		String token = ConstulTokenUserid.getToken(this);
		String userId = ConstulTokenUserid.getUserId(this);
		RequestMap params = new RequestMap();
		params.put("m", "modifyPhone");
		params.put("newPhone", phone_num);
		params.put("userId", userId);
		params.put("token", token);
		params.put("phoneCode", code);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API+"userInfo", params, requestListener, false,
		            ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, modifyPhone);
	}
		
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

	    @Override
	    public void onRequest() {

	    }

	    @Override
	    public void onSuccess(String jString, Map<String, String> header, final String url,
	            final int actionId) {
	        // Text that fails JsonValidator is not parsed and goes to the final else branch, which
	        // shows the network toast and, for a code request, allows a new one.
	        JsonValidator jsonValidator = new JsonValidator();

	        boolean isJson = jsonValidator.validate(jString);
	        if (isJson) {

	            Gson gson = new Gson();
	            JsonReader reader = new JsonReader(new StringReader(jString));
	            // Gson parse errors are only printed; the null checks below then lead to the
	            // network toast.
	            if (actionId == VerificationCode) {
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
	                    // success is compared with the string "true"; any other value shows the
	                    // server's msg and frees the code button without starting the countdown.
	                    if ("true".equals(verificationCode.getSuccess())) {
                            // 发送验证码成功时开始计时
	                        time.start();
	                    } else {
	                        isClickable = true;
	                        StaticClass.showToast2(ModifyPhone.this, verificationCode
	                                .getMsg());
	                    }
	                } else {
	                    isClickable = true;
	                    logingFail();
	                }
	            } else if (actionId == modifyPhone) {
	                try {
	                    generalMsg = gson.fromJson(reader, GeneralMsg.class);
	                } catch (JsonIOException e) {
	                    e.printStackTrace();
	                } catch (JsonSyntaxException e) {
	                    e.printStackTrace();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	                if (generalMsg != null) {
	                    // On success the account is signed out so the user logs in again with the
	                    // new number; on failure the server's msg is shown and submit stays usable
	                    // for another try.
	                    if ("true".equals(generalMsg.getSuccess())) {
	                        StaticClass.showToast2(ModifyPhone.this, "手机号码已经更改");
	                        // 退出登录，跳到登录页
	                        logoutHX();
	                    } else {
	                        StaticClass.showToast2(ModifyPhone.this, generalMsg
	                                .getMsg());
	                    }
	                } else {
	                    logingFail();
	                }
	            }
	        } else {
	            if (actionId == VerificationCode) {
	                isClickable = true;
	            }
	            logingFail();
	        }
	    }

	    @Override
	    public void onError(String exceptionMsg, final String url, final int actionId) {
	        // Only a failed code request frees the code button; a failed change request just shows
	        // the toast, and submit stays as textWatcher left it.
	        if (actionId == VerificationCode) {
	            // 请求失败时允许重新获取验证码
	            isClickable = true;
	        }
	        logingFail();
	    }
	};
	/**
     * 调用失败
     */
    private void logingFail() {
        StaticClass.showToast2(ModifyPhone.this, "网络连接异常，请稍后重试");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels whichever request was posted last; an earlier one is not tracked here.
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
    }

	/**
	 * An inner class, so its callbacks can reach btn_getCode and isClickable directly.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the countdown ends, the code button is freed and relabelled for another try.
			isClickable = true;
			btn_getCode.setText("重新验证");
			btn_getCode.setClickable(true);
			btn_getCode.setTextColor(Color.argb(255, 97, 203, 245));
			btn_getCode.setBackgroundResource(R.drawable.btn_blue_line_box);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick keeps the button off, and the label shows whole seconds left by integer
			// division; for example, 59400 ms left gives "59秒后重试".
			isClickable = false;
			btn_getCode.setClickable(false);
			btn_getCode.setText(millisUntilFinished / 1000 + "秒后重试");
			btn_getCode.setTextColor(Color.argb(255, 206, 206, 206));
			btn_getCode.setBackgroundResource(R.drawable.btn_dark_line_box);
		}
	}
	
	
	//验证码输入监听，输入满6位时提交按钮可用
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
            // Nothing changes while phone_num is still empty, that is, before any tap on the code
            // button, so submit stays off until then.
            if(!phone_num.equals("")){
            	// Exactly six characters turn submit on; 5 or 7 turn it off again.
            	if (temp.length() == 6) {
            	    submit.setClickable(true);
            	    submit.setBackgroundResource(R.drawable.login_btn);
            	}else{
            	    submit.setClickable(false);
            	    submit.setBackgroundResource(R.drawable.login_btn_focuesd);
            	}
            }
        }
    };

    /**
     * 退出登录
     */
    private void logoutHX() {
        // 调用sdk的退出登录方法
        TsApplication.getInstance().logout();
        // Turns off auto login, then saves a user whose name is the new number and whose password
        // is copied from the stored user.
        SharedPreUtil.getInstance().putAutomatic(false);
        UserEntity user = new UserEntity();
        user.setUserName(phone_num);
        String password = SharedPreUtil.getInstance().getUser().getPassword();
        user.setPassword(password);
        SharedPreUtil.getInstance().putUser(user);

        // Blocks a second submit tap while the screen is closing.
        submit.setClickable(false);
        // 跳转到登录页
        intentLogin();
    }

    private void intentLogin(){
        Intent intent = new Intent(this, SelectLoginOrReg.class);
        // CLEAR_TASK with NEW_TASK starts the login screen in a fresh task and removes every
        // activity before it, so pressing back cannot return to the signed-in pages.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_left,
                R.anim.out_to_right);
        finish();
    }
}
