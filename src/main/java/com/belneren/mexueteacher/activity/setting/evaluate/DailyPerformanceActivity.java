/*
 * Shows a teacher's classes as a row of scrollable tabs over a ViewPager, with one evaluation page
 * fragment per class. On creation the signed-in user's class list becomes tab data; the tabs are
 * then built and the pager is attached. Tab taps, page swipes and the class pop-up all go through
 * the pager and selectTab, which re-centres the tab row and refreshes the send button from the
 * current page's fragment. Positions line up across the tab children, userChannelList,
 * mUserInfoItem and the pager, so one index names one class everywhere. On destroy it sends a
 * statistics broadcast and clears the lists shared with the application object.
 */
package com.belneren.mexueteacher.activity.setting.evaluate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.AttachedPrimaryPagerAdapter;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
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
import com.belneren.sdk.view.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
* @Description: 日常表现
 */ 
public class DailyPerformanceActivity extends BaseActivity implements OnItemClickListener {
	
	/**鲜花*/
	private List<GradeRedBlueCircle> mGradeStu = new ArrayList<GradeRedBlueCircle>();
	/**
	 * Flower titles handed out by getmFlowerTitles; destroyData clears it and sets it to null, so
	 * the getter returns null after destruction.
	 */
	private  List<EvaluatPoint> mFlowerTitles = new ArrayList<EvaluatPoint>();
	private boolean isFirst=false;
	private TextView mGradeName;
	private View mTitleLine;
	private String mClassName;
	private String mClassId;
	private LoadControler mLoadControler=null;
	private int mIsTodayNum=0;
	
	/**
	 * One channel per non-null class from the user info, in class-list order; its size is both the
	 * tab count and the pager page count.
	 */
	private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
	/**
	 * Index of the highlighted tab; selectTab and getCurrentFrag keep it equal to the pager's
	 * current item.
	 */
	private int columnSelectIndex = 0;
	public static final int START_CLASS_INDEX = 0;
	public ImageView shade_left;
	public ImageView shade_right;
	LinearLayout mRadioGroup_content;
	LinearLayout ll_more_columns;
	private ImageView button_more_columns;
	private ViewPager mViewPager;
	private int mScreenWidth = 0;
	/**
	 * Underline templates loaded in initTabColumn; selectTab and the tab click listener reuse
	 * them, so initTabColumn has to run before either.
	 */
	private Drawable selectedDra;
	private Drawable normalDra;
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	RelativeLayout rl_column;
	private UserInformation mUserIn;
	private Resources resources;
	/**
	 * Parallel to userChannelList, one entry per class with a select flag, which the class pop-up
	 * reads to highlight an entry.
	 */
	private List<EvaluateUserInfoTea> mUserInfoItem = new ArrayList<EvaluateUserInfoTea>();
	private String mKaiTilme;
	private Date  mFirstDateTime;
	private ImageButton mSend;
	private DailyPerformanceGroupFragment currentFrag;
	/**
	 * Current pager position, restored in onCreate and saved in onSaveInstanceState, so it
	 * survives the activity being recreated.
	 */
	private int currentPosition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored before initView so that initTabColumn scrolls the tab row to the page that was
		// showing before recreation.
		if (savedInstanceState !=null) {
			currentPosition=savedInstanceState.getInt("currentPosition");
		}
		setContentView(R.layout.activity_daily_performance);
		initView();
	}
	
	 /**
	 * @Description: 初始化
	 */
	@SuppressLint("NewApi")
	private void initView() {
		mUserIn = TokUseriChSingle.getUserUtils(DailyPerformanceActivity.this);
		mScreenWidth=PreenScreen.getWidth(this);
		resources = getResources();
		mSend = (ImageButton) findViewById(R.id.btn_a_key_smile);
		mSend.setOnClickListener(this);
		findViewById(R.id.title_return).setOnClickListener(this);
		mTitleLine= findViewById(R.id.category_line);
		mGradeName = (TextView) findViewById(R.id.banji_progress);
		mGradeName.setOnClickListener(this);
		mGradeName.setText(resources.getString(R.string.select_send_object));
		mGradeName.setCompoundDrawables(null, null, null, null);
		mFirstDateTime= new Date();
		// The application object keeps this same list instance until destroyData calls
		// destroyGradeStu.
		TsApplication.getAppInstance().setmGradeStu(mGradeStu);
		
		button_more_columns = (ImageView) findViewById(R.id.button_more_columns);
		button_more_columns .setOnClickListener(this);
		
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);
		rl_column = (RelativeLayout) findViewById(R.id.rl_column);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		shade_left = (ImageView)findViewById(R.id.shade_left);
		shade_right = (ImageView)findViewById(R.id.shade_right);
		setChangelView();
	}
	
	
	//当栏目项发生变化时候调用
	private void setChangelView() {
		initColumnData();
		initTabColumn();
		initFragment();
	}
	
	/** 初始化栏目数据 */
	private void initColumnData() {
		// Builds both lists in one pass and skips null class entries in both, so their indexes
		// stay aligned; entries are appended and nothing is cleared first.
		ChannelItem	channeItem=new ChannelItem();
		EvaluateUserInfoTea userTea=new EvaluateUserInfoTea();
		String className;
		String classID;
		List<UserInfoItem> classList = mUserIn.getClassList();
		if(classList!=null){
			for (UserInfoItem userInfoItem : classList) {
				if (userInfoItem!=null) {
		        	className = userInfoItem.getClassName();
		        	classID = userInfoItem.getClassId();
		        	channeItem = new ChannelItem();
		        	channeItem.setName(className);
		        	channeItem.setId(classID);
		        	userChannelList.add(channeItem);
		        	userTea=new EvaluateUserInfoTea();
		        	userTea.setClassName(className);
		        	mUserInfoItem.add(userTea);
				}
			}
		}
	}
	
	    /** 初始化Column栏目项 */
	private void initTabColumn() {
		mRadioGroup_content.removeAllViews();
		int count =  userChannelList.size();
		// Hands the scroll view the screen width, the tab container and the shade and column views
		// before any tabs are added.
		mColumnHorizontalScrollView.setParam(DailyPerformanceActivity.this, mScreenWidth, mRadioGroup_content, shade_left, shade_right, ll_more_columns, rl_column);
		TextView columnTextView ;
    	LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.leftMargin = 20;
		params.rightMargin = 20;
		for(int i= 0; i< count; i++){
			columnTextView = new TextView(DailyPerformanceActivity.this);
			columnTextView.setTextAppearance(DailyPerformanceActivity.this, R.style.top_category_scroll_view_item_text);
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setId(i);
			columnTextView.setText(userChannelList.get(i).getName());
			columnTextView.setTextColor(getResources().getColorStateList(R.color.top_scroll_text_color_class));
			// Reloaded on every pass, so after the loop the fields hold the last loaded drawables
			// for later use.
			selectedDra= getResources().getDrawable(R.drawable.line_selected_bg);
			normalDra= getResources().getDrawable(R.drawable.line_normal_bg);
			if(columnSelectIndex == i){
				columnTextView.setSelected(true);
				setTabBottonLine(columnTextView,selectedDra);
			}else{
				setTabBottonLine(columnTextView,normalDra);
			}
			// Only the tapped tab is selected and underlined, and the pager moves to its index; if
			// the page changes, onPageSelected then runs selectTab.
			columnTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int localc =mRadioGroup_content.getChildCount();
					TextView localView = null;
					for(int i = 0; i< localc; i++){
						localView = (TextView) mRadioGroup_content.getChildAt(i);
						if (localView != v){
							localView.setSelected(false);
							setTabBottonLine(localView, normalDra);
						}else {
							localView.setSelected(true);
							
							mViewPager.setCurrentItem(i);
							setTabBottonLine(localView, selectedDra);	
						}
					}
				}
			});
			mRadioGroup_content.addView(columnTextView,i ,params);
		}
		mColumnHorizontalScrollView.scrollTo(currentPosition);
	}
	
	
	/**
	 * 底线图片动态设置
	 */
	private void  setTabBottonLine(TextView textView,Drawable selectedDra){
		// Each tab gets its own drawable copy from the constant state, so setting bounds on one
		// tab's line does not resize another's. The line is 5 px high and as wide as the tab's
		// measured width.
		int width= getViewWidth(textView);
		Drawable line = selectedDra.getConstantState().newDrawable(getResources());
		line.setBounds(0, 0,width, 5);
		textView.setCompoundDrawables(null, null, null, line);
	}
	
	/**
	 * 或取TextView的宽度
	 */
	private int getViewWidth(View columnTextView) {
		// Under UNSPECIFIED the size argument is ignored, so the view reports the width its text
		// needs.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED); // 此处0并不等于width
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		columnTextView.measure(widthMeasureSpec, heightMeasureSpec);
		int width = columnTextView.getMeasuredWidth();
		return width;
	}
	
	
	
	//栏目切换时候调用
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			// Centres the chosen tab: with width 120, left 600 and a 720 px screen, newScrollX is
			// 60 + 600 - 360 = 300; a tab near the start gives a zero or negative value.
			View checkView = mRadioGroup_content.getChildAt(tab_postion);//滚动方式，tab_postion始终在中间
			int width = checkView.getMeasuredWidth();
			int x = checkView.getLeft();
			int newScrollX = width / 2 + x - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(newScrollX, 0);
		}
		//判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			TextView checkView = (TextView)mRadioGroup_content.getChildAt(j);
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
		// Refreshes the send button after each tab change, using currentPosition, which the caller
		// should set first.
		setEvaluateHistory();
	}
	
	/**
	 * @Description: 初始化fragment
	 */
	private void initFragment() {
		DailyPerformancePagerAdapter pagerAdapter=new DailyPerformancePagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(pagerAdapter);
		// Page changes come back through pageListener, keeping the tab row and the send button in
		// step with swipes.
		mViewPager.setOnPageChangeListener(pageListener);
	}

	public OnPageChangeListener pageListener = new OnPageChangeListener() {
    @Override
    public void onPageSelected(int position) {
    	// Stored before selectTab so that setEvaluateHistory looks up the newly shown page.
    	currentPosition = position;
    	mViewPager.setCurrentItem(position);
    	selectTab(position);
    }
    
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}
    
    @Override
    public void onPageScrollStateChanged(int arg0) {}
    
  };
  
  

	
	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("eval.daily");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("eval.daily");
		UMengUtils.onActivityPause(this);
	}
  
  
	/**
	 * One page per class; each page is a group fragment that gets the class name under "clasNa"
	 * and the class id under "clasId".
	 */
	private class DailyPerformancePagerAdapter extends AttachedPrimaryPagerAdapter {

		public DailyPerformancePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return userChannelList.size();
		}

		@Override
		public Fragment getItem(int position) {
			DailyPerformanceGroupFragment fragment = DailyPerformanceGroupFragment.getInstance();
			ChannelItem channelItem=userChannelList.get(position);
			Bundle data = new Bundle();
			data.putString("clasNa", channelItem.getName());
			data.putString("clasId", channelItem.getId());
			fragment.setArguments(data);
			return fragment;
		}
	}

	/**
	 * Leaves only entries whose class name equals mClassName selected; clearColor runs on every
	 * match, so with duplicate names only the last match stays selected.
	 */
	private void defaultSelected() {
		for (int i = 0; i < mUserInfoItem.size(); i++) {
			EvaluateUserInfoTea evaluateUserInfoTea = mUserInfoItem.get(i);
			if (evaluateUserInfoTea.getClassName().equals(mClassName)) {
				clearColor();
				if (!evaluateUserInfoTea.isSelect()) {
					evaluateUserInfoTea.setSelect(true);
				}
			}
		}
	}

	private void clearColor() {
		for (int i = 0; i < mUserInfoItem.size(); i++) {
			EvaluateUserInfoTea evaluateUserInfoTea = mUserInfoItem.get(i);
			if (evaluateUserInfoTea.isSelect()) {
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
			case R.id.button_more_columns:
				// Marks the current page's class as selected before the pop-up opens, so the
				// pop-up shows which class is active; this relies on the index alignment with the
				// pager.
				if (button_more_columns.getVisibility() == View.VISIBLE) {
					clearColor();
					int currentItem  = mViewPager.getCurrentItem();
					EvaluateUserInfoTea evaluateUserInfoTea = mUserInfoItem.get(currentItem);
					evaluateUserInfoTea.setSelect(true);
					showPop2();
				}
			break;
			case R.id.btn_a_key_smile:
				// The range check skips the fragment lookup when there are no classes or the
				// position is out of range; the mass send only runs if the page fragment exists.
				if(currentPosition >= 0 && userChannelList.size() > currentPosition) {
					currentFrag = getCurrentFrag();
					if(currentFrag != null) {
						currentFrag.massSend();
					}
				}
				break;
			default:
				break;
		}
	}
	
	
	
	/* 
	 * popwindow
	 * */
	private void showPop2() {
		GradeContacttPop menuWindow= new GradeContacttPop(DailyPerformanceActivity.this,mUserInfoItem);
		menuWindow.setmItemContClick(new GradeContacttPop.ClassItemIntTh() {
			@Override
			public void onClassItem(Object obj,int position) {
				// selectTab is also called directly because setCurrentItem fires no page-selected
				// callback when the chosen position is already showing.
				mViewPager.setCurrentItem(position);
				selectTab(position);
				// Selection flags are reset so that only the picked class ends up selected, ready
				// for the next time the pop-up opens.
				defaultSelected();
				EvaluateUserInfoTea evaluateUserInfoTea = mUserInfoItem.get(position);
				if (!evaluateUserInfoTea.isSelect()) {
					clearColor();
					evaluateUserInfoTea.setSelect(true);
				}
			}
		});
		menuWindow.showAsDropDown(mTitleLine, 1, 0);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 Object	item = parent.getItemAtPosition(position);
		 if (item != null) {
			  // Items in the adapter are expected to be GradeRedBlueCircle; the class id is taken
			  // from the page currently showing.
			  GradeRedBlueCircle gr = (GradeRedBlueCircle) item;
		      Intent inten= new Intent(this, EvaluateFaceRedBlueTeacherActivity.class); 
		      inten.putExtra("evaluateStudent",gr);
		      mClassId = userChannelList.get(mViewPager.getCurrentItem()).getId();
		      inten.putExtra("mClassId",mClassId);
		      inten.putExtra("mKaiTilme",mKaiTilme);
		      // The start time recorded in initView is put on the application object before the
		      // next screen opens.
		      TsApplication.getAppInstance().setmFirstDateTime(mFirstDateTime);
		      startActivity(inten);
		      overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		 }
	}
	
	public List<EvaluatPoint> getmFlowerTitles() {
		return mFlowerTitles;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reports this module's usage as a broadcast with action "com.statistics"; the "number"
		// extra is the inherited end value written as a string.
		Intent intent = new Intent();
		intent.setAction("com.statistics");
		intent.putExtra("moduleCode", "core");
		intent.putExtra("entryCode", "expression");
		intent.putExtra("number", new StringBuilder(String.valueOf(end)).toString());
		sendBroadcast(intent);
		destroyData();
	}
	
	private void destroyData() {
		isFirst=false;
		// Releases the application-level reference first, then empties and drops the local lists.
		TsApplication.getAppInstance().destroyGradeStu();
		if (mGradeStu!=null) {
			mGradeStu.clear();
			mGradeStu=null;
		}
		if (mFlowerTitles!=null) {
			mFlowerTitles.clear();
			mFlowerTitles=null;
		}
	}


	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Any pending request held in mLoadControler is cancelled after the default back handling.
		if (mLoadControler!=null) {
			mLoadControler.cancel();
		}
	}
	
	
	public void setEvaluateHistory() {
		// The send button is shown only when the page fragment has an evaluation result and its
		// no-data view is hidden; if the fragment is not found, the button keeps its current
		// state.
		if(currentPosition >= 0 && userChannelList.size() > currentPosition) {
			currentFrag = getCurrentFrag();
			if (currentFrag!=null) {
				EvaluateTeach evaluTea = currentFrag.getEvaluTea();
				boolean histVisible = currentFrag.getNoDataReVisible();
				if (evaluTea != null && evaluTea.getResult()!=null  && !histVisible) {
					setSendVisible(true);
				} else {
					setSendVisible(false);
				}
			}
		}
	}
	
	public void setSendVisible(boolean visible) {
		if (visible) {
			mSend.setVisibility(View.VISIBLE);
		} else{
			mSend.setVisibility(View.GONE);
			
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentPosition", currentPosition);
	}
	
	private DailyPerformanceGroupFragment getCurrentFrag() {
		columnSelectIndex =  mViewPager.getCurrentItem();
		// Looks up the page by the "android:switcher:<pager id>:<position>" tag that
		// FragmentPagerAdapter gives its pages, and returns null if that page has not been added
		// yet. It also syncs columnSelectIndex with the pager as a side effect.
		currentFrag = (DailyPerformanceGroupFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + mViewPager.getCurrentItem());
		return currentFrag;
	}

}
