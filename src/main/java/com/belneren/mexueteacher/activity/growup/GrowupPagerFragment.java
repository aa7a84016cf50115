/*
 * Shows one tab of a teacher's growth feed inside a parent pager fragment, as a pull-to-refresh
 * list that loads ten posts per page. The range for the tab is resolved into mData. Its value
 * picks between a findGrowthList request with class, grade or school ids and a pageByOtherId
 * request for the user's own posts. Every network call goes through rmInstance with the single
 * requestListener, which branches on the action code it gets back as weatherFrom. Loading waits
 * until the view is created and the tab is visible. Results from the detail, report and home-page
 * screens come back through onActivityResult and edit dynamicItemAll in place.
 */
package com.belneren.mexueteacher.activity.growup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.growup.GrowUpTeacherAdapter;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.main.GrowUpOfTeacher;
import com.belneren.mexueteacher.main.MainActivity;
import com.belneren.mexueteacher.model.Updata;
import com.belneren.mexueteacher.model.growup.Dynamic;
import com.belneren.mexueteacher.model.growup.DynamicItem;
import com.belneren.mexueteacher.model.growup.TagList;
import com.belneren.mexueteacher.model.pushAction;
import com.belneren.mexueteacher.model.registration.GeneralMsg;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.AdsUtil;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.CustomStaticsUtils;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.DelectGrowthPop;
import com.belneren.mexueteacher.view.NoDataAndErrorPage;
import com.belneren.mexueteacher.view.SelectLabelPopupWindow;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.adapter.OnScrollAdapter;
import com.belneren.sdk.constants.Constants;
import com.belneren.sdk.model.GetAdsList;
import com.belneren.sdk.model.GetAdsListItem;
import com.belneren.sdk.model.GrowupRagne;
import com.belneren.sdk.model.NewGrowthCount;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * @Description: 成长圈界面
 */
public class GrowupPagerFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Static, so it is shared by every instance; onActivityCreated reloads when it equals
	 * "refresh" and then sets it back to "created".
	 */
	public static String Identification = "created";
	public static final int COLLECT_DYNAMIC = 1003;
	/**
	 * jump Growth Detail
	 */
	protected static final int GROWTH_TO_DETAIL = 1001;
	/**
	 * Request code for the report-reason screen; its result leads to the remove request in
	 * onActivityResult.
	 */
	protected static final int REPORT_REASON = 1002;
	/**
	 * These action codes are enum ordinals passed as the last argument of rmInstance.post;
	 * requestListener receives the same value as weatherFrom and branches on it.
	 */
	protected static final int GROW_TEACHER = ConstulInfo.ActionNet.GrowTeacher.ordinal();
	protected static final int STUDENT_GROW_REPORT = ConstulInfo.ActionNet.studentGrowReport.ordinal();
	protected static final int FindGrowthList = ConstulInfo.ActionNet.FindGrowthList.ordinal();
	protected static final int FindNewGrowthInfoCount = ConstulInfo.ActionNet.FindNewGrowthInfoCount.ordinal();
	protected static final int getAdsList = ConstulInfo.ActionNet.getAdsList.ordinal();

	/**
	 * Parent fragment, cast from getParentFragment in onCreate; clearTag forwards to it.
	 */
	protected GrowUpOfTeacher superFrag;
	protected RequestManager rmInstance;
	protected MainActivity mActivity;
	protected View mRootView;
	protected Dynamic dynamic;
	protected UserInformation user;
	protected TagList tags;

	/**
	 * Holds only the most recently parsed page, while dynamicItemAll collects every page and is
	 * the list handed to the adapter.
	 */
	protected List<DynamicItem> dynamicItem;
	protected ArrayList<DynamicItem> dynamicItemAll = new ArrayList<DynamicItem>();
	protected XListView dynamicList;
	protected GrowUpTeacherAdapter growUpApater;
	/**
	 * Comma-joined ids of the user's classes, built by getAllClassId and sent as the "classId"
	 * extra to other screens.
	 */
	protected String classIds = "";
	/**
	 * Index in dynamicItemAll of the item being reported, or -1 for none; it survives recreation
	 * through onSaveInstanceState and is set back to -1 after deleGrowSuccess.
	 */
	protected int reportPosition = -1;
	/**
	 * Page number that volleyMessage sends. Refresh sets it to 1 and load-more adds 1. The error
	 * handler takes 1 back after a failed later page, and a deletion sets it to 0 so the next
	 * load-more asks for page 1 again.
	 */
	protected int pageNum = 1;
	protected boolean isChild = false;

	/**
	 * isLoading is true from a load-more request until a list response is parsed. isStopLoad marks
	 * that a later page came back empty. isNewSendGrow marks that onCreateView already started a
	 * load for a release type.
	 */
	protected boolean isLoading, isStopLoad, isNewSendGrow;
	/**
	 * onRefresh and onLoadMore each send only while their flag is true and then clear it;
	 * resetXListViewState and isUpdating set them back.
	 */
	protected boolean refreshbility = true, loadbility = true;
	protected String version;
	protected String reasonName;
	protected SelectLabelPopupWindow menuWindow;

	protected TextView new_info;
	public final int HOME_PAGE = 1003;
	/**
	 * tagId is the filter sent with list requests; preTagId is the tag of the last list that
	 * loaded with success, restored by recoverPreTag when a load fails.
	 */
	protected int tagId = 0, preTagId = 0;;
	/**
	 * The first visible onActivityCreated only clears the stored update flag; later calls may
	 * reload.
	 */
	protected boolean isFirst = true;
	protected DelectGrowthPop delectGrowthPop = null;
	/**
	 * Current tag selection, read and set by callers; the pre copies are taken on a successful
	 * load and restored with tagId on failure.
	 */
	protected int groupPosition = -1;
	protected int preGroupPosition = -1;
	protected int childPosition = -1;
	protected int preChildPosition = -1;
	/**
	 * Stays true until a list loads with success; onResume refreshes the adapter only after that.
	 */
	protected boolean isCreate = true;

	private List<UserInfoItem> userInfoItem;
	private Resources resources;

	/**
	 * Index of this tab in growupRanges; -1 until newInstance or saved state sets it.
	 */
	protected int position = -1;

	/**
	 * isPrepared is set in onCreateView and isVisible in setUserVisibleHint; lazyLoad needs both,
	 * so whichever comes second starts the first load.
	 */
	protected boolean isPrepared;
	protected boolean isVisible;

	protected List<GrowupRagne> growupRanges;
	/**
	 * Range shown by this tab; its value ("personal", "class", "grade", "school" or "all") selects
	 * the request method and its parameters.
	 */
	protected GrowupRagne mData;

	/**
	 * "personal" when the range value is personal, otherwise "growth"; passed to the adapter.
	 */
	private String growthType;// 成长圈类型
	/**
	 * Set through setFragment. When present, scrolling toggles its tab view and page-1 loads
	 * choose their scroll position from it.
	 */
	private MineGrowupPagerFragment fragment;

	/**
	 * Fields are set directly rather than through arguments, so a fragment recreated by the
	 * framework starts with a null growupRanges and setData asks the parent instead.
	 */
	public static GrowupPagerFragment newInstance(int position, List<GrowupRagne> growupRanges) {
		GrowupPagerFragment frag = new GrowupPagerFragment();
		frag.position = position;
		frag.growupRanges = growupRanges;
		return frag;
	}

	public int getPosition() {
		return position;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A position already set by newInstance wins over the saved one.
		if(savedInstanceState != null) {
			if(position == -1) {
				position = savedInstanceState.getInt("position");
			}
			reportPosition = savedInstanceState.getInt("reportPosition");
		}
		// setData must come before initGrowthType, which reads mData.
		this.setData();
		rmInstance = RequestManager.getInstance();
		mActivity = (MainActivity) getActivity();
		superFrag = (GrowUpOfTeacher) getParentFragment();
		resources = getResources();
		initGrowthType();
	}

	/**
	 * Takes the range from the list given to newInstance, else from the parent's getData. When the
	 * parent list has no entry at position, an empty GrowupRagne is used: with 3 ranges and
	 * position 3, size > position fails and mData becomes a new empty range. mData is non-null
	 * after any call that returns normally.
	 */
	private void setData() {
		if(growupRanges != null) {
			mData = growupRanges.get(position);
		}
		if(mData == null) {
			growupRanges = ((GrowUpOfTeacher) getParentFragment()).getData();
			if(growupRanges != null && growupRanges.size() > 0 && growupRanges.size() > position) {
				mData = growupRanges.get(position);
			} else {
				mData = new GrowupRagne();
			}
		}
	}

	/**
	 * Example: a range value of "class" gives "growth", while "personal" is kept as is.
	 */
	private void initGrowthType() {
		if(mData != null) {
			if(TextUtils.equals("personal", mData.getValue())) {
				growthType = mData.getValue();
			} else {
				growthType = "growth";
			}
		} else {
			growthType = "growth";
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// setData runs before onVisible so mData is resolved before a load may start.
		super.setUserVisibleHint(isVisibleToUser);
		setData();
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInVisible();
		}
	}

	/**
	 * 可见时加载数据，需先在 onCreateView 中将 isPrepared 置为 true
	 */
	protected void onVisible(){
		lazyLoad();
	}

	protected void onInVisible(){

	}

	/**
	 * Also asks for the new-post count; an exception from that request is only printed, so it
	 * cannot stop the list load already started.
	 */
	protected void lazyLoad(){
		if (isPrepared && isVisible) {
			load();

			try {
				requestFindNewGrowthInfoCount();
			} catch (Exception e ) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Both calls are posted to the list's message queue, so they run after the current work on the
	 * main thread; the refresh label uses the default date pattern of SimpleDateFormat.
	 */
	public void load(){
		// 此处进行网络请求或者数据加载
		if(dynamicList != null) {
			dynamicList.post(new Runnable() {

				@Override
				public void run() {
					dynamicList.autoRefresh();
					dynamicList.setRefreshTime(new SimpleDateFormat().format(new Date()));
				}
			});
		}

	}

	/**
	 * Asks for the number of new posts for the range's school; the answer reaches showNewInfo
	 * through the FindNewGrowthInfoCount branch.
	 */
	public void requestFindNewGrowthInfoCount() {
		RequestMap params = new RequestMapChild(mActivity);

		params.put("m", "findNewGrowthInfoCount");
		params.put("schoolId", mData.getSchoolId());

		String url = ConstulInfo.URL_API +"growth";
		rmInstance.post(url, params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, FindNewGrowthInfoCount);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set before lazyLoad below so the first view creation can load if the tab is already
		// visible.
		isPrepared = true;
		// The view is inflated once and reused; on later calls it is detached from its old parent,
		// because Android rejects adding a view that already has one.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.frag_growup, container, false);
			initView();
			initData();
			lazyLoad();
		} else if (mRootView.getParent() != null) {
			((ViewGroup)mRootView.getParent()).removeView(mRootView);
		}

		// The application's release type picks which tabs reload. Type 1 reloads only the personal
		// tab, type 4 only the "all" tab, and types 2 and 3 reload none. The flag keeps
		// onActivityCreated from loading a second time.
		isNewSendGrow = false;
		if(getApplication().getReleaseType() > 0 && shouldRefresh(getApplication().getReleaseType())) {
			isNewSendGrow = true;
			load();
		}

		return mRootView;
	}

	protected TsApplication getApplication() {
		return TsApplication.getInstance();
	}

	protected boolean shouldRefresh(int type) {
		// False when mData is null or the type is not 1 or 4.
		boolean isNeed = false;
		if(mData != null) {
			switch (type) {
				case 1:
					isNeed = TextUtils.equals("personal", mData.getValue());
					break;
				case 2:
					break;
				case 3:
					break;
				case 4:
					isNeed = TextUtils.equals("all", mData.getValue());
					break;
			}
		}

		return isNeed;
	}


	protected void initView() {
		dynamicList = (XListView) mRootView.findViewById(R.id.grow_up_tea_list);
		// Pull-to-load stays off until growTeacherSuccess receives a non-empty page.
		dynamicList.setPullLoadEnable(false);
		dynamicList.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Further pulls are ignored while a refresh is pending; the flag comes back at the
				// end of the response or error handling.
				if (refreshbility) {
					pageNum = 1;
					volleyMessage();
					refreshbility = false;
				}
			}

			@Override
			public void onLoadMore() {
				// Another pull while a load-more is in flight does nothing; once loading is over,
				// noMoreContent stops the animation and shows the toast only if isStopLoad is set.
				if (loadbility) {
					pageNum++;
					volleyMessage();
					loadbility = false;
					isLoading = true;
				} else {
					if(!isLoading) {
						noMoreContent();
					}
				}
			}
		});

		growUpApater = new GrowUpTeacherAdapter(this, mActivity,dynamicItemAll, growthType, "");
		// Only the first tab of the pager is flagged as first to the adapter.
		growUpApater.setIsFirst(position==0);
		growUpApater.setListenerAdapter(new MyListenerAdapter());
		onInitViewHeader();
		dynamicList.setAdapter(growUpApater);
		dynamicList.setOnScrollListener(new OnScrollAdapter() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				super.onScrollStateChanged(view, scrollState);
				if (growUpApater != null) {
					Picasso picasso = Picasso.with(getActivity());
					// Picasso work tagged with the activity is paused while the list flings and
					// resumed when it is idle or touch-scrolling.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
						picasso.resumeTag(getActivity());
					} else {
						picasso.pauseTag(getActivity());
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

				// Example: a tab header top of -100 dp with first visible item 0 hides the
				// parent's tab view, while -200 dp, or scrolling past item 1, shows it; px2dp
				// converts the header's pixel top to dp.
				if(fragment != null) {
					int top =0;
					if(fragment.getTabHeader() != null) {
						top = ConvertUtils.px2dp(getActivity(), fragment.getTabHeader().getTop());
					}
					if (top >= -140 && firstVisibleItem <= 1) {
						fragment.getTabView().setVisibility(View.GONE);
					} else {
						fragment.getTabView().setVisibility(View.VISIBLE);
					}
				}

			}
		});

		// The new-post banner starts hidden; showNewInfo shows it when the count is not zero.
		new_info = (TextView) mRootView.findViewById(R.id.grow_up_tea_new_info);
		new_info.setVisibility(View.GONE);
		new_info.setOnClickListener(this);
	}

	/**
	 * 设置父Fragment
	 * @param fragment
	 */
	public void setFragment(MineGrowupPagerFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Hook for subclasses to add list headers; it runs before setAdapter.
	 */
	protected void onInitViewHeader() {

	}

	protected void initData() {
		// user must be set before getClassInfo, which reads its class list.
		user = new UserInformation(mActivity);
		getClassInfo();
		version = getVersionName();
	}


	public int getGroupPosition() {
		return groupPosition;
	}

	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}

	public int getChildPosition() {
		return childPosition;
	}

	public void setChildPosition(int childPosition) {
		this.childPosition = childPosition;
	}

	/**
	 * Clears only the current selection; tagId and the pre copies are left as they are.
	 */
	public void clearTagPosition() {
		groupPosition = -1 ;
		childPosition = -1 ;
	}

	protected String getVersionName() {
		// Returns "" when the package lookup fails.
		String version = null;
		try {
			PackageManager packageManager = getApplication().getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(getApplication().getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			version = "";
		}
		return version;
	}

	/**
	 * @Title: loadingData
	 * @Description: 加载数据
	 */
	public void loadingData() {
		// The loading dialog is shown only when no release type is pending. The method always
		// reloads page 1 with the last tag that loaded with success, dropping a tag selection that
		// was never confirmed.
		try {
			if(getApplication().getReleaseType() < 1) {
				ShowDialog.showDialog(mActivity,mActivity.getClass().getSimpleName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		pageNum = 1;
		tagId = preTagId;
		volleyMessage();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first time the tab is ready and visible, this only clears isFirst. Later calls
		// reload when the activity's red point is visible, Identification is "refresh" or the
		// stored flag is set, unless onCreateView already loaded for a release type. The stored
		// flag is cleared on every pass.
		if(isPrepared && isVisible){
			if (isFirst ==false ) {
				boolean isUpdata=PrefUtil.isUpdataGrowth(getApplication(),"updata_growth");
				try {
					if(mActivity.isGrowthRedPointVisible() || Identification.equals("refresh")||isUpdata){
						Identification = "created";
						if (!isNewSendGrow) {
							initData();
							loadingData();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			isFirst =false;
			PrefUtil.saveUpdataGrowth(getApplication(),"updata_growth",false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The dialog stays open while the application flags a dynamic deletion.
		if(getApplication() != null && !getApplication().isDelectDynamic()) {
			ShowDialog.dismissDialog(mActivity);
		}
		if(resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case GROWTH_TO_DETAIL:
					// The result applies only when the returned type equals this tab's range name,
					// so other tabs ignore it. Example: with 5 items and position 2, isRemove
					// false replaces item 2 with the application's cached item and clears that
					// cache; isRemove true removes it and sets pageNum to 0.
					String type = data.getStringExtra("type");
					if(mData != null && TextUtils.equals(mData.getName(), type)) {
						boolean isRemove = data.getBooleanExtra("isRemove", false);
						int position = data.getIntExtra("position", 0);
						if (dynamicItemAll != null && dynamicItemAll.size() > 0 && dynamicItemAll.size() > position) {
							if(!isRemove) {
								DynamicItem item = getApplication().getDynamicItem();
								if(item != null) {
									dynamicItemAll.set(position, item);
								}
								getApplication().setDynamicItem(null);
							} else {
								dynamicItemAll.remove(position);
								pageNum = 0;
							}
							if(growUpApater != null) growUpApater.setData(dynamicItemAll);
							dynamicList.setSelection(position+1);
						}
					}
					break;
				case REPORT_REASON:
					// The remove request is sent only when reportPosition points to an existing
					// item with a record id and a reason was chosen.
					if(data != null) {
						reasonName = data.getStringExtra("reasonName");
						//上传成长信息id、原因到公司服务器
						if (dynamicItemAll != null && reportPosition != -1 && dynamicItemAll.size() > reportPosition &&
								!TextUtils.isEmpty(reasonName) && dynamicItemAll.get(reportPosition) != null &&
								!TextUtils.isEmpty(dynamicItemAll.get(reportPosition).getRecordId())) {

							volleyDelectDynamic();
						}
					}
					break;
				case HOME_PAGE:
					if(data != null && data.getExtras() != null) {
						// Reloads only when the returned fromWitchFrag equals this tab's position
						// and a deletion happened.
						boolean isDelectGrowth = data.getBooleanExtra("isDelectGrowth", false);
						int fromWitchFrag =  data.getIntExtra("fromWitchFrag", -1);
						if(fromWitchFrag == this.position && isDelectGrowth) {
							loadingData();
						}
					}
					break;
				default:
					break;
			}
		}
	}

	public Fragment getRootFragment() {
		// Walks up to the outermost fragment, which starts the detail and report screens; this
		// fragment must have a parent, because the first getParentFragment result is used
		// unchecked.
		Fragment fragment = getParentFragment();
		while(fragment.getParentFragment() != null) {
			fragment = fragment.getParentFragment();
		}
		return fragment;

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page analytics start and end only while the tab is prepared and visible, so hidden pager
		// tabs record nothing; the adapter refresh waits for a successful load.
		if (isPrepared && isVisible) {
			UMengUtils.onPageStart("grow.pager.fragment");
			if(isCreate == false) {
				if (growUpApater != null) growUpApater.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isPrepared && isVisible) {
			UMengUtils.onPageEnd("grow.pager.fragment");
		}
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(v.getId()) {
			case R.id.grow_up_tea_new_info:
				// Opens the message list with all class ids and isNew "1", then hides the banner.
				intent.setClass(mActivity, GrowthMessage.class);
				intent.putExtra("classId", classIds);
				intent.putExtra("isNew", "1");
				startActivity(intent);
				if(new_info.getVisibility() == View.VISIBLE) {
					new_info.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only position and reportPosition survive recreation; the list itself is fetched again.
		outState.putInt("position", position);
		outState.putInt("reportPosition", reportPosition);
	}

	private void getClassInfo() {
		// classIds is built before the inserts, so it lists only the real classes. Two entries
		// then go in front: "my class" holding all class ids and "my home page" with none.
		// Example: classes 7 and 9 give "7,9" and the list [my class, my home page, 7, 9].
		userInfoItem = user.getClassList();
		classIds = getAllClassId();

		UserInfoItem bean = new UserInfoItem();
		bean.setClassName(resources.getString(R.string.my_class));
		bean.setClassId(classIds);
		userInfoItem.add(0, bean);
		UserInfoItem userInfoItem1 = new UserInfoItem();
		userInfoItem1.setClassName(resources.getString(R.string.my_home_page));
		userInfoItem.add(1, userInfoItem1);
	}

	private String getAllClassId(){
		// Gives an empty string when the list is null or empty.
		StringBuilder buf = new StringBuilder();
		if(userInfoItem != null) {
			for(int i = 0 ; i < userInfoItem.size(); i++){
				if(i != userInfoItem.size()-1){
					buf.append(userInfoItem.get(i).getClassId() + ",");
				}else{
					buf.append(userInfoItem.get(i).getClassId());
				}
			}
		}
		return buf.toString();
	}

	/**
	 * @Title: volleyDelectDynamic
	 * @Description: 删除成长信息
	 */
	private void volleyDelectDynamic() {
		// Sends the reported item's record id with the chosen reason; the answer comes back as
		// STUDENT_GROW_REPORT and goes to deleGrowSuccess.
		ShowDialog.showSomallDialog(mActivity);
		RequestMap params = new RequestMapChild(getActivity());
		params.put("m", "remove");
		params.put("recordId", dynamicItemAll.get(reportPosition).getRecordId());
		params.put("reason", reasonName);
		String url = ConstulInfo.URL_API + "growth";
		rmInstance.post(url, params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, STUDENT_GROW_REPORT);
	}

	/**
	 * One listener serves every request in this class, and weatherFrom tells which request it
	 * answers; its Gson instance is reused across responses.
	 */
	protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		Gson gson = new Gson();

		public void onRequest() {
		}
		public void onError(String error, String url, int weatherFrom) {

			// Re-enables pulls, closes dialogs and stops list animations for every failed request;
			// a failed ad request gets no other handling.
			resetXListViewState();

			ShowDialog.dismissDialog(mActivity);
			onStopLoadXListView();
			if (weatherFrom == getAdsList) {

			} else {
				if(growUpApater != null) {
					growUpApater.setViewNoDataVisible(View.VISIBLE);
				}
				// Only a load-more sends a page past 1, so the failed page is asked for again.
				if((weatherFrom == GROW_TEACHER || weatherFrom == FindGrowthList) && pageNum > 1) {
					pageNum--;
				}
				// Brings back the last successful tag so the filter matches the list still shown.
				recoverPreTag();
				StaticClass.showToast2(mActivity, "网络连接异常，请稍后重试");
			}
		}
		// Response handling runs in a fixed order: non-JSON bodies, forced logout, grade upgrade,
		// login conflict, then server update. Each of these returns before any list state changes.
		// The forced-logout path skips resetXListViewState at the end, so refreshbility and
		// loadbility stay false there; the other early returns reset them before returning.
		public void onSuccess(String response,Map<String, String> headers, String url, int weatherFrom) {
			if (response != null) {
				Log.d("http response", response);
				boolean isJson = new JsonValidator().validate(response);
				if(isJson) {

					ShowDialog.dismissDialog(mActivity);

					pushAction action = null;
					try{
						action = gson.fromJson(response, pushAction.class);
					}catch (JsonSyntaxException e){
						e.printStackTrace();
					}

					// Forced logout needs both error "notlogin" and pushcode "division" in the
					// parsed body.
					if(action != null && "notlogin".equals(action.getError()) && "division".equals(action.getPushcode())){
						if (mActivity != null){
							mActivity.showExitDialog(action.getMsg());
						}
						return;
					}

					if(ReqUiifQu.isGradeUping(response, mActivity)) {
						ShowDialog.dismissDialog(mActivity);
						onStopLoadXListView();
						resetXListViewState();
						return;
					}
					// 1 means a login conflict and 2 a removed account; each closes the dialog and
					// re-enables pulls before the message.
					if (isConflig(response) == 1) {
						ShowDialog.dismissDialog(mActivity);
						onStopLoadXListView();
						resetXListViewState();
						mActivity.showConflictDialog();
						return;
					}else if (isConflig(response) == 2) {
						ShowDialog.dismissDialog(mActivity);
						onStopLoadXListView();
						resetXListViewState();
						mActivity.showAccountRemovedDialog();
						return;
					}

					if(isUpdating(response, gson)) return;

					// One reader per response, consumed by the branch that matches weatherFrom.
					JsonReader  jsonReader = new JsonReader(new StringReader(response));
					if(weatherFrom == GROW_TEACHER) {
						// Cleared first so a parse failure leaves it null and growTeacherSuccess
						// falls through to growUpNoData; the release type goes back to 0 whether
						// parsing worked or not.
						dynamic = null;
						try {
							dynamic = gson.fromJson(jsonReader, Dynamic.class);
						} catch (JsonIOException e) {
							e.printStackTrace();
							sendCustomStatstic(response, "response json error", GROW_TEACHER, "error is response");
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							sendCustomStatstic(response, "response json error", GROW_TEACHER, "error is response");
						} catch(Exception e) {
							e.printStackTrace();
							sendCustomStatstic(response, "response json error", GROW_TEACHER, "error is response");
						}
						isLoading = false;
						getApplication().setReleaseType(0);//全部数据加载完毕，将标记设置为0，下次重新计算
						growTeacherSuccess();
					} else if(weatherFrom == STUDENT_GROW_REPORT) {
						try {
							GeneralMsg info = gson.fromJson(jsonReader, GeneralMsg.class);
							deleGrowSuccess(info);
						} catch (JsonIOException e) {
							e.printStackTrace();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}

					}else if(weatherFrom == FindGrowthList) {
						dynamic = null;
						try {
							dynamic = gson.fromJson(jsonReader, Dynamic.class);
						} catch (JsonIOException e) {
							e.printStackTrace();
							sendCustomStatstic(response, "response json error", FindGrowthList, "error is response");
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							sendCustomStatstic(response, "response json error", FindGrowthList, "error is response");
						} catch(Exception e) {
							e.printStackTrace();
							sendCustomStatstic(response, "response json error", FindGrowthList, "error is response");
						}
						isLoading = false;
						getApplication().setReleaseType(0);//全部数据加载完毕，将标记设置为0，下次重新计算
						growTeacherSuccess();

					} else if (weatherFrom == FindNewGrowthInfoCount) {
						try {
							NewGrowthCount newGrowthCount = gson.fromJson(jsonReader, NewGrowthCount.class);
							if(newGrowthCount != null) {
								showNewInfo(newGrowthCount.getNewInfoCount());
							}

						} catch (JsonIOException e) {
							e.printStackTrace();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					} else if(weatherFrom == getAdsList) {
						try {
							// Wraps the first ad item in a DynamicItem and, after 1000 ms, inserts
							// it at index 1 of the adapter's list. This happens only when that
							// list is non-empty. The local dynamicList shadows the field, hence
							// the qualified name.
							final GetAdsList data = gson.fromJson(jsonReader, GetAdsList.class);
							if(data.isSuccess() && growUpApater != null) {
								final List<DynamicItem> dynamicList = growUpApater.getData();
								if(dynamicList != null && !dynamicList.isEmpty()) {
									final DynamicItem object = new DynamicItem();
									List<GetAdsListItem> result = data.getResult();
									if(result != null && !result.isEmpty()) {
										object.setGetAdsListItem(result.get(0));
										if(GrowupPagerFragment.this.dynamicList != null) {
											GrowupPagerFragment.this.dynamicList.postDelayed(new Runnable() {
												@Override
												public void run() {
													dynamicList.add(1, object);
													growUpApater.notifyDataSetChanged();
												}
											},1000);

										}

									}
								}
							}
						} catch (JsonIOException e) {
							e.printStackTrace();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
				} else {
					// A body that is not JSON, or a null body, counts as no data, which also rolls
					// back the tag.
					growUpNoData();
				}
			} else {
				growUpNoData();
			}
			// Reached by every path that did not return early.
			resetXListViewState();
		}

	};

	protected void noMoreContent() {
		// The toast and disabling of pull-to-load happen only after an empty later page set
		// isStopLoad; the animations always stop.
		if (isStopLoad) {
			StaticClass.showToast2(getActivity(), "已无更多内容");
			this.dynamicList.setPullLoadEnable(false);
		}
		onStopLoadXListView();
	}

	public void onStopLoadXListView() {
		if(dynamicList != null) {
			// Both stop calls run after 200 ms, whichever action was active.
			dynamicList.postDelayed(new Runnable() {
				@Override
				public void run() {
					dynamicList.stopRefresh();
					dynamicList.stopLoadMore();
				}
			},200);
		}
	}

	public void volleyMessage(int tagId, int page) {
		// tagId takes effect at once, but preTagId only follows after a successful load.
		this.tagId = tagId;
		pageNum = page;
		//设置新的tagid和page
		volleyMessage();
	}

	protected void volleyMessage() {
		// Example: "grade" sends only gradeIds, "all" sends all three id sets and any other
		// non-personal value sends none. "personal" uses pageByOtherId with the user's id and is
		// answered as GROW_TEACHER. Needs mData and, for personal, the user set by initData.
		RequestMap params = new RequestMapChild(mActivity);
		if( !"personal".equals(mData.getValue()) ){
			params.put("m", "findGrowthList");
			if(TextUtils.equals("class", mData.getValue())) {
				params.put("classIds", mData.getClassIds());
			} else if(TextUtils.equals("grade", mData.getValue())) {
				params.put("gradeIds", mData.getGradeIds());
			} else if(TextUtils.equals("school", mData.getValue())) {
				params.put("schoolId", mData.getSchoolId());
			} else if(TextUtils.equals("all", mData.getValue())) {
				params.put("classIds", mData.getClassIds());
				params.put("gradeIds", mData.getGradeIds());
				params.put("schoolId", mData.getSchoolId());
			}
			params.put("tagId", tagId+"");
			params.put("type", mData.getValue());
			params.put("pageNum", pageNum+"");
			params.put("pageSize", "10");
			params.put("version", getVersionName());

			String url = ConstulInfo.URL_API +"growth";
			rmInstance.post(url, params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,
					ConstulInfo.RETRYTIMES, FindGrowthList);
		} else {
			params.put("m", "pageByOtherId");
			params.put("specifyId", user.getUserId());
			params.put("pageNum", pageNum+"");
			params.put("pageSize", "10");
			params.put("tagId", tagId+"");

			String url = ConstulInfo.URL_API +"growth";
			rmInstance.post(url, params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,
					ConstulInfo.RETRYTIMES, GROW_TEACHER);
		}
	}

	private GrowupRagne getGrowupRange() {
		// Asks the parent, cast to GrowUpOfTeacher, for the range at this tab's position.
		GrowUpOfTeacher adapter = (GrowUpOfTeacher) getParentFragment();
		GrowupRagne mData = adapter.getGrowupRange(position);
		return mData;
	}

	protected int isConflig(String response) {
		// Example: a body holding "notlogin", "error" and "enabled" gives 2, without "enabled"
		// gives 1, an empty one gives 0. The 2 test comes first because its match also meets the 1
		// test; these are plain substring checks anywhere in the body.
		if (!TextUtils.isEmpty(response)) {
			if (response.contains("notlogin") && response.contains("error") && response.contains("enabled")) {
				return 2;
			}else if (response.contains("notlogin") && response.contains("error")) {
				return 1;
			}else {
				return 0;
			}
		}else {
			return 0;
		}
	}

	private void sendCustomStatstic(String response, String expontStatus, int type, String ext) {
		if(rmInstance == null || requestListener == null) return;
		// GROW_TEACHER logs as "getGrowth"; every other type, including FindGrowthList, logs as
		// "deleteGrowth".
		String action = "";
		if(type == GROW_TEACHER) {
			action = "getGrowth";
		} else {
			action = "deleteGrowth";
		}

		RequestMap paramsLog = CustomStaticsUtils.getCustomStatstic(getActivity(), response, expontStatus, type+"", ext, action, "");
		rmInstance.post(Constants.LOGURL, paramsLog,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, 16385);
	}
	
	public void intentDetail(String recordId, int position){
		// Started from the root fragment with GROWTH_TO_DETAIL; the position and range name come
		// back in the result to find the item.
		if(mData != null) {
			Intent intent = new Intent(getActivity(), ShowGrowthDetails.class);
			intent.putExtra("recordId", recordId);
			intent.putExtra("classId", classIds);
			intent.putExtra("position", position);
			intent.putExtra("type", mData.getName());
			Fragment rootFragment = getRootFragment();
			if(rootFragment != null) {
				rootFragment.startActivityForResult(intent, GROWTH_TO_DETAIL);
			}
		}
	}

	/**
	 * Shows the new-message count, or hides it when the count is zero.
	 */
	protected void showNewInfo(int size) {
		// Example: a count of 3 shows "3条新消息".
		if(new_info != null) {
			if (size != 0) {
				new_info.setVisibility(View.VISIBLE);
				new_info.setText(size+"条新消息");
			} else {
				new_info.setVisibility(View.GONE);
			}
		}
	}


	protected void clearTag() {
		// Does nothing when superFrag has not been set in onCreate.
		if (superFrag != null) {
			superFrag.clearTag();
		}
	}

	private boolean isUpdating(String response, Gson gson) {
		// Parses the whole body as Updata. When the server reports it is updating, this shows its
		// message, closes the dialog, stops loading, re-enables both pulls and returns true so
		// onSuccess stops there.
		boolean isUpdate = false;
		if (!TextUtils.isEmpty(response)) {
			Updata updata = gson.fromJson(response, Updata.class);
			if (updata != null && updata.isUpdating()) {
				isUpdate = true;
				try {
					StaticClass.showToast2(mActivity, ""+updata.getMsg());
				} catch (Exception e) {
					e.printStackTrace();
				}
				ShowDialog.dismissDialog(mActivity);
				onStopLoadXListView();
				refreshbility = true;
				loadbility = true;
			}
		}
		return isUpdate;
	}

	protected void growTeacherSuccess(){
		// Records the current tag and positions as the pre copies, then merges the page: page 1
		// replaces dynamicItemAll and later pages append. Example: 10 items shown and page 2
		// returning 4 gives 14 items with the selection at 10, the first new item. An empty page
		// still calls growUpNoData, whose tag rollback has no effect because the pre copies were
		// just updated.
		ShowDialog.dismissDialog(mActivity);
		onStopLoadXListView();
		if(dynamic != null && dynamicList != null) {
			if ("true".equals(dynamic.getSuccess())) {
				isCreate = false;
				if (mActivity.isGrowthRedPointVisible()) {
					mActivity.setGrowthRedPointVisibility(View.GONE);
				}
				preTagId = tagId;
				preGroupPosition = groupPosition;
				preChildPosition = childPosition;
				if (dynamicItem != null) {
					dynamicItem.clear();
				}
				dynamicItem = dynamic.getDynamicItem();
				if(dynamicItem == null || dynamicItem.size() == 0){
					growUpNoData();
				}else{
					dynamicList.setPullLoadEnable(true);
				}
				if (dynamicItem != null) {
					if (pageNum == 1 && dynamicItem.size() == 0) {
						dynamicItemAll.clear();
						dynamicItemAll.addAll(dynamicItem);
					}else if (pageNum == 1){
						dynamicItemAll.clear();
						dynamicItemAll.addAll(dynamicItem);
					}else{
						dynamicItemAll.addAll(dynamicItem);
					}

					if(dynamicItemAll.size() == 0){
						dynamicList.setPullLoadEnable(false);
					}
					if(growUpApater != null) growUpApater.setData(dynamicItemAll);
					if (pageNum != 1) {
						dynamicList.setSelection(dynamicItemAll.size()-dynamicItem.size());
					} else {
						if(fragment != null) {
							if(fragment.getTabView().getVisibility() == View.GONE) {
								// 已经在首位
								dynamicList.setSelection(0);
							} else {
								if(dynamicList.getChildCount() >= 2) {
									//加入广告之后，两个条目,第二条
									dynamicList.setSelection(2);
								} else {
									dynamicList.setSelection(0);
								}
							}
						} else {
							dynamicList.setSelection(0);
						}

					}
					// A later page with no items sets isStopLoad, which keeps loadbility false in
					// resetXListViewState and ends paging.
					if(pageNum != 1 && dynamicItem.size() == 0) {
						isStopLoad = true;
						noMoreContent();
					} else {
						isStopLoad = false;
					}
				}

				// Only the first tab asks for the feed ad, after each successful list load.
				if(position == 0) {
					//信息流广告位
					AdsUtil.volleyGetAdsList("3", "3_2", requestListener);
				}
			} else {
				// The server reported failure, so the tag rolls back and its message is shown.
				recoverPreTag();
				StaticClass.showToast2(mActivity, dynamic.getMsg());
			}
		} else {
			growUpNoData();
		}
	}

	protected void messageFail() {
		// Rolls back tag state, closes the dialog and stops animations.
		recoverPreTag();
		ShowDialog.dismissDialog(mActivity);
		onStopLoadXListView();
	}

	protected void recoverPreTag() {
		tagId = preTagId;
		groupPosition = preGroupPosition;
		childPosition = preChildPosition;
	}

	public void showDelectPop(int position) {
		// Remembers which item the popup acts on; the popup is anchored at the bottom of the
		// activity's personal_layout view.
		this.reportPosition = position;
		delectGrowthPop = new DelectGrowthPop(mActivity, itemsOnClick);
		if(!delectGrowthPop.isShowing()) {
			delectGrowthPop.showAtLocation((View) mActivity.findViewById(R.id.personal_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	protected View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// Only the report button acts; it opens the reason screen from the root fragment so
			// the result arrives as REPORT_REASON.
			delectGrowthPop.dismiss();
			switch (v.getId()) {
				//delect growth
				case R.id.delect_or_report_growth:
					Intent intentReport = new Intent();
					intentReport.setClass(mActivity, ReportReason.class);
					intentReport.putExtra("title", getResources().getString(R.string.report));
					intentReport.putExtra("content", getResources().getString(R.string.please_choose_to_report_the_reason));
					getRootFragment().startActivityForResult(intentReport, REPORT_REASON);
					break;

				default:
					break;
			}
		}
	};

	private void deleGrowSuccess(GeneralMsg info) {
		// On success the reported item is removed and pageNum set to 0. A null response counts as
		// no data. reportPosition is cleared on every path.
		if(info != null) {
			ShowDialog.dismissDialog(mActivity);
			if("true".equals(info.getSuccess())) {
				if (dynamicItemAll != null){
					if (dynamicItemAll.size() > 0 && reportPosition < dynamicItemAll.size()) {
						dynamicItemAll.remove(reportPosition);
						resetPageNum();
					}
					if (growUpApater != null) {
						growUpApater.setData(dynamicItemAll);
					}
					if(dynamicItemAll.size() == 0){
						dynamicList.setPullLoadEnable(false);
					}
				} else {
					growUpNoData();
				}
			} else {

				StaticClass.showToast2(getActivity(), info.getMsg());
			}
		} else {
			growUpNoData();
		}
		reportPosition = -1;
	}

	private void resetXListViewState() {
		// loadbility stays false after an empty later page, so load-more stops sending requests.
		refreshbility = true;
		if(!isStopLoad) {
			loadbility = true;
		}
	}

	protected void growUpNoData() {
		// Shows the no-data view, adds the default page for grade and school ranges, then rolls
		// back tag state through messageFail.
		if(growUpApater != null) {
			growUpApater.setViewNoDataVisible(2);
			//增加默认页面
			if(mData != null && (TextUtils.equals("grade", mData.getValue()) ||
					TextUtils.equals("school", mData.getValue()))){
				growUpApater.newDefaultPage();
			}
		}
		messageFail();
	}

	public void resetPageNum() {
		// 0 so the next onLoadMore adds 1 and requests page 1, which replaces the whole list.
		pageNum = 0;
	}

	public class MyListenerAdapter  implements NoDataAndErrorPage.ListenerAdapter {

		@Override
		public void listenAdapter() {
			// Retry from the no-data page reloads page 1 with the last successful tag.
			loadingData();
		}

	}

}
