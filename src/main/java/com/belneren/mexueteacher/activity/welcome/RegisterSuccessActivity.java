/*
 * After registration, this screen signs the teacher in with the registered user name and password
 * when the submit button is tapped. onClick validates the credentials, shows a progress dialog and
 * posts the login request. requestListener parses the reply into userInfoRes and hands it to
 * loginSuccess, which branches on the class-list flag, whether the user name is a phone number,
 * verification and chat registration. When chat login is needed, loginHuanXin runs it on a worker
 * thread and the EMChatManager callbacks finish in startToMain. registerBean must be filled in
 * onCreate before any click, and deviceAccount must stay the same from the login request through
 * push registration.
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.setting.SelectSubjectActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.user.UserEntity;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.CustomStaticsUtils;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.SharedPreUtil;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.UmengStatistics;
import com.belneren.mexueteacher.util.UserInfoSP;
import com.belneren.mexueteacher.util.XGPushUtils;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.mexueteacher.vollbean.UserInfoRes;
import com.belneren.sdk.constants.Constants;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import java.io.StringReader;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RegisterSuccessActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Action ids for the two requests, taken from enum ordinals; requestListener compares actionId
	 * against them to tell a login reply from a chat-failure report.
	 */
	private static final int WelcomLogin = ConstulInfo.ActionNet.LoginFir.ordinal();// 登录请求
	private static final int HuanXinLoginFail = ConstulInfo.ActionNet.HuanXinLoginFail.ordinal();// 环信登录失败

	private Button ver_submit;
	private Dialog dialog;

	private SharedPreferences deviceAccountPre;
	private RegisterBean registerBean;// 登录接口接收用
	private String deviceAccount = "";// 信鸽push所用到的参数
	private UserInfoRes userInfoRes;// 登录接口接收用
	private String currentUsername;
	private String currentPassword;
	/**
	 * Counts failed chat-login attempts and is reset to 0 on each submit; onError retries only
	 * while it is below zero, so from 0 the first error goes straight to failure reporting.
	 */
	private int mHuanLogCount = 0;
	private String mOldUserName;// 当前用户

	/**
	 * onCreate reads the bean back from the "register" extra, so it must go in as a Serializable.
	 */
	public static Intent getIntent(Context mContext, RegisterBean registerBean) {
		Intent intent = new Intent(mContext, RegisterSuccessActivity.class);
		intent.putExtra("register", registerBean);
		return intent;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_success);
		ver_submit = (Button) findViewById(R.id.ver_submit);
		findViewById(R.id.vice_title_back).setVisibility(View.GONE);
		findViewById(R.id.vice_title_name).setVisibility(View.GONE);
		ver_submit.setOnClickListener(this);
		deviceAccountPre = getSharedPreferences("initXG", Context.MODE_PRIVATE);
		// A new device account is made on each creation: a fixed prefix plus a random UUID. The
		// same value is sent with login, saved to the "initXG" prefs on success and passed to push
		// registration in startToMain.
		deviceAccount = "XGAPV2:" + UUID.randomUUID().toString();
		// validate and initVolley dereference this bean, so the activity has to be started with
		// the intent from getIntent.
		registerBean = (RegisterBean) getIntent().getSerializableExtra("register");
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ver_submit:
			// The button is disabled to block repeat taps; the thread sleeps 2 seconds and then
			// sends message 2, so the handler re-enables it on the main thread whatever the login
			// outcome.
			ver_submit.setClickable(false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msg = handler.obtainMessage();
					msg.what = 2;
					handler.sendMessage(msg);
				}
			}).start();
			// The re-enable timer has already started here, so even a failed validation leaves the
			// button disabled for 2 seconds.
			if (validate()) {
				ShowDialog.showDialog(RegisterSuccessActivity.this, "LoginActivity"); // 显示进度框
				initVolley();
				mHuanLogCount = 0;
			}
			break;

		case R.id.vice_title_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Built during construction on the main thread, so messages from the worker threads run on the
	 * UI thread: 1 shows the reminder dialog and 2 re-enables the submit button.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				noClassDialog();
				break;
			case 2:
				ver_submit.setClickable(true);
			default:
				break;
			}
		}
	};

	private boolean validate() {
		// An empty user name or password shows a toast and stops the submit before any request is
		// posted.
		if (registerBean.getUserName().equals("") || registerBean.getPassword().equals("")) {
			StaticClass.showToast2(this, "用户名或密码不能为空");
			return false;
		}
		return true;
	}

	private LoadControler mLoadControler = null;

	/**
	 * The reply reaches requestListener tagged WelcomLogin, and the controller is kept so
	 * onBackPressed can cancel the request.
	 */
	private void initVolley() {
		RequestMap params = new RequestMap();
		params.put("m", "login");
		params.put("userName", registerBean.getUserName());
		params.put("appType", "teacher");
		params.put("password", registerBean.getPassword());
		params.put("device", "android");
		params.put("deviceAccount", deviceAccount);

		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "login", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, WelcomLogin);
	}

	/**
	 * Reached through handler message 1 when a phone-number user has no user info and verified is
	 * "false"; each call replaces the dialog field.
	 */
	private void noClassDialog() {
		View diaView = View.inflate(this, R.layout.reminder_dialog, null);
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(diaView);
		dialog.show();
		diaView.findViewById(R.id.reminder_delect_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * The message comes from the server reply; the positive button opens SelectSubjectActivity
	 * with the noClassList flag, and the negative button only closes the dialog.
	 */
	private void showNewNoClassDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.reminder);
		builder.setMessage(userInfoRes.getMsg());
		builder.setPositiveButton(R.string.add_now, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(RegisterSuccessActivity.this, SelectSubjectActivity.class);
				intent.putExtra("noClassList", userInfoRes.isNoClassList());
				startActivity(intent);
			}
		});
		builder.setNegativeButton(R.string.add_later, null);
		builder.show();
	}

	private void logingFail() {
		DismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	private void DismissDialog() {
		ShowDialog.dismissDialog(RegisterSuccessActivity.this);
	}

	/**
	 * Decision tree: on success the credentials are saved. If there is no class list, the token
	 * singleton is cleared and the user is prompted. A user name that is not a phone number leads
	 * to BindPhone. A phone user with empty user info gets the reminder when verified is "false",
	 * or a toast when verified is null. With user info present, chat credentials are stored and,
	 * unless verified is "false", chat login or the main screen follows.
	 */
	private void loginSuccess() {
		if (userInfoRes.getSuccess().equals("true")) {
			saveUserName(); // 保存用户的用户名和密码
			if (userInfoRes.isNoClassList()) {
				DismissDialog();
				TokUseriChSingle.destroyUser();
				showNewNoClassDialog();
			} else {
				// Spaces are stripped first, so a number typed with spacing still matches the
				// phone pattern.
				if (isMobileNO(registerBean.getUserName().replace(" ", ""))) {
					if (userInfoRes.getUserInfo() == null || userInfoRes.getUserInfo().size() == 0) {
						DismissDialog();
						if (userInfoRes.getVerified() != null) {
							if (userInfoRes.getVerified().equals("false")) {
								Message msg = handler.obtainMessage();
								msg.what = 1;
								handler.sendMessage(msg);
							}
						} else {
							StaticClass.showToast2(this, getResources().getString(R.string.logining_failed));
						}
					} else {
						if (userInfoRes.getVerified() != null) {
							saveChatInfo();
							boolean isChatRegit = userInfoRes.isEaseRegister();
							if (userInfoRes.getVerified().equals("false")) {
								DismissDialog();
							} else {
								// Chat login is tried only when the server says the chat account
								// exists and the application reports that the chat SDK started;
								// otherwise the flow goes straight to the main screen.
								if (isChatRegit && TsApplication.getInstance().isHXInitSucess()) {
									TsApplication.getAppInstance().setFirstLogin("true".equalsIgnoreCase(userInfoRes.getIfFirstLogin()));
									loginHuanXin();
								} else {
									DismissDialog();
									startToMain();
								}
							}
						} else {
							DismissDialog();
							StaticClass.showToast2(this, getResources().getString(R.string.Login_failed));
						}
					}
				} else {
					DismissDialog();
					Intent intent = new Intent(this, BindPhone.class);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			}
		} else {
			StaticClass.showToast2(this, userInfoRes.getMsg());
		}
	}

	/**
	 * Any chat session still logged in is ended first, so the following login uses this account.
	 */
	private void loginHuanXin() {
		new Thread(new Runnable() {
			public void run() {
				if (DemoHXSDKHelper.getInstance().isLogined()) {
					TsApplication.getInstance().logout(null);
				}
				loginHuanXinUnlogin();
			}
		}).start();
	}

	/**
	 * A reply with no chat id skips chat login and goes to the main screen on the UI thread.
	 */
	private void loginHuanXinUnlogin() {
		currentUsername = userInfoRes.getEaseNo();
		if (TextUtils.isEmpty(currentUsername)) {
			runOnUiThread(new Runnable() {
				public void run() {
					DismissDialog();
					startToMain();
				}
			});
		} else {
			String passwor = userInfoRes.getEasePassword();
			// A missing chat password falls back to a fixed default.
			if (!TextUtils.isEmpty(passwor))
				currentPassword = passwor;
			else
				currentPassword = "000000";
			// On success the chat credentials are stored, groups and conversations are loaded,
			// contacts are synced and the main screen opens. If any of these steps throws, the
			// catch logs out and still continues to the main screen on the UI thread.
			EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

				@Override
				public void onSuccess() {
					UmengStatistics.UmengParam(RegisterSuccessActivity.this, "result",
							"login_huanxin", "true");
					TsApplication.getInstance().setUserName(currentUsername);
					TsApplication.getInstance().setPassword(currentPassword);
					try {
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
						processContactsAndGroups();
						DismissDialog();
						startToMain();
					} catch (Exception e) {
						e.printStackTrace();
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
				public void onProgress(int arg0, String arg1) {

				}

				@Override
				public void onError(final int code, final String message) {
					UmengStatistics.UmengParam(RegisterSuccessActivity.this, "result",
							"login_huanxin", "false");
					// With the counter reset to 0 on submit, this retry branch is skipped and the
					// error is handled below.
					if (mHuanLogCount < 0) {
						mHuanLogCount++;
						loginHuanXin();
					} else {
						mHuanLogCount++;
						runOnUiThread(new Runnable() {
							public void run() {
								sendCustomStatstic(code + "", message, "select_huanxin");
							}
						});

						// On failure the statistic is sent, the session is logged out and the
						// error is reported to the server under HuanXinLoginFail; the user still
						// reaches the main screen, so a chat failure never blocks entry.
						TsApplication.getInstance().logout(null);
						initHuanFailVolley(code, message);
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
	 * The black list is fetched and saved before groups are synced; an EaseMobException thrown
	 * here is caught in the login onSuccess.
	 */
	private void processContactsAndGroups() throws EaseMobException {
		// 从服务器获取黑名单并保存，再同步群组
		List<String> blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
		EMContactManager.getInstance().saveBlackList(blackList);
		EMGroupManager.getInstance().getGroupsFromServer();
	}

	/**
	 * The credentials are kept both in the application object and as a persisted UserEntity
	 * through SharedPreUtil.
	 */
	private void saveUserName() { // 保存用户的用户名和密码
		TsApplication.getInstance().setUserName(registerBean.getUserName());
		TsApplication.getInstance().setPassword(registerBean.getPassword());
		UserEntity user = new UserEntity();
		user.setPassword(registerBean.getPassword());
		user.setUserName(registerBean.getUserName());
		SharedPreUtil.getInstance().putUser(user);
	}

	private void saveChatInfo() { // 保存用户的环信账号密码
		PrefUtil.saveChatNum(this, userInfoRes.getEaseNo());
		PrefUtil.saveChatPass(this, userInfoRes.getEasePassword());
	}

	/**
	 * Sets auto-login, registers push with the same deviceAccount used at login, then opens
	 * SelectLoginOrReg with register=true and finishes, so back does not return here.
	 */
	private void startToMain() {
		SharedPreUtil.getInstance().putAutomatic(true);
		XGPushUtils.registerPush(getApplicationContext(), deviceAccount);
		Intent intent = new Intent(this, SelectLoginOrReg.class);
		intent.putExtra("register", true);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		this.finish();
	}

	/**
	 * The statistic request is posted with no listener, so its reply is ignored; the
	 * RequestManager is fetched on demand if the field is null, and the call replaces
	 * mLoadControler.
	 */
	public synchronized void sendCustomStatstic(String errCodeString, String errInfoString, String function) {

		RequestMap requestMap = CustomStaticsUtils.getCustomStatstic(this, errCodeString, " onError", " SelectAcitity ", errInfoString, function,
				"");
		if (rmInstance == null) {
			rmInstance = RequestManager.getInstance();
		}
		if (rmInstance != null) {
			mLoadControler = rmInstance.post(Constants.LOGURL, requestMap, null, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, 16385);
		}

	}

	/**
	 * Shared by the login request and the chat-failure report, which are told apart by actionId.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		Gson gson = new Gson();

		@Override
		public void onSuccess(String response, Map<String, String> responseHeaders, String url, int actionId) {

			JsonValidator jsonValidator = new JsonValidator();
			boolean isJson = jsonValidator.validate(response);

			// A reply that is not JSON counts as a network failure for login and is ignored for
			// the failure-report id.
			if (isJson) {
				JsonReader reader = new JsonReader(new StringReader(response));

				if (actionId == WelcomLogin) {

					if (response != null) {
						// The raw reply is handed to UserInfoSP before it is parsed.
						UserInfoSP.pullUserInfo(RegisterSuccessActivity.this, response);
					}
					// If parsing throws, userInfoRes keeps its earlier value, which is null unless
					// a reply was parsed before; null leads to logingFail below.
					try {
						userInfoRes = gson.fromJson(reader, UserInfoRes.class);
					} catch (Exception e) {
						e.printStackTrace();
					}

					String isLogiScu = "false";// 登录返回是否成功了，用于友盟统计
					if (userInfoRes != null) {
						isLogiScu = userInfoRes.getSuccess();
					}

					UmengStatistics.UmengParam(RegisterSuccessActivity.this, "result",
							"login_getToken", isLogiScu);

					if (userInfoRes != null) {
						if ("true".equals(userInfoRes.getSuccess())) {
							// Seeds an unread-homework marker of "no" for this phone only when
							// nothing is stored for it yet.
							if("".equals(SharedPreUtil.getInstance().getUnReadHomeword(userInfoRes.getPhone()))){
								SharedPreUtil.getInstance().putUnReadHomeword(userInfoRes.getPhone(), "no");
							}
							// commit writes the device account synchronously before loginSuccess
							// moves on.
							deviceAccountPre.edit().putString("deviceAccount", deviceAccount).commit();
							loginSuccess();
						} else {
							DismissDialog();
							StaticClass.showToast2(RegisterSuccessActivity.this, userInfoRes.getMsg());
						}
					} else {
						logingFail();
					}

				}
			} else {
				// JSON replies to the failure report match neither branch and are dropped.
				if (actionId != HuanXinLoginFail) {
					logingFail();
				}
			}

		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Any request error, including one from the failure report, ends in the
			// network-failure toast.
			logingFail();
		}

		@Override
		public void onRequest() {

		}
	};

	/**
	 * 手机号验证
	 */
	public boolean isMobileNO(String mobiles) {
		// String.matches needs the whole trimmed-of-nothing input to fit telRegex; an empty or
		// null value returns false.
		if (TextUtils.isEmpty(mobiles))
			return false;
		return mobiles.matches(StaticClass.telRegex);
	}

	/**
	 * 上报环信登录失败信息
	 */
	private void initHuanFailVolley(int code, String message) {
		// Falls back to an empty userId when none is stored; type joins code and message with a
		// space, so code 202 with message "x" gives "202 x".
		String userId = getSharedPreferences("user_TEA", MODE_PRIVATE).getString("userId", "");

		RequestMap params = new RequestMap();
		params.put("userId", userId);
		params.put("easeNo", currentUsername);
		params.put("type", "" + code + " " + message);
		params.put("m", "addEasemobData");

		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "login", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, HuanXinLoginFail);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		}
		return false;
	}

	@Override
	public void onBackPressed() { // 系统返回
		// The activity is finished first, then the last stored request is cancelled, whichever of
		// login, failure report or statistic was posted last.
		super.onBackPressed();
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}
}
