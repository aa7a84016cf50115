/*
 * Runs the teacher settings screen: its rows open other screens, check the server for a newer app
 * version, clear chat history, show push-service advice on some device models and brands, and, in
 * debuggable builds, switch the server environment. The update check posts a request whose JSON
 * reply passes through requestListener into prepare4UmengUpdate. That method fills url_teacher,
 * update_log and new_version, which updateDialog's button later reads. rebootDes is shared: the
 * device checks run in iniView write it and showPushServicePrompt reads it. Environment switching
 * picks one of the four host maps that initIpList puts in mList, writes its values into public
 * fields of ConstulInfo and UrlUtil by reflection, then logs the user out.
 */
package com.belneren.mexueteacher.activity.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.welcome.SelectLoginOrReg;
import com.belneren.mexueteacher.mine.activity.AboutMexueActivity;
import com.belneren.mexueteacher.mine.activity.ChangePassActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.model.AppUpData;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.SharedPreUtil;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.XGPushUtils;
import com.belneren.mexueteacher.util.service.UpdateService;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.mexueteacher.widge.dialog.ArrayDialogFragment;
import com.belneren.mexueteacher.widge.dialog.CleanTakleDia;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 设置
 *
 */
public class SetActivity extends BaseActivity implements View.OnClickListener, com.belneren.sdk.Iinterface.Callback,
		ArrayDialogFragment.OnHeadlineSelectedListener {
	private Button mBackButton;
	private Intent intent;
	private Dialog dialog;
	private String new_version = "";
	private UserInformation user;
	private Resources resources;
	private boolean isForced = false;
	/**
	 * Compared with the application's download state; when they are equal, a new update check is
	 * refused with a toast.
	 */
	private final static int IN_THE_DOWNLOAD = 1004;
	/**
	 * Action id sent with the update request and matched in both listener callbacks; it is an enum
	 * ordinal, so reordering that enum changes it.
	 */
	private final static int CHECK_NEW_VERSION = ConstulInfo.ActionNet.checkUpdata.ordinal();
	/**
	 * Keys are matched as substrings of Build.MODEL in isShowRebootConfig.
	 */
	static HashMap<String, String> hashMap_model = new HashMap<String, String>();
	/**
	 * Keys are matched exactly, and case-sensitively, against Build.BRAND in isHuaweiConfig.
	 */
	static HashMap<String, String> hashMap_brand = new HashMap<String, String>();
	/**
	 * Only a dialog id equal to this value makes getDialogMessage rewrite the base URL.
	 */
	private final static int mainIpConfig = 0;
	private List<EMConversation> conversationList;
	/**
	 * Taken from the application object when the activity is constructed; cleanTakeMessage clears
	 * it and then drops the reference.
	 */
	private Map<String, String> mChatDraft = TsApplication.applicationContext.getmChatDraft();
	// 教师端
	private String url_teacher;
	
	private TextView tvPhoneNumber;
	
	private String update_log;
	private RelativeLayout mCleanSuccess;
	private Handler mHandlClean;

	
	/**
	 * Holds four maps in the order www, test, test2, dev, matching the item indices in switchIp.
	 * It stays null unless initIpList ran, which happens only in debuggable builds.
	 */
	private List<Map<String, String>> mList;
	static {
		// These texts become rebootDes and are shown in the push-service popup.
		hashMap_model.put("HM", "打开应用【安全中心】——授权管理——自启动——【米学家长】或【米学教师】——开关打开");
		hashMap_model.put("MI", "打开应用【安全中心】——授权管理——自启动——【米学家长】或【米学教师】——开关打开");
		hashMap_model.put("vivo", "打开应用【i管家】——软件管理——自启动管理——【米学家长】或【米学教师】——开关打开");
		hashMap_brand.put("HONOR", "打开应用【设置】——全部设置——开机自动启动——【米学家长】或【米学老师】——开关打开");
	}
	/**
	 * Receives every response of requests posted with this listener; only the update check action
	 * is handled.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener(){

		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionid) {
			JsonValidator v = new JsonValidator();
			// A body that fails JSON validation reports failure whatever the action id, so the
			// progress dialog is dismissed.
			if(v.validate(response)){
				
				JsonReader reader = null;
				Gson mGson = null;
				
				mGson = new Gson();
				reader = new JsonReader(new StringReader(response));
				
				// Valid JSON for any other action id is ignored.
				if(actionid == CHECK_NEW_VERSION){
					try {
						AppUpData appData = mGson.fromJson(reader, AppUpData.class);
						if(appData != null){
							// Only a parsed object reaches the upgrade logic; a null result or any
							// parse exception below ends in volleyFail.
							prepare4UmengUpdate(appData);
						}else{
							volleyFail();
						}
					} catch (JsonIOException e) {
						e.printStackTrace();
						volleyFail();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						volleyFail();
					} catch(Exception e){
						e.printStackTrace();
						volleyFail();
					}
				}
			}else{
				volleyFail();
			}
		}
		@Override
		public void onError(String message, String url, int actionid) {
			// Errors from other action ids are ignored.
			if(actionid == CHECK_NEW_VERSION){
				volleyFail();
			}
		}
		@Override
		public void onRequest() {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		// iniView must run first, because initData writes to tvPhoneNumber, which iniView assigns.
		iniView();
		initData();
	}

	private void initData() {

		user = new UserInformation(this);
		tvPhoneNumber.setText(user.getPhone());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// On leaving the screen, a statistics broadcast is sent carrying the module and entry
		// codes and the value of end as text.
		Intent intent = new Intent();
		intent.setAction("com.statistics");
		intent.putExtra("moduleCode", "user_center");
		intent.putExtra("entryCode", "set_up");
		intent.putExtra("number", end + "");
		sendBroadcast(intent);
	}

	private void iniView() {
		// A stored preference flag decides whether the new-version marker is shown.
		boolean isNewVersion = PrefUtil.getBooleanPref(this, "isNewVersion", false);
		resources = this.getResources();
		mBackButton = (Button) findViewById(R.id.title_return);
		mBackButton.setVisibility(View.VISIBLE);
		mBackButton.setOnClickListener(this);

		TextView mTitleName = (TextView) findViewById(R.id.title_name);
		mTitleName.setText(resources.getString(R.string.set));
		mTitleName.setVisibility(View.VISIBLE);
		
		findViewById(R.id.re_message_notification).setOnClickListener(this);
		findViewById(R.id.re_about_mexue).setOnClickListener(this);
		findViewById(R.id.re_check_new_version).setOnClickListener(this);
		findViewById(R.id.re_clean_take).setOnClickListener(this);
		findViewById(R.id.re_black_list).setOnClickListener(this);
		findViewById(R.id.re_modify_phone).setOnClickListener(this);
		findViewById(R.id.re_modify_password).setOnClickListener(this);
		
		TextView isNewVersionTv = (TextView) findViewById(R.id.tv_is_new_version);
		if(isNewVersion){
			isNewVersionTv.setVisibility(View.VISIBLE);
		}else{
			isNewVersionTv.setVisibility(View.INVISIBLE);
		}
		
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.re_ip);
		relativeLayout.setOnClickListener(this);
		// The environment row is hidden unless the package is debuggable; only then is mList
		// built.
		if(!Utils.isApkDebugable(this, "com.belneren.mexueteacher")){
			relativeLayout.setVisibility(View.GONE);
		}else{
			initIpList();
		}
		
		RelativeLayout relativeLayout_pushservice = (RelativeLayout) findViewById(R.id.re_push_service);
		relativeLayout_pushservice.setOnClickListener(this);
		// With ||, isHuaweiConfig runs only when no model key matched, so a model text in
		// rebootDes takes priority over a brand text.
		if(isShowRebootConfig() || isHuaweiConfig()){
			relativeLayout_pushservice.setVisibility(View.VISIBLE);
		}
		
		mCleanSuccess = (RelativeLayout) findViewById(R.id.clean_takle_success);
		// Assigned here and read by initData right after iniView returns.
		tvPhoneNumber = (TextView) findViewById(R.id.tv_phone_num);
	}

	@Override
	public void onClick(View v) {
		// BaseActivity handles the click first; the switch then dispatches on the row id.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.re_message_notification:
			intent = new Intent(this, AlertsActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.re_clean_take:
			// 冲洗聊天缓存
			cleanAllTakleDia();
			break;
		case R.id.re_modify_phone:
			modifyPhoneNumber();
			break;
		case R.id.re_modify_password:
			modifyPassword();
			break;
		case R.id.re_black_list: {
			Intent intent = new Intent(this,BlackListActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.re_about_mexue:
			intent = new Intent(this, AboutMexueActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.re_check_new_version:
			// 检查新版本
			if(NetUtils.getAPNType(this)==-1){
				StaticClass.showToast2(this, "网络连接异常，请稍后重试");
				return;
			}
			int downloadState = TsApplication.getInstance().getDownloadState();
			// Shows the progress dialog, which prepare4UmengUpdate or volleyFail later dismisses.
			if(downloadState!=IN_THE_DOWNLOAD){
				ShowDialog.showDialog(this,"SetActivity");
				checkAppUpData();
			}else {
				StaticClass.showToast2(this, resources.getString(R.string.in_the_download));
			}
			break;
			case R.id.re_ip:
				switchIp();
				break;
			case R.id.re_push_service:
				showPushServicePrompt(v);
				break;
		default:
			break;
		}
	}

	private void modifyPassword() {
		Intent intent = new Intent(this,ChangePassActivity.class);
		startActivity(intent);
	}

	private void modifyPhoneNumber() {
		Intent intent = new Intent(this,ModifyPhone.class);
		intent.putExtra("source", 2);
		startActivity(intent);
	}
	
	private String rebootDes = "";
	PopupWindow popupWindow = null;
	private void showPushServicePrompt(View v) {
		// The row works as a toggle: a tap while the popup is showing closes it, and the next tap
		// builds a new one.
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
			popupWindow = null;
		}else{
			View pushService = LayoutInflater.from(this).inflate(R.layout.push_service, null);
			TextView pushAdviceSetTv = (TextView) pushService.findViewById(R.id.tv_push_advice_set);
			TextView pushAdviceContentTv = (TextView) pushService.findViewById(R.id.tv_push_advice_content);
			pushAdviceSetTv.setText(getString(R.string.message_push_advice_set));
			// An empty rebootDes leaves the text from the layout in place.
			if(!TextUtils.isEmpty(rebootDes)){
			  pushAdviceContentTv.setText(rebootDes);
		  }
			// The popup spans the full width and wraps its height; outside touches are enabled
			// through setOutsideTouchable.
			popupWindow = new PopupWindow(pushService, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
			popupWindow.setAnimationStyle(R.style.PopupAnimation);
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAsDropDown(v, 100, 0);
		}
	}

	private void checkAppUpData() {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "checkUpdate");
		params.put("appType", "teacher");
		// The reply reaches requestListener tagged with CHECK_NEW_VERSION; the returned controller
		// is kept in mLoadControler.
		mLoadControler = rmInstance.post(ConstulInfo.HTTTPS_URL_API + "versionInfo", params, requestListener, false, 30 * 1000, 1, CHECK_NEW_VERSION);
	
	}

	/**
	 * 获取版本号失败
	 */
	private void volleyFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	/**
	 * 处理升级信息
	 * @param appUpData
	 */
	private void prepare4UmengUpdate(AppUpData appUpData) {
		// The progress dialog is dismissed before any branch below, so a silent outcome still
		// closes it.
		ShowDialog.dismissDialog();
		
		String upgradeType = null;
		// A null success flag shows nothing further.
		if (appUpData.getSuccess() != null) {
			if (appUpData.getSuccess().equals("true")) {

				// 设置新的版本号
				if(appUpData.getNewVersion()!=null){
					url_teacher = appUpData.getNewVersion().getVersionUrl();
					update_log = appUpData.getNewVersion().getTips();
					new_version = appUpData.getNewVersion().getVersionNum();
				}
				
				// 判断是否需要升级
				if(appUpData.getCurrentVersion()!=null){
					upgradeType = appUpData.getCurrentVersion().getUpgradeType();
				}
				// "0" opens a forced upgrade dialog and "1" an optional one; any other non-empty
				// value means already up to date. A null or empty type shows nothing.
				if (upgradeType != null && !TextUtils.isEmpty(upgradeType)) {
					if (upgradeType.equals("0")) {
						isForced = true;
						updateDialog(isForced);
					} else if (upgradeType.equals("1")) {
						// 可选
						isForced = false;
						updateDialog(isForced);
					} else {
						StaticClass.showToast2(this, resources.getString(R.string.already_new_version));
					}
				}
			} else {
				// When success is not "true", the server's msg is shown as the toast.
				StaticClass.showToast2(this, appUpData.getMsg());
			}
		}
	}

	/**
	 * 提供更新dialog
	 */
	private void updateDialog(final boolean isForced) {
		// 有新版本提供升级
		View diaView = View.inflate(this, R.layout.upgrade_dialog, null);
		// The dialog is created once and reused; each check replaces its content view and
		// listeners.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.dialog);
		}
		dialog.setContentView(diaView);
		dialog.setCanceledOnTouchOutside(false);
		// 初始化dialog中布局
		initDialogView(diaView, isForced);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		
		diaView.findViewById(R.id.reminder_delect_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// In forced mode, cancelling also finishes the activity.
				if (isForced) {
					StaticClass.showToast2(SetActivity.this, getResources().getString(R.string.sorry_you_need_update_version));
					finish();
					dialog.dismiss();
				} else {
					dialog.dismiss();
				}
			}
		});

		diaView.findViewById(R.id.reminder_delect_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				String url = null;
				url = url_teacher;

				if (!TextUtils.isEmpty(url) && StringUtils.isUrl(url)) {
					// The file name is the part after the last slash with the last four characters
					// removed. For example, a URL ending in "/teacher_2.1.apk" gives
					// "teacher_2.1".
					String appName = url.substring(url.lastIndexOf("/") + 1, url.length() - 4);

					// If that APK was already downloaded, the installer is opened directly;
					// otherwise UpdateService gets the URL, version and names so it can download
					// it.
					File newFile = new File(FileUtil.initfile(appName, SetActivity.this) + ".apk");
					if (newFile.exists()) {
						// A file URI with the package-archive MIME type makes ACTION_VIEW open the
						// system installer.
						Uri uri = Uri.fromFile(newFile);
						Intent mintent = new Intent(Intent.ACTION_VIEW);//启动安装程序
						mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mintent.setDataAndType(uri, "application/vnd.android.package-archive");
						startActivity(mintent);
					} else {
						Intent intent = new Intent(SetActivity.this, UpdateService.class);
						intent.putExtra("app_url", url);
						intent.putExtra("app_version", new_version);
						intent.putExtra("fixed_app_name", getResources().getString(R.string.app_name));
						intent.putExtra("app_name", appName);
						startService(intent);
					}
					// In forced mode the dialog stays open after the tap, so the user cannot
					// continue without updating.
					if (!isForced) {
						dialog.dismiss();
					}
					
				}else{
					if(!isForced)
						dialog.dismiss();
				}
			}
		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the first back press acts, not repeats. Returning true consumes every key
				// event, so other keys do nothing while the dialog is open.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					if (isForced) {
						StaticClass.showToast2(SetActivity.this, getResources().getString(R.string.sorry_you_need_update_version));
						finish();
					}
					dialog.dismiss();
				}
				return true;
			}
		});
	}

	/**
	 * 初始化dialog中布局
	 * @param diaView
	 * @param isForced
	 */
	private void initDialogView(View diaView, boolean isForced) {
		RelativeLayout rel = (RelativeLayout) diaView.findViewById(R.id.reminder_delect_update_rel);
		rel.setVisibility(View.VISIBLE);
		TextView tv2 = (TextView) diaView.findViewById(R.id.dialog_text_update);
		tv2.setVisibility(View.VISIBLE);
		tv2.setText(update_log);
		ImageButton cancel = (ImageButton) diaView.findViewById(R.id.reminder_delect_cancel);
		Button update = (Button) diaView.findViewById(R.id.reminder_delect_update);
		update.setText(getResources().getString(R.string.now_update));
		// Hiding cancel in forced mode leaves back as the only way out, and back finishes the
		// activity.
		if (isForced) {
			cancel.setVisibility(View.GONE);
		}
	}

	@Override
	public void getDialogMessage(String mesString, int id) {
		// Empty input is ignored without any toast.
		if(TextUtils.isEmpty(mesString)){
			return;
		}
		String ip = mesString;
		if(ip.contains("http://") && ip.contains(":") || ip.equals("http://preonline.eduapp.example")){
			// Accepted input with any other id still gets the success toast but changes nothing.
			if(id==mainIpConfig){
				UrlUtil.URL = mesString;
				// A base B becomes B + "/mobile/api/" in ConstulInfo.URL_API.
				ConstulInfo.URL_API  = (new StringBuilder()).append(UrlUtil.URL).append("/mobile/api/").toString();
			}
			ToastUtil.showToast(this, getResources().getString(R.string.action_settings_ip_success));
		}else{
			ToastUtil.showToast(this, getResources().getString(R.string.action_settings_ip_failture));
		}
	}

	private void cleanAllTakleDia() {
		// Deletion happens only when the dialog's clean button is clicked; closing the dialog any
		// other way keeps all history.
		CleanTakleDia cleanDia = new CleanTakleDia(this);
		cleanDia.setmCleanClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cleanTakeMessage();
			}
		});
		cleanDia.show();
		
	}

	private void cleanTakeMessage() {
		// The list is never null here, so the banner below appears even when there was nothing to
		// delete.
		conversationList = loadConversationsWithRecentChat();
		if(conversationList != null){
			for(EMConversation tobeDeleteCons:conversationList){
				EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(),
						tobeDeleteCons.isGroup(),
						true);
			}
			// The draft map is cleared once and its reference dropped, so later cleans skip it.
			if(mChatDraft!=null){
				mChatDraft.clear();
				mChatDraft = null;
			}
			// A success banner is shown for 1500 ms; the Handler is created lazily and reused on
			// later cleans.
			mCleanSuccess.setVisibility(View.VISIBLE);
			if (mHandlClean == null) {
				mHandlClean = new Handler();
			}
			mHandlClean.postDelayed(new Runnable() {

				@Override
				public void run() {
					mCleanSuccess.setVisibility(View.INVISIBLE);
				}
			}, 1500);
		}
	}
	
	/**
	 * Collects only conversations that hold at least one message, paired with their last message
	 * time. The returned list keeps the Hashtable's iteration order.
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Hashtable methods lock on the table itself, so holding that lock keeps other Hashtable
        // calls out while the values are iterated.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Empty conversations are skipped, since they have no last message whose time
                // could be read.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// The analytics page start here is paired with the page end in onPause.
		UMengUtils.onPageStart("mine.settings");
		UMengUtils.onActivityResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("mine.settings");
		UMengUtils.onActivityPause(this);
	}
	
	private boolean isShowRebootConfig(){
		boolean result = false;
		String model = Build.MODEL;
		// The first key found in HashMap iteration order wins. For example, a model string "HM 2"
		// contains "HM", so it returns true and sets rebootDes to that text.
		for(Map.Entry<String, String> entry: hashMap_model.entrySet()){
			String key = entry.getKey();
			if(model.contains(key)){
				rebootDes = entry.getValue();
				result = true;
				break;
			}
		}
		return result;
	}
	
	private boolean isHuaweiConfig(){
		boolean result = false;
		String brand = Build.BRAND;
		// get returns null for an unknown brand, and TextUtils.isEmpty(null) is true, so such
		// brands give false.
		if(!TextUtils.isEmpty(hashMap_brand.get(brand))){
			result = true;
			rebootDes = hashMap_brand.get(brand);
		}
		return result;
	}
	
	private void initIpList() {
    	String KEY_1 = "URL";
    	String KEY_2 = "EvaluateUrl";
    	String KEY_3 = "MMATH_URL";
    	
    	String KEY_4 = "HTTPS_URL";
    	String KEY_5 = "HTTPS_EvaluateUrl";
    	String KEY_6 = "HTTPS_MMATH_URL";
    	
    	// Key names matter: onArticleSelected uses each key as a UrlUtil field name and key +
    	// "_API" as a ConstulInfo field name. For example, "HTTPS_URL" maps to HTTPS_URL and
    	// HTTPS_URL_API.
    	Map<String, String> map_www = new HashMap<>(6);
    	map_www.put(KEY_1, "http://www.eduapp.example");
    	map_www.put(KEY_2, "http://evaluate.eduapp.example");
    	map_www.put(KEY_3, "http://math.eduapp.example/mobile/api/math");
    	
    	map_www.put(KEY_4, "https://www.eduapp.example");
    	map_www.put(KEY_5, "https://evaluate.eduapp.example");
    	map_www.put(KEY_6, "https://math.eduapp.example/mobile/api/math");
    	
    	Map<String, String> map_test2 = new HashMap<>(6);
    	map_test2.put(KEY_1, "http://test2.inside.eduapp.example/");
    	map_test2.put(KEY_2, "http://evaluate-test.inside.eduapp.example/");
    	map_test2.put(KEY_3, "http://math-test.inside.eduapp.example/mobile/api/math");
    	map_test2.put(KEY_4, "https://test2.inside.eduapp.example/");
    	map_test2.put(KEY_5, "https://evaluate-test.inside.eduapp.example/");
    	map_test2.put(KEY_6, "https://math-test.inside.eduapp.example/mobile/api/math");
    	
    	Map<String, String> map_test = new HashMap<>(6);
    	map_test.put(KEY_1, "http://test.inside.eduapp.example/");
    	map_test.put(KEY_2, "http://evaluate-test.inside.eduapp.example/");
    	map_test.put(KEY_3, "http://math-test.inside.eduapp.example/mobile/api/math");
    	map_test.put(KEY_4, "https://test.inside.eduapp.example/");
    	map_test.put(KEY_5, "https://evaluate-test.inside.eduapp.example/");
    	map_test.put(KEY_6, "https://math-test.inside.eduapp.example/mobile/api/math");
    	
    	Map<String, String> map_dev = new HashMap<>(6);
    	map_dev.put(KEY_1, "http://dev.inside.eduapp.example/");
    	map_dev.put(KEY_2, "http://evaluate-dev.inside.eduapp.example/");
    	map_dev.put(KEY_3, "http://math-dev.inside.eduapp.example/mobile/api/math");
    	map_dev.put(KEY_4, "https://dev.inside.eduapp.example/");
    	map_dev.put(KEY_5, "https://evaluate-dev.inside.eduapp.example/");
    	map_dev.put(KEY_6, "https://math-dev.inside.eduapp.example/mobile/api/math");
    	
    	// Order www, test, test2, dev must match the items array in switchIp, because the chosen
    	// index selects the map.
    	mList = new ArrayList<>(4);
    	mList.add(map_www);
    	mList.add(map_test);
    	mList.add(map_test2);
    	mList.add(map_dev);
	}

    private void switchIp() {
        // These labels must stay in the same order as mList, since only the index is used.
        String[] items = {"www", "test","test2", "dev"};
        ArrayDialogFragment dialogFragment = ArrayDialogFragment.newInstance(items);
        dialogFragment.show(getSupportFragmentManager(), "switchIp");
    }

    @Override
    public void onArticleSelected(String result,int which) {
    	// Nothing happens in non-debuggable builds, where mList was never built.
    	if(mList!=null){
    		ConstulInfo constulInstance = null;
        	UrlUtil urlUtilInstance = null;
        	
        	Class<UrlUtil> urlUtilClass = UrlUtil.class;
        	Class<ConstulInfo> constulClass = ConstulInfo.class;
        	// The instances only serve as receivers for Field.set. For static fields, such as
        	// URL_API used statically elsewhere, that argument is ignored.
        	try {
				urlUtilInstance = urlUtilClass.newInstance();
				constulInstance = constulClass.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
        	
        	// which is the position tapped in the dialog, so it indexes mList directly.
        	Map<String, String> map = mList.get(which);
            Set<String> keySet = map.keySet();
            for(String key:keySet){
            	String value = map.get(key);
            	try {
            		// A key with no matching public field is printed and skipped; the other keys
            		// are still applied.
            		Field VarInstance = constulClass.getField(key+"_API");
            		VarInstance.set(constulInstance, value + "/mobile/api/");
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
            	
            	try {
            		// UrlUtil gets the raw host value, while ConstulInfo gets it with
            		// "/mobile/api/" appended.
            		Field VarInstance = urlUtilClass.getField(key);
            		VarInstance.set(urlUtilInstance, value);
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
            }
            
            // After the switch, auto-login is turned off, the session and push registration are
            // dropped, and the login screen opens. This keeps the old session from being used
            // against the new hosts.
            SharedPreUtil.getInstance().putAutomatic(false);
    		TsApplication.getInstance().logout();
    		XGPushUtils.unregisterPush(getApplicationContext());
    		Intent intent2 = new Intent(this, SelectLoginOrReg.class);
    		// NEW_TASK with CLEAR_TASK removes every existing activity, so no screen keeps state
    		// from the previous environment.
    		intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    		startActivity(intent2);
    		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    		finish();
    		
    		// finish() does not return early, so this cleanup still runs after the login screen is
    		// started.
    		SharedPreferences sharedPreferences = getSharedPreferences("initXG", MODE_PRIVATE);
    		// Stores an empty device account under "initXG"; commit writes it synchronously.
    		sharedPreferences.edit().putString("deviceAccount", "").commit();
    		TokUseriChSingle.destroyUser();
    		// Both checks guard against a missing application context or draft map before the
    		// comment draft is removed.
    		if (TsApplication.applicationContext != null && TsApplication.applicationContext.getmCommentDraft()!=null) {
    			TsApplication.applicationContext.getmCommentDraft().remove("comment");
			}
    		if (TsApplication.applicationContext != null) {
    			TsApplication.applicationContext.setActivePushId(null);
    		}
    	}
    }

}
