/*
 * Holds process-wide state for the teacher app and starts its chat, push, network, crash, logging
 * and video-DRM services when the process launches. onCreate stores this object in the static
 * fields before any service starts, so other classes reach the shared state through getInstance or
 * applicationContext. Most members are plain fields that screens write and later read to hand data
 * to one another, while a few flags and the temp topic are cleared by the read itself. The Handler
 * forwards messages to whichever home or message listener is currently registered, and a stack of
 * activities lets a flow finish all of its screens at once.
 */
package com.belneren.mexueteacher.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.android.http.RequestManager;
import com.bokecc.sdk.mobile.demo.util.DataSet;
import com.bokecc.sdk.mobile.demo.util.LogcatHelper;
import com.bokecc.sdk.mobile.drm.DRMServer;
import com.bokecc.sdk.mobile.util.HttpUtil;
import com.easemob.EMCallBack;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.belneren.mexueteacher.activity.welcome.SchoolInfo;
import com.belneren.mexueteacher.model.evaluate.GradeRedBlueCircle;
import com.belneren.mexueteacher.model.growup.DynamicItem;
import com.belneren.mexueteacher.model.growup.PraisePeople;
import com.belneren.mexueteacher.model.messsage.SelectClassModer;
import com.belneren.mexueteacher.messages.ChatHelper;
import com.belneren.mexueteacher.mine.receiver.MobPushMessageReceiver;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.publisher.entity.NoteActivityModel;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;
import com.belneren.mexueteacher.util.HomeInterface;
import com.belneren.mexueteacher.util.MessageInterface;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.view.MexueWebView;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class TsApplication extends Application {

	/**
	 * Set in onCreate to the system-created application, and returned by both getInstance and
	 * getAppInstance.
	 */
	private static TsApplication instance;
	/**
	 * Static, so it is shared by every TsApplication object, even though it is read and written
	 * through instance methods.
	 */
	private static String currentActivity;
	public static NotificationManager notificationManager = null;
	/**
	 * Created when the class loads; the user name, password and logout methods below all delegate
	 * to it.
	 */
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
	public static TsApplication applicationContext;
	/**
	 * Together with homeInterface, these are the targets of the Handler's message routing; a null
	 * target means the message is dropped.
	 */
	public MessageInterface messageInterface;
	public HomeInterface homeInterface;
	private List<SelectClassModer> classList;
	private List<UserInfoItem> classListItem;
	private DynamicItem dynamicItem;
	private Date mFirstDateTime;
	private List<GradeRedBlueCircle> mGradeStu;
	private int mFlowerNum;
	private int downloadState;
	private boolean isSignUp;
	private boolean isGroupIntent;
	private int releaseType;
	private String tempTopic;
	private String className;
	private String photoUrl;
	private String activePushId;
	private String schoolGradeStartDate;
	private boolean isLogined;
	private List<PraisePeople> praisePeople;
	private List<DynamicItem> dynamicItemAll;
	/**
	 * 是否是第一次登陆
	 */
	private boolean isFirstLogin;
	/**
	 * 是否显示星评成功提示框
	 */
	private boolean isEvaluateSuc;
	/**
	 * 是否弹出完善信息界面
	 */
	private boolean isStuProInfo;
	
	private boolean isVideoReferer;
	/**
	 * 保单视频课的时候通知页面刷新
	 */
	private boolean saveCourseSuccess;
	/**
	 * 发表成长档案之后刷新成长档案
	 */
	private boolean sendGrowSuccess;
	/**
	 * 手机信号强度
	 */
	public int mobileSignal;
	/**
	 * 是否删除了成长档案
	 */
	private boolean isDelectDynamic;
	/**
	 * 聊天草稿
	 */
	private Map<String, String> mChatDraft = new HashMap<String, String>();
	/**
	 * 评论草稿
	 */
	private Map<String, String> mCommentDraft = new HashMap<String, String>();
	
	/**
	 * These start as empty strings, so the getters return "" rather than null until a registration
	 * step stores a value.
	 */
	private String registerPhone = "";//注册的手机号
	private String registerPassword = "";//注册的密码
	private String registerCode = "";//注册的验证码
	
	/**
	 * Created lazily by getMfStacks; null until the first call.
	 */
	private Stack<Activity> mfStacks;
	private int drmServerPort;

	
	
	
	/**
	 * Reading the flag also clears it, so only the first check after setSendGrowSuccess(true) sees
	 * true. For example, a set to true followed by two calls returns true and then false.
	 */
	public boolean isSendGrowSuccess() {
		if(sendGrowSuccess){
			sendGrowSuccess = false;
			return true;
		}
		return sendGrowSuccess;
	}

	public void setSendGrowSuccess(boolean sendGrowSuccess) {
		this.sendGrowSuccess = sendGrowSuccess;
	}

	/**
	 * Consumed on read in the same way, so one save triggers only one refresh.
	 */
	public boolean isSaveCourseSuccess() {
		if(saveCourseSuccess){
			saveCourseSuccess = false;
			return true;
		}
		return saveCourseSuccess;
	}

	public void setSaveCourseSuccess(boolean saveCourseSuccess) {
		this.saveCourseSuccess = saveCourseSuccess;
	}

	/**
	 * Hands the topic over once: the field is cleared before returning, so a second call returns
	 * null until setTempTopic is called again.
	 */
	public String getTempTopic() {
		String topic = tempTopic;
		tempTopic = null;
		return topic;
	}

	public void setTempTopic(String tempTopic) {
		this.tempTopic = tempTopic;
	}

	public boolean isVideoReferer() {
		return isVideoReferer;
	}

	public void setVideoReferer(boolean isVideoReferer) {
		this.isVideoReferer = isVideoReferer;
	}

	public boolean isFirstLogin() {
		return isFirstLogin;
	}

	public void setFirstLogin(boolean isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}

	/**
	 * Holds the result of hxSDKHelper.onInit from onCreate; it stays false if that call reports
	 * failure.
	 */
	private boolean mHXInitSucess;

	public boolean isHXInitSucess() {
		return mHXInitSucess;
	}

	public List<UserInfoItem> getClassListItem() {
		return classListItem;
	}

	public void setClassListItem(List<UserInfoItem> classListItem) {
		this.classListItem = classListItem;
	}

	public MessageInterface getActivity() {
		return messageInterface;
	}
	
	public HomeInterface getHomeInterface() {
		return homeInterface;
	}

	public void setActivity(MessageInterface activity) {
		messageInterface = activity;
	}
	
	public void setHomeInterface(HomeInterface activity) {
		homeInterface = activity;
	}

	public String getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(String currentActivity) {
		TsApplication.currentActivity = currentActivity;
	}

	public List<SelectClassModer> getClassList() {
		return classList;
	}

	public void setClassList(List<SelectClassModer> classList) {
		this.classList = classList;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object. Messages
	 * whose what is 1 go to the home listener, 2 goes to the message listener, and any other value
	 * is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (homeInterface != null) {
					homeInterface.loadData(msg);
				}
				break;
			case 2:
				if (messageInterface != null) {
					messageInterface.loadData(msg);
				}
				break;
			default:
				break;
			}

		}
	};

	public Handler getHandler() {
		return handler;
	}

	public boolean isLogined() {
		return isLogined;
	}

	public void setLogined(boolean isLogined) {
		this.isLogined = isLogined;
	}

	public Stack<Activity> getMfStacks() {

		if (mfStacks == null) {
			mfStacks = new Stack<Activity>();
		}
		return mfStacks;
	}

	/**
	 * Uses the size taken before the loop, so the stack is empty afterwards. Each popped entry is
	 * finished unless it is null, and nothing happens if the stack was never created.
	 */
	public void popActivityRegist() {
		
		if (mfStacks != null) {
			int count = mfStacks.size();
			for(int x=0;x<count;x++){
				Activity mActivity = mfStacks.pop();
				if (mActivity != null) {
					mActivity.finish();
				}
			}
		}
	}


	/***
	 * 获取Application的实例
	 * 
	 * @return
	 */
	public static TsApplication getAppInstance() {
		// If this is called before onCreate, it constructs and caches a separate object. onCreate
		// later overwrites the cache with the system-created instance.
		if (instance == null) {
			instance = new TsApplication();
		}
		return instance;
	}
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The statics are assigned before any service init, so code reached during those init
		// calls can already use getInstance.
		applicationContext = this;
		instance = this;
		// The new screens reach the application through SampleApplicationLike, the network through
		// NetWorkManager, chat through ChatHelper and push through MobPush; all are set up here,
		// before any screen starts.
		SampleApplicationLike.init(this, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		NetWorkManager.getInstance().init();
		ChatHelper.getInstance().init2(this, null);
		MobSDK.init(this);
		MobPush.addPushReceiver(new MobPushMessageReceiver());
		UMengUtils.initUMeng(this);
		initCrashHandler();
		RequestManager.getInstance().init(this);
		// hxSDKHelper.onInit runs after ChatHelper and the other SDKs are set up, and its boolean
		// result is kept for isHXInitSucess.
		mHXInitSucess = hxSDKHelper.onInit(getApplicationContext());
		initTelephonyManager();
		LogcatHelper.getInstance(this).start(); 
		HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;
		DataSet.init(this);

		// 启动DRMServer
		DRMServer drmServer = new DRMServer();
		// The server picks its own port once started, so the port is read only after start() and
		// stored for callers of getDrmServerPort.
		drmServer.start();
		setDrmServerPort(drmServer.getPort());

	}

	private void initCrashHandler() {
		CrashHandler catchHandler = CrashHandler.getInstance();
		catchHandler.init(getApplicationContext());
	}

	public static TsApplication getInstance() {
		return instance;
	}

	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	/**
	 * Any exception from the chat logout is printed and swallowed, so the chat drafts are still
	 * cleared. Comment drafts are left as they are.
	 */
	public void logout(final EMCallBack emCallBack) {
		try {
			hxSDKHelper.logout(emCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != mChatDraft) {
			mChatDraft.clear();
		}
	}

	/**
	 * Same as the callback version, but with no completion callback passed to the helper.
	 */
	public void logout() {
		try {
			hxSDKHelper.logout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != mChatDraft) {
			mChatDraft.clear();
		}
	}

	public List<GradeRedBlueCircle> getmGradeStu() {
		return mGradeStu;
	}

	public void setmGradeStu(List<GradeRedBlueCircle> mGradeStu) {
		this.mGradeStu = mGradeStu;
	}

	public void destroyGradeStu() {
		this.mGradeStu = null;
	}

	public Date getmFirstDateTime() {
		return mFirstDateTime;
	}

	public void setmFirstDateTime(Date mFirstDateTime) {
		this.mFirstDateTime = mFirstDateTime;
	}

	public boolean isSignUp() {
		return isSignUp;
	}

	public void setSignUp(boolean isSignUp) {
		this.isSignUp = isSignUp;
	}

	public int getmFlowerNum() {
		return mFlowerNum;
	}

	public void setmFlowerNum(int mFlowerNum) {
		// Values above 10 wrap to 1 before they are stored. For example, 11 becomes 1 while 10
		// stays 10, and zero or negative values pass through unchanged.
		if (mFlowerNum > 10) {
			mFlowerNum = 1;
		}
		this.mFlowerNum = mFlowerNum;
	}

	public void setDownloadState(int isDownload) {
		this.downloadState = isDownload;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public void setGroupIntent(boolean isGroupIn) {
		this.isGroupIntent = isGroupIn;
	}

	public boolean getGroupIntent() {
		return isGroupIntent;
	}

	public int getReleaseType() {
		return releaseType;
	}

	public void setReleaseType(int releaseType) {
		this.releaseType = releaseType;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getSchoolGradeStartDate() {
		return schoolGradeStartDate;
	}

	public void setSchoolGradeStartDate(String schoolGradeStartDate) {
		this.schoolGradeStartDate = schoolGradeStartDate;
	}

	public boolean isEvaluateSuc() {
		return isEvaluateSuc;
	}

	public void setEvaluateSuc(boolean isEvaluateSuc) {
		this.isEvaluateSuc = isEvaluateSuc;
	}

	public boolean isStuProInfo() {
		return isStuProInfo;
	}

	public void setStuProInfo(boolean isStuProInfo) {
		this.isStuProInfo = isStuProInfo;
	}

	public boolean isDelectDynamic() {
		return isDelectDynamic;
	}

	public void setDelectDynamic(boolean isDelectDynamic) {
		this.isDelectDynamic = isDelectDynamic;
	}

	/**
	 * Registers a listener for signal-strength changes only. Its callbacks keep the public
	 * mobileSignal field updated for the rest of the process.
	 */
	private void initTelephonyManager() {
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		MyPhoneStateListener phoneStateListener = new MyPhoneStateListener();
		telManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	private class MyPhoneStateListener extends PhoneStateListener {

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			// Stores the GSM signal-strength value reported by the system in mobileSignal.
			mobileSignal = signalStrength.getGsmSignalStrength();
			super.onSignalStrengthsChanged(signalStrength);
		}
	}

	/**
	 * Returns the live map rather than a copy, so callers add or remove drafts directly. Only the
	 * logout methods clear it.
	 */
	public Map<String, String> getmChatDraft() {
		return mChatDraft;
	}

	public Map<String, String> getmCommentDraft() {
		return mCommentDraft;
	}

	public void setDynamicItem(DynamicItem dynamicItem) {
		this.dynamicItem = dynamicItem;
	}

	public DynamicItem getDynamicItem() {
		return dynamicItem;
	}

	public void setPraisePeop(List<PraisePeople> praisePeople) {
		this.praisePeople = praisePeople;
	}

	public List<PraisePeople> getPraisePeop() {
		return praisePeople;
	}

	/**
	 * Returns the same list as getPraisePeop.
	 */
	public List<PraisePeople> getPraisePeoples() {
		return praisePeople;
	}

	public void setDynamicItemAll(List<DynamicItem> dynamicItemAll) {
		this.dynamicItemAll = dynamicItemAll;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getActivePushId() {
		return activePushId;
	}

	public void setActivePushId(String activePushId) {
		this.activePushId = activePushId;
	}

	/**
	 * Reads the stored "mmathUrl" preference, falling back to UrlUtil.MMATH_URL, and appends
	 * mmathPostPrex when it is missing. The check looks for the suffix anywhere in the string, not
	 * just at the end, and only the returned string changes. For example, a stored "X" without the
	 * suffix returns "X" plus the suffix, and the preference itself stays "X".
	 */
	public String getMmathUrl() {
		String mmathUrl = PrefUtil.getStringPref(this, "mmathUrl",
				UrlUtil.MMATH_URL);
		if (!mmathUrl.contains(UrlUtil.mmathPostPrex))
			mmathUrl += UrlUtil.mmathPostPrex;
		return mmathUrl;
	}

	public int getDrmServerPort() {
		return drmServerPort;
	}

	public void setDrmServerPort(int drmServerPort) {
		this.drmServerPort = drmServerPort;
	}

	
	/**
	 * 注册手机号相关信息的set、get
	 * @return
	 */
	public String getRegisterPhone() {
		return registerPhone;
	}

	public void setRegisterPhone(String registerPhone) {
		this.registerPhone = registerPhone;
	}

	public String getRegisterPassword() {
		return registerPassword;
	}

	public void setRegisterPassword(String registerPassword) {
		this.registerPassword = registerPassword;
	}

	public String getRegisterCode() {
		return registerCode;
	}

	public void setRegisterCode(String registerCode) {
		this.registerCode = registerCode;
	}
	
	private static SchoolInfo schoolInfo;

	public SchoolInfo getSchoolInfo() {
		return schoolInfo;
	}

	public void setSchoolInfo(SchoolInfo schoolInfo) {
		TsApplication.schoolInfo = schoolInfo;
	}

	private MexueWebView mexueWebView;

	/**
	 * Each call builds a new web view on the application context and replaces the field. Callers
	 * therefore never share an instance through this method.
	 */
	public MexueWebView getMexueWebViewInstance() {
		mexueWebView = new MexueWebView(getApplicationContext());
		return mexueWebView;
	}
	
	public ArrayList<NoteActivityModel> noteActivityList = null;

	public ArrayList<NoteActivityModel> getNoteActivityList() {
		return noteActivityList;
	}

	public void setNoteActivityList(ArrayList<NoteActivityModel> noteActivityList) {
		this.noteActivityList = noteActivityList;
	}
	
    /**
     * 将assets中的dex包复制到私有目录，并作为当前ClassLoader的父加载器注入
     */
    @SuppressLint("NewApi")
	private void dexTool2(String assetsName,
            String objName, String optPath) {
        // Copies the named asset into files/dlibs under objName. It then makes a DexClassLoader
        // the parent of the app's class loader, so class lookups check the dex before the app's
        // own classes.
        File dexDir = new File(getFilesDir(), "dlibs");
        if (!dexDir.exists()) {
            dexDir.mkdir();
        }
        File dexFile = new File(dexDir, objName);
        File dexOpt = new File(dexDir, optPath);
        dexOpt.mkdir();
        
        try {
			InputStream ins = getAssets().open(assetsName);
			// Copies only when the file size on disk differs from the byte count the stream
			// reports. For example, a missing file has length 0, so any non-empty asset is copied.
			if (dexFile.length() != ins.available()) {
				FileOutputStream fos = new FileOutputStream(dexFile);
				int l;
				byte[] buf = new byte[4096];
				while ((l = ins.read(buf)) != -1) {
					fos.write(buf, 0, l);
				}
	
				fos.close();
			}
			ins.close();	
        } catch (Exception e) {
        	// Both I/O and reflection failures are rethrown unchecked, so a failed load stops the
        	// caller instead of continuing without the classes.
        	throw new RuntimeException(e);  //文件异常统一归为运行时异常
        }     
        
        ClassLoader cl = getClassLoader();
        String nativeLibraryDir;
        ApplicationInfo ai = getApplicationInfo();
        // API level 9 and above exposes nativeLibraryDir; older levels fall back to the package's
        // lib folder under /data/data.
        if (Build.VERSION.SDK_INT > 8) {
            nativeLibraryDir = ai.nativeLibraryDir;
        } else {
            nativeLibraryDir = "/data/data/" + ai.packageName + "/lib/";
        }
        // Takes the app loader's current parent as its own parent, so the original delegation
        // chain stays in place above it.
        DexClassLoader dcl = new DexClassLoader(dexFile.getAbsolutePath(),
                dexOpt.getAbsolutePath(), nativeLibraryDir,
                cl.getParent());
        try {
            // Sets the private "parent" field of java.lang.ClassLoader by reflection. This only
            // works where that field exists with that name.
            Field f = ClassLoader.class.getDeclaredField("parent");
            f.setAccessible(true);
            f.set(cl, dcl);
        } catch (Exception e) {
        	throw new RuntimeException(e);   //文件异常统一归为运行时异常
        }
    }
}
