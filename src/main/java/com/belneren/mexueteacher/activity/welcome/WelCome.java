/*
 * Serves as the app's splash screen. onCreate fills the shared request header with device data,
 * shows a full-screen layout that fades in and may show a cached ad image, reads the stored push
 * account and first-run flag, then posts next() to run after three seconds. next() opens the guide
 * page on a first run and otherwise calls judgeJump(), which picks the next screen from the push
 * account, token, verification state, auto-login setting, user name, class list and the launch
 * intent's "type" extra. Tapping the ad or the skip button cancels the pending runnable, so next()
 * runs at most once per path. The isRunException flag records a failed view setup, which skips
 * both the fade-in and the guide page.
 */
package com.belneren.mexueteacher.activity.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.zbean.HeaderUserInfo;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.message.HistoryNoticeActivity;
import com.belneren.mexueteacher.activity.webview.AdvertisementWebView;
import com.belneren.mexueteacher.activity.webview.CommonWebViewActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.main.MainActivity;
import com.belneren.mexueteacher.model.user.UserEntity;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.AppUtils;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.SharedPreUtil;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.XGPushUtils;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.PictureUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;
import com.squareup.picasso.Picasso;

import java.io.File;

public class WelCome extends BaseActivity {

	private ImageView image;
	private TextView schoolName;
	private View main;
	private SharedPreferences sharedPreferences;

	private SharedPreferences deviceAccountPre;
	/**
	 * Read from the "initXG_TEA" preferences; an empty value makes judgeJump() go straight to the
	 * login-or-register screen before any push registration.
	 */
	private String deviceAccount = "";
	/**
	 * Taken from the launch intent's "type" extra and may be null, which judgeJump() treats the
	 * same as an empty string.
	 */
	private String type = "";
	
	/**
	 * Defaults to true when the key is absent; this class only reads the flag and never writes it.
	 */
	private boolean isFirstRun = false;
	/**
	 * Set when the window setup or initView() throws; when it is true the fade-in is skipped and
	 * next() goes to judgeJump() instead of the guide page.
	 */
	private boolean isRunException = false;

	private UserInformation userInfo = null;

	private ImageView adsImageView;
	private View adsFrameLayout;
	private ImageView jumpAdsImageView;

	private Handler mHandler;
	/**
	 * Posted once with a delay in onCreate; each early exit removes it first so the screen change
	 * is not triggered a second time.
	 */
	private Runnable mRunable;

	/**
	 * Identifies the ad page result in onActivityResult().
	 */
	private static final int REQUEST_CODE_ADS = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must exist before initView(), which reads the school name from it.
		userInfo = new UserInformation(this);

		SharedPreUtil.initSharedPreference(WelCome.this);

		// rmInstance has to be assigned before volleyHeaderInfo(), which stores the header object
		// on it.
		rmInstance = RequestManager.getInstance();
		volleyHeaderInfo();

		// requestWindowFeature only works before setContentView, so the order here matters; the
		// RuntimeException that initView() may throw is also caught by this block.
		try {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.welcome);

			initView();

		} catch (Exception e) {
			//when run here the app have throwable
			isRunException = true;
		}

		sharedPreferences = getSharedPreferences("share_TEA",
				Activity.MODE_PRIVATE);
		deviceAccountPre = getSharedPreferences("initXG_TEA",
				Activity.MODE_PRIVATE);
		deviceAccount = deviceAccountPre.getString("deviceAccount", "");
		isFirstRun = sharedPreferences
                .getBoolean("isfirstrun_version_3.6.9", true);

		Intent intent = this.getIntent();
		type = intent.getStringExtra("type");
		
		// main is assigned inside initView(), so after an exception it may never have been set.
		if(!isRunException) {
			AlphaAnimation alpha = new AlphaAnimation(0, 1);
			alpha.setDuration(2000);
			main.startAnimation(alpha);
		}

		// 初始化聊天相关数据
		loadChatData();

		mRunable = new Runnable() {
			@Override
			public void run() {

				// 判断是否第一次安装APP
				next();
			}
		};


		mHandler = new Handler();

		// The three-second delay outlasts the two-second fade-in, so the logo finishes appearing
		// before the screen changes.
		mHandler.postDelayed(mRunable, 3000);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		switch (vid) {
			case R.id.iv_advertisement:
				String title = PrefUtil.getStringPref(this, "WELCOME_ADS_TITLE");
				String jumpUrl = PrefUtil.getStringPref(this, "WELCOME_ADS_JUMP_URL");

				// The ad's id is passed to the web page together with its title and target URL.
				String adsid = PrefUtil.getStringPref(this, "WELCOME_ADS_ID");

				//点击后取消广告跳转到首页
				if (!TextUtils.isEmpty(jumpUrl)) {
					//跳转到广告内容页页面
					mHandler.removeCallbacks(mRunable);
					// Started for a result, so closing the ad page with RESULT_OK continues
					// through onActivityResult().
					WebViewLauncher.of(this).setTitleName(title).setUrl(jumpUrl).setAdvertId(adsid).setStartClass(AdvertisementWebView.class).startCommonActivityForResult(REQUEST_CODE_ADS);
				}
				break;
			case R.id.iv_jump_advertisement:
				// Cancelling first keeps the delayed runnable from calling next() again after this
				// direct call.
				mHandler.removeCallbacks(mRunable);
				next();
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Because judgeVer() always returns false, the branch depends only on isFirstRun. On that path
	 * it clears the stored version, sets "needUpdateVersion" to "0", removes "get_icon" and marks
	 * the first install before leaving the screen.
	 */
	private void next() {
		if (isFirstRun || judgeVer()) {
			SharedPreferences sharedPreferences = this
					.getSharedPreferences("versions_TEA", Context.MODE_PRIVATE);
			sharedPreferences.edit().putString("version", "").commit();
			sharedPreferences.edit().putString("needUpdateVersion", "0")
					.commit();
			PrefUtil.removePref(this, "get_icon");

			ConstulInfo.mIsFirstInstall = true;
			if (!isRunException) {
				Intent intent = new Intent(this, GuidePage.class);
				startActivity(intent);
				finish();
			} else { // if the view setup failed, skip the guide page
				judgeJump();
			}
		} else {
			 judgeJump();
		}
	}

	/**
	 * Both version values are read and then discarded, so calling this has no effect on the
	 * result.
	 */
	private boolean judgeVer() {
		// the version check is disabled; only the first run shows the guide page
		AppUtils.getVersionCode(this);

		PrefUtil.getVersionCode(this);

		return false;
	}

	/**
	 * 初始化聊天相关数据
	 */
	private void loadChatData() {
		// Groups and conversations load only when the chat SDK started and a user is logged in;
		// exceptions are printed and swallowed so the splash screen still continues.
		try {
			if (TsApplication.getInstance().isHXInitSucess()
					&& DemoHXSDKHelper.getInstance().isLogined()) {
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks run in a fixed order, and each failure opens one screen and finishes: no push
	 * account, then missing token or verification, then auto-login off, then verified not "true".
	 * For a verified auto-login user, a user name that is not a phone number or an empty class
	 * list leads to BindPhone.
	 */
	private void judgeJump() {
		UserEntity user = SharedPreUtil.getInstance().getUser();

		String token = userInfo.getToken();
		String verified = userInfo.getVerified();

		if (deviceAccount == null || deviceAccount.equals("")) { // 信鸽账号为空
			Intent intent = new Intent(this, SelectLoginOrReg.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			finish();
			return;
		}

		// Push registration happens only here, after the account is known to be non-empty.
		XGPushUtils.registerPush(getApplicationContext(), deviceAccount);

		if (token == null || token.equals("") || verified == null
				|| verified.equals("")) { // 先判断session是否过期
			Intent intent = new Intent(this, SelectLoginOrReg.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			finish();

		} else {// session没有过期的情况

            if (SharedPreUtil.getInstance().getAutomatic()) { // 已经过验证，如果是自动登录
                if (verified.equals("true")) { // 且已经完全过验证
                    if (isMobileNO(user.getUserName())) { // 并且是已经注册的用户

                        if (userInfo.getClassList() != null && userInfo.getClassList().size() > 0) { // 判断是否选择了班级
                            Intent intent = new Intent();
                            // Example routing for a user with classes: null, "" or "push_notice"
                            // opens MainActivity with whictToMain 1; "inform" opens the notice
                            // history; "push_sendflower" opens MainActivity with that type;
                            // "push_mmath" opens the stored URL; any other value falls back to
                            // login.
                            if (type == null || type.equals("")
                                    || type.equals("push_notice")) {
                                intent.setClass(this, MainActivity.class);
                                intent.putExtra("whictToMain", 1);
                            } else if (type.equals("inform")) {
                                intent.setClass(this, HistoryNoticeActivity.class);
                                intent.putExtra("type", "inform");
                            } else if (type.equals("push_sendflower")) {
                                intent.setClass(this, MainActivity.class);
                                intent.putExtra("type", "push_sendflower");
                            } else if("push_mmath".equals(type)) { // 自动登录并且绑定了账号，点击通知跳转到金币里程详情页
                                // With no stored URL the user lands on MainActivity instead of a
                                // blank web page.
                                String goldIntegralDetailUrl = PrefUtil.getStringPref(this, "goldIntegralDetailUrl");
                                //当从sp中获取不到url的时候默认跳转到main
                                if (TextUtils.isEmpty(goldIntegralDetailUrl)) {
                                    intent.setClass(this, MainActivity.class);
                                } else {
                                    intent.setClass(WelCome.this, CommonWebViewActivity.class);
                                    intent.putExtra("PARAMETER_URL", goldIntegralDetailUrl);
                                }
                            } else {
                                intent.setClass(this, SelectLoginOrReg.class);
                            }
                            startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            this.finish();
                        } else { // 用户还没有班级，跳转到绑定手机页面
                            Intent intent = new Intent(this, BindPhone.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            finish();
                        }
                    } else { // 只是没有绑定过手机号
                        Intent intent = new Intent(this, BindPhone.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        finish();
                    }
                } else { // 如果没有过验证，直接跳转到登录界面
                    Intent intent = new Intent(this, SelectLoginOrReg.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    finish();
                }
            } else { // 不是自动登录的情况下
                Intent intent = new Intent(this, SelectLoginOrReg.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				finish();
			}
		}
	}

	/**
	 * Returns false for null or empty input; otherwise String.matches requires the whole string to
	 * match the regex, not just a part of it.
	 */
	public boolean isMobileNO(String mobiles) {

		if (TextUtils.isEmpty(mobiles))
			return false;
		return mobiles.matches(StaticClass.telRegex);
	}

	private void initView() {
		image = (ImageView) findViewById(R.id.Logo);
		adsImageView = (ImageView) findViewById(R.id.iv_advertisement);
		adsImageView.setOnClickListener(this);
		jumpAdsImageView = (ImageView) findViewById(R.id.iv_jump_advertisement);
		jumpAdsImageView.setOnClickListener(this);
		adsFrameLayout = findViewById(R.id.fl_advertisement);

		// The ad frame is shown only when a file named "ads" already exists in the app's file
		// directory; otherwise the layout keeps its own default visibility.
		File path = FileUtil.getAppFileDir(this);
		File file = new File(path, "ads");
		if (file.exists()) {
			// if the cached ad image exists, display it
			adsFrameLayout.setVisibility(View.VISIBLE);
			Picasso.with(this).load(file).noPlaceholder().into(adsImageView);
		}

		main = findViewById(R.id.layout);

		schoolName = (TextView) findViewById(R.id.school_name);
		// 设置学校名称
		schoolName.setText(userInfo.getSchoolName());

		try {

			// API 19 and above load the drawable directly, while older versions decode it through
			// PictureUtils.
			if (Build.VERSION.SDK_INT > 18) {
				image.setImageResource(R.drawable.welcome);
			} else {
				// 4.4以前处理图片
				Bitmap bitmap = PictureUtils.readBitMap(this,
						R.drawable.welcome);
				image.setImageBitmap(bitmap);
			}

		} catch (Exception e) {
			// Rethrowing lets the catch block in onCreate set isRunException.
			throw new RuntimeException(e.getMessage());
		}

	}

	private void volleyHeaderInfo() {
		HeaderUserInfo headInfo = new HeaderUserInfo();

		String versionName = Utils
				.getPagckVersion(WelCome.this);
		String protocolVersion = "1.6";

		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getStr turns a null or empty device id or subscriber id into "", so the header never
		// holds null for these fields.
		String imei = getStr(mTelephonyMgr.getDeviceId());
		String imsi = getStr(mTelephonyMgr.getSubscriberId());
		String agent = getStr(android.os.Build.MODEL);
		String platform = "Android" + android.os.Build.VERSION.RELEASE;

		headInfo.setImei(imei);
		headInfo.setImsi(imsi);
		headInfo.setAgent(agent);
		headInfo.setPlatform(platform);
		headInfo.setUpdateVersion("0");
		headInfo.setVersion(versionName);
		headInfo.setProtocolVersion(protocolVersion);

		Point point = DeviceUtils.getDisplayInfomation(this);

		// Builds the resolution as width, underscore, height, for example 1080_1920.
		headInfo.setResolution(new StringBuffer().append(point.x).append("_")
				.append(point.y).toString());
		headInfo.setScreenSize(DeviceUtils.getScreenSize(this));
		headInfo.setDensity(DeviceUtils.getDensity(this));
		headInfo.setLanguage(DeviceUtils.getSystemLanguage(this));
		headInfo.setAndroidID(DeviceUtils.getAndroidId(this));
		headInfo.setNet(DeviceUtils.getNetWorkType(this));
		headInfo.setIsp(DeviceUtils.getProvidersName(this));

		// A temporary WebView is created only to read the default user agent string and is
		// destroyed right after.
		WebView webView = new WebView(this);
		String userAgent = webView.getSettings().getUserAgentString();
		webView.destroy();
		headInfo.setWebUserAgent(userAgent); // 网页标识性

		rmInstance.setmHeadUserInfo(headInfo);

	}

	/**
	 * Maps null and "" to ""; any other string is returned unchanged.
	 */
	private String getStr(String str) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}

		return str;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//广告页返回该页面后去跳转到首页
		if (requestCode == REQUEST_CODE_ADS && resultCode == RESULT_OK) {
			mHandler.removeCallbacks(mRunable);
			next();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the runnable keeps next() from starting another activity after this one has
		// been destroyed.
		if (mHandler != null) {
			mHandler.removeCallbacks(mRunable);
		}
	}
}
