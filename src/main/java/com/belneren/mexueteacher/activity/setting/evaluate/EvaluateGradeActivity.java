/*
 * Shows one tab and one pager page per class of the signed-in teacher, plus the current class's
 * red-flower and reminder totals, with buttons to send an evaluation and to open that class's
 * history. initColumnData fills userChannelList and mUserInfoItem in the same order, so one index
 * names the same class in both lists, in the tab strip and in the ViewPager. Tab clicks, swipes
 * and the class popup all end in onPageSelected, which updates currentPosition, redraws the tabs
 * and refreshes the summary from the current page's fragment. Local broadcasts for a sent flower
 * or reminder reload that fragment when the application-wide success flag is set, and
 * currentPosition survives recreation through the saved state.
 */
package com.belneren.mexueteacher.activity.setting.evaluate;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.message.contarecons.ISearchContact;
import com.belneren.mexueteacher.adapter.AttachedPrimaryPagerAdapter;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.setting.EvaluaGradeAdapter;
import com.belneren.mexueteacher.redflower.bean.EvaluatPoint;
import com.belneren.mexueteacher.model.evaluate.EvaluateTeach;
import com.belneren.mexueteacher.model.evaluate.EvaluateUserInfoTea;
import com.belneren.mexueteacher.model.evaluate.GradeRedBlueCircle;
import com.belneren.mexueteacher.model.messsage.ChannelItem;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.PreenScreen;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.mexueteacher.widge.dialog.GradeContacttPop;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.SoftInputChangeListener;
import com.belneren.sdk.view.ColumnHorizontalScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvaluateGradeActivity extends BaseActivity {
	/**
	 * Request code for opening EvaContactMessSendActivity from the send button.
	 */
	private static final int GROUP_SEND = 1001;
	private View gradeTitle;
	private TextView mGradeName;
	private TextView currentClassTv;
	private Button mSend;
	private ImageView button_more_columns;
	/**
	 * Both action strings are registered in initLocalBroadcastReceiver and lead to the same
	 * getNewData refresh.
	 */
	public static final String SEND_FLOWER_SUCCESS ="send.flower.success";
	public static final String REMIND_SUCCESS ="remind.success";
	public static final int START_CLASS_INDEX = 0;
	private EvaluaGradeAdapter mGradeAdp;
	private Resources resources;
	/**
	 * The send click reads its lists from the current fragment into locals of the same names, so
	 * these fields are only returned by getmFlowerTitles and emptied in destroyData.
	 */
	private List<GradeRedBlueCircle> mGradeStu = new ArrayList<GradeRedBlueCircle>();
	private List<EvaluatPoint> mFlowerTitles = new ArrayList<EvaluatPoint>();
	private UserInformation mUserIn;
	// 请求Loading
	private LoadControler mLoadControler = null;
	/**
	 * Sent as the "isTodayNum" extra. It is private and assigned only here, so the extra is always
	 * 0.
	 */
	private int mIsTodayNum = 0; // 判断是否为今天已发送
	/**
	 * One entry per non-null class in the user info. Its index is also the tab's view id and the
	 * pager position.
	 */
	private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	LinearLayout mRadioGroup_content;
	LinearLayout ll_more_columns;
	RelativeLayout rl_column;
	private ViewPager mViewPager;
	public ImageView shade_left;
	public ImageView shade_right;
	/**
	 * Index of the highlighted tab. getCurrentFrag overwrites it with the pager's current item.
	 */
	private int columnSelectIndex = 0; // 当前选中的栏目
	private int mScreenWidth = 0; // 屏幕页面宽度
	/**
	 * Parallel to userChannelList. Holds the per-class selection flags that the class popup
	 * displays.
	 */
	private List<EvaluateUserInfoTea> mUserInfoItem = new ArrayList<EvaluateUserInfoTea>();
	/**
	 * Position of the page on screen. It indexes userChannelList, so it must stay below that
	 * list's size.
	 */
	private int currentPosition;
	private TextView redFlowerNumTv,remindNumTv;
	private String mClassName;
	private RelativeLayout mEvaluateHistoryRe;
	/**
	 * Loaded from preferences in onCreate and written back in onDestroy, so the value persists
	 * between visits.
	 */
	private boolean isFirstPressStuPortrait;
	private Drawable selectedDra;
	private Drawable normalDra;
	private View whiteSpaceV;
	private EvaluateGradeGroupFragment currentFrag;
	private LocalBroadcastManager mLocalBroadcastManager;
	private RefreshBroadcastReceiver mRefreshBroadcastReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored before initView because initTabColumn scrolls the tab strip to currentPosition.
		// For example, recreation on page 2 scrolls the strip to 2.
		if(savedInstanceState != null){
			currentPosition = savedInstanceState.getInt("currentPosition");
		}
		setContentView(R.layout.activity_evaluate_grade);
		initView();
		initLocalBroadcastReceiver();
		// The preference defaults to false when it has never been saved.
		setFirstPressStuPortrait(PrefUtil.getBooleanPref(
				EvaluateGradeActivity.this, "press_stu_portrait", false));
	}

	public boolean isFirstPressStuPortrait() {
		return isFirstPressStuPortrait;
	}

	public void setFirstPressStuPortrait(boolean isFirstPressStuPortrait) {
		this.isFirstPressStuPortrait = isFirstPressStuPortrait;
	}
	
	/**
	 * LocalBroadcastManager only delivers intents sent inside this process. The receiver is
	 * unregistered in onDestroy.
	 */
	private void initLocalBroadcastReceiver(){
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		mRefreshBroadcastReceiver = new RefreshBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(SEND_FLOWER_SUCCESS);
		intentFilter.addAction(REMIND_SUCCESS);
		mLocalBroadcastManager.registerReceiver(mRefreshBroadcastReceiver, intentFilter);
	}

	@SuppressLint("NewApi")
	private void initView() {
		// mUserIn must be loaded before setChangelView, because initColumnData reads its class
		// list.
		mUserIn = TokUseriChSingle.getUserUtils(this);
		mScreenWidth = PreenScreen.getWidth(this);
		resources = getResources();
		mEvaluateHistoryRe = (RelativeLayout) findViewById(R.id.re_evaluate_history);
		redFlowerNumTv = (TextView) findViewById(R.id.tv_red_flower_num);
		remindNumTv = (TextView) findViewById(R.id.tv_remind_num);
		// The activity is the click listener for these views; onClick dispatches on the view id.
		mEvaluateHistoryRe.setOnClickListener(this);
		currentClassTv = (TextView) findViewById(R.id.tv_current_class);

		mSend = (Button) findViewById(R.id.title_send);
		mSend.setVisibility(View.VISIBLE);
		mSend.setOnClickListener(this);
		findViewById(R.id.title_return).setOnClickListener(this);
		mGradeName = (TextView) findViewById(R.id.banji_progress);
		mGradeName.setOnClickListener(this);
		mGradeName.setText(resources.getString(R.string.select_send_object));
		mGradeName.setCompoundDrawables(null, null, null, null);
		
		gradeTitle = findViewById(R.id.grade_title);
		button_more_columns = (ImageView) findViewById(R.id.button_more_columns);
		button_more_columns.setOnClickListener(this);
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);
		rl_column = (RelativeLayout) findViewById(R.id.rl_column);
		button_more_columns = (ImageView) findViewById(R.id.button_more_columns);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		shade_left = (ImageView) findViewById(R.id.shade_left);
		shade_right = (ImageView) findViewById(R.id.shade_right);
		whiteSpaceV = findViewById(R.id.view_white_space);

		// Runs after every view lookup above, because the tab and pager setup use those views.
		setChangelView();
		final View root = findViewById(R.id.grade_layout);
		// Watches global layout changes of the root to detect the soft keyboard. The new state is
		// forwarded to the current page only if it implements ISearchContact.
		SoftInputChangeListener listener = new SoftInputChangeListener(root);
		listener.setInputStatusListener(new SoftInputChangeListener.SoftInputStatusListener() {
			
			@Override
			public void softInputStatusChanged(int inputStatus) {
				Fragment fragment = getCurrentFrag();
				if(fragment instanceof ISearchContact){
					((ISearchContact) fragment).softInputChanged(inputStatus,true);
				}
			}
		});
		root.getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}
	
	
	/**
	 * The order matters: the tabs and the adapter count both read userChannelList, which
	 * initColumnData fills first.
	 */
	private void setChangelView() {
		initColumnData();
		initTabColumn();
		initFragment();
	}

	
	private void initColumnData() {
		ChannelItem channelItem;
		EvaluateUserInfoTea userInfoItem = new EvaluateUserInfoTea();
		List<UserInfoItem> classList = mUserIn.getClassList();
		// A null class list gives no tabs and an empty pager. Null entries are skipped in both
		// lists together, so their indexes stay aligned.
		if (classList != null) {
			for (UserInfoItem classInfo : classList) {
				if (classInfo != null) {
					String className = classInfo.getClassName();
					String classId = classInfo.getClassId();
					channelItem = new ChannelItem();
					channelItem.setName(className);
					channelItem.setId(classId);
					userChannelList.add(channelItem);
					userInfoItem = new EvaluateUserInfoTea();
					userInfoItem.setClassName(className);
					mUserInfoItem.add(userInfoItem);
				}
			}
		}
	}

	private void initTabColumn() {
		// Clearing first keeps a rebuild from adding a second set of tabs.
		mRadioGroup_content.removeAllViews();
		int count = userChannelList.size();
		mColumnHorizontalScrollView.setParam(this, mScreenWidth,
				mRadioGroup_content, shade_left, shade_right,
				ll_more_columns, rl_column);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Layout margins are in raw pixels, so this gap is 20 px on each side whatever the screen
		// density.
		params.leftMargin = 20;
		params.rightMargin = 20;
		for (int i = 0; i < count; i++) {
			TextView columnTextView = new TextView(this);
			columnTextView.setTextAppearance(this,R.style.top_category_scroll_view_item_text);
			columnTextView.setGravity(Gravity.CENTER);
			// The view id equals the tab index. These tabs use their own click listener, not the
			// activity's onClick.
			columnTextView.setId(i);
			columnTextView.setText(userChannelList.get(i).getName());
			columnTextView.setTextColor(getResources().getColorStateList(R.color.top_scroll_text_color_class));
			// Reloaded on every pass. The last pair stays in the fields that selectTab and the tab
			// listeners use later.
			selectedDra = getResources().getDrawable(R.drawable.line_selected_bg);
			normalDra = getResources().getDrawable(R.drawable.line_normal_bg);
			// columnSelectIndex is still 0 at this point, so the first tab gets the underline even
			// when currentPosition was restored.
			if (columnSelectIndex == i) {
				columnTextView.setSelected(true);
				setTabBottonLine(columnTextView,selectedDra);
			} else {
				setTabBottonLine(columnTextView, normalDra);
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This inner i shadows the outer one and is the index of the clicked child.
					// setCurrentItem without animation triggers onPageSelected whenever the page
					// actually changes.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						TextView localView = (TextView) mRadioGroup_content.getChildAt(i);
						if (localView != v){
							localView.setSelected(false);
							setTabBottonLine(localView,normalDra);
						}
						else{
							setTabBottonLine(localView,selectedDra);
							localView.setSelected(true);
							mViewPager.setCurrentItem(i,false);
						}
					}
				}
			});
			mRadioGroup_content.addView(columnTextView, i, params);
		}
		// Brings the restored position into view in the strip.
		mColumnHorizontalScrollView.scrollTo(currentPosition);
	}
	
	/**
	 * The parameter shadows the field of the same name. A new drawable is built from the constant
	 * state so each tab gets its own bounds. A tab measuring 120 px gets a 120×5 px bottom line.
	 */
	private void setTabBottonLine(TextView textView,Drawable selectedDra){
		int width = getViewWidth(textView);
		Drawable line = selectedDra.getConstantState().newDrawable(resources);
		line.setBounds(0, 0, width, 5);
		textView.setCompoundDrawables(null, null, null, line);
	}
	
	/**
	 * Measuring with UNSPECIFIED gives the text's natural width, even before the first layout
	 * pass.
	 */
	private int getViewWidth(View columnTextView){
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		columnTextView.measure(w, h);
		int width = columnTextView.getMeasuredWidth(); //视图的宽度
		return width;
	}
	
	
	/**
	 * 当栏目项发生变化时候调用
	 * 
	 * @param tab_postion
	 */
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		// Centres the chosen tab: scrollX = left + width/2 − screenWidth/2. With left 400, width
		// 120 and a 720 px screen, this gives 400 + 60 − 360 = 100.
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int checkWidth = checkView.getMeasuredWidth();
			int checkLeft = checkView.getLeft();
			int scrollX = checkLeft + checkWidth / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
		}
		// 判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			TextView checkView = (TextView) mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
				setTabBottonLine(checkView, selectedDra);
			} else {
				ischeck = false;
				setTabBottonLine(checkView, normalDra);
			}
			checkView.setSelected(ischeck);
		}
	}
	
	/**
	 * Called after each page change. If currentPosition is out of range, mClassName keeps its
	 * previous value. The counts and buttons update only once the current page's fragment exists.
	 */
	public void setEvaluateHistory(){
		if(currentPosition >= 0 && userChannelList.size() > currentPosition){
			mClassName = userChannelList.get(currentPosition).getName();
		}
		currentClassTv.setText(mClassName);
		if(currentPosition >= 0 && userChannelList.size() > currentPosition){
			currentFrag = getCurrentFrag();
			
			if(currentFrag != null){
				EvaluateTeach evaluTea = currentFrag.getEvaluTea();
				boolean visible = currentFrag.getNoDataReVisible();
				boolean showNoNetwork = currentFrag.isShowNoNetwork();
				// Shows the white spacer only while the fragment reports a network-error state.
				if(showNoNetwork){
					whiteSpaceV.setVisibility(View.VISIBLE);
				}else{
					whiteSpaceV.setVisibility(View.GONE);
				}
				// Passes the class id on every page change, before the counts are read.
				currentFrag.sendClassId(userChannelList.get(currentPosition).getId());
				// History and send are shown only when the fragment has a result and its no-data
				// view is hidden. Otherwise both buttons disappear together.
				if(evaluTea != null && evaluTea.getResult() != null && !visible){
					setEvaHistorySendVisible(true);
					int flowerTotalCount = evaluTea.getResult().getFlowerTotalCount();
					int issueTotalCount = evaluTea.getResult().getIssueTotalCount();
					redFlowerNumTv.setText("" + flowerTotalCount);
					remindNumTv.setText("" + issueTotalCount);
				}else{
					setEvaHistorySendVisible(false);
				}
			}
		}
	}
	
	/**
	 * Page count follows userChannelList. Each page receives its class name and id under the keys
	 * "clasNa" and "clasId".
	 */
	private class EvaluateGradePagerAdapter extends AttachedPrimaryPagerAdapter{

		public EvaluateGradePagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public int getCount() {
			return userChannelList.size();
		}
		
		@Override
		public Fragment getItem(int position) {
			EvaluateGradeGroupFragment fragment = EvaluateGradeGroupFragment.getInstance();
			ChannelItem channelItem = userChannelList.get(position);
			Bundle data = new Bundle();
			data.putString("clasNa", channelItem.getName());
			data.putString("clasId", channelItem.getId());
			fragment.setArguments(data);

			return fragment;
		}
		
	}

	/**
	 * The support FragmentManager owns the pages. getCurrentFrag finds them by tag in that
	 * manager.
	 */
	private void initFragment(){
		EvaluateGradePagerAdapter pagerAdapter = new EvaluateGradePagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(pageListener);
	}

	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Set first because selectTab and setEvaluateHistory both depend on the new position.
			currentPosition = position;
			mViewPager.setCurrentItem(position);
			selectTab(position);
			// 更换数据
			setEvaluateHistory();//每翻页一次，更新一次历史评价
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("eval.flowers");
		UMengUtils.onActivityResume(this);
	}
	
	/**
	 * Reloads only when the application-wide success flag is set, then clears it, so a second
	 * broadcast does not reload again. Without an application instance it does nothing.
	 */
	private void getNewData(){
		if(TsApplication.getInstance() == null){
			return ;
		}else{
			boolean evaluateSuc = TsApplication.getInstance().isEvaluateSuc();
			if(evaluateSuc){
				currentFrag = getCurrentFrag();
				if(currentFrag != null){
					currentFrag.reGetData();
				}
				TsApplication.getInstance().setEvaluateSuc(false);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("eval.flowers");
		UMengUtils.onActivityPause(this);
	}

	
	/**
	 * Clears all flags on each match and then marks that entry. With two classes of the same name,
	 * only the later one stays selected. If nothing equals mClassName, every flag is left
	 * unchanged.
	 */
	private void defaultSelected() {
		for(int i = 0; i < mUserInfoItem.size(); i++){
			EvaluateUserInfoTea evaluateUserInfoTea = mUserInfoItem.get(i);
			if(evaluateUserInfoTea.getClassName().equals(mClassName)){
				clearColor();
				if(!evaluateUserInfoTea.isSelect()){
					evaluateUserInfoTea.setSelect(true);
				}
			}
		}
	}

	private void clearColor() {
		for(int i = 0; i < mUserInfoItem.size(); i++){
			EvaluateUserInfoTea evaluateUserInfoTea = mUserInfoItem.get(i);
			if(evaluateUserInfoTea.isSelect()){
				evaluateUserInfoTea.setSelect(false);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		// Stops when the current page has no fragment or no students. The casts to Serializable
		// only succeed if the fragment's lists are serializable.
		case R.id.title_send:
			currentFrag = getCurrentFrag();
			if(currentFrag != null){
				List<GradeRedBlueCircle> mGradeStu = currentFrag.getGradeStu();
				List<EvaluatPoint> mFlowerTitles = currentFrag.getFlowerTitles();
				if (mGradeStu == null || mGradeStu.size() <= 0) {
					return;
				}
				Intent inten = new Intent(getApplicationContext(),EvaContactMessSendActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("gradeContact", (Serializable) mGradeStu);
				bundle.putSerializable("flowerTitleDialog",(java.io.Serializable) mFlowerTitles);
				bundle.putInt("isTodayNum", mIsTodayNum);
				// mGradeName's text is set only in initView, to the select_send_object string.
				bundle.putString("className", mGradeName.getText().toString());
				inten.putExtras(bundle);
				startActivityForResult(inten, GROUP_SEND);
				overridePendingTransition(R.anim.in_from_right,	R.anim.out_to_left);
			}
			break;
		// Marks the class of the current pager page, using the aligned index, before opening the
		// popup. An exception such as an index error with no classes is logged, not thrown.
		case R.id.button_more_columns:
			try{
				if (button_more_columns.getVisibility() == View.VISIBLE) {
					clearColor();
					int currentItem = mViewPager.getCurrentItem();
					mUserInfoItem.get(currentItem).setSelect(true);
					showPop2();
				}
			}catch(Exception e){
				if(!TextUtils.isEmpty(e.getMessage())){
					Log.i("7777777", e.getMessage());
				}else{
					Log.i("7777777", "message is null");
				}
			}
			break;
		// Opens the class history only when the fragment has a result, a non-empty school grade
		// start date and a class id. The fragment's totals are forwarded as extras.
		case R.id.re_evaluate_history:
			if(userChannelList!=null){
				com.belneren.mexueteacher.adapter.UMengUtils.onEvent(this, "flower_click_classHis_33");

				String mClassId = userChannelList.get(currentPosition).getId();
				String mClassName = userChannelList.get(currentPosition).getName();
				currentFrag = getCurrentFrag();
				if(currentFrag != null){
					EvaluateTeach evaluTea = currentFrag.getEvaluTea();
					if(evaluTea != null && evaluTea.getResult() != null){
						int flowerTotalCount = evaluTea.getResult().getFlowerTotalCount();
						int issueTotalCount = evaluTea.getResult().getIssueTotalCount();
						if(evaluTea != null){
							String schoolGradeStartDate = evaluTea.getSchoolGradeStartDate();
							if(!TextUtils.isEmpty(schoolGradeStartDate) && !TextUtils.isEmpty(mClassId)){
								Intent intent = new Intent(this,ClassEvaluateInfoActivity.class);
								intent.putExtra("SchoolGradeStartDate", schoolGradeStartDate);
								intent.putExtra("classId", mClassId);
								intent.putExtra("className", mClassName);
								intent.putExtra("flowerTotalCount", flowerTotalCount);
								intent.putExtra("issueTotalCount", issueTotalCount);
								startActivity(intent);
								overridePendingTransition(R.anim.in_from_right,	R.anim.out_to_left);
							}
						}
					}
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Anchored under the title bar, offset 1 px to the right. The listener receives the position
	 * the user picked in mUserInfoItem.
	 */
	private void showPop2() {
		GradeContacttPop menuWindow = new GradeContacttPop(this,mUserInfoItem);
		menuWindow.setmItemContClick(new com.belneren.mexueteacher.widge.dialog.GradeContacttPop.ClassItemIntTh() {
			@Override
			public void onClassItem(Object object, int position) {
				// When the position differs from the current page, this runs onPageSelected, which
				// updates mClassName before defaultSelected reads it.
				mViewPager.setCurrentItem(position);
				selectTab(position);
				defaultSelected();
				// Ensures the picked entry ends up selected alone, even when defaultSelected
				// matched no class name.
				EvaluateUserInfoTea evaluateUserInfoTea = mUserInfoItem.get(position);
				if(!evaluateUserInfoTea.isSelect()){
					clearColor();
					evaluateUserInfoTea.setSelect(true);
				}
			}
		});
		// 显示窗口
		menuWindow.showAsDropDown(gradeTitle, 1, 0);
	}

	public List<EvaluatPoint> getmFlowerTitles() {
		return mFlowerTitles;
	}
	
	/**
	 * Read back in onCreate to restore the tab strip's scroll position.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	    outState.putInt("currentPosition", currentPosition);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A system-wide broadcast, not a local one, reporting the module and entry codes, with the
		// count as a string under "number".
		Intent intent = new Intent();
		intent.setAction("com.statistics");
		intent.putExtra("moduleCode", "core");
		intent.putExtra("entryCode", "redFlower");
		intent.putExtra("number", end+"");
		sendBroadcast(intent);
		destroyData();
		// Pairs with the registration in initLocalBroadcastReceiver.
		mLocalBroadcastManager.unregisterReceiver(mRefreshBroadcastReceiver);
		PrefUtil.savePref(
				EvaluateGradeActivity.this, "press_stu_portrait", isFirstPressStuPortrait());
	}
	
	/**
	 * After this runs, getmFlowerTitles returns null, and the application-level grade student data
	 * is released.
	 */
	private void destroyData(){
		if(mGradeAdp != null){
			mGradeAdp.destroy();
			mGradeAdp = null;
		}
		TsApplication.getAppInstance().destroyGradeStu();
		if(mGradeStu != null){
			mGradeStu.clear();
			mGradeStu = null;
		}
		if(mFlowerTitles != null){
			mFlowerTitles.clear();
			mFlowerTitles = null;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the request held in mLoadControler, if any, after the default back handling.
		if(mLoadControler != null){
			mLoadControler.cancel();
		}
	}
	
	/**
	 * The history row and the send button always change visibility together.
	 */
	public void setEvaHistorySendVisible(boolean visible){
		if(visible){
			mEvaluateHistoryRe.setVisibility(View.VISIBLE);
			mSend.setVisibility(View.VISIBLE);
		}else{
			mEvaluateHistoryRe.setVisibility(View.GONE);
			mSend.setVisibility(View.GONE);
		}
	}
	public int getCurrentTab() {
		return columnSelectIndex;
	}
	
	public View getWhiteSpaceV(){
		return whiteSpaceV;
	}
	
	/**
	 * Besides returning the fragment, this syncs columnSelectIndex and currentFrag with the pager.
	 * It returns null if the page's fragment has not been added under the
	 * "android:switcher:<pagerId>:<position>" tag.
	 */
	private EvaluateGradeGroupFragment getCurrentFrag(){
		columnSelectIndex = mViewPager.getCurrentItem();
		currentFrag = (EvaluateGradeGroupFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + mViewPager.getCurrentItem());
		return currentFrag;
	}
	
	private class RefreshBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Both actions lead to the same reload, which still depends on the application's
			// success flag.
			if(TextUtils.equals(action, SEND_FLOWER_SUCCESS) || TextUtils.equals(action, REMIND_SUCCESS)){
				getNewData();
			}
		}
		
	}
	
}
