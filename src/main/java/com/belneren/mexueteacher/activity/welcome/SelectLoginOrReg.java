/*
 * Drives the teacher login screen and, after a successful sign-in, logs the teacher into the
 * EaseMob chat service and opens MainActivity. A login click checks the fields, then posts the
 * credentials; requestListener parses the reply into userInfoRes and loginSuccess routes by it to
 * phone binding, mobile verification, the add-class prompt or the chat login. The chat login runs
 * on a worker thread and ends in startToMain whether it succeeds or fails, reporting failures to
 * the server. userInfoRes, userName, password and deviceAccount are shared across these steps, so
 * a response is only handled after validate has filled the credentials.
 */
package com.belneren.mexueteacher.activity.welcome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.mexue.videoview.MexueVideoView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.setting.SelectSubjectActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.login.activity.ForgetPasswordActivity;
import com.belneren.mexueteacher.login.activity.RegisterActivity;
import com.belneren.mexueteacher.login.activity.VerifyMobileActivity;
import com.belneren.mexueteacher.main.MainActivity;
import com.belneren.mexueteacher.model.user.UserEntity;
import com.belneren.mexueteacher.util.Communal;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.CustomStaticsUtils;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.KeyBoardUtils;
import com.belneren.mexueteacher.util.SharedPreUtil;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StartActivityUtil;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.UmengStatistics;
import com.belneren.mexueteacher.util.UserInfoSP;
import com.belneren.mexueteacher.util.XGPushUtils;
import com.belneren.mexueteacher.view.InputMethodRelativeLayout;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.mexueteacher.vollbean.UserInfoRes;
import com.belneren.sdk.constants.Constants;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.view.CleanEditText;
import com.belneren.sdk.view.PhoneEditText;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import java.io.StringReader;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SelectLoginOrReg extends BaseActivity implements View.OnClickListener, InputMethodRelativeLayout.OnSizeChangedListenner {

	private CleanEditText user_name;
	private CleanEditText user_password;
	private Button login;
	private Button register;
	private TextView forget_password;
	private String userName;
	private String password;
	/**
	 * Replaced in onCreate by a prefixed random UUID; the same value goes in the login request, is
	 * stored on success and is used for push registration in startToMain.
	 */
	private String deviceAccount = "";
	private boolean autoLogin = false;
	private RequestManager rmInstance;
	private Dialog dialog;
	/**
	 * Action id passed with the login request so requestListener can tell its response apart from
	 * the chat-failure report.
	 */
	private final static int WelcomLogin = ConstulInfo.ActionNet.LoginFir
			.ordinal();
	/**
	 * Intent extra key; when onNewIntent receives it as true, the screen forwards to MainActivity
	 * instead of staying on login.
	 */
	public static final String REGISTER = "register";
	private String mOldUserName;
	/**
	 * Latest parsed login response; read by loginSuccess, the dialogs, saveChatInfo and the chat
	 * login, so it must be set before any of them run.
	 */
	private UserInfoRes userInfoRes;
	private SharedPreferences deviceAccountPre;
	/**
	 * Holds whichever request was posted last (login, chat-failure report or statistic), and only
	 * that one is cancelled on back press.
	 */
	private LoadControler mLoadControler = null;
	private TextView help_video;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_aty);
		rmInstance = RequestManager.getInstance();
		// A new value is made on every onCreate, so a recreated activity sends a different device
		// account than the one stored earlier.
		deviceAccount = "XGATV2:" + UUID.randomUUID().toString();
		SharedPreUtil.initSharedPreference(getApplicationContext());
		deviceAccountPre = this.getSharedPreferences("initXG_TEA", Context.MODE_PRIVATE);
		initView();
		UmengStatistics.UmengNoParameter(this, "login");
		// Saved credentials are put into the fields before setCursor so that the cursor placement
		// and focus choice see the restored text.
		UserEntity user =  SharedPreUtil.getInstance().getUser();
			if(!TextUtils.isEmpty(user.getPassword())){
				user_password.setText(user.getPassword());
			}
			if(!TextUtils.isEmpty(user.getUserName())){
				user_name.setText(user.getUserName());
			}
		setCursor();
		// Runs last, after the views and the restored text are in place, because an auto login
		// clicks the login button.
		startAutoLogin(getIntent());
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Clears the cached token user every time the screen becomes visible, so a stale user is
		// not carried into a new login.
		TokUseriChSingle.destroyUser();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// With the REGISTER flag the activity hands over to MainActivity and finishes; otherwise
		// it resets the cached user and may auto-login with the new intent.
		if (intent.getBooleanExtra(REGISTER, false)) {
			Intent intent_register = new Intent(this, MainActivity.class);
			intent_register.putExtra("aty", "login");
			intent_register.putExtra(REGISTER, true);
			startActivity(intent_register);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			finish();
		}else {
			TokUseriChSingle.destroyUser();
			startAutoLogin(intent);
		}
	}

	/**
	 * Only acts when the intent has autoLogin set to true; performClick is posted to the button's
	 * queue so it runs after the current pass, going through onClick and validate like a real tap.
	 */
	private void startAutoLogin(Intent intent){
		if (intent.getBooleanExtra("autoLogin", false)) {
			login.post(new Runnable() {
				@Override
				public void run() {
					login.performClick();
				}
			});
		}
	}

	/**
	 * Puts both cursors at the end of their text; focus moves to the password only when a user
	 * name exists and the password is empty, e.g. lengths 11 and 0.
	 */
	private void setCursor() {
		int userLength = user_name.getText().toString().length();
		int pwdLength = user_password.getText().toString().length();
		user_name.setSelection(userLength);
		user_password.setSelection(pwdLength);
		if (userLength > 0 && pwdLength == 0) {
			user_password.requestFocus();
		}
		KeyBoardUtils.hideKeyboard(this);
	}

	private void initView() {
		login = (Button) findViewById(R.id.login_login);
		register = (Button) findViewById(R.id.tv_register);
		help_video = (TextView) findViewById(R.id.helo_video_textview);
		help_video.setOnClickListener(this);
		user_name = (CleanEditText) findViewById(R.id.login_user_name);
		user_name.addTextChangedListener(userNameTextWatcher);
		user_password = (CleanEditText) findViewById(R.id.login_user_password);
		// When the phone field reports complete input, focus jumps to the password field.
		user_name.setInputCompleteListener(new PhoneEditText.InputCompleteListener() {
			
			@Override
			public void onComplete() {
				if(user_password!=null){
					user_password.requestFocus();
				}
			}
		});
		forget_password = (TextView) findViewById(R.id.login_forget_password);
		ImageView logoIv = (ImageView) findViewById(R.id.iv_logo);

		login.setOnClickListener(this);
		register.setOnClickListener(this);
		forget_password.setOnClickListener(this);
		//上面的图片解决,对光标的选择
		
		user_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// setOnFocusChangeListener replaces any listener set before, so the event is
				// passed back to the field's own onFocusChange to keep its handling.
				user_name.onFocusChange(v,hasFocus);
			}
		});
		user_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				user_password.onFocusChange(v,hasFocus);
			}
		});
	   // When the logo gains or loses focus, both fields are told they lost focus, whatever the
	   // logo's state.
	   logoIv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				user_name.onFocusChange(v,false);
				user_password.onFocusChange(v,false);
			}
		});
		// Attached last, after the login button is found, because the watcher changes the button's
		// colour and clickability.
		user_password.addTextChangedListener(textChange);
	}
    /**
     * Moves focus to the password once the text reaches 13 characters and the cursor sits right
     * after the 13th; with a 13-character name and the cursor at position 5 it does nothing.
     */
    private TextWatcher userNameTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.length() >= 13&&(user_name.getSelectionStart()==13)) {
				if (user_password != null) {
					user_password.requestFocus();
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_forget_password:
			Intent intent = new Intent(SelectLoginOrReg.this,
					ForgetPasswordActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.login_login:
			// The progress dialog stays open until logingFail, an error toast or one of the routes
			// in loginSuccess dismisses it.
			if (validate()) {
				KeyBoardUtils.hideKeyboard(this);
				ShowDialog.showDialog(this, "LoginActivity");
				initVolley();
				// Resets the chat retry counter for each new login attempt, before the reply
				// arrives.
				mHuanLogCount =0;
			}
			break;
		case R.id.tv_register:
			StartActivityUtil.StartActivity(this,RegisterActivity.buildIntent(this, "action.register", ""));
			break;
		case R.id.helo_video_textview:
			startActivity(MexueVideoView.getIntent(this,  getResources().getString(R.string.register_teacher_help_video_url)));
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.li_inner:
			Communal.hideKeyboard(this);
			break;
		default:
			break;
		}
	}

	/**
	 * 验证用户名密码是否有效
	 * 
	 * @return
	 */
	private boolean validate() {
		// Fills the userName and password fields as a side effect; onClick relies on this before
		// initVolley sends them.
		boolean valid = true;
		// The user name is taken through PhoneEditText.getText, while the password is only
		// trimmed.
		userName = PhoneEditText.getText(user_name.getText());
		password =  user_password.getText().toString().trim();
		if (userName.equals("") || password.equals("")) {
			valid = false;
			StaticClass.showToast2(this, "用户名或密码不能为空");
		}
		return valid;
	}
	@Override
	public void onSizeChange(boolean flag, int w, int h) {

	}
	/**
	 * 保存用户名密码
	 */
	private void saveUserName() {
		// Stores the credentials both on the application object and in shared preferences, where
		// onCreate reads them back to fill the fields next time.
		TsApplication.getInstance().setUserName(userName);// 环信
		TsApplication.getInstance().setPassword(password);// 环信
		UserEntity userE = new UserEntity();
		userE.setPassword(password);
		userE.setUserName(userName);
		SharedPreUtil.getInstance().putUser(userE);
	}

	/**
	 * Chat credentials used by the login callback and by the failure report in initHuanFailVolley.
	 */
	private String currentUsername;
	private String currentPassword;
	/**
	 * 登陆环信服务器
	 */
	private void loginHuanXin() {
		// Runs on a new thread; an existing chat session is logged out first, and
		// loginHuanXinUnlogin runs in both cases.
		new Thread(new Runnable() {
			public void run() {
				if (DemoHXSDKHelper.getInstance().isLogined()) {
					TsApplication.getInstance().logout(null);
				} loginHuanXinUnlogin();
			}
		}).start();
		
	
	}
	
	
	
	/**
	 * 登陆环信服务器
	 */
	private void loginHuanXinUnlogin() {

			// Without a chat number the chat login is skipped and the main screen opens on the UI
			// thread.
			currentUsername = userInfoRes.getEaseNo();
			if(TextUtils.isEmpty(currentUsername)){
				runOnUiThread(new Runnable() {
					public void run() {
						DismissDialog();
						startToMain();
					}
				});
			}else{
				// An empty chat password from the server is replaced by a fixed value.
				String passwor = userInfoRes.getEasePassword();
				if(!TextUtils.isEmpty(passwor)){
					currentPassword = passwor;
				}else{
					currentPassword = "000000";
				}
				// 调用sdk登陆方法登陆聊天服务器
				EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {
	
					@Override
					public void onSuccess() {
						UmengStatistics.UmengParam(SelectLoginOrReg.this, "result", "login_huanxin", "true");
						TsApplication.getInstance().setUserName(currentUsername);
						TsApplication.getInstance().setPassword(currentPassword);
						// 处理好友和群组
						try {
							 // Groups, conversations, blacklist and server groups are loaded
							 // before leaving; any exception jumps to the catch, which still opens
							 // the main screen.
							 EMGroupManager.getInstance().loadAllGroups();
	
					         EMChatManager.getInstance().loadAllConversations();
							processContactsAndGroups();
							DismissDialog();
							startToMain();
						} catch (Exception e) {
							e.printStackTrace();
							// On failure the chat session is logged out, the chat credentials are
							// saved and the main screen opens anyway, so a chat problem never
							// stops the login.
							runOnUiThread(new Runnable() {
								public void run() {
									TsApplication.getInstance().logout(null);
									DismissDialog();
									saveChatInfo();
									startToMain();
								}
							});
						}
					}
	
					@Override
					public void onProgress(int progress, String status) {
					}
	
					@Override
					public void onError(final int code, final String message) {
						UmengStatistics.UmengParam(SelectLoginOrReg.this, "result", "login_huanxin", "false");
						// Retries only while the counter is negative; onClick resets it to 0, so a
						// first error goes to the else branch, which raises it to 1.
						if(mHuanLogCount <0){
							mHuanLogCount ++;
							loginHuanXin();
						}else{
							mHuanLogCount ++;
							runOnUiThread(new Runnable() {
								public void run() {
									sendCustomStatstic(code+"", message,"select_huanxin");
									
								}
							});
							// Sends a statistic, logs out, reports the code and message to the
							// server, then saves the chat credentials and opens the main screen.
							TsApplication.getInstance().logout(null);
							//写入服务器
							initHuanFailVolley(code ,message);
							runOnUiThread(new Runnable() {
								public void run() {
									DismissDialog();
									saveChatInfo();
									startToMain();
								}
							});
						}
					}
				});
			}

	}
	
	/**
	 * 处理好友和群组
	 */
	private void processContactsAndGroups() throws EaseMobException {
		// Fetches the blacklist from the server and saves it locally, then fetches the groups;
		// either call may throw EaseMobException to the caller's catch.
		List<String> blacklist = EMContactManager.getInstance().getBlackListUsernamesFromServer();
		// 保存黑名单
		EMContactManager.getInstance().saveBlackList(blacklist);
		EMGroupManager.getInstance().getGroupsFromServer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setCursor();
		UMengUtils.onPageStart("login");
		UMengUtils.onActivityResume(this);
		if (autoLogin) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("login");
		UMengUtils.onActivityPause(this);
	}

	/**
	 * Counts chat login errors for the current attempt; onClick sets it to 0.
	 */
	private int mHuanLogCount=0;
	/**
	 * Action id for the chat-failure report; requestListener uses it to skip both parsing and the
	 * error toast for that reply.
	 */
	private static final int HuanXinLoginFail= ConstulInfo.ActionNet.HuanXinLoginFail.ordinal();
	private void initHuanFailVolley( int code ,String message) {
		// The user id comes from the "user_TEA" preferences, with an empty string if absent.
		String userId = getSharedPreferences("user_TEA", Context.MODE_PRIVATE).getString("userId","");
		RequestMap params = new RequestMap();
		params.put("userId",userId);
		params.put("easeNo", currentUsername);
		// Code and message are joined by a space, e.g. code 204 with message "x" gives "204 x".
		params.put("type", code+" "+message);
		params.put("m", "addEasemobData");
		mLoadControler = rmInstance.post(ConstulInfo.URL_API+"login",params, requestListener,false, 30 * 1000, 1,HuanXinLoginFail);
	}

	private void initVolley() {
		RequestMap params = new RequestMap();
		// Sends the user name and password filled by validate, plus the deviceAccount made in
		// onCreate; the reply reaches requestListener under WelcomLogin.
		params.put("m", "login");
		params.put("userName", userName);
		params.put("appType", "teacher");
		params.put("password", password);
		params.put("device", "android");
		params.put("deviceAccount", deviceAccount);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API+"login" ,params, requestListener,false, 30 * 1000, 1,WelcomLogin);
	}

	private void noClassDialog() {
		// Shown through the handler when a mobile user has no user info and is unverified; the
		// cancel button only dismisses it.
		View diaView = View.inflate(this, R.layout.reminder_dialog, null);
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(diaView);
		dialog.show();
		diaView.findViewById(R.id.reminder_delect_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
	}
	
	private void showNewNoClassDialog() {
		// The message comes from the server reply; "add now" opens SelectSubjectActivity with the
		// noClassList flag, and "add later" only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.reminder);
		builder.setMessage(userInfoRes.getMsg());
		builder.setPositiveButton(R.string.add_now, new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(SelectLoginOrReg.this, SelectSubjectActivity.class);
				intent.putExtra("noClassList", userInfoRes.isNoClassList());
				startActivity(intent);
			} 
		}); 
		builder.setNegativeButton(R.string.add_later, null);
		builder.show();
	}

	private void logingFail() {
		DismissDialog();
		StaticClass.showToast2(SelectLoginOrReg.this,
				"网络连接异常，请稍后重试");
	}
	
	
	private void DismissDialog() {
		ShowDialog.dismissDialog(this);
	}

	/**
	 * 登陆成功
	 */
	private void loginSuccess() {
		// Saves the credentials first, then routes: no-class prompt, then non-mobile user name to
		// BindPhone, then by user info and verification state.
		if (userInfoRes.getSuccess().equals("true")) {
			saveUserName();
			// In this case the cached token user is cleared and the teacher stays on this screen
			// with the prompt.
			if(userInfoRes.isNoClassList()){
				DismissDialog();
				TokUseriChSingle.destroyUser();
				showNewNoClassDialog();
				return;
			}
			// Only user names that match the phone pattern go on; others are sent to bind a phone.
			if (isMobileNO(userName)) {
				if (userInfoRes.getUserInfo() != null
						&& userInfoRes.getUserInfo().size() != 0) {
					if (userInfoRes.getVerified() != null) {
						saveChatInfo();
						boolean isChatRegit = userInfoRes.isEaseRegister();
						// An unverified account goes to VerifyMobileActivity with the phone,
						// password and the chat-registered flag instead of the main screen.
						if (userInfoRes.getVerified().equals("false")) {
							DismissDialog();
							Intent intent = VerifyMobileActivity.createIntent(this,
									userName, password);
							intent.putExtra("phone", userName);
							intent.putExtra("password", password);
							intent.putExtra("isChatSelect", isChatRegit);
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						} else {
							//跳转之前保存班级码信息
							PrefUtil.saveUserVersionCode(this,userInfoRes.getGradeCode());
							// The chat login needs both a chat account from the server and an
							// initialised chat SDK; otherwise the main screen opens straight away.
							if(isChatRegit && TsApplication.getInstance().isHXInitSucess()){
								TsApplication.getAppInstance().setFirstLogin("true".equalsIgnoreCase(userInfoRes.getIfFirstLogin()));
								loginHuanXin();
							}else{
								DismissDialog();
								startToMain();
							}
						}
					} else {
						DismissDialog();
						StaticClass.showToast2(SelectLoginOrReg.this,
								getResources().getString(R.string.Login_failed));
					}
				} else {
					DismissDialog();
					if (userInfoRes.getVerified() != null) {
						if (userInfoRes.getVerified().equals("false")) {
							// The no-class dialog is shown through the handler's message queue
							// rather than directly from this callback.
							Message msg = handler.obtainMessage();
							msg.what = 1;
							handler.sendMessage(msg);
						}
					} else {
						StaticClass.showToast2(
								SelectLoginOrReg.this,
								getResources().getString(
										R.string.logining_failed));
					}
				}
			} else {
				// Reached when the user name fails the phone pattern, e.g. an email-style login.
				DismissDialog();
				Intent intent = new Intent(SelectLoginOrReg.this,
						BindPhone.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		} else {
			StaticClass.showToast2(this, userInfoRes.getMsg());
		}
	}
	// 判断用户名是否为手机号
	public boolean isMobileNO(String mobiles) {
		// Null or empty input returns false without running the pattern.
		if (!TextUtils.isEmpty(mobiles)) {
			return mobiles.matches(StaticClass.telRegex);
		} else
			return false;
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		// One Gson instance is reused for every response this listener parses.
		Gson gson = new Gson();

		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int actionId) {
			Log.v("http result ", response);
			JsonValidator jsonValidator = new JsonValidator();
			// Only replies that pass JsonValidator are parsed, and only those tagged WelcomLogin
			// are handled further.
			boolean isJson = jsonValidator.validate(response);
			if (isJson) {
				JsonReader reader = new JsonReader(new StringReader(response));
				if (actionId == WelcomLogin) {
					if (response != null) {
						UserInfoSP.pullUserInfo(SelectLoginOrReg.this, response);
					}
					// Reset before parsing so a failed parse leaves null, not the previous reply,
					// which then leads to logingFail.
					userInfoRes = null;
					try {
						userInfoRes = gson.fromJson(reader, UserInfoRes.class);
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Exception e) {
						//用户获取token失败
						e.printStackTrace();
					}
					String isLogiScu ="false";
					// A null result shows the network error, and the statistic records "false" as
					// the result.
					if(userInfoRes==null){
						logingFail();
					}
					if(userInfoRes!=null){
						isLogiScu = userInfoRes.getSuccess();
					}	
					UmengStatistics.UmengParam(SelectLoginOrReg.this,
							"result", "login_getToken", isLogiScu);
					if (userInfoRes != null) {
						if ("true".equals(userInfoRes.getSuccess())) {
							// Marks unread homework as "no" for this phone only when no value has
							// been stored for it.
							if("".equals(SharedPreUtil.getInstance().getUnReadHomeword(userInfoRes.getPhone()))){
								
								SharedPreUtil.getInstance().putUnReadHomeword(userInfoRes.getPhone(), "no");
							}
							deviceAccountPre.edit().putString("deviceAccount", deviceAccount).commit();
							// Read before loginSuccess, because loginSuccess saves the new user
							// name; comparing afterwards would always match.
							mOldUserName = SharedPreUtil.getInstance().getUser().getUserName();
							loginSuccess();
							if (!userName.equals(mOldUserName)) {
								//记录用户提交作业领取粉球的时间如果不相等说明用户切换账号了清空甜点
								PrefUtil.savePref(SelectLoginOrReg.this, "point_time" ,0);
							}
						} else {
							DismissDialog();
							StaticClass.showToast2(SelectLoginOrReg.this,
									userInfoRes.getMsg());
						}
					}
				}

			}else {
				// Non-JSON replies show the network error, except for the chat-failure report.
				if(actionId!=HuanXinLoginFail){
					logingFail();
				}
			}
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String error, String url, int actionId) {
			// Called for a failure of any action id.
			logingFail();
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels only the request held in mLoadControler, after the default back handling.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	/**
	 * 保存环信信息
	 */
	private void saveChatInfo(){
		 // Stores the chat number and password from the login reply in preferences.
		 PrefUtil.saveChatNum(SelectLoginOrReg.this,userInfoRes.getEaseNo());
		 PrefUtil.saveChatPass(SelectLoginOrReg.this,userInfoRes.getEasePassword());
	}
	
	private void startToMain() {
		// Marks automatic login, registers push with this session's deviceAccount, then opens
		// MainActivity and finishes this screen.
		SharedPreUtil.getInstance().putAutomatic(true);
		XGPushUtils.registerPush(getApplicationContext(), deviceAccount);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("aty", "login");
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		finish();
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 1 is handled; it opens the no-class dialog.
			switch (msg.what) {
			case 1:
				noClassDialog();
				break;
			default:
				break;
			}
		}
	};
	TextWatcher textChange = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Also overwrites the password field, so it follows every edit, not only validate.
			password = user_password.getText().toString().trim();
			// The login button is greyed and not clickable below 6 trimmed characters; "abc12" (5)
			// disables it, "abc123" enables it.
			if (password.length() < 6) {
				login.setTextColor(getResources().getColor(R.color.login_btn));
				login.setClickable(false);
			} else {
				login.setTextColor(getResources().getColor(R.color.white));
				login.setClickable(true);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	protected void onDestroy() {
		// The progress dialog is dismissed only when the activity is destroyed without finishing.
		if(!isFinishing()){
			DismissDialog();
		}
		super.onDestroy();
	}
	/**
	 * 发送自定义统计接口
	 * 
	 * @param title
	 * @param message
	 * @param function
	 */
	public synchronized void sendCustomStatstic(String title, String message,String function) {
		// Builds the statistic parameters from the title, message and function name through
		// CustomStaticsUtils.
		RequestMap requestMap =CustomStaticsUtils.getCustomStatstic(this, title, " onError"," SelectAcitity ", message, function, "");
		if (rmInstance == null) {
			rmInstance = RequestManager.getInstance();
		}
		if (rmInstance != null) {
			// Posted with a null listener, so no reply to this statistic is handled; it also
			// replaces mLoadControler.
			mLoadControler = rmInstance.post(Constants.LOGURL, requestMap, null, false, 30 * 1000, 0, 16385);
			
		}
	}

}
