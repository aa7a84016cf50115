/*
 * Runs the teacher's growth tab, in which a row of category tabs each shows a paged list of growth
 * posts. On first view creation it builds the layout and the class list, then asks the server for
 * the categories. A valid reply fills growupPagerTabs, which drives a FragmentPagerAdapter and a
 * SlidingTabLayout, and currentPage tracks the selected tab. One shared requestListener handles
 * the category, medal red point and popup state replies, routing each by request id. Medal popups
 * are queued in honorRedPoint and shown one at a time, each next one posted 2 seconds after the
 * last closes.
 */
package com.belneren.mexueteacher.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.GrowupPagerFragment;
import com.belneren.mexueteacher.activity.growup.HonorListActivity;
import com.belneren.mexueteacher.activity.growup.MineGrowupPagerFragment;
import com.belneren.mexueteacher.activity.growup.ShowGrowthDetails;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.media.ShortTetVideoActivity;
import com.belneren.mexueteacher.model.growup.TagChildList;
import com.belneren.mexueteacher.model.growup.TagGroupList;
import com.belneren.mexueteacher.model.growup.TagList;
import com.belneren.mexueteacher.model.pushAction;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.BroadcastUtil;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.CustomStaticsUtils;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.LabelData;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.util.UmengStatistics;
import com.belneren.mexueteacher.view.AdsFrameLayout;
import com.belneren.mexueteacher.view.GrowUpPopu;
import com.belneren.mexueteacher.view.GrowUpSendPopu;
import com.belneren.mexueteacher.view.NoDataAndErrorPage;
import com.belneren.mexueteacher.view.SelectLabelPopupWindow;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.widge.dialog.HonorDialog;
import com.belneren.sdk.constants.Constants;
import com.belneren.sdk.model.GrowupRagne;
import com.belneren.sdk.model.GrowupType;
import com.belneren.sdk.model.HonorRedPoint;
import com.belneren.sdk.model.HonorRedPointData;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.view.tablayout.SlidingTabLayout;
import com.belneren.sdk.view.tablayout.listener.OnMyPageChangedListener;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GrowUpOfTeacher extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private MainActivity mActivity;
	private TextView title_name;
	private TextView select_label;
	private SelectLabelPopupWindow menuWindow;
	/**
	 * Page number sent with tag reloads; selectTitle and getGrowthData reset it to 1 before a
	 * fresh query.
	 */
	private int pageNum = 1;
	private TagList tags;
	private ImageView sendGrowth;
	private LinearLayout parentView;
	private LinearLayout.LayoutParams mRootParams;
	private int classIdPosition;
	private RequestManager rmInstance;
	private UserInformation user;
	private View mSuccesView;
	private NoDataAndErrorPage errorPage;
	/**
	 * Either the comma-joined ids of all classes built in getClassInfo, or the single id of the
	 * entry chosen in selectTitle; intentDetail forwards it to the detail screen.
	 */
	private String classIds = "";
	private static final String ALL = "全部";
	private static final String PERSONAL = "我的";
	/**
	 * Only used by sendCustomStatstic to choose the logged action name.
	 */
	private static final int GROW_TEACHER = ConstulInfo.ActionNet.GrowTeacher
			.ordinal();
	public final int DELECT_GROWTH = 1000;
	/**
	 * Request code used when opening the detail screen in intentDetail.
	 */
	private final int GROWTH_TO_DETAIL = 1002;
	private TsApplication app;
	private GrowUpPopu popu;
	/**
	 * Time in milliseconds when the send button was pressed; onResume turns it into a duration and
	 * sets it back to 0, so each press is reported once.
	 */
	private long start;
	private long end;
	/**
	 * Class list from the user, plus two entries inserted at indexes 0 and 1 by getClassInfo, so
	 * indexes from onItemClick line up with that layout.
	 */
	private List<UserInfoItem> userInfoItem;
	private Resources resources;
	private RelativeLayout titleContainer;
	/**
	 * False after the first onActivityCreated, so the refresh check there runs only when the
	 * fragment is recreated later.
	 */
	private boolean isFrist = true;
	/**
	 * Pager index of the selected tab; written by tab selection, page swipes, getCurrentFrag and
	 * state restore, and saved in onSaveInstanceState.
	 */
	private int currentPage;
	private SlidingTabLayout mIndicator;
	private ViewPager mVpGrowupList;
	private GrowupFragmentPagerAdater growupFragmentPagerAdater;
	private GrowupPagerFragment currentFrag;
	private String releaseType;
	/**
	 * Tab data for the pager; the adapter reads it directly for count, titles and page type, and
	 * processGrowupType refills it in place.
	 */
	private List<GrowupRagne> growupPagerTabs = new ArrayList<GrowupRagne>();
	/**
	 * Set when skipToStraight jumps to the personal tab, so onActivityCreated does not move the
	 * pager back to the ALL tab.
	 */
	private boolean isNewSendGrow;
	private AdsFrameLayout adsFrameLayout;
	/**
	 * Enum ordinals used as request ids, so the shared requestListener can tell which request a
	 * reply belongs to.
	 */
	private static final int FindGrowthType = ConstulInfo.ActionNet.FindGrowthType
			.ordinal();
	private static final int FindGrowthMedalRedPoint = ConstulInfo.ActionNet.FindGrowthMedalRedPoint
			.ordinal();
	private static final int UpdateGrowthMedalPopWindowState = ConstulInfo.ActionNet.UpdateGrowthMedalPopWindowState
			.ordinal();
	private ImageView honorListButton;
	/**
	 * Queue of medals whose popup should show; showHonorDialog takes from the front until it is
	 * empty.
	 */
	private List<HonorRedPoint> honorRedPoint;
	private HonorRedPointData honorRedPointData;
	// 勋章弹窗关闭后延时弹出下一个
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showHonorDialog();
		}
	};
	/**
	 * Kept so onStop can close a dialog that is still open.
	 */
	private HonorDialog mHonorDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast means this fragment can only be attached to a MainActivity; any other host
		// throws ClassCastException here.
		mActivity = (MainActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Receiver for the "grow_up2" action that updates the label text; onDestroy unregisters
		// it, so the two calls must stay paired.
		getActivity().registerReceiver(
				tagReceiver,
				new IntentFilter(
						"grow_up2"));

		// Restores the tab list and selected page written by onSaveInstanceState; if the tabs JSON
		// is malformed the list keeps its current value and only the page index is restored.
		if (savedInstanceState != null) {
			try {
				String tabs = savedInstanceState.getString("tabs");
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<GrowupRagne>>() {
				}.getType();
				growupPagerTabs = gson.fromJson(tabs, type);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			currentPage = savedInstanceState.getInt("currentPage");
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		// Runs on every call, including when the cached view is reused.
		rmInstance = RequestManager.getInstance();
		resources = getResources();

		// 跨天或班级变动时重建视图
		if (!isHidden()
				&& (isNextDay() || isClassIdsChanged() || isRelieveClass())) {
			// Discarding the cached view forces the inflate branch below; the preferences are
			// written so that the class change flag does not force another rebuild on the next
			// call.
			if (parentView != null) {
				((ViewGroup) parentView.getParent()).removeView(parentView);
				parentView = null;
				PrefUtil.savePref(getApplication(), "is_graduate_requested",
						true);
				PrefUtil.savePref(getApplication(), "teacher_relieve_Class",
						false);
			}
		}

		// Order matters here: initView must come before requestGrowthType because the reply
		// handler shows mSuccesView or errorPage, and user must be set before getClassInfo and the
		// request read it.
		if (null == parentView) {
			parentView = (LinearLayout) inflater.inflate(
					R.layout.grow_up_tea_aty, container, false);
			mRootParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			mSuccesView = inflater.inflate(R.layout.layout_grow_up_success,
					container, false);

			initView();
			user = new UserInformation(mActivity);
			getClassInfo();
			getinitView();
			requestGrowthType();

		} else {
			((ViewGroup) parentView.getParent()).removeView(parentView);
		}

		// 友盟自定义事件
		if (mActivity.isGrowthRedPointVisible()) {
			// Records whether the tab was opened while the red point on it was showing.
			UmengStatistics.UmengParam(mActivity, "from", "pageGrowth", "红点");
		} else {
			UmengStatistics.UmengParam(mActivity, "from", "pageGrowth", "正常");
		}

		// The class list is rebuilt on every call, so a reused view also sees class changes.
		user = new UserInformation(mActivity);
		getClassInfo();
		isNewSendGrow = false;

		// Sets up the release-type jump once layout has finished.
		skipTo();

		return parentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 引导层
		if (mActivity != null) {
			mActivity.showGuideGrow();
		}
	}

	/**
	 * Returns the live tab list, so callers see later refills.
	 */
	public List<GrowupRagne> getData() {
		return growupPagerTabs;
	}

	private void skipTo() {
		// The listener removes itself on its first call, so skipToStraight runs once per skipTo,
		// after the pager has been laid out.
		parentView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						parentView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						skipToStraight();
					}
				});
	}

	public void skipToStraight() {
		// Does nothing until the tabs have loaded; the category reply calls skipTo again for that
		// case. Type 1 jumps to the personal tab and loads it, type 4 reloads the current tab, and
		// other values are ignored.
		if (TsApplication.getInstance().getReleaseType() > 0
				&& growupPagerTabs.size() > 0) {
			switch (TsApplication.getInstance().getReleaseType()) {
			case 1:
				isNewSendGrow = true;
				// Setting "created" stops a pending "refresh" mark from reloading the ALL tab in
				// onActivityCreated.
				MainActivity.Identification = "created";
				intentChildrenGr();
				break;
			case 4:
				MainActivity.Identification = "created";
				allDynamic();
				break;
			}
		}
	}

	private TsApplication getApplication() {
		return TsApplication.getInstance();
	}

	/**
	 * Compares integer day values from TimeUtils; the stored value is written only after a
	 * successful category reply. With no stored value (default 0), or on first install, any
	 * positive day value counts as a new day, so the first open always rebuilds.
	 */
	private boolean isNextDay() {
		boolean flag = false;
		int nowTime = TimeUtils.dataFormatLastStr(new Date());
		int lastTime = PrefUtil.getIntPref(getActivity(),
				"last_time_request_growth_type", 0);
		if (ConstulInfo.mIsFirstInstall) {
			lastTime = 0; // 安装软件后，设置lastTime为0，那么必然能够满足条件，能够第一次去发送请求
		}
		if (nowTime > lastTime) {
			flag = true;
		}

		return flag;
	}

	/**
	 * Cleared after a successful category reply.
	 */
	private boolean isClassIdsChanged() {
		return PrefUtil.getBooleanPref(getActivity(), "is_classids_changed",
				false);
	}

	private boolean isRelieveClass() {// 是否变动班级
		return PrefUtil.getBooleanPref(getActivity(), "teacher_relieve_Class",
				false);
	}

	// 重新加载当前页
	private void allDynamic() {
		// getCurrentFrag also sets currentPage from the indicator, so this reloads only when the
		// fragment found is the one at the indicator's tab.
		currentFrag = getCurrentFrag();
		if (currentFrag != null && currentFrag.getPosition() == currentPage) {
			currentFrag.load();
		}
	}

	/**
	 * 根据tag获取position
	 * 
	 * @param tag
	 * @return
	 */
	private int getIdByTag(String tag) {
		// The tab order is treated as 1-based, so a tab with order 3 maps to pager index 2; a name
		// with no matching tab gives index 0.
		GrowupRagne growupRange = getGrowupRange(tag);
		if (growupRange != null) {
			return getGrowupRange(tag).getOrder() - 1;
		}
		return 0;
	}

	private GrowupRagne getGrowupRange(String tag) {
		// Returns the first tab whose name matches exactly, or null.
		for (int i = 0; i < growupPagerTabs.size(); i++) {
			if (TextUtils.equals(growupPagerTabs.get(i).getName(), tag)) {
				return growupPagerTabs.get(i);
			}
		}
		return null;
	}

	/**
	 * 获取growupRange
	 * 
	 * @param position
	 * @return
	 */
	public GrowupRagne getGrowupRange(int position) {
		// Not bounds-checked; an index outside the tab list throws IndexOutOfBoundsException.
		return growupPagerTabs.get(position);
	}

	// 请求成长分类
	private void requestGrowthType() {
		// The loading dialog is closed by the reply handler on valid JSON, or by messageFail on
		// error.
		ShowDialog.showDialog(mActivity, mActivity.getClass().getSimpleName());
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m", "findGrowthType");
		params.put("termId", user.getTermId());
		params.put("userType", user.getUserType());
		rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener,
				false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, FindGrowthType);
	}

	/**
	 * Returns the last index whose name matches; with no match it returns the value stored from an
	 * earlier call.
	 */
	private int getClassIdPosition(String className) {
		for (int i = 0; i < userInfoItem.size(); i++) {
			if (className != null
					&& className.equals(userInfoItem.get(i).getClassName())) {
				classIdPosition = i;
			}
		}
		return classIdPosition;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// On later creations it reloads the ALL tab when the red point shows, when refreshFirst
		// has marked "refresh", or when the update preference is set, unless a personal-tab jump
		// is in progress.
		if (!isFrist) {
			boolean isUpdata = PrefUtil.isUpdataGrowth(getApplication(),
					"updata_growth");
			if (mActivity.isGrowthRedPointVisible()
					|| MainActivity.Identification.equals("refresh")
					|| isUpdata) {
				MainActivity.Identification = "created";
				if (!isNewSendGrow) {
					getinitView();
					currentPage = getIdByTag(ALL);
					loadingData();
				}
			}
		}
		isFrist = false;
		// Cleared every time, so one update mark causes at most one reload.
		PrefUtil.saveUpdataGrowth(getApplication(), "updata_growth", false);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String json, Map<String, String> headers,
				String url, int id) {
			Log.v("http result", json);
			Gson gson = new Gson();
			JsonValidator jsonValidator = new JsonValidator();
			// A reply that is not JSON is treated as a network failure, whatever request it came
			// from.
			boolean isJson = jsonValidator.validate(json);
			if (isJson) {
				ShowDialog.dismissDialog();

				pushAction pushAction = null;
				try {
					// The reply is first read as a push action to detect a forced logout; a parse
					// failure leaves it null and falls through to the text checks.
					pushAction = gson.fromJson(json, pushAction.class);
				} catch (JsonSyntaxException e1) {
					e1.printStackTrace();
				}
				if (pushAction != null
						&& "notlogin".equals(pushAction.getError())
						&& "division".equals(pushAction.getPushcode())) {
					if (mActivity != null) {
						mActivity.showExitDialog(pushAction.getMsg());
					}
				} else if (isConflig(json) == 1) {
					ShowDialog.dismissDialog();
					mActivity.showConflictDialog();
				} else if (isConflig(json) == 2) {
					ShowDialog.dismissDialog();
					mActivity.showAccountRemovedDialog();
				} else {
					try {
						JsonReader reader = new JsonReader(new StringReader(
								json));
						// Only category and red point replies are handled here; popup state
						// updates and log posts share this listener but match neither id, so they
						// only go through the logout checks above.
						if (id == FindGrowthType) {// 获取成长分类
							try {
								GrowupType growupType = gson.fromJson(reader,
										GrowupType.class);
								// The date and the class change flag are saved only if parsing and
								// applying succeed, so a failure leaves isNextDay true and the
								// rebuild happens again next time.
								processGrowupType(growupType);
								skipTo();
								PrefUtil.savePref(getApplication(),
										"last_time_request_growth_type",
										TimeUtils.dataFormatLastStr(new Date()));
								PrefUtil.savePref(getApplication(),
										"is_classids_changed", false);
							} catch (Exception e) {
								e.printStackTrace();
								growUpNetError();
								sendCustomStatstic(json, "response json error",
										id, "error is response");
							}
						} else if (id == FindGrowthMedalRedPoint) {
							// The raw reply is cached in preferences before it is parsed.
							PrefUtil.savePref(mActivity, "honor_red_point",
									json);
							honorRedPointData = gson.fromJson(reader,
									HonorRedPointData.class);

							if (honorRedPointData != null
									&& honorRedPointData.isSuccess()) {
								honorRedPoint = honorRedPointData.getResult();
								if (honorRedPointData != null
										&& honorRedPointData.isSuccess()) {
									honorRedPoint = honorRedPointData
											.getResult();
									if (honorRedPoint != null) {
										// Drops the entries not marked for a popup, leaving only
										// those that showHonorDialog should show.
										Iterator<HonorRedPoint> i = honorRedPoint
												.iterator();
										while (i.hasNext()) {
											if (!(i.next())
													.isIfShowPopWindow()) {
												i.remove();
											}
										}
									}
								}
							}

							// The medal button follows the open-medal preference on each reply,
							// and the first queued popup is shown right away.
							if (isOpenMedal()) {
								honorListButton.setVisibility(View.VISIBLE);
								showHonorButtonResPoint();
								showHonorDialog();
							} else {
								honorListButton.setVisibility(View.GONE);
							}
						}
					} catch (JsonIOException e) {
						e.printStackTrace();
						sendCustomStatstic(json, "response json error", id,
								"error is response");
					} catch (JsonSyntaxException jse) {
						jse.printStackTrace();
						sendCustomStatstic(json, "response json error", id,
								"error is response");
					} catch (Exception e1) {
						e1.printStackTrace();
						sendCustomStatstic(json, "response json error", id,
								"error is response");
					}
				}
			} else {
				growUpNetError();
			}
		}

		@Override
		public void onError(String json, String url, int id) {
			// Only a failed category request shows the error page; red point and update failures
			// are silent.
			if (id == FindGrowthType) {
				growUpNetError();
			}
		}

		@Override
		public void onRequest() {
		}
	};

	/**
	 * Reloads the tag groups that clearTag and the filter popup work on.
	 */
	private void getinitView() {
		tags = LabelData.getTagList(mActivity);
		app = (TsApplication) mActivity.getApplication();
	}

	/**
	 * 加载数据
	 */
	private void loadingData() {
		// Posted to the pager so it runs after any pending adapter and layout changes; the page is
		// set without animation, then its new-post count and list are loaded.
		mVpGrowupList.post(new Runnable() {

			@Override
			public void run() {
				try {
					mVpGrowupList.setCurrentItem(currentPage, false);
					GrowupPagerFragment tempFrag = getCurrentFrag();
					if (tempFrag != null) {
						tempFrag.requestFindNewGrowthInfoCount();
						tempFrag.load();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * classIds is built before the two extra entries are added, so it holds only real class ids;
	 * for classes "11" and "12" it becomes "11,12,". Index 0 then carries that joined string for
	 * all classes, and index 1 is the home page entry with no class id.
	 */
	private void getClassInfo() {
		userInfoItem = user.getClassList();
		classIds = getAllClassId();
		/* 默认全部班级 */
		UserInfoItem userInfo = new UserInfoItem();
		userInfo.setClassName(resources.getString(R.string.my_class));
		userInfo.setClassId(classIds);
		userInfoItem.add(0, userInfo);
		/* 我的主页 */
		UserInfoItem userInfo2 = new UserInfoItem();
		userInfo2.setClassName(this.mActivity.getResources().getString(
				R.string.my_home_page));
		userInfoItem.add(1, userInfo2);
	}

	/**
	 * Needs parentView, mSuccesView and mRootParams to exist already; it adds both the content
	 * view and the error page to parentView, and later code toggles between them by visibility.
	 */
	private void initView() {
		title_name = (TextView) parentView.findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(this.mActivity.getResources().getString(
				R.string.grow_up));
		// 荣誉勋章列表
		honorListButton = (ImageView) parentView
				.findViewById(R.id.title_left_button);

		honorListButton.setOnClickListener(this);
		if (isOpenMedal()) {
			honorListButton.setVisibility(View.VISIBLE);
			showHonorButtonResPoint();
		} else {
			honorListButton.setVisibility(View.GONE);
		}

		select_label = (TextView) parentView.findViewById(R.id.title_right_text);
		select_label.setOnClickListener(this);
		select_label.setText(ALL);

		titleContainer = (RelativeLayout) parentView
				.findViewById(R.id.title_container);

		mIndicator = (SlidingTabLayout) mSuccesView
				.findViewById(R.id.indicator_growup_teacher);
		mIndicator.setOnTabSelectListener(onTabSelectListener);
		mIndicator.setOnMyPageChangedListener(onMyPageChangedListener);
		mVpGrowupList = (ViewPager) mSuccesView
				.findViewById(R.id.vp_growup_teacher);

		parentView.addView(mSuccesView, mRootParams);

		errorPage = new NoDataAndErrorPage(mActivity);
		errorPage.setListenerAdapter(new MyListenerAdapter());
		errorPage.setVisibility(View.GONE);
		parentView.addView(errorPage, mRootParams);

		sendGrowth = (ImageView) mSuccesView.findViewById(R.id.send_growth);
		sendGrowth.setOnClickListener(this);

		adsFrameLayout = (AdsFrameLayout) parentView.findViewById(R.id.fl_ad);
	}

	/**
	 * Whether the medal feature is on, as saved in preferences; it defaults to off.
	 */
	private boolean isOpenMedal() {
		return (PrefUtil.getBooleanPref(mActivity, "if_open_growth_medal",
				false));
	}

	private void showHonorButtonResPoint() {
	}

	@Override
	public void onResume() {
		// Each resume asks again for medal red points and reloads the ad list.
		super.onResume();

		UMengUtils.onPageStart("pageGrowth");
		requestHonorRedPoint();
		adsFrameLayout.volleyGetAdsList("3", "3_1");

		// Reports the whole seconds since the send button was pressed; integer division cuts, so
		// 12,900 ms becomes 12.
		if (start > 0) {
			end = (System.currentTimeMillis() - start) / 1000;
			Intent intent = new Intent();
			intent.setAction("com.statistics");
			intent.putExtra("moduleCode", "growth-class_group");
			intent.putExtra("entryCode", "send_growth");
			intent.putExtra("number", end + "");
			getActivity().sendBroadcast(intent);

			start = 0;
		}
	}

	private void requestHonorRedPoint() {
		// With no network no request is sent, so the popup queue keeps its previous contents.
		if (!NetUtils.isNetworkConnected(mActivity)) {
			StaticClass.showToast2(mActivity, "网络连接异常，请稍后重试");
			return;
		}
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m", "findGrowthMedalRedPoint");
		params.put("termId", user.getTermId());
		params.put("userType", user.getUserType());
		rmInstance.post(ConstulInfo.URL_API + "medal", params, requestListener,
				false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, FindGrowthMedalRedPoint);
	}

	@Override
	public void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("pageGrowth");
	}

	@Override
	public void onClick(View v) {
		String umengEventId = null;
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_right_text:
			umengEventId = "grouth_select_tags";
			// The popup and its tag data are created on the first click and then reused; the
			// listener is set again on each click.
			if (popu == null) {
				popu = new GrowUpPopu(getActivity());
				popu.setData(tags.getResult());
			}

			popu.setOnGrowUpPopuListener(new GrowUpPopu.OnGrowUpPopuListener() {

				@Override
				public void onGrowUpPopu(String id, String name) {
					popu.dismiss();
					// Id "0" shows the full ALL label; any other choice shows only the first
					// character of its name.
					if (!TextUtils.isEmpty(name) && name.length() > 0) {
						if (id.equals("0")) {
							select_label.setText(ALL);
						} else {
							select_label.setText(name.substring(0, 1));
						}
					}
					// The id is sent as a broadcast and then parsed as an int, so a non-numeric id
					// throws NumberFormatException.
					BroadcastUtil.sendBroadcast(getActivity(), "grow_up", id);
					getGrowthData(Integer.parseInt(id), "");
				}
			});

			popu.show(titleContainer);
			break;
		case R.id.send_growth:
			// Start of the duration that onResume reports.
			start = System.currentTimeMillis();

			// 友盟自定义事件
			UMengUtils.onEvent(getActivity(), "growth_click_pub_33");
			final MainActivity activity = (MainActivity) getActivity();

			// Picture-and-text posts go through MainActivity.sendGrow with the empty intent; video
			// posts open the short video screen.
			GrowUpSendPopu selectPopu = new GrowUpSendPopu(activity,
					new GrowUpSendPopu.IListener() {
						@Override
						public void onClicked(View view) {
							switch (view.getId()) {
							case R.id.pic_container:
								// 图文
								activity.sendGrow(intent);
								break;
							case R.id.video_container:
								startActivity(ShortTetVideoActivity.getIntent(
										activity, 10, true, true, false));
								break;
							}
						}
					});

			selectPopu.show();
			break;
		case R.id.title_left_button:
			umengEventId = "grouth_check_badges";
			intent.setClass(mActivity, HonorListActivity.class);
			mActivity.startActivity(intent);

			break;
		}
		// Only the tag and medal buttons set an event id here; the send button logs its own event
		// above.
		if (!TextUtils.isEmpty(umengEventId)) {
			UMengUtils.onEvent(mActivity, umengEventId);
		}
	}

	private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {

		@Override
		public void onTabSelect(int position) {
			// Each tab name maps to its own analytics event; ALL logs nothing, and any name not
			// listed counts as a class tab.
			currentPage = position;

			// 按选中的分类统计点击
			if (growupPagerTabs.get(position).getName().equals("年级")) {
				MobclickAgent.onEvent(getActivity(), "Growth_grade");
			} else if (growupPagerTabs.get(position).getName().equals("校园")) {
				MobclickAgent.onEvent(getActivity(), "Growth_campus");
			} else if (growupPagerTabs.get(position).getName().equals(PERSONAL)) {
				MobclickAgent.onEvent(getActivity(), "Growth_my");
			} else if (growupPagerTabs.get(position).getName().equals("米学")) {
				MobclickAgent.onEvent(getActivity(), "Growth_mexue");
			} else if (growupPagerTabs.get(position).getName().equals(ALL)) {

			} else {
				MobclickAgent.onEvent(getActivity(), "Growth_class");
			}
		}

		@Override
		public void onTabReselect(int position) {
		}
	};

	/**
	 * 获取所有班级Id
	 * 
	 * @return
	 */
	private String getAllClassId() {
		// Every id is followed by a comma, including the last; a null or empty list gives "".
		StringBuilder buf = new StringBuilder();
		if (userInfoItem != null) {
			for (int i = 0; i < userInfoItem.size(); i++) {
				buf.append(userInfoItem.get(i).getClassId() + ",");
			}
		}
		return buf.toString();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Position 1 is the home page entry added in getClassInfo; any other position selects a
		// class.
		switch (position) {
		case 1:
			intentChildrenGr();
			break;
		default:
			allAndPartDynamic(position);
			break;
		}
	}

	/**
	 * 全部和部分
	 * 
	 * @param position
	 */
	private void allAndPartDynamic(final int position) {
		selectTitle(position);
		getinitView();
		loadingData();
	}

	/**
	 * Clears all tag marks and the page's tag position, marks only the chosen entry as selected,
	 * and sets classIds to its id (position 0 gives the joined ids of all classes).
	 */
	private void selectTitle(int position) {
		clearTag();
		clearTagPostion();

		pageNum = 1;
		for (int i = 0; i < userInfoItem.size(); i++) {
			userInfoItem.get(i).setSelect(false);
		}

		ShowDialog.showDialog(mActivity, mActivity.getClass().getSimpleName());
		classIds = userInfoItem.get(position).getClassId();
		userInfoItem.get(position).setSelect(true);
	}

	private void intentChildrenGr() {
		// Uses the personal tab's index, or 0 if no tab has that name.
		currentPage = getIdByTag(PERSONAL);
		mVpGrowupList.setCurrentItem(currentPage, false);
		currentFrag = getCurrentFrag();
		if (currentFrag != null && currentFrag.getPosition() == currentPage) {
			currentFrag.load();
		}
	}

	/**
	 * 获取当前Fragment
	 * 
	 * @return
	 */
	private GrowupPagerFragment getCurrentFrag() {
		// Besides finding the fragment, this sets currentPage from the indicator. The lookup uses
		// the tag FragmentPagerAdapter gives its pages, "android:switcher:<viewId>:<position>", so
		// it returns null if the page has not been created yet.
		currentPage = mIndicator.getCurrentTab();
		currentFrag = (GrowupPagerFragment) getChildFragmentManager()
				.findFragmentByTag(
						"android:switcher:" + R.id.vp_growup_teacher + ":"
								+ mVpGrowupList.getCurrentItem());
		return currentFrag;
	}

	/**
	 * 标记需要刷新
	 * 
	 * @param activity
	 */
	public void refreshFirst(FragmentActivity activity) {
		// The argument is ignored; onActivityCreated reads the mark.
		MainActivity.Identification = "refresh";
	}

	/**
	 * Takes the head of the queue, so an empty queue ends the chain. The dialog cannot be
	 * cancelled; on dismiss it tells the server the popup was shown and posts a message 2000 ms
	 * later that calls this method for the next medal. If the fragment manager is null the taken
	 * entry is dropped.
	 */
	private void showHonorDialog() {
		if (honorRedPoint != null && !honorRedPoint.isEmpty()) {
			final HonorRedPoint remove = honorRedPoint.remove(0);
			if (remove.isIfShowPopWindow()) {
				try {
					FragmentManager fragmentManager = getFragmentManager();
					if (null != fragmentManager) {
						mHonorDialog = HonorDialog.newInstance(remove);
						mHonorDialog.setCancelable(false);
						mHonorDialog.show(fragmentManager, "getChild");
						mHonorDialog
								.setHonorDialogInterface(new HonorDialog.HonorDialogInterface() {
									@Override
									public void onDismiss() {
										mHandler.sendEmptyMessageDelayed(0,
												2000);
										requestUpdateRedPoint(remove);
									}
								});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Removes a pending next-popup message and closes any open dialog;
		// dismissAllowingStateLoss is used because this may run after state has been saved.
		mHandler.removeCallbacksAndMessages(null);
		if (mHonorDialog != null) {
			mHonorDialog.dismissAllowingStateLoss();
		}
	}

	/**
	 * Marks this medal type's popup as shown on the server; its reply goes to the shared listener
	 * under the update id.
	 */
	private void requestUpdateRedPoint(HonorRedPoint remove) {
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m", "updateGrowthMedalPopWindowState");
		params.put("medalType", remove.getShowMedalType());
		params.put("termId", user.getTermId());
		params.put("userType", user.getUserType());
		params.put("termId", user.getTermId());
		rmInstance.post(ConstulInfo.URL_API + "medal", params, requestListener,
				false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, UpdateGrowthMedalPopWindowState);
	}

	/**
	 * A non-empty result replaces the tabs, builds a new adapter and shows the content; a null or
	 * empty result hides the content and shows the no-data page.
	 */
	private void processGrowupType(GrowupType growupType) {
		if (null != growupType && null != growupType.getResult()) {
			List<GrowupRagne> growupRanges = growupType.getResult();
			if (growupRanges.size() > 0) {
				resetTabs(); // 重置数据
				growupPagerTabs.addAll(growupRanges);
				setAdapterForViewPager();
				mSuccesView.setVisibility(View.VISIBLE);
				errorPage.setVisibility(View.GONE);
			} else {
				mSuccesView.setVisibility(View.GONE);
				errorPage.setViewNoDataVisible(View.VISIBLE);
			}
		} else {
			mSuccesView.setVisibility(View.GONE);
			errorPage.setViewNoDataVisible(View.VISIBLE);
		}
	}

	/**
	 * 重置tabs
	 */
	private void resetTabs() {
		// Also handles the list being null.
		if (growupPagerTabs != null) {
			growupPagerTabs.clear();
		} else {
			growupPagerTabs = new ArrayList<GrowupRagne>();
		}
	}

	private void setAdapterForViewPager() {
		// Pages live in the child fragment manager because they are nested in this fragment.
		FragmentManager mSupportFragmentManager = getChildFragmentManager();
		growupFragmentPagerAdater = new GrowupFragmentPagerAdater(mActivity,
				mSupportFragmentManager);
		mVpGrowupList.setAdapter(growupFragmentPagerAdater);
		growupFragmentPagerAdater.notifyDataSetChanged();
		currentFrag = (GrowupPagerFragment) growupFragmentPagerAdater
				.getItem(mVpGrowupList.getCurrentItem());

		// The indicator is bound after the adapter is set, then the saved page is restored without
		// animation.
		mIndicator.setViewPager(mVpGrowupList);
		mVpGrowupList.setCurrentItem(currentPage, false);
	}

	/**
	 * 网络错误
	 */
	private void growUpNetError() {
		// Used for invalid replies and failed category requests: shows the no-data page, then
		// hides the content and shows a toast.
		errorPage.setViewNoDataVisible(View.VISIBLE);
		messageFail();
	}

	private void messageFail() {
		clearTag();
		ShowDialog.dismissDialog();
		GrowupPagerFragment currentFrag2 = getCurrentFrag();
		if (currentFrag2 != null) {
			currentFrag2.onStopLoadXListView();
		}
		mSuccesView.setVisibility(View.GONE);
		StaticClass.showToast2(mActivity, "网络连接异常，请稍后重试");
	}

	/**
	 * 清除当前页的标签位置
	 */
	public View getNoGrowth() {
		return errorPage;
	}

	/**
	 * Clears the tag position of the current page only, and only if that page exists.
	 */
	public void clearTagPostion() {
		GrowupPagerFragment tempFrag = getCurrentFrag();
		if (tempFrag != null) {
			tempFrag.clearTagPosition();
		}
	}

	/**
	 * 清除所有标签状态
	 */
	public void clearTag() {
		// Marks every child tag in every non-null group as unselected; it does nothing if the tag
		// data or its group list is null.
		if (tags == null) {
			return;
		}
		List<TagGroupList> tagGroupList = tags.getResult();
		if (tagGroupList == null) {
			return;
		}
		for (int i = 0; i < tagGroupList.size(); i++) {
			if (tagGroupList.get(i) == null) {
				continue;
			}
			List<TagChildList> tagChildList = tagGroupList.get(i)
					.getContentArray();
			for (int j = 0; j < tagChildList.size(); j++) {
				tagChildList.get(j).setSelection(false);
			}
		}
	}

	/**
	 * 判断是否是异地登录
	 * 
	 * @param str
	 * @return 1表示是异地登录 2表示账号被禁用
	 */
	private int isConflig(String str) {
		// A plain substring test on the raw reply. Text containing "notlogin", "error" and
		// "enabled" gives 2; "notlogin" and "error" alone give 1; anything else, including null or
		// empty, gives 0.
		int value = 0;
		if (!TextUtils.isEmpty(str)) {
			String ss1 = "notlogin";
			String ss2 = "error";
			String ss3 = "enabled";
			if (str.contains(ss1) && str.contains(ss2) && str.contains(ss3)) {
				value = 2;
			} else if (str.contains(ss1) && str.contains(ss2)) {
				value = 1;
			}
		}
		return value;
	}

	/**
	 * Leaves exactly one child selected across all groups and reloads by its id. For example,
	 * groupPosition 1 and childPosition 2 selects child 2 of group 1 and clears every other child.
	 * If that child is null, tagId stays 0.
	 */
	public void tagClick(List<TagGroupList> tagGroups, int groupPosition,
			int childPosition) {
		int tagId = 0;
		String tagName = "";

		GrowupPagerFragment tempFrag = getCurrentFrag();
		if (tempFrag != null) {
			tempFrag.setGroupPosition(groupPosition);
			tempFrag.setChildPosition(childPosition);
		}

		if (tagGroups != null) {
			if (tagGroups.get(groupPosition) != null
					&& tagGroups.get(groupPosition).getContentArray() != null
					&& tagGroups.get(groupPosition).getContentArray()
							.get(childPosition) != null) {
				tagGroups.get(groupPosition).getContentArray().get(childPosition)
						.setSelection(false);
			}

			for (int m = 0; m < tagGroups.size(); m++) {
				if (tagGroups.get(m) == null) {
					continue;
				}
				List<TagChildList> tagChildList2 = tagGroups.get(m)
						.getContentArray();
				if (tagChildList2 == null) {
					continue;
				}
				if (m == groupPosition) {
					for (int i = 0; i < tagChildList2.size(); i++) {
						if (i == childPosition) {

							if (tagChildList2.get(i) != null) {
								tagChildList2.get(i).setSelection(true);
								// The row tag id is parsed as an int, so a non-numeric id throws
								// here.
								tagId = Integer.parseInt(tagChildList2.get(i)
										.getRowTagId());
								tagName = tagChildList2.get(i).getRowTagName();
							}
						} else {
							setUnselected(tagChildList2.get(i));
						}
					}
				} else {
					for (int i = 0; i < tagChildList2.size(); i++) {
						setUnselected(tagChildList2.get(i));
					}
				}
			}
		}

		refreshTag();

		if (menuWindow != null) {
			menuWindow.dismiss();
		}
		getGrowthData(tagId, tagName);
	}

	/**
	 * Refreshes the label popup's list only when both the popup and its adapter exist.
	 */
	private void refreshTag() {
		if (menuWindow != null && menuWindow.labelAdapter != null) {
			menuWindow.labelAdapter.notifyDataSetChanged();
		}
	}

	private void setUnselected(TagChildList tagChildList) {
		if (tagChildList == null) {
			return;
		}
		boolean isSelect = tagChildList.isSelection();
		if (isSelect) {
			tagChildList.setSelection(false);
		}
	}

	/**
	 * Starts again from page 1 of the current tab; with no current page fragment, nothing is sent
	 * and no dialog shows.
	 */
	public void getGrowthData(int tagId, String tagName) {
		pageNum = 1;
		GrowupPagerFragment frag = getCurrentFrag();
		if (frag != null) {
			ShowDialog.showDialog(mActivity, mActivity.getClass()
					.getSimpleName());
			frag.volleyMessage(tagId, pageNum);
		}
	}

	/**
	 * The error page's retry action asks for the categories again.
	 */
	public class MyListenerAdapter implements NoDataAndErrorPage.ListenerAdapter {

		@Override
		public void listenAdapter() {
			requestGrowthType();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes the loading dialog so it does not outlive the view.
		ShowDialog.dismissDialog();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Posts a parse error record to the log endpoint. The action is "getGrowth" only for
	 * GROW_TEACHER; the calls in this document pass other ids (FindGrowthType,
	 * FindGrowthMedalRedPoint), which are different constants of the same enum, so they log
	 * "deleteGrowth".
	 */
	public void sendCustomStatstic(String json, String errormsg, int id,
			String errorBody) {
		if (null == rmInstance || null == requestListener) {
			return;
		}
		String action = "deleteGrowth";
		if (id == GROW_TEACHER) {
			action = "getGrowth";
		}
		RequestMap requestMap = CustomStaticsUtils.getCustomStatstic(
				getActivity(), json, errormsg, id + "", errorBody, action, "");
		rmInstance.post(Constants.LOGURL, requestMap, requestListener, false,
				ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, 0x4001);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the tab list as JSON and the page index; onCreate reads both back.
		super.onSaveInstanceState(outState);
		try {
			Gson gson = new Gson();
			String tabs = gson.toJson(growupPagerTabs);
			outState.putString("tabs", tabs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		outState.putInt("currentPage", currentPage);
	}

	/**
	 * Updates the label text from the "content" extra using the same rule as the tag popup: the
	 * full ALL label, otherwise the first character. An empty extra is ignored.
	 */
	class TagReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String contentString = intent.getStringExtra("content");
			if (!TextUtils.isEmpty(contentString)) {
				if (contentString.equals(ALL)) {
					select_label.setText(ALL);
				} else {
					select_label.setText(contentString.substring(0, 1));
				}

			}
		}
	}

	private TagReceiver tagReceiver = new TagReceiver();

	@Override
	public void onDetach() {
		// Sets the support Fragment's private child manager field to null by reflection, so a
		// later attach gets a new one. If the field is missing or cannot be written, a
		// RuntimeException is thrown.
		super.onDetach();
		/** 通过反射重置mChildFragmentManager */
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 跳转详情页
	 * 
	 * @param recordId
	 * @param position
	 */
	public void intentDetail(String recordId, int position) {
		// The result returns under GROWTH_TO_DETAIL; the detail screen gets the record id,
		// classIds and the item position, and slides in from the right.
		Intent intent = new Intent(getActivity(), ShowGrowthDetails.class);
		intent.putExtra("recordId", recordId);
		intent.putExtra("classId", classIds);
		intent.putExtra("position", position);
		startActivityForResult(intent, GROWTH_TO_DETAIL);
		getActivity().overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	/**
	 * True only for non-empty text containing "token_expire".
	 */
	private boolean isGradeUp(String s) {
		if (TextUtils.isEmpty(s)) {
			return false;
		}
		return s.contains("token_expire");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate.
		getActivity().unregisterReceiver(tagReceiver);
	}

	/**
	 * 成长PagerFragment适配器
	 */
	private class GrowupFragmentPagerAdater extends FragmentPagerAdapter {

		/**
		 * Only the fragment manager is passed on; the context is not kept.
		 */
		public GrowupFragmentPagerAdater(Context context,
				FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			// The personal tab gets the personal page type and other tabs get the shared page
			// type; each gets its index and the tab list.
			if (PERSONAL.equals(getGrowupRange(position).getName())) {

				fragment = MineGrowupPagerFragment.newInstance(position,
						growupPagerTabs);
			} else {
				fragment = GrowupPagerFragment.newInstance(position,
						growupPagerTabs);
			}
			return fragment;
		}

		/**
		 * 获取缓存的Fragment
		 * 
		 * @param tag
		 * @return
		 */
		public Fragment getItemByTag(String tag) {
			// Indexes the child manager's fragment list by the tab's pager index, so a tab with
			// order 2 reads list element 1.
			return getChildFragmentManager().getFragments().get(
					getIdByTag(tag));
		}

		@Override
		public int getCount() {
			return growupPagerTabs.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getGrowupRange(position).getName();
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager drop and recreate every page when
			// notifyDataSetChanged is called.
			return PagerAdapter.POSITION_NONE;
		}
	}

	private OnMyPageChangedListener onMyPageChangedListener = new OnMyPageChangedListener() {

		@Override
		public void onMyPageSelected(int position) {
			// Keeps currentPage in step with swipes as well as tab taps.
			currentPage = position;
		}
	};

}
