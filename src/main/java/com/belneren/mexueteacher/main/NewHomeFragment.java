/*
 * Runs a teacher home screen with two parts: a module grid in a RecyclerView, built from one
 * DelegateAdapter per server module, and a pull-to-refresh XListView of growth posts under three
 * header views. Loading starts in onCreateView with the volatile request. Its response stores the
 * red-dot and feature-switch model, then requests the header info and the first growth page. Every
 * request reports back through the shared requestListener, which picks a branch by action id. Post
 * actions first save the tapped list indexes in fields, and the success handlers read those fields
 * later, so each handler assumes no other action moved them in between. Two receivers, registered
 * in onCreate and removed in onDestroy, drop the blackboard module and copy growth changes made on
 * other screens.
 */
package com.belneren.mexueteacher.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Space;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.android.http.zbean.HeaderUserInfo;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.GrowUpTeacherHome;
import com.belneren.mexueteacher.activity.growup.GrowthHeadLineActivity;
import com.belneren.mexueteacher.activity.growup.ReportReason;
import com.belneren.mexueteacher.activity.growup.ShowGrowthDetails;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.HomePrimaryAdapter;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.common.net.VolleyUtils;
import com.belneren.mexueteacher.growup.activity.NoticationActivity;
import com.belneren.mexueteacher.growup.utils.OnClickUtils;
import com.belneren.mexueteacher.main.factory.HomeAbstractAdapterFactory;
import com.belneren.mexueteacher.main.factory.HomeAdapterFactory;
import com.belneren.mexueteacher.main.gardenertask.GardenerTaskActivity;
import com.belneren.mexueteacher.model.growup.Comment;
import com.belneren.mexueteacher.model.growup.Dynamic;
import com.belneren.mexueteacher.model.growup.DynamicItem;
import com.belneren.mexueteacher.model.messsage.MessageInfo;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.AdsUtil;
import com.belneren.mexueteacher.util.AppUtils;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.VersionUtil;
import com.belneren.mexueteacher.view.DelectGrowthPop;
import com.belneren.sdk.view.HomeCarouselHeaderView;
import com.belneren.mexueteacher.view.HomePrimaryBannar;
import com.belneren.mexueteacher.view.HomePrimaryCoreHeaderView;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.mexueteacher.widge.dialog.ActivePushDialog;
import com.belneren.sdk.dialog.GrowthCommentEditDialog;
import com.belneren.sdk.model.BaseResponse;
import com.belneren.sdk.model.GrowthCommentResponse;
import com.belneren.sdk.model.HomeCoreInfo;
import com.belneren.sdk.model.HomeInfoBean;
import com.belneren.sdk.model.HomeInfoResponse;
import com.belneren.sdk.model.HomeModuleItem;
import com.belneren.sdk.model.HomePointItem;
import com.belneren.sdk.model.HomePointModel;
import com.belneren.sdk.model.NewHomeModel;
import com.belneren.mexueteacher.main.bean.PopuItemBean;
import com.belneren.sdk.utils.BroadcastReceiverUtils;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.CopyUtils;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.RawUtils;
import com.belneren.sdk.utils.ScreenUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.sdk.view.NormalManagerPopu;
import com.belneren.sdk.view.NormalRemindDialog;
import com.belneren.sdk.view.ShortAudioAnimationView;
import com.umeng.analytics.MobclickAgent;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class NewHomeFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener,
		HomePrimaryAdapter.OnHomeItemClickListener {

	/**
	 * Action ids taken from enum ordinals. They share one int space with the literal ids 100–107
	 * below, and onSuccess picks its branch by comparing against all of them.
	 */
	private static final int MessageInfo = ConstulInfo.ActionNet.MessageInfo.ordinal();
	private static final int GET_HOME_INFO = ConstulInfo.ActionNet.getHomeInfo.ordinal();
	private static final int GET_HOME_VOLATILE = ConstulInfo.ActionNet.getHomeVolatile.ordinal();
	/**
	 * Locally chosen action ids passed to RequestManager, so that requestListener.onSuccess can
	 * tell which request a response answers.
	 */
	private static final int HOMEINFO = 100;
	private static final int GROWTH = 101;
	private static final int COMMENT = 102;
	private static final int PRAISE = 103;
	private static final int DELETEGROWTH = 104;
	private static final int DELETECOMMENT = 105;
	private static final int MESSAGEINFO = 106;
	private static final int REPORTGROWTH = 107;
	/**
	 * Push type sent to push/readMark when the user taps the activity push dialog.
	 */
	private static final String HUO_DONG = "3";
	/**
	 * Request code for the ReportReason screen; onActivityResult matches on it to send the report.
	 */
	protected static final int REPORT_REASON = 1002;
	/*** 第一次启动应用 数据**/
	public static final String ONELASTTIMERESPONSE = "one_last_time_response";
	/**
	 * Hosts the module grid through mLayoutManager and mDelegateAdapter, both created in onCreate
	 * before this view exists.
	 */
	private RecyclerView mRecycleView;
	/**
	 * Growth feed list; the banner, carousel and core headers are added in that order above the
	 * posts.
	 */
	private XListView mListView;
	private HomePrimaryBannar bannerHeader;
	private HomePrimaryCoreHeaderView coreHeader;
	private HomeCarouselHeaderView carouselHeader;
	private View rootView;
	/**
	 * Last parsed module layout, taken from the network, the cached "get_icon_new" JSON or the raw
	 * default. getDataSuccess and MyReceiver both rebuild the grid from it.
	 */
	private NewHomeModel mNewHomeModel;
	private View contentview;
	private PopupWindow popupWindow;
	/**
	 * Kept as a field because showGuide looks up per-module factories in it to size the guide
	 * highlight.
	 */
	private HomeAdapterFactory factory;
	/**
	 * Volatile data: red dots, descriptions, enable flags for core entries, plus the "other"
	 * feature switches that are saved to preferences.
	 */
	private HomePointModel mHomePointModel;
	private DelegateAdapter mDelegateAdapter;
	private RelativeLayout rlUp;
	private ImageView messageBtn;
	private ImageView messageUnCountBtn;
	private ImageView gardenertask;
	private ImageView growth_top_logo;
	/**
	 * Last parsed inform response. showActivePush and replaceActiveLink read it, so they only run
	 * after messageSuccess has set it.
	 */
	private MessageInfo msgInfo;
	private HomePrimaryAdapter mAdapter;
	private VirtualLayoutManager mLayoutManager;
	private UserInformation user;
	private HomeInfoResponse homeinfoResponse;
	/**
	 * "1" when the next inform request should report a version change, otherwise "0";
	 * volleyMessage sets it.
	 */
	private String updateVersion;
	private String activePushId;
	/**
	 * Persisted "1"/"0" flag meaning a version change has not yet been reported; JudgeVersion sets
	 * it and volleyMessage consumes it.
	 */
	private String needUpdateVersion;
	private String savedVersion;
	private SharedPreferences spVersion;
	private SharedPreferences sharedPreferences;
	/**
	 * Active push id stored per user in activePushSp, so it survives restarts; activePushId is the
	 * app-wide copy held in TsApplication.
	 */
	private String localActivePushId;
	private SharedPreferences activePushSp;
	private String userId;
	private String mActiveLink;
	private ActivePushDialog activePushDialog;
	private MainActivity mActivity;
	private BroadcastReceiverGrowth broadcastReceiver;
	/**
	 * Text from the comment dialog, held until the COMMENT response arrives so
	 * growthCommentSuccess can build the local Comment from it.
	 */
	private String commentContent;
	/**
	 * Index into guideCodeArray of the guide step being shown; it only ever grows.
	 */
	protected int current;
	private DelectGrowthPop delectGrowthPop;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast needs a MainActivity host; other code calls its red-dot, tab and
		// conflict-dialog methods through this field.
		mActivity = (MainActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Listens for the local "remove_bl" broadcast; it is unregistered in onDestroy.
		myReceiver =new MyReceiver();
		IntentFilter intentFilter = new IntentFilter("remove_bl");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myReceiver, intentFilter);
		user = TokUseriChSingle.getUserUtils(getActivity());
		// Preferences keyed by userId, holding the last active push id shown to that user.
		activePushSp = mActivity.getSharedPreferences("activePuse", Context.MODE_PRIVATE);
		userId = user.getUserId();
		// The layout manager and delegate adapter are created here, not in onCreateView, because
		// the RecyclerView is only wired to them once and both receivers rebuild against the same
		// layout manager.
		mLayoutManager = new VirtualLayoutManager(mActivity);
		mDelegateAdapter = new DelegateAdapter(mLayoutManager, false);
		spVersion = mActivity.getSharedPreferences("versions", Context.MODE_PRIVATE);
		// The guide layout is inflated only when the "ShowGuide" preference is true.
		// getDataSuccess calls showGuide under the same flag, so contentview is never read while
		// null.
		mIsShowGuide = PrefUtil.getBooleanPref(getActivity(), mKey, false);
		if(mIsShowGuide){
			contentview = ((LayoutInflater)getActivity().
					getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.home_guidepage_pop, null);
		}
		sharedPreferences = getActivity().getSharedPreferences("share",Context.MODE_PRIVATE);
		broadcastReceiver = new BroadcastReceiverGrowth();
		// Registered on the activity rather than locally, so growth broadcasts sent with
		// sendBroadcast from other screens reach it.
		getActivity().registerReceiver(broadcastReceiver, BroadcastReceiverUtils.registerGrowthFilter());
	}

	private MyReceiver myReceiver;
	/**
	 * On "remove_bl" it marks the push as read and drops the blackboard module. It then rebuilds
	 * the grid in a fresh DelegateAdapter, which replaces the field, so later getDataSuccess calls
	 * clear and refill this new one.
	 */
	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String targetCode = intent.getStringExtra("targetCode");
			String targetType = intent.getStringExtra("targetType");
			// The read mark is sent even when no module layout has loaded yet; only the grid
			// update depends on mNewHomeModel.
			volleyHuoDong(targetCode, targetType);
			if(mNewHomeModel == null || mNewHomeModel.getResult() == null){
				return;
			}
			List<HomeModuleItem> homeModuleItems = mNewHomeModel.getResult().getHomeModules();
			// Removal goes through the iterator to avoid ConcurrentModificationException; the
			// break means only the first module coded "blackboard" is removed.
			Iterator<HomeModuleItem> iterator = homeModuleItems.iterator();
			while (iterator.hasNext()) {
				HomeModuleItem next = iterator.next();
				if (TextUtils.equals(next.getCode(), "blackboard")) {
					iterator.remove();
					break;
				}
			}
			mDelegateAdapter = new DelegateAdapter(mLayoutManager, false);
			// A local factory, so the factory field still holds the one from the last
			// getDataSuccess, which showGuide uses.
			HomeAdapterFactory factory = new HomeAdapterFactory();
			for (HomeModuleItem item : homeModuleItems) {
				List<DelegateAdapter.Adapter> adapters = factory.createAdapters(mActivity, item);
				mDelegateAdapter.addAdapters(adapters);
			}
			mRecycleView.setAdapter(mDelegateAdapter);
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(myReceiver != null){
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myReceiver);
		}
		if(broadcastReceiver != null){
			getActivity().unregisterReceiver(broadcastReceiver);
		}
}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is built once and kept. When the fragment view is recreated, the old view is
		// detached from its previous parent and returned without reloading data.
		if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_home, container, false);
            mRecycleView = (RecyclerView) rootView.findViewById(R.id.main_view);
            mRecycleView.setLayoutManager(mLayoutManager);
            mRecycleView.setAdapter(mDelegateAdapter);
            gardenertask = (ImageView) rootView.findViewById(R.id.gardenertask);
            growth_top_logo = (ImageView) rootView.findViewById(R.id.growth_top_logo);
            rlUp = (RelativeLayout) rootView.findViewById(R.id.title_bar);
            gardenertask.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getActivity().startActivity(GardenerTaskActivity.getIntent(getActivity()));
				}
			});
            rootView.findViewById(R.id.growth_top_logo).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					startActivity(GrowthHeadLineActivity.getIntent(getActivity()));
				}
			});
            messageBtn = (ImageView) rootView.findViewById(R.id.message_btn);
            messageUnCountBtn = (ImageView) rootView.findViewById(R.id.messaage_uncount);
            mListView = (XListView) rootView.findViewById(R.id.growth_listview);
            mListView.setPullRefreshEnable(true);
    	    mListView.setPullLoadEnable(false);
    	    mListView.setXListViewListener(this);
    	    mListView.showHeaderBottomLine(false);
    		bannerHeader = new HomePrimaryBannar(getActivity());
    		carouselHeader = new HomeCarouselHeaderView(getActivity());
    		coreHeader = new HomePrimaryCoreHeaderView(getActivity());
    		// The order of these headers sets their list positions above the growth posts.
    		mListView.addHeaderView(bannerHeader);
    		mListView.addHeaderView(carouselHeader);
    		mListView.addHeaderView(coreHeader);
    	    mAdapter = new HomePrimaryAdapter(getActivity());
    	    mListView.setAdapter(mAdapter);
    	    mAdapter.setOnHomeItemClickListener(this);
    	    rlUp.setOnClickListener(this);
    		mListView.setPullRefreshEnable(true);
    		mAdapter.setOnHomeItemClickListener(this);
    		messageBtn.setOnClickListener(this);
    		// Loading dialog keyed by activity class name; requestListener dismisses it on every
    		// success, failure and exception path.
    		ShowDialog.showDialog(getActivity(), getActivity().getClass().getSimpleName());
    		// Starts the load chain: volatile data, then home info and growth page 1 from the
    		// GET_HOME_VOLATILE branch.
    		volleyDynamicData();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs on every view creation, including when the cached rootView is reused, so the inform
		// request and its header setup repeat each time.
		volleyMessage();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both ids are reloaded on each resume, so the comparison in messageSuccess uses the
		// latest stored values.
		activePushId = TsApplication.getInstance().getActivePushId();
		localActivePushId = activePushSp.getString(userId, "");
		//广告相关
		AdsUtil.volleyGetAdsList("1", "1_1", requestListener);
		ShortAudioAnimationView.repleaseAnimation();
	}
	
	/**
	 * Compares the installed versionName with the one saved in "versions". On a mismatch,
	 * including the first run when nothing is saved, it persists the new version and sets
	 * needUpdateVersion to "1". Example: saved A, current B gives "1"; saved B, current B leaves
	 * the flag alone.
	 */
	private void JudgeVersion() {
		String currentVersion = AppUtils.getVersionName(TsApplication.getAppInstance());
		// savedVersion is cached in memory after the first read, so later calls skip the
		// preference lookup.
		if (savedVersion == null) {
			savedVersion = spVersion.getString("version", null);
		}
		if (!TextUtils.equals(savedVersion, currentVersion)) {
			needUpdateVersion = "1";
			savedVersion = currentVersion;
			if (spVersion != null) {
				SharedPreferences.Editor edit = spVersion.edit();
				edit.putString("version", savedVersion);
				edit.putString("needUpdateVersion", needUpdateVersion);
				edit.commit();
			}
		}
	}
	
	private void volleyMessage() {
		// JudgeVersion must run first so a fresh version change is already in needUpdateVersion
		// when it is read below.
		JudgeVersion();
		if (needUpdateVersion == null) {
			needUpdateVersion = spVersion.getString("needUpdateVersion", "");
		}
		// A "1" flag is consumed once: updateVersion becomes "1" for this request and the stored
		// flag is reset to "0", so only the first inform request after a version change reports
		// it.
		if (!"".equals(needUpdateVersion) && "1".equals(needUpdateVersion)) {
			needUpdateVersion = "0";
			updateVersion = "1";
			if (spVersion != null) {
				spVersion.edit().putString("needUpdateVersion", "0").commit();
			}
		} else {
			updateVersion = "0";
		} // end update action

		// 发起活动相关
		httpHeader(updateVersion);
		// The global header is set to updateVersion just before this post and reset to "0" right
		// after, so requests built afterwards carry "0".
		RequestMap params = new RequestMapChild(getActivity());
		params.put("m", "getTeacherIHInfo");
		RequestManager.getInstance().post(ConstulInfo.URL_API + "inform", params, requestListener, false, 30 * 1000,
				1, MessageInfo).setTag(getMyTag());
		httpHeader("0");

	}
	
	/**
	 * Offline fallback: re-parses the last successful GET_HOME_INFO body saved under
	 * "get_icon_new" and renders it. Parse errors are swallowed, leaving the grid as it was.
	 */
	private void getDataError() {
	  	try {
	  		String response = PrefUtil.getStringPref(mActivity, "get_icon_new");
	  		if(!TextUtils.isEmpty(response)){
	  			Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				mNewHomeModel = gson.fromJson(reader, NewHomeModel.class);
				getDataSuccess();
	  		}
			} catch (Exception e) {
				
			}
	 }
	
	/**
	 * Rebuilds the grid from mNewHomeModel. It records each module's code and the running item
	 * count after its adapters, so mValueList[k] is the first position of module k+1. Example:
	 * core with 3 items, then activity with 2, gives keys [core, activity] and values [3, 5].
	 */
	private void getDataSuccess() {
		// Cleared before the null check, so a missing result leaves the grid empty rather than
		// stale.
		mDelegateAdapter.clear();
		if(mNewHomeModel == null || mNewHomeModel.getResult() == null){
			return;
		}
		List<HomeModuleItem> homeModuleItems = mNewHomeModel.getResult().getHomeModules();
		factory = new HomeAdapterFactory();
		for (HomeModuleItem item : homeModuleItems) {
			List<DelegateAdapter.Adapter> adapters = factory.createAdapters(mActivity, item);
			mDelegateAdapter.addAdapters(adapters);
			mKeyList.add(item.getCode());
			mValueList.add(mDelegateAdapter.getItemCount());
		}
		// The guide runs at most once: the flag is saved as false before the first step is shown.
		if(mIsShowGuide){
			mIsShowGuide = false;
			PrefUtil.savePref(getActivity(), mKey, mIsShowGuide);
			String code = guideCodeArray[current];
			showGuide(code);
		}
		// The adapters hold newly parsed HomeCoreInfo objects without red dots, so point data is
		// applied again here.
		getDataPointSuccess();
	}

	/**
	 * Saves the "other" feature switches to preferences and shows or hides the task and top-100
	 * icons. It then copies red dots, descriptions and enable flags from the point model onto the
	 * core module's entries, pairing them by index.
	 */
	private void getDataPointSuccess() {
		List<HomeCoreInfo> homeCoreInfos = null;
		if(mHomePointModel != null && mHomePointModel.getResult() != null){
			// This block needs only the point model, so it runs even before the module layout has
			// loaded.
			TsApplication.getInstance().setVideoReferer(mHomePointModel.getResult().getOther().getIsVideoReferer());
			PrefUtil.savePref(getActivity(), "isOpenMyCoupon", mHomePointModel.getResult().getOther().isOpenMyCoupon());
			PrefUtil.savePref(getActivity(), "myCouponUrl", mHomePointModel.getResult().getOther().getMyCouponUrl());
			PrefUtil.savePref(getActivity(), "isOpenCouponCenter", mHomePointModel.getResult().getOther().isOpenCouponCenter());
			PrefUtil.savePref(getActivity(), "couponCenterUrl", mHomePointModel.getResult().getOther().getCouponCenterUrl());
			PrefUtil.savePref(getActivity(), "isOpenMyVr", mHomePointModel.getResult().getOther().isOpenMyVr());
			PrefUtil.savePref(getActivity(), "isOpenMyCourse", mHomePointModel.getResult().getOther().isOpenMyCourse());
			PrefUtil.savePref(getActivity(), "isOpenMyWallet", mHomePointModel.getResult().getOther().isOpenMyWallet());
			PrefUtil.savePref(getActivity(), "MyWalletUrl", mHomePointModel.getResult().getOther().getMyWalletUrl());
			PrefUtil.savePref(getActivity(), "isCloseEasemob", mHomePointModel.getResult().getOther().isCloseEasemob());
			PrefUtil.savePref(getActivity(), "closeEasemobMessage", mHomePointModel.getResult().getOther().getCloseEasemobMessage());
			PrefUtil.savePref(getActivity(), "isOpenMyVoice", mHomePointModel.getResult().getOther().isOpenMyVoice());
			PrefUtil.savePref(getActivity(), "isOpenMyNotice", mHomePointModel.getResult().getOther().isOpenMyNotice());
			PrefUtil.savePref(getActivity(), "hasNoticeRedDot", mHomePointModel.getResult().getOther().isHasNoticeRedDot());
			PrefUtil.savePref(getActivity(), "is_open_yp", mHomePointModel.getResult().getOther().isOpenYpBtn());
			if (mHomePointModel.getResult().getOther().isOpenTask()) {
				gardenertask.setVisibility(View.VISIBLE);
			} else {
				gardenertask.setVisibility(View.GONE);
			}
			if (mHomePointModel.getResult().getOther().isOpenTop100()) {
				growth_top_logo.setVisibility(View.VISIBLE);
			} else {
				growth_top_logo.setVisibility(View.GONE);
			}
				
		}
		// The merge below needs both models; when called from getDataSuccess before the volatile
		// response arrives, it stops here.
		if(mNewHomeModel == null || mHomePointModel == null || mNewHomeModel.getResult() == null || mHomePointModel.getResult() == null){
			return;
		}
		List<HomeModuleItem> homeModuleItems = mNewHomeModel.getResult().getHomeModules();
		for (HomeModuleItem item: homeModuleItems) {
			if("core".equals(item.getCode())){
				homeCoreInfos = item.getHomeCoreInfos();
				break;
			}
		}
		if(null == homeCoreInfos){
			return;
		}
		int size = homeCoreInfos.size();
		List<HomePointItem> homeMainData = mHomePointModel.getResult().getCore();
		// Entries are paired by index, so the merge is skipped entirely when the two lists differ
		// in length.
		if(homeMainData == null || homeCoreInfos == null || size != homeMainData.size()){
			return;
		}
		for (int i = 0; i < size; i++) {
			 HomePointItem pointItem = homeMainData.get(i);
			 HomeCoreInfo coreInfo = homeCoreInfos.get(i);
			 coreInfo.setShowRedPoint(pointItem.isShowRedDot());
			 coreInfo.setIconDesc(pointItem.getDesc());
			 coreInfo.setDesc(pointItem.getDesc());
			 coreInfo.setShowRedPoint(pointItem.isShowRedDot());
			 coreInfo.setEnable(pointItem.isEnable());
		}
		// Redraws the grid so the merged red dots and descriptions appear.
		mDelegateAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置请求头
	 */
	private void httpHeader(String updateVersion) {
		// Fills a header with device, version, screen, network and carrier data and installs it on
		// the RequestManager singleton, so it applies to requests built afterwards, not just one.
		HeaderUserInfo headInfo = new HeaderUserInfo();
		String versionName = Utils.getPagckVersion(getActivity());
		String protocolVersion = "1.6";
		TelephonyManager mTelephonyMgr = (TelephonyManager) TsApplication.getAppInstance().getSystemService(
				Context.TELEPHONY_SERVICE);
		// A null device or subscriber id becomes "" through getStr.
		String imei = mTelephonyMgr.getDeviceId();
		imei = getStr(imei);
		String imsi = mTelephonyMgr.getSubscriberId();

		imsi = getStr(imsi);
		String agent = Build.MODEL;
		agent = getStr(agent);
		String platform = "Android" + Build.VERSION.RELEASE;
		headInfo.setImei(imei);
		headInfo.setImsi(imsi);
		headInfo.setAgent(agent);
		headInfo.setPlatform(platform);
		headInfo.setUpdateVersion(updateVersion);
		headInfo.setVersion(versionName);
		headInfo.setProtocolVersion(protocolVersion);

		Point point = DeviceUtils.getDisplayInfomation(getActivity());
		// Resolution is width and height joined by an underscore, for example "1080_1920".
		headInfo.setResolution(new StringBuffer().append(point.x).append("_").append(point.y).toString());
		headInfo.setScreenSize(DeviceUtils.getScreenSize(getActivity()));
		headInfo.setDensity(DeviceUtils.getDensity(getActivity()));
		headInfo.setLanguage(DeviceUtils.getSystemLanguage(getActivity()));
		headInfo.setAndroidID(DeviceUtils.getAndroidId(getActivity()));
		headInfo.setNet(DeviceUtils.getNetWorkType(getActivity()));
		headInfo.setIsp(DeviceUtils.getProvidersName(getActivity()));
		// A short-lived WebView is created only to read the default user agent, and it is
		// destroyed at once; WebView construction requires the main thread.
		WebView webView = new WebView(getActivity());
		String userAgent = webView.getSettings().getUserAgentString();
		webView.destroy();
		headInfo.setWebUserAgent(userAgent);
		try {
			RequestManager.getInstance().setmHeadUserInfo(headInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns null or empty input into "" so the header never holds null.
	 */
	private String getStr(String str) {
		return TextUtils.isEmpty(str) ? "" : str;
	}
	
	/**
	 * Shared by every request in this screen. JSON bodies first pass session checks (token expiry,
	 * login conflict, removed account), each of which shows a dialog and stops. Only then is the
	 * body parsed into the model for the branch matching actionId.
	 */
	private  RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			try {
				JsonValidator jsonVal = new JsonValidator();
				// A body that is not valid JSON skips all branches and only dismisses the loading
				// dialog at the end.
				boolean isJson = jsonVal.validate(response);
				if (isJson) {
					if(ReqUiifQu.isGradeUping(response,getActivity())){
						return;
					}
					// Checked in this order: any "token_expire" text wins over the not-logged-in
					// checks.
					if(isGradeUp(response)){
						if(mActivity!=null){
							mActivity.showConflictDialog(1);
						}
						return;
					}else if(isConflig(response)==1){
						if(mActivity!=null){
							mActivity.showConflictDialog();
						}
						return;
					}else if(isConflig(response)==2){
						if(mActivity!=null){
							mActivity.showAccountRemovedDialog();
						}
						return;
					}

					Gson gson = new Gson();
					JsonReader reader = new JsonReader(new StringReader(response));
					//首页更新
					if (actionId == MessageInfo) {
						msgInfo = gson.fromJson(reader, MessageInfo.class);
						if (msgInfo != null  ) {
							messageSuccess();
						}
					}else if (actionId == GET_HOME_INFO) {
						mNewHomeModel = gson.fromJson(reader, NewHomeModel.class);
						// Only a successful response is cached for getDataError; a failed one
						// falls back to the previous cache.
						if(mNewHomeModel.isSuccess()){
							PrefUtil.savePref(mActivity, "get_icon_new", response);
							getDataSuccess();
							try {
								// Preload failures are caught separately so they cannot reach the
								// outer catch after the grid is already built.
								preloadWebview(mNewHomeModel);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							getDataError();
						}
						
					}else if (actionId == GET_HOME_VOLATILE) {
						// This branch drives the chain: after applying point data it requests the
						// header info and the growth page at the current pageNum, which onRefresh
						// set to 1.
						mHomePointModel = gson.fromJson(reader, HomePointModel.class);
						getDataPointSuccess();
						getHomeInfo();
						getGrowth(pageNum);
					}else if (actionId == GROWTH) {
						// Both pull indicators stop before any early return, so a failed page
						// never leaves the list stuck refreshing.
						mListView.stopLoadMore();
						mListView.stopRefresh();
						Dynamic dynamic = gson.fromJson(reader, Dynamic.class);
						if (dynamic == null || dynamic.getData() == null) {
							// Undoes onLoadMore's increment when the page brought no data, so the
							// next load-more asks for the same page. Example: pageNum 3 with null
							// data goes back to 2; page 1 stays 1.
							if (pageNum > 1) {
								pageNum--;
							}
							ShowDialog.dismissDialog(getActivity());
							return;
						}
						if (dynamic.getData().size() > 0) {
							// Page 1 replaces the feed; later pages append to it.
							if (pageNum == 1) {
								mAdapter.getList().clear();
							}
							mAdapter.getList().addAll(dynamic.getData());
							mAdapter.notifyDataSetChanged();
							// A full page of at least pageSize (10) items enables load-more; a
							// shorter or empty page means the feed has ended.
							if (dynamic.getData().size() >= pageSize) {
								mListView.setPullLoadEnable(true);
							} else {
								mListView.setPullLoadEnable(false);
							}
						} else {
							mListView.setPullLoadEnable(false);
						}
						ShowDialog.dismissDialog(getActivity());
						mListView.setRefreshTime(new SimpleDateFormat().format(new Date()));
					} else if (actionId == HOMEINFO) {
						// Each header module goes to the view matching its code. Core entries get
						// point data merged in through mannerData before the core header receives
						// them.
						homeinfoResponse = gson.fromJson(reader, HomeInfoResponse.class);
						if(homeinfoResponse != null && homeinfoResponse.getHome_modules() != null && homeinfoResponse.getHome_modules().size() > 0){
							List<HomeInfoBean> infoBeans = homeinfoResponse.getHome_modules();
							for (int i = 0; i < infoBeans.size(); i++) {
								 switch (infoBeans.get(i).getCode()) {
								 case "banner":
									 bannerHeader.setData(infoBeans.get(i).getBanner_info());
									 break;
								 case "inform":
									 carouselHeader.setData(infoBeans.get(i).getInform_info());
									 break;
								 case "core":
									 List<HomeCoreInfo> coreInfos = infoBeans.get(i).getCore_info();
									 mannerData(coreInfos);
									 coreHeader.setData(infoBeans.get(i).getCore_info());
									 break;
								 default:
									 break;
								}
							}
						}						
						ShowDialog.dismissDialog(getActivity());
					} else if (actionId == COMMENT) {
						// The server returns the new comment's id, which the locally built Comment
						// receives so it can be deleted later.
						GrowthCommentResponse deleteCommentResponse = 
								gson.fromJson(reader, GrowthCommentResponse.class);
						if (deleteCommentResponse != null && deleteCommentResponse.isSuccess()) {
							growthCommentSuccess(deleteCommentResponse.getCommentId());
						}
					} else if (actionId == PRAISE) {
						BaseResponse baseResponse = gson.fromJson(reader, BaseResponse.class);
						if (baseResponse != null) {
							if (baseResponse.isSuccess()) {
								growthPraiseSuccess();
							} else {
								// A failed praise shows the server's message and leaves the local
								// like state alone.
								ToastUtil.showToast(getActivity(), baseResponse.getMsg());
							}
						}
					} else if (actionId == DELETEGROWTH) {
						BaseResponse baseResponse = gson.fromJson(reader, BaseResponse.class);
						if (baseResponse != null && baseResponse.isSuccess()) {
							growthDeleteSuccess();
						}
					} else if (actionId == DELETECOMMENT) {
						BaseResponse baseResponse = gson.fromJson(reader, BaseResponse.class);
						if (baseResponse != null && baseResponse.isSuccess()) {
							deleteCommentSuccess();
						}
					} else if (actionId == REPORTGROWTH) {
						// Any parsed response shows its message. The post at currentPosition is
						// then removed from the feed whatever the response says.
						BaseResponse baseResponse = gson.fromJson(reader, BaseResponse.class);
						if (baseResponse != null) {
							ToastUtil.showToast(getActivity(),baseResponse.getMsg());
						}
						mAdapter.getList().remove(currentPosition);
						mAdapter.notifyDataSetChanged();
					}
				}
				// Runs after every JSON branch and after non-JSON bodies, but not after the
				// session-check returns above.
				ShowDialog.dismissDialog(getActivity());
			} catch (Exception e) {
				// Any parse or UI exception in a branch ends handling here, with indicators
				// stopped and the dialog closed.
				mListView.stopLoadMore();
				mListView.stopRefresh();
				ShowDialog.dismissDialog(getActivity());
			}
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Only a failed home-info request falls back to the cached layout; other failures just
			// stop the indicators.
			if (actionId == GET_HOME_INFO) {
				//如果失败加载本地数据
				getDataError();
			}
			mListView.stopLoadMore();
			mListView.stopRefresh();
			ShowDialog.dismissDialog(getActivity());
		}
		
		// True when the body mentions "token_expire" anywhere.
		private boolean isGradeUp(String str) {
			boolean result =false;
			if(!TextUtils.isEmpty(str)){
				if(str.contains("token_expire")){
					result =true;
				}
			}
			return result;
		}

		// Plain substring checks on the whole body: all three words give 2 (account removed),
		// "notlogin" with "error" gives 1 (conflict), anything else gives 0.
		private int isConflig(String str){
			int result =0;
			if(!TextUtils.isEmpty(str)){
				String ss1 ="notlogin";
				String ss2 ="error";
				String ss3 ="enabled";
				if (str.contains(ss1) && str.contains(ss2)&& str.contains(ss3)) {
					result =2;
				} else if (str.contains(ss1) && str.contains(ss2)) {
					result =1;
				}
			}
			return result;
		}
	};

	/**
	 * Collects each guide popup as it is created.
	 */
	private List<PopupWindow> popupWindows = new ArrayList<>();
	/**
	 * 1-based growth page number. onLoadMore raises it, onRefresh resets it, and a failed page
	 * lowers it again.
	 */
	private int pageNum = 1;
	/**
	 * Page size sent to the server, and the threshold for enabling load-more.
	 */
	private int pageSize = 10;
	/**
	 * Parallel lists filled by getDataSuccess: module codes and the cumulative item count after
	 * each module, used by showGuide to find scroll targets.
	 */
	private List<String> mKeyList = new ArrayList<>();
	private List<Integer> mValueList = new ArrayList<>();
	private boolean mIsShowGuide;
	/**
	 * Guide steps in display order; current indexes this array.
	 */
	private String[] guideCodeArray = {"core","activity","vas","course"};
	/**
	 * Preference key for whether the guide should show.
	 */
	private  String mKey = "ShowGuide"; 

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_bar:
			// Tapping the title bar scrolls the feed to the top. The smooth scroll is followed 500
			// ms later by a hard setSelection(0), so the list ends exactly at the top.
			if(OnClickUtils.onClickEnable()){
				mListView.smoothScrollToPosition(0);
				mListView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mListView.setSelection(0);
					}
				}, 500);
				
			}
			break;
		case R.id.message_btn:
			startActivity(NoticationActivity.getIntent(getActivity()));
			break;
		default:
			break;
		}
	}
	
	/***
	 * 首页更新 
	 */
	private void messageSuccess() {

		// The growth tab's red dot shows when either a badge or a new reply is flagged.
		boolean isGrowthBadge = msgInfo.isGrowthBadge();
		boolean isNewReplyInfo = msgInfo.isNewReplyInfo();

		// 成长红点点
		if (isGrowthBadge || isNewReplyInfo) {
			mActivity.setGrowthRedPointVisibility(View.VISIBLE);
		} else {
			mActivity.setGrowthRedPointVisibility(View.GONE);
		}

		String termId = msgInfo.getTermId();
		saveTermId(termId);

		// Active push dialogs appear only while the first tab is current and not on first login.
		if (mActivity.getCurrentTabIndex() == 0 && !TsApplication.getInstance().isFirstLogin()) {
			String newActivePuseId = msgInfo.getActivePushId();
			// When isActivityDlg is "1", the new id is compared with the per-user stored id;
			// otherwise with the app-wide id. An empty new id always shows. Example: stored "a",
			// new "a" shows nothing; new "b" shows the dialog and stores "b".
			if ("1".equals(msgInfo.getIsActivityDlg())) {
				if (TextUtils.isEmpty(newActivePuseId) || !newActivePuseId.equals(localActivePushId)) {
					showActivePush();
					setActivePushId(newActivePuseId);
				}
			} else {
				if (TextUtils.isEmpty(newActivePuseId) || !newActivePuseId.equals(activePushId)) {
					showActivePush();
					setActivePushId(newActivePuseId);
				}
			}
		}
	}

	/**
	 * A non-empty term id that differs from the cached user's drops the cached user, writes the id
	 * to "user_TEA" and refetches class info; an empty id is ignored.
	 */
	private void saveTermId(String termId) {
		UserInformation userSelf = TokUseriChSingle.getUserUtils(mActivity); 
		String oldTermId = userSelf.getTermId();
		if (!TextUtils.isEmpty(termId) && !termId.equals(oldTermId)) {
			TokUseriChSingle.destroyUser();
			SharedPreferences userShare = mActivity.getSharedPreferences("user_TEA", Context.MODE_PRIVATE);
			userShare.edit().putString("termId", termId).commit();
			VolleyUtils.volleyUserClassInfo(mActivity);
		}
	}

	/**
	 * Keeps the app-wide, in-memory and per-user stored ids equal. A null id removes the stored
	 * key, so a later push with any id counts as new.
	 */
	private void setActivePushId(String newActivePuseId) {
		TsApplication.getInstance().setActivePushId(newActivePuseId);
		activePushId = newActivePuseId;
		localActivePushId = newActivePuseId;
		if (activePushSp != null) {
			SharedPreferences.Editor edit = activePushSp.edit();
			if (newActivePuseId == null) {
				edit.remove(userId);
			} else {
				edit.putString(userId, newActivePuseId);
			}
			edit.commit();
		}
	}

	/**
	 * Substitutes placeholders only when the link contains {USER_ID}: it is replaced with the
	 * current user id, and {SUB_USER_ID} and {CHILD_ID} are blanked. Example:
	 * "u={USER_ID}&c={CHILD_ID}" for user 42 becomes "u=42&c=". An empty link leaves mActiveLink
	 * unchanged.
	 */
	private void replaceActiveLink() {
		UserInformation userUtils = TokUseriChSingle.getUserUtils(getActivity());
		String userIdsp = userUtils.getUserId();
		
		if (!TextUtils.isEmpty(msgInfo.getActiveLink())) {
			mActiveLink = msgInfo.getActiveLink();
			if (mActiveLink != null && mActiveLink.contains("{USER_ID}")) {
				String replaceUserId = mActiveLink.replace("{USER_ID}", userIdsp);
				if (replaceUserId != null) {
					String replaceSubUserId = replaceUserId.replace("{SUB_USER_ID}", "");
					if (replaceSubUserId != null) {
						String replaceChildId = replaceSubUserId.replace("{CHILD_ID}", "");
						if (replaceChildId != null) {
							mActiveLink = replaceChildId.toString();
						}
					}
				}
			}
		}
	}

	private void showActivePush() {
		// The dialog is shown only when a push title exists and the push is not already read.
		boolean activeIfRead = msgInfo.isActiveIfRead();
		String activeIcon = msgInfo.getActiveIcon();
		replaceActiveLink();
		if (!TextUtils.isEmpty(msgInfo.getActivePushTitle()) && !activeIfRead) {
			if (getActivity() != null && !getActivity().isFinishing()) {
				try {
					// A dialog that is still showing is cancelled before a new one replaces it; if
					// construction throws, nothing is shown.
					if (activePushDialog != null && activePushDialog.isShowing()) {
						activePushDialog.cancel();
					}
					activePushDialog = new ActivePushDialog(getActivity(), activeIcon);
				} catch (Exception e1) {
					return;
				}
			}
			if (activePushDialog != null) {
				activePushDialog.setOnclickIntent(new ActivePushDialog.ActivePushIntent() {
					@Override
					public void success() {
						UMengUtils.onEvent(getActivity(), "click_public_33");
						if (!TextUtils.isEmpty(mActiveLink)) {
							if (!TextUtils.isEmpty(msgInfo.getActivePushId())) {
								volleyHuoDong(msgInfo.getActivePushId(), HUO_DONG);
							}
							MobclickAgent.onEvent(mActivity, "check_public");
							WebViewLauncher.of(mActivity).setTitleName(getString(R.string.mexue_active)).setUrl(mActiveLink)
							.setUmengTag("mine.community").startAppendVersionUrlActivity();
						}
					}
				});
				activePushDialog.show();
			}
		}
	}

	/**
	 * Cancelling clears the stored push id through setActivePushId(null), so the next inform
	 * response will count its push as new.
	 */
	public void cancleActivityDialog() {
		if (activePushDialog != null && activePushDialog.isShowing()) {
			activePushDialog.cancel();
			setActivePushId(null);
		}
	}

	/**
	 * No listener is passed, so the response is ignored and no dialog depends on it.
	 */
	private void volleyHuoDong(String pushId, String type) {
		RequestMap params = new RequestMapChild(mActivity);
		params.put("pushId", pushId);
		params.put("pushType", type);
		RequestManager.getInstance().post(ConstulInfo.URL_API + "push/readMark", params, null, false, 30 * 1000,
				1, 0);
	}

	
	/**
	 * Requests the module layout with action id GET_HOME_INFO; its response rebuilds the grid and
	 * is cached for offline use.
	 */
	private void volleyData() {
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m", "getHomeInfo");
		params.put("userType", "teacher");
		params.put("phoneType", "android");
		params.put("version", "3.9.4");
		params.put("imgResolution", ScreenUtils.getScreenType(mActivity));
		RequestManager.getInstance().get(ConstulInfo.URL_API + "home", params, requestListener, false, 30 * 1000,
				1, GET_HOME_INFO);
	}
	
	/**
	 * First request in the load chain; its response in requestListener triggers the header and
	 * growth requests.
	 */
	private void volleyDynamicData() {
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m", "getHomeVolatile");
		params.put("userType", "teacher");
		RequestManager.getInstance().get(ConstulInfo.URL_API + "home", params, requestListener, false, 30 * 1000,
				1, GET_HOME_VOLATILE);
	}

	/**
	 * Shows one guide step for a module code. It scrolls so the module's first item sits 70 dp
	 * from the top, then after layout sizes the popup's Space to that module's height. Codes with
	 * no module before them, or not present at all, are skipped and the next step is tried.
	 */
	protected void showGuide(final String code) {
		final int indexOf = mKeyList.indexOf(code);
		// The start position is the previous entry in mValueList, so a code at index 0 or missing
		// (-1) has no entry to scroll to. Example: keys [banner, core], values [4, 7]: "core"
		// scrolls to position 4.
		if(indexOf - 1 >=0){
			final Integer integer = mValueList.get(indexOf - 1);
			mLayoutManager.scrollToPositionWithOffset(integer, ConvertUtils.dp2px(getActivity(), 70));
			// Posted so the lookup and popup run after the scroll has been laid out.
			mRecycleView.post(new Runnable() {
				
				@Override
				public void run() {
					
					HomeAbstractAdapterFactory homeAbstractAdapterFactory = factory.adapterFactories.get(code);
					Space space = (Space) contentview.findViewById(R.id.space);
					ViewGroup.LayoutParams layoutParams = space.getLayoutParams();
					// -1 is MATCH_PARENT.
					layoutParams.width = -1;
					int height = homeAbstractAdapterFactory.getHeight();
					layoutParams.height = height;
					space.setLayoutParams(layoutParams);
					ImageView iv_text = (ImageView) contentview.findViewById(R.id.iv_text);
					switch (code) {
					case "core":
						iv_text.setImageResource(R.drawable.home_guidepage_font01);
						break;
					case "activity":
						iv_text.setImageResource(R.drawable.home_guidepage_font02);
						break;
					case "vas":
						iv_text.setImageResource(R.drawable.home_guidepage_font03);
						break;
					case "course":
						iv_text.setImageResource(R.drawable.home_guidepage_font04);
						break;
					default:
						break;
					}
					// The next button moves to the following step; past the last step it closes
					// the guide and returns the grid to the top.
					contentview.findViewById(R.id.ib_next).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							current++;
							if(guideCodeArray.length > current){
								String code = guideCodeArray[current];
								showGuide(code);
							}else{
								popupWindow.dismiss();
								mRecycleView.scrollToPosition(0);
							}
						}
					});
					// The popup is created and shown only on the first step; later steps only
					// update contentview inside it.
					if(popupWindow == null){
						popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT);
						popupWindow.setClippingEnabled(false);
						popupWindow.showAtLocation(rootView,Gravity.NO_GRAVITY,0,0);
						popupWindows.add(popupWindow);
					}
				}
			});
		}else{
			// A skipped step advances the same way as pressing next.
			current++;
			if(guideCodeArray.length > current){
				String nextCode = guideCodeArray[current];
				showGuide(nextCode);
			}else{
				if(popupWindow != null){
					popupWindow.dismiss();
					mRecycleView.scrollToPosition(0);
				}
				
			}
		}
	}

	/**
	 * Loads each init URL into the one shared WebView, i * 2000 ms apart (0, 2000, 4000 ms for
	 * three URLs), so each load replaces the previous one. The Handler uses the calling thread's
	 * looper.
	 */
	protected void preloadWebview(NewHomeModel newHomeModel) throws Exception {
		// 预加载webView
		List<String> init_resource = newHomeModel.getResult().getInit_resource();
		if(init_resource != null && init_resource.size() > 0 ){
			for (int i = 0; i < init_resource.size(); i++) {
				final String urlString = init_resource.get(i);
				new Handler().postDelayed(new Runnable() {

					@Override
    				public void run() {
						TsApplication.getAppInstance().getMexueWebViewInstance().loadUrl(urlString);
    				}
    			}, 2000 * i);
			}
		}
	}

	/**
	 * 获取上次保存成功的Response
	 */
	private void getDefaultResponse() {
		// Prefers the response saved under ONELASTTIMERESPONSE; when none exists, it reads the
		// bundled raw default and saves it. It builds the grid but, unlike getDataSuccess, fills
		// no key lists, shows no guide and merges no point data.
		if (sharedPreferences != null) {
			String defaultResponse = null;
			if (!TextUtils.isEmpty(sharedPreferences.getString(ONELASTTIMERESPONSE, ""))) {
				defaultResponse = sharedPreferences.getString(ONELASTTIMERESPONSE, "");
			} else {
				defaultResponse = RawUtils.getFromRaw(getActivity(), R.raw.home_default);
				sharedPreferences.edit().putString(ONELASTTIMERESPONSE, defaultResponse).commit();
			}
			Gson gson = new Gson();
			JsonReader reader = new JsonReader(new StringReader(defaultResponse));
			mNewHomeModel = gson.fromJson(reader, NewHomeModel.class);
			if (null != mNewHomeModel) {
				if (mNewHomeModel.isSuccess()) {
					mDelegateAdapter.clear();
					if(mNewHomeModel.getResult() != null){
						List<HomeModuleItem> homeModuleItems = mNewHomeModel.getResult().getHomeModules();
						factory = new HomeAdapterFactory();
						for (HomeModuleItem item : homeModuleItems) {
							List<DelegateAdapter.Adapter> adapters = factory.createAdapters(mActivity, item);
							mDelegateAdapter.addAdapters(adapters);
						}
					}
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		// Resets to page 1 and restarts the whole chain; the growth list reloads only after the
		// volatile response.
		pageNum = 1;
		volleyDynamicData();
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request; the GROWTH branch lowers it again if the page is
		// empty.
		pageNum++;
		getGrowth(pageNum);
	}

	private int currentPosition; // 当前点击的列表项对应的位置
	/**
	 * 0 for a new comment on a post, 1 for a reply to an existing comment.
	 */
	private int commentType;
	/**
	 * Index of the comment being replied to or deleted within the post at currentPosition.
	 */
	private int commentPosition;

	@Override
	public void onItemClick(int currentPosition) {
		this.currentPosition = currentPosition;
		DynamicItem itemBean = mAdapter.getItem(currentPosition);
		// Posts with an empty user type, or type "10", do not open details. The details screen
		// gets the first class of the user, so the class list must not be empty.
		if (!TextUtils.isEmpty(itemBean.getUserType())) {
			switch (itemBean.getUserType()) {
			case "10":
				return;
			default:
				break;
			}
			Intent intent = new Intent(getActivity(), ShowGrowthDetails.class);
			intent.putExtra("recordId", itemBean.getRecordId());
			intent.putExtra("classId", user.getClassList().get(0).getClassId());
			intent.putExtra("position", currentPosition);
			intent.putExtra("type", "class");
			startActivity(intent);
		}
	}
	
	/**
	 * 成长点赞
	 */
	@Override
	public void growthPraise(int currentPosition) {
		this.currentPosition = currentPosition;
		DynamicItem itemBean = mAdapter.getItem(currentPosition);
		ShowDialog.showDialog(getActivity(), getActivity().getResources().getString(R.string.processing));
		// The action follows the current local state; growthPraiseSuccess flips that state once
		// the server agrees.
		growthPraise(itemBean.getRecordId(), itemBean.isLiked() ? "unlike" : "like");
	}

	/**
	 * 成长评论
	 */
	@Override
	public void growthComment(int commentType, int currentPosition, int commentPosition) {
		this.commentType = commentType;
		this.currentPosition = currentPosition;
		this.commentPosition = commentPosition;
		DynamicItem itemBean = mAdapter.getItem(currentPosition);
		// Type 0 comments on the post itself. Any other type replies to comments[commentPosition],
		// passing its comment id, a reply hint with its author's name, and its commenter id.
		if (commentType == 0) {
			showCommentDialog(itemBean.getRecordId(), "", commentType, "", "", "");
		} else {
			showCommentDialog(itemBean.getRecordId(), itemBean.getComments().get(commentPosition).getCommentId(), commentType, 
					"回复" + itemBean.getComments().get(commentPosition).getName(), 
					user.getUserId(), itemBean.getComments().get(commentPosition).getCommenterId());
		}
	}

	/**
	 * 成长删除
	 */
	@Override
	public void growthDelete(int currentPosition) {
		this.currentPosition = currentPosition;
		// An empty comment id tells showDeleteDialog to delete the whole post.
		showDeleteDialog(getActivity(), mAdapter.getItem(currentPosition).getRecordId(), "");
	}

	/**
	 * 成长举报
	 */
	@Override
	public void growthReport(int currentPosition) {
		this.currentPosition = currentPosition;
		// The post to report is read from currentPosition in onActivityResult once a reason is
		// chosen.
		showReportPopu(getActivity(), mAdapter.getItem(currentPosition).getRecordId(), "growth");
	}

	/**
	 * 评论管理
	 */
	@Override
	public void commentManagerPopu(int type, int currentPosition, int commentPosition) {// type 为 1 时回复，其余弹出评论管理菜单
		this.currentPosition = currentPosition;
		this.commentPosition = commentPosition;
		DynamicItem itemBean = mAdapter.getItem(currentPosition);
		Comment commentPraiseBean = itemBean.getComments().get(commentPosition);
		// Type 1 reuses the reply path; any other type opens the copy/delete/report menu.
		switch (type) {
		case 1:
			growthComment(type, currentPosition, commentPosition);
			break;
		default:
			showCommentManagerPopu(getActivity(), itemBean.getRecordId(), commentPraiseBean.getCommentId(), type, true);
			break;
		}
	}

	/**
	 * 评论
	 */
	private void showCommentDialog(final String recordId, final String commentId, int commentType, String hint, 
			final String commenterId, final String replyUserId) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// On confirm the text is saved for growthCommentSuccess before the request is sent.
		GrowthCommentEditDialog dialog = new GrowthCommentEditDialog(getActivity(), "", hint, 100, new GrowthCommentEditDialog.DialogListener() {

			@Override
			public void onConfigClick(String text) {
				commentContent = text;
				ShowDialog.showDialog(getActivity(), getActivity().getResources().getString(R.string.processing));
				growthComment(recordId, commentId, commentType, text, commenterId, replyUserId);
			}
		});
		dialog.show(ft, "commentDialog");
	}

	private void showCommentManagerPopu(Context context, final String recordId, final String commentId, final int type,
			boolean isMineSend) {
		List<PopuItemBean> popuItemBeans = new ArrayList<>();
		String[] popuArray = null;
		// Type 2 builds the delete-and-copy menu and type 3 the report-and-copy menu; other types
		// leave popuArray null.
		switch (type) {
		case 2:
			popuArray = getResources().getStringArray(R.array.comment_delete_copy_array);
			break;
		case 3:
			popuArray = getResources().getStringArray(R.array.comment_report_copy_array);
			break;
		default:
			break;
		}
		for (int i = 0; i < popuArray.length; i++) {
			popuItemBeans.add(new PopuItemBean(String.valueOf(i), popuArray[i]));
		}
		NormalManagerPopu normalManagerPopu = new NormalManagerPopu(context, "", popuItemBeans, 
				new NormalManagerPopu.IListener() {
			
			@Override
			public void onItemClicked(
					PopuItemBean itemBean, int position) {
				// Position 0 of both menus copies; type 2's position 1 deletes. Only types 2 and 3 get
				// this menu.
				if (position == 0) {
					CopyUtils.copy(getActivity(), mAdapter.getItem(currentPosition).getComments().get(commentPosition).getContent());
				} else if (type == 2) {
					showDeleteDialog(getActivity(), recordId, commentId);
				}
			}
		});
		normalManagerPopu.show();
	}


	/**
	 * 获取首页接口
	 */
	private void getHomeInfo() {
		RequestMap params = new RequestMapChild(getActivity());
		params.put("m", "getHomeInfoIndex");
		// Uses the user's first class, so the class list must not be empty.
		params.put("classId", user.getClassList().get(0).getClassId());
		params.put("imgResolution", ScreenUtils.getScreenType(getActivity()));
		RequestManager.getInstance().post(
				ConstulInfo.URL_API + "home", params, requestListener, false, 30 * 1000,
				1, HOMEINFO);
	}

	/**
	 * 获取动态
	 */
	private void getGrowth(int pageNum) {
		RequestMap params = new RequestMapChild(getActivity());
		params.put("m", "getRecordIndex");
		// The page number comes from the parameter; the size always uses the pageSize field.
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("version", VersionUtil.getVersionName(getActivity()));
		RequestManager.getInstance().post(
				ConstulInfo.URL_API + "growth/new", params, requestListener,
				false, 30 * 1000, 1, GROWTH);
	}

	/**
	 * 评论成长
	 */
	private void growthComment(String recordId, String commentId, int commentType,
							   String content, String commenterId, String replyUserId) {
		RequestMap params = new RequestMapChild(getActivity());
		params.put("m", "comment");
		params.put("recordId", recordId);
		params.put("content", content);
		params.put("commentType", String.valueOf(commentType));
		// The reply fields are sent only for type 1.
		if (1 == commentType) {
			params.put("commentId", commentId);
			params.put("commenterId", commenterId);
			params.put("replyUserId", replyUserId);
		}
		RequestManager.getInstance().post(
				ConstulInfo.URL_API + "growth", params, requestListener, false, 30 * 1000,
				1, COMMENT);
	}

	/**
	 * 点赞
	 */
	private void growthPraise(String recordId, String action) {
		RequestMap params = new RequestMapChild(getActivity());
		params.put("m", "like");
		params.put("recordId", recordId);
		// "like" or "unlike", chosen from the post's current state.
		params.put("action", action);
		RequestManager.getInstance().post(
				ConstulInfo.URL_API + "growth", params, requestListener, false, 30 * 1000,
				1, PRAISE);
	}

	/**
	 * 删除成长
	 */
	private void deleteGrowth(String recordId) {
		RequestMap params = new RequestMapChild(getActivity());
		params.put("m", "remove");
		params.put("recordId", recordId);
		// Answered in the DELETEGROWTH branch, which then calls growthDeleteSuccess.
		RequestManager.getInstance().post(
				ConstulInfo.URL_API + "growth", params, requestListener, false, 30 * 1000,
				1, DELETEGROWTH);
	}

	/**
	 * 删除成长评论
	 */
	private void deleteComment(String recordId, String commentId) {
		RequestMap params = new RequestMapChild(getActivity());
		params.put("m", "removeComment");
		params.put("recordId", recordId);
		// Answered in the DELETECOMMENT branch, which then calls deleteCommentSuccess.
		params.put("commentId", commentId);
		RequestManager.getInstance().post(
				ConstulInfo.URL_API + "growth", params, requestListener, false, 30 * 1000,
				1, DELETECOMMENT);
	}

	/**
	 * 举报成长
	 */
	public void growthReport(String recordId, String type, String reason) {
		// The reason is picked later on the ReportReason screen, and the target is taken from
		// currentPosition.
		showReportPopu(getActivity(), recordId, type);
	}

	/**
	 * 成长点赞成功回调
	 */
	public void growthPraiseSuccess() {
		// Flips the liked flag and moves the count by one, for example liked at 5 becomes unliked
		// at 4. The "growthHome" source tag makes this fragment's own receiver ignore the
		// broadcast.
		DynamicItem itemBean = mAdapter.getItem(currentPosition);
		if (itemBean.isLiked()) {
			itemBean.setLiked(false);
			itemBean.setLikeCount(itemBean.getLikeCount() - 1);
		} else {
			itemBean.setLiked(true);
			itemBean.setLikeCount(itemBean.getLikeCount() + 1);
		}
		mAdapter.notifyDataSetChanged();
		Intent intent = new Intent("praise_growth");
		intent.putExtra("growthId", itemBean.getRecordId());
		intent.putExtra("growthSource", "growthHome");
		getActivity().sendBroadcast(intent);
	}

	/**
	 * 成长评论成功回调
	 */
	public void growthCommentSuccess(String commentId) {
		// Builds the new comment locally from commentContent and the server's comment id and puts
		// it first in the post's list. For replies, the target comment's author is read before the
		// insert moves it down one slot.
		DynamicItem itemBean = mAdapter.getItem(currentPosition);
		Comment commentBean = new Comment();
		commentBean.setContent(commentContent);
		commentBean.setName(user.getName() + getActivity().getResources().getString(R.string.teacher_kuohao));
		commentBean.setCommenterId(user.getUserId());
		commentBean.setCommentId(commentId);
		if (1 == commentType) {
			commentBean.setReplayName(itemBean.getComments().get(commentPosition).getName());
		}
		itemBean.getComments().add(0, commentBean);
		itemBean.setCommentCount(itemBean.getCommentCount() + 1);
		mAdapter.notifyDataSetChanged();
		Intent intent = new Intent("comment_growth");
		intent.putExtra("growthId", itemBean.getRecordId());
		intent.putExtra("commentBean", commentBean);
		intent.putExtra("growthSource", "growthHome");
		getActivity().sendBroadcast(intent);
	}

	/**
	 * 成长举报成功回调
	 */
	public void growthReportSuccess() {

	}

	/**
	 * 成长删除弹框
	 */
	private void showDeleteDialog(Context context, final String recordId, final String commentId) {
		// Only the confirm button acts. An empty comment id deletes the post; otherwise just that
		// comment.
		NormalRemindDialog dialog = new NormalRemindDialog(getActivity(), "", "确定要删除吗", "确定", "取消", new NormalRemindDialog.OnNormalRemindListener() {

			@Override
			public void onRemind(View view) {
				switch (view.getId()) {
				case R.id.sure_btn:
					ShowDialog.showDialog(getActivity(), getActivity().getResources().getString(R.string.processing));
					if (!TextUtils.isEmpty(commentId)) {
						deleteComment(recordId, commentId);
					} else {
						deleteGrowth(recordId);
					}
					break;
				default:
					break;
				}
			}
		});
		dialog.show();
	}

	/**
	 * 删除评论成功回调
	 */
	public void deleteCommentSuccess() {
		// The broadcast is sent before the removal because it reads the comment id from
		// comments[commentPosition].
		DynamicItem itemBean = mAdapter.getItem(currentPosition);
		Intent intent = new Intent("delete_comment");
		intent.putExtra("growthId", itemBean.getRecordId());
		intent.putExtra("commentId", itemBean.getComments().get(commentPosition).getCommentId());
		intent.putExtra("growthSource", "growthHome");
		getActivity().sendBroadcast(intent);
		itemBean.setCommentCount(itemBean.getCommentCount() - 1);
		itemBean.getComments().remove(commentPosition);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 删除成长成功回调
	 */
	public void growthDeleteSuccess() {
		// The broadcast reads the post id at currentPosition, so it must be sent before the post
		// is removed.
		Intent intent = new Intent("delete_growth");
		intent.putExtra("growthId", mAdapter.getItem(currentPosition).getRecordId());
		intent.putExtra("growthSource", "growthHome");
		getActivity().sendBroadcast(intent);
		mAdapter.getList().remove(currentPosition);
		mAdapter.notifyDataSetChanged();
	}
	
	protected void report(String recordId,String reasonName) {
		RequestMap params = new RequestMapChild(getActivity());
		// Answered in the REPORTGROWTH branch, which shows the message and drops the post from the
		// feed.
		params.put("m", "remove");
		params.put("recordId", recordId);
		params.put("reason", reasonName);
		RequestManager.getInstance().post(
				ConstulInfo.URL_API + "growth", params, requestListener,
				false, 30 * 1000, 1, REPORTGROWTH);
	}

	public void showReportPopu(final Context context, final String recordId, final String type) {
		// The popup is anchored to the decor view of context, so context must be an Activity.
		delectGrowthPop = new DelectGrowthPop(getActivity(), itemsOnClick);
		//显示窗口
		delectGrowthPop.showAtLocation(((Activity)context).getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}
 
	// 为弹出窗口实现监听类
	private android.view.View.OnClickListener itemsOnClick = new android.view.View.OnClickListener(){
		// The popup closes first; only the report button goes on to open ReportReason for a
		// result.
		public void onClick(View v) {
			delectGrowthPop.dismiss();
			switch (v.getId()) {
			case R.id.delect_or_report_growth:
				Intent intent = new Intent();
				intent.setClass(getActivity(), ReportReason.class);
				intent.putExtra("title", getResources().getString(R.string.report_title));
				intent.putExtra("content", 
						getResources().getString(R.string.please_choose_to_report_the_reason));
				startActivityForResult(intent, REPORT_REASON);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Merges point data into header core entries by index, like getDataPointSuccess, but loops
	 * over coreInfos, so homeMainData needs at least as many entries; an out-of-range get throws
	 * into onSuccess's catch.
	 */
	private void mannerData(List<HomeCoreInfo> coreInfos) {
		if(mHomePointModel == null || mHomePointModel.getResult() == null){
			return;
		}
		List<HomePointItem> homeMainData = mHomePointModel.getResult().getCore();
		if(homeMainData == null || coreInfos == null || coreInfos.size() <= 0){
			return;
		}
		for (int i = 0; i < coreInfos.size(); i++) {
			 HomePointItem pointItem = homeMainData.get(i);
			 HomeCoreInfo coreInfo = coreInfos.get(i);
			 coreInfo.setIconDesc(pointItem.getDesc());
			 coreInfo.setDesc(pointItem.getDesc());
			 coreInfo.setShowRedPoint(pointItem.isShowRedDot());
			 coreInfo.setEnable(pointItem.isEnable());
		}
		mDelegateAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed result with data sends the report, for the post at currentPosition and
		// with the chosen reasonName.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REPORT_REASON:
				if (data != null) {
					String reasonName = data.getStringExtra("reasonName");
					ShowDialog.showDialog(getActivity(), getActivity().getResources().getString(R.string.processing));
					report(mAdapter.getItem(currentPosition).getRecordId(),reasonName);
				}
				break;
			default:
				break;
			}
		}
	}

	public void setVisible(int VISIBLE) {
		// May be called before onCreateView has found the badge view, hence the null check.
		if(messageUnCountBtn != null){
			messageUnCountBtn.setVisibility(VISIBLE);
		}
	}

	@Override
	public void deleteComment(int currentPosition, int commentPosition) {
		// Both indexes are saved for deleteCommentSuccess before the confirm dialog opens.
		this.currentPosition = currentPosition;
		this.commentPosition = commentPosition;
		DynamicItem itemBean = mAdapter.getItem(currentPosition);
		Comment commentPraiseBean = itemBean.getComments().get(commentPosition);
		showDeleteDialog(getActivity(), itemBean.getRecordId(), commentPraiseBean.getCommentId());
	}
	
	@Override
	public void onClickUser(int currentPosition) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), GrowUpTeacherHome.class);
		DynamicItem itemBean = mAdapter.getItem(currentPosition);
		// Tapping your own post does nothing. Types "1" and "3" pass the poster's id, type "5"
		// passes a fixed specifyId, and other types pass neither.
		if(!user.getUserId().equals(itemBean.getUserId())){
			switch (itemBean.getUserType()) {
			case "1":
				intent.putExtra("userId", itemBean.getUserId());
				break;
			case "3":
				intent.putExtra("userId", itemBean.getUserId());
				break;
			case "5":
				intent.putExtra("specifyId", "mexue_yunying");
				break;
			default:
				break;
			}
			intent.putExtra("photoUrl", itemBean.getPhotoUrl());
			intent.putExtra("publisher", itemBean.getTitleName());
			intent.putExtra("isTeacher", itemBean.getUserType());
			getActivity().startActivity(intent);
		} 
	}

	/**
	 * Copies growth changes made on other screens into this feed, matching posts by record id.
	 * Broadcasts this fragment sent itself carry source "growthHome" and are skipped, so a change
	 * is never applied twice.
	 */
	public class BroadcastReceiverGrowth extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String source = intent.getStringExtra("growthSource");
			if (intent != null) {
				if (!"growthHome".equals(intent.getStringExtra("growthSource"))) {
					String growthId = intent.getStringExtra("growthId");
					DynamicItem serializableExtra = (DynamicItem) intent.getSerializableExtra("growthBean");
					String commentId = intent.getStringExtra("commentId");
					Comment commentBean = (Comment) intent.getSerializableExtra("commentBean");
					switch (intent.getAction()) {
					case "send_growth":
						// A new post triggers a full reload from page 1.
						onRefresh();
						break;
					case "delete_growth":
						// Only the first post with a matching id is removed.
						for (int i = 0; i < mAdapter.getCount(); i++) {
							if (growthId.equals(mAdapter.getItem(i).getRecordId())) {
								mAdapter.getList().remove(i);
								mAdapter.notifyDataSetChanged();
								break;
							}
						}
						break;
					case "praise_growth":
						for (int i = 0; i < mAdapter.getCount(); i++) {
							if (growthId.equals(mAdapter.getItem(i).getRecordId())) {
								DynamicItem itemBean = mAdapter.getItem(i);
								// Flips the like state of the matching post, as
								// growthPraiseSuccess does for a local tap.
								if (itemBean.isLiked()) {
									itemBean.setLiked(false);
									itemBean.setLikeCount(itemBean.getLikeCount() - 1);
								} else {
									itemBean.setLiked(true);
									itemBean.setLikeCount(itemBean.getLikeCount() + 1);
								}
								mAdapter.notifyDataSetChanged();
								break;
							}
						}
						break;
					case "comment_growth":
						for (int i = 0; i < mAdapter.getCount(); i++) {
							if (growthId.equals(mAdapter.getItem(i).getRecordId())) {
								DynamicItem itemBean = mAdapter.getItem(i);
								// The comment from the broadcast goes first, as a local comment
								// would.
								itemBean.getComments().add(0, commentBean);
								itemBean.setCommentCount(itemBean.getCommentCount() + 1);
								mAdapter.notifyDataSetChanged();
								break;
							}
						}
						break;
					case "delete_comment":
						for (int i = 0; i < mAdapter.getCount(); i++) {
							DynamicItem itemBean = mAdapter.getItem(i);
							if (growthId.equals(itemBean.getRecordId())) {
								List<Comment> comments = itemBean.getComments();
								// Finds the post, then removes its first comment with a matching
								// id and lowers the count by one.
								for (int j = 0; j < comments.size(); j++) {
									if (commentId.equals(comments.get(j).getCommentId())) {
										comments.remove(j);
										itemBean.setCommentCount(itemBean.getCommentCount() - 1);
										mAdapter.notifyDataSetChanged();
										break;
									}
								}
								break;
							}
						}
						break;
					case "updateuserinfo":
						// Reloads the cached user and gives every post by that user the new photo.
						user = TokUseriChSingle.getUserUtils(getActivity());
						String userPid = user.getPhotoUrl();
						for(int i=0;i<mAdapter.getCount();i++){
							DynamicItem itemBean = mAdapter.getItem(i);
							if(!TextUtils.isEmpty(itemBean.getUserId()) && itemBean.getUserId().equals(user.getUserId())){
								itemBean.setPhotoUrl(userPid);
							}
						}
						mAdapter.notifyDataSetChanged();
						break;
					default:
						break;
					}
				}
			}
		}

	}

}
