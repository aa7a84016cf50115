/*
 * Shows a teacher's classes as tabs over a ViewPager of schedule pages, with head-teacher classes
 * moved to the front. onCreate loads the user information, orders the classes in sortList, and
 * then builds the views, so the pager adapter always receives the sorted list. The pages control
 * the title-bar publish button through the PublishListener methods. Closing the screen sends a
 * statistics broadcast.
 */
package com.belneren.mexueteacher.activity.schedule;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.schedule.ScheduleFragmentPagerAdater;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.view.AdsFrameLayout;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.view.tablayout.SlidingTabLayout;
import com.belneren.sdk.view.tablayout.listener.OnMyPageChangedListener;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:课程表显示页面
 */
public class ScheduleActivity extends BaseActivity implements ScheduleFragment.PublishListener {

	private TextView tvBack;

	private TextView tvTitleName;

	private TextView tvPublish;

	private SlidingTabLayout mIndicator;

	/**
	 * Index of the selected tab, updated by both tab taps and page swipes.
	 */
	protected int currentPage;

	private List<UserInfoItem> classList;

	private ViewPager mVpGrowupList;

	private PagerAdapter mScheduleFragmentPagerAdater;

	private Resources mResources;
	private UserInformation mUserInformation;

	@Override
	protected void onDestroy() {
		// Broadcasts a usage record with action com.statistics, the module and entry codes, and
		// the value of end as a string.
		super.onDestroy();
		Intent intent = new Intent();
		intent.setAction("com.statistics");
		intent.putExtra("moduleCode", "core");
		intent.putExtra("entryCode", "classSchedule");
		intent.putExtra("number", end + "");
		sendBroadcast(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule);
		mResources = getResources();
		mUserInformation = TokUseriChSingle.getUserUtils(this);
		// sortList must run before initView, which hands classList to the pager adapter. It reads
		// the class list of the loaded user information.
		sortList();
		initView();

	}

	/**
	 * Starts the ad request for this screen, then wires the title bar and tabs, and attaches the
	 * pager last.
	 */
	private void initView() {
		((AdsFrameLayout)findViewById(R.id.fl_ad)).volleyGetAdsList("4","4_1");
		tvBack = (TextView) findViewById(R.id.title_return);
		tvBack.setVisibility(View.VISIBLE);
		tvBack.setOnClickListener(this);
		tvTitleName = (TextView) findViewById(R.id.title_name);
		tvTitleName.setVisibility(View.VISIBLE);
		tvTitleName.setText(mResources.getString(R.string.schedule_schedule));

		// The publish button starts out visible, and pages may hide it later through
		// showPublishButton.
		tvPublish = (TextView) findViewById(R.id.title_right_tv);
		tvPublish.setVisibility(View.VISIBLE);
		tvPublish.setText(mResources.getString(R.string.schedule_publish));

		mIndicator = (SlidingTabLayout) findViewById(R.id.indicator_growup_teacher);
		mIndicator.setOnTabSelectListener(onTabSelectListener);
		mIndicator.setOnMyPageChangedListener(onMyPageChangedListener);
		mVpGrowupList = (ViewPager) findViewById(R.id.vp_growup_teacher);

		setAdapterForViewPager();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.title_return:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * tab点击监听
	 */
	private OnMyPageChangedListener onMyPageChangedListener = new OnMyPageChangedListener() {

		@Override
		public void onMyPageSelected(int position) {
			currentPage = position;

		}
	};

	private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {

		@Override
		public void onTabSelect(int position) {
			currentPage = position;
		}

		@Override
		public void onTabReselect(int position) {

		}
	};

	/**
	 * 把带有班主任身份的班级放在第一个
	 */
	public void sortList() {
		classList = new ArrayList<UserInfoItem>();
		// Each head-teacher class is inserted at index 0, so with several the one met last comes
		// first: A (head), B, C (head) gives C, A, B. Other classes keep their order. Only the
		// string "true" counts, and a null value counts as not head teacher.
		List<UserInfoItem> sourceList = mUserInformation.getClassList();
		// 对班级信息列表进行排序，让班主任班级排在第一位
		for (UserInfoItem userInfoItem : sourceList) {
			// 如果是班主任就把它的元素放在第一个位置
			if ("true".equals(userInfoItem.getIsHeadTeacher())) {
				classList.add(0, userInfoItem);
			} else {
				classList.add(userInfoItem);
			}
		}
	}

	private void setAdapterForViewPager() {
		FragmentManager mSupportFragmentManager = getSupportFragmentManager();
		mScheduleFragmentPagerAdater = new ScheduleFragmentPagerAdater(
				mSupportFragmentManager, classList);
		mVpGrowupList.setAdapter(mScheduleFragmentPagerAdater);
		mIndicator.setViewPager(mVpGrowupList);
		// Selects the page without animation. During onCreate, currentPage is still 0.
		mVpGrowupList.setCurrentItem(currentPage, false);
	}

	@Override
	public void registPublishOnClickListener(View.OnClickListener onClickListener) {
		// Pages supply the publish action, which replaces any listener set before.
		tvPublish.setOnClickListener(onClickListener);
	}

	@Override
	public void showPublishButton(boolean isShow) {
		// Visibility is changed only when it differs, and hiding uses GONE so the button frees its
		// space.
		if (isShow && tvPublish.getVisibility() != View.VISIBLE) {
			tvPublish.setVisibility(View.VISIBLE);
		} else if (!isShow && tvPublish.getVisibility() != View.GONE) {
			tvPublish.setVisibility(View.GONE);
		}
	}
}
