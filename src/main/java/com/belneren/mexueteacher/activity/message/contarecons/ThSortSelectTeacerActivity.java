/*
 * Lets a teacher pick contacts from tabbed lists, then open a chat, create a group, or add members
 * to a group through a network request. The tab strip holds a fixed label tab, an all-teachers tab
 * and one tab per non-null class of the logged-in user. The ViewPager holds one page fewer, so
 * page p matches tab p + 1, and every tab/page conversion adds or subtracts one. Selected contacts
 * live in mAddContact, which the getters expose and listHeaderView shows in the header strip. The
 * confirm button acts on the launch mode read from the intent, and requestListener handles the
 * results.
 */
package com.belneren.mexueteacher.activity.message.contarecons;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.message.GroupDetails;
import com.belneren.mexueteacher.adapter.message.contarecons.HorContacAddAda;
import com.belneren.mexueteacher.adapter.message.contarecons.ThContactFragmentTeaAd;
import com.belneren.mexueteacher.model.evaluate.EvaluateUserInfoTea;
import com.belneren.mexueteacher.model.messsage.ChannelItem;
import com.belneren.mexueteacher.model.messsage.ContactUser;
import com.belneren.mexueteacher.model.messsage.CreateGroup;
import com.belneren.mexueteacher.model.registration.GeneralMsg;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.HorizontalListView;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.mexueteacher.widge.dialog.GradeContacttPop;
import com.belneren.sdk.view.ColumnHorizontalScrollView;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通讯录选择老师页面排序后
 */
public class ThSortSelectTeacerActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Index in userChannelList of the first per-class tab; the label tab and the all-teachers tab
	 * come before it. It is also the default for the toWhichFrag extra.
	 */
	public static final int START_CLASS_INDEX=2;
	/**
	 * 查看
	 * 1 表示由群聊而来可以查看
	 */
	private int mWhichPage;
	
	/**
	 * Action ids sent with each post and compared in requestListener to tell the group-creation
	 * response from the add-members one.
	 */
	private final static int ContactCreatGroup=ConstulInfo.ActionNet.ContactCreatGroup.ordinal();
	private final static int ContactAddMembers=ConstulInfo.ActionNet.ContactAddMembers.ordinal();
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	LinearLayout mRadioGroup_content;
	LinearLayout ll_more_columns; 
	RelativeLayout rl_column; 
	private ImageView button_more_columns;  
	public ImageView shade_left;
	public ImageView shade_right; 
	private ViewPager mViewPager; 
	/**
	 * Tab entries in display order; initColumnData builds them once, and initTabColumn and
	 * initFragment read them, so they must be filled first.
	 */
	private ArrayList<ChannelItem> userChannelList=new ArrayList<ChannelItem>(); 
	/**
	 * Index of the highlighted tab; it starts at 1 so the all-teachers tab matches pager page 0
	 * before any selection.
	 */
	private int columnSelectIndex=1; 
	private int mScreenWidth=0; 
	
	private UserInformation mUserIn;
	//选择班级 把获取到的选择的班级数据
	private List<EvaluateUserInfoTea> mUserInfoItem=new ArrayList<EvaluateUserInfoTea>();
	/**
	 * Pager pages: index 0 is the all-teachers fragment, then one class fragment per class tab, so
	 * the list has one entry fewer than userChannelList.
	 */
	private ArrayList<Fragment>  mViFragments;//fragment
	
	/**
	 * 如果是群加成员页面过来的 那么接受群里联系人信息
	 */
	private List<ContactUser> contactGroup=new ArrayList<ContactUser>();
	
	/**
	 * 选中的联系人
	 */
	private List<ContactUser> mAddContact=new ArrayList<ContactUser>();
	private TextView mSeleNum;
	private HorizontalListView mAddHorView;
	private HorContacAddAda mHorAda;
	private View mRightRel;
	private View mTitLine;
	
	/**
	 * 群ID
	 */
	private String mGroupIdAdd="";
	/**
	 * userNames and userIds are the comma-terminated names and ids of the selection, rebuilt by
	 * getSelectUsersId before each request.
	 */
	private String userNames="";//名字
	private String userIds="";//id
	/**
	 * Handle of the latest request, kept so leaving the screen can cancel it; null until the first
	 * request.
	 */
	private LoadControler mLoadControler=null;
	private RequestManager rmInstance;
	private View mOkBut;
	
	/**
	 * Pager index to open first, derived from the toWhichFrag extra in initFragment.
	 */
	private int mWhichFragmentShow=1;
	private Handler mHanler=new Handler();
	
	//未登录
	private String mChatNotLOgin;
	
	/**
	 * Bottom-line templates for selected and unselected tabs; setTabBottonLine draws copies of
	 * them, not these instances.
	 */
	private Drawable selectedDra;
	private Drawable normalDra;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thcontact_tea_sort);
		rmInstance=RequestManager.getInstance();
		mScreenWidth=getWindowsWidth(this);
		// initView must run first: it loads mUserIn, which initColumnData needs, and finds the
		// title views that listHeaderView toggles. The launch-mode extras are read only
		// afterwards, in initData.
		initView();
		initData();
	}
	
	private void initView() {
		initTitle(); 
		// Loaded before setChangelView because initColumnData reads the class list from it.
		mUserIn=TokUseriChSingle.getUserUtils(this);
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);
		rl_column = (RelativeLayout) findViewById(R.id.rl_column); 
		button_more_columns = (ImageView) findViewById(R.id.button_more_columns); 
		mViewPager = (ViewPager) findViewById(R.id.mViewPager); 
		shade_left = (ImageView) findViewById(R.id.shade_left);
		shade_right = (ImageView) findViewById(R.id.shade_right); 
		
		button_more_columns.setOnClickListener(this);  
		
		// Builds tabs and pages; it needs the shade and more-column views found above, because
		// initColumnData sets their visibility.
		setChangelView();
		
		mChatNotLOgin=getString(R.string.chat_can_use);
		
		mTitleExplan=findViewById(R.id.text_expan);
		mAddHorView=(HorizontalListView) findViewById(R.id.cont_add_mermor);
		// Tapping a contact in the header strip deselects it: the contact is removed from the
		// shared list, the header is redrawn (hidden once the list is empty) and the visible page
		// is told to refresh.
		mAddHorView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Object ob=parent.getItemAtPosition(position);
				if(ob!=null){
					ContactUser cu=(ContactUser) ob;
					if(mAddContact.contains(cu)){
						mAddContact.remove(cu);
						listHeaderView();
						int index=mViewPager.getCurrentItem();
						refreshTeaFragment(index);
					}
				}
			}
		});
		// Initial header state: the selection is empty here, so the hint and the send button show
		// and the count button hides.
		listHeaderView();
		
		// Created once here; getSelectUsersId only clears and refills them.
		mNamesBuid=new StringBuilder();
		mIdsBuid=new StringBuilder();
	}
	
	private View mTitleExplan;
	private void initTitle(){
		mRightRel=findViewById(R.id.contact_num_lin);
		mSeleNum=(TextView) findViewById(R.id.contact_num);
		mOkBut=findViewById(R.id.title_send);
		
		mRightRel.setOnClickListener(this);
		findViewById(R.id.title_return).setOnClickListener(this);
		TextView title=(TextView) findViewById(R.id.title_name);
		title.setText(R.string.address_list); 
		
		mTitLine=findViewById(R.id.title_bottom_line);
	}
	 
	private void initData(){
		Intent intent=getIntent();
		// 0, the default, means start a new chat or group; 1 means add members to the group whose
		// id and current members come with the intent.
		mWhichPage=intent.getIntExtra("contWhich", 0);
		if(mWhichPage==1){
			contactGroup=(List<ContactUser>) intent.getSerializableExtra("contact_sera");
			mGroupIdAdd=intent.getStringExtra("groupId"); 
		}
	}
	
	private void setChangelView() {
		initColumnData();
		initTabColumn();
		initFragment();
	}
	
	/**
	 * Fills userChannelList (tab titles and class ids) and mUserInfoItem (the same titles for the
	 * class popup) in step, so index i means the same tab in both. With more than three entries,
	 * that is two or more classes, the shades and the more button show; otherwise the more button
	 * is made invisible but keeps its space.
	 */
	private void initColumnData(){
		ChannelItem channelItem=new ChannelItem();
		channelItem.setName(getString(R.string.thconver_group_name));
		userChannelList.add(channelItem);
		ChannelItem channelItem2=new ChannelItem();
		channelItem2.setName(getString(R.string.thconver_tea_all_name));
		userChannelList.add(channelItem2);
		
		EvaluateUserInfoTea eva=new EvaluateUserInfoTea();
		eva.setClassName(getString(R.string.thconver_group_name));
		mUserInfoItem.add(eva);
		
		EvaluateUserInfoTea eva1=new EvaluateUserInfoTea();
		eva1.setClassName(getString(R.string.thconver_tea_all_name));
		mUserInfoItem.add(eva1);
		
		List<UserInfoItem> curr=mUserIn.getClassList();
		if(curr!=null){
			for(UserInfoItem userI:curr){
				if(userI!=null){
					String clasName=userI.getClassName();
					String clasId=userI.getClassId();
					
					ChannelItem channelI=new ChannelItem();
					channelI.setName(clasName);
					channelI.setId(clasId);
					userChannelList.add(channelI);
					
					EvaluateUserInfoTea userIn=new EvaluateUserInfoTea();
					userIn.setClassName(clasName);
					mUserInfoItem.add(userIn);
				}
			}
		}
		
		if(mUserInfoItem.size() > 3){
			shade_left.setVisibility(View.VISIBLE);
			shade_right.setVisibility(View.VISIBLE);
			ll_more_columns.setVisibility(View.VISIBLE);
		}else{
			ll_more_columns.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Creates one TextView per tab, with an id equal to its index, and gives the selected one the
	 * highlighted bottom line. Tab 0 is a fixed-colour label with no click handler. Every other
	 * tab, when clicked, selects itself, clears the rest and moves the pager, which then triggers
	 * pageListener if the page changes.
	 */
	private void initTabColumn() {
		mRadioGroup_content.removeAllViews();
		int count = userChannelList.size();
		mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, shade_left, shade_right, ll_more_columns, rl_column);  
		selectedDra=getResources().getDrawable(R.drawable.line_selected_bg);
		normalDra=getResources().getDrawable(R.drawable.line_normal_bg);
		
		int scrWidth=getWindowsWidth(this)/5;
		int setWidth= (int) getResources().getDimension(R.dimen.mexue_62_dip);
		selectedDra.setBounds(0, 0, setWidth , 5);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin=20;
		params.rightMargin=20;
		for(int i = 0; i< count; i++){
			TextView columnTextView = new TextView(this);
			columnTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setId(i);
			columnTextView.setText(userChannelList.get(i).getName()); 
			
			
			if(columnSelectIndex == i){
				columnTextView.setSelected(true);
				//绘制
				setTabBottonLine(columnTextView, selectedDra);
			}else{
				setTabBottonLine(columnTextView, normalDra);
			}
			if(i == 0){
				columnTextView.setTextColor(getResources().getColor(R.color.th_contact_select_class));
			}else{
				columnTextView.setTextColor(getResources().getColorStateList(R.color.top_scroll_text_color_class));
				columnTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						for(int i = 0; i < mRadioGroup_content.getChildCount(); i++){
							TextView localView = (TextView) mRadioGroup_content.getChildAt(i);
							if (localView != v){
								localView.setSelected(false);
								setTabBottonLine(localView, normalDra);
							}else{
								localView.setSelected(true);
								// Tab i maps to page i - 1; for example tab 2, the first class,
								// opens page 1.
								mViewPager.setCurrentItem(i - 1);
								setTabBottonLine(localView, selectedDra);
							}
						}
					}
				});
			}
			mRadioGroup_content.addView(columnTextView, i ,params);
		}
	}

	/**
	 * Highlights tab tab_postion and scrolls the strip so the tab's centre lines up with the
	 * screen centre. Example: a tab at left 600 px, 120 px wide, on a 1080 px screen gives 600 +
	 * 60 - 540 = 120. It reads laid-out positions, so it centres correctly only after the tabs
	 * have been laid out.
	 */
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int tabWidth = checkView.getMeasuredWidth();
			int tabLeft = checkView.getLeft();
			int scrollX = tabLeft + tabWidth / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
		}
		//判断是否选中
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
	 * 设置tab底部的线条
	 * @param textView
	 * @param drawable
	 */
	private void setTabBottonLine(TextView textView,Drawable drawable){
		// The line is as wide as the text view's unconstrained measured width and 5 px high. A
		// fresh copy comes from the constant state because one Drawable instance keeps a single
		// set of bounds, so sharing it would give every tab the width set last.
		int width=getViewWidth(textView);
		Drawable line = drawable.getConstantState().newDrawable(getResources());
		line.setBounds(0, 0, width , 5);
		textView.setCompoundDrawables(null, null, null, line);
	}
	
	//得到测量后的宽度
	private int getViewWidth(View columnTextView){
		// UNSPECIFIED specs give the width the text wants, independent of any parent or layout
		// pass.
		int w = View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED);  
        int h = View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED); 
        columnTextView.measure(w, h);  
        int width= columnTextView.getMeasuredWidth();
        return width;
	}
	
	private void initFragment() {
		mViFragments = new ArrayList<Fragment>(); 
		ThSortSelectTeaFragment teaFrag=new ThSortSelectTeaFragment( );
		mViFragments.add(teaFrag);
		
		int count = userChannelList.size();
		// One class page per class tab; each gets that tab's class name and id as arguments.
		for(int x = START_CLASS_INDEX; x < count; x++){
			Bundle data = new Bundle();  
			ChannelItem ch=userChannelList.get(x);
			data.putString("clasNa", ch.getName());
			data.putString("clasId", ch.getId());
			ThSortSelectTParFragment gradeFrag=new ThSortSelectTParFragment();
			gradeFrag.setArguments(data);
			mViFragments.add(gradeFrag); 
		}
		
		ThContactFragmentTeaAd mAdapetr = new ThContactFragmentTeaAd(getSupportFragmentManager(), mViFragments); 
		mViewPager.setAdapter(mAdapetr);
		mViewPager.setOnPageChangeListener(pageListener);
		
		// The extra counts in tab indices and is decremented to get the page. Absent or 0 both
		// become START_CLASS_INDEX, so by default page 1 (the first class) opens and tab 2 is
		// highlighted. The jump happens only when a class page exists and the index fits.
		mWhichFragmentShow=getIntent().getIntExtra("toWhichFrag", START_CLASS_INDEX);
		if(mWhichFragmentShow == 0) {
            mWhichFragmentShow = START_CLASS_INDEX;
        }
		--mWhichFragmentShow;
		count=mViFragments.size();
		if(count > 1 && mWhichFragmentShow < count){
			mViewPager.setCurrentItem(mWhichFragmentShow);
			// Deferred 100 ms so the tab views can be laid out before selectTab reads their
			// positions.
			mHanler.postDelayed(new Runnable() {
				@Override
				public void run() {
					selectTab(mWhichFragmentShow + 1);
				}
			}, 100);
		}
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
        	// Keeps the strip in step with swipes: page p highlights tab p + 1, and the newly
        	// shown page is asked to refresh its list.
        	mViewPager.setCurrentItem(position);  
            selectTab(position + 1);
            //当页卡发生变化时 使fragment刷新
            refreshTeaFragment(position);
        }  
    };
    
    /**
     * Page 0 is always the all-teachers fragment and every other page a class fragment, in the
     * order built by initFragment; both casts depend on that order.
     */
    private void refreshTeaFragment(int position){
    	Fragment teaFra=mViFragments.get(position);
        if(position == 0){
        	ThSortSelectTeaFragment teaFra1=(ThSortSelectTeaFragment) teaFra;
        	teaFra1.refreshList();
        }else{
        	ThSortSelectTParFragment ParFra=(ThSortSelectTParFragment) teaFra;
        	ParFra.refreshList();
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			// Abandons a pending group request before leaving the screen.
			if(mLoadControler!=null){
				mLoadControler.cancel();
			}
			 finish();
			 overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;  
		case R.id.contact_num_lin:
			// New-chat mode: the chat SDK must be logged in. Exactly one contact opens a
			// one-to-one chat directly; two or more create a group. The count button is visible
			// only when the selection is not empty, so this path always has at least one contact.
			if(mWhichPage==0){
				//没有登录
				if(!DemoHXSDKHelper.getInstance().isLogined()){
					StaticClass.showToast2(this, mChatNotLOgin);
					return ;
				}
				if(mAddContact.size() == 1){
					startToChat();
					return ;
				}
				vollDiaShow();
				volleyCreatGroup();
			}else{
				// Add-member mode posts the selection to the group id received through the intent.
				vollDiaShow();
				volleyAddMembers();
			}
			break; 
		case R.id.button_more_columns:
			// Popup entries use tab indices, so the current page plus one is marked as the current
			// class before the popup opens.
			if(button_more_columns.getVisibility()==View.VISIBLE){
				clearColor(mUserInfoItem);
				int i=mViewPager.getCurrentItem()+1;
				mUserInfoItem.get(i).setSelect(true);
				showPop2();
			}
			break;
		default:
			break;
		}
	}
	//清除选中状态
	private void clearColor(List<EvaluateUserInfoTea> mUserInfoItem2){
		// Resets every entry so that only the one marked afterwards shows as selected.
		for(int i=0;i<mUserInfoItem2.size();i++){
			EvaluateUserInfoTea eva2=mUserInfoItem2.get(i);
			if(eva2.isSelect()){
				eva2.setSelect(false);
			}
		}
	}
	//弹出选择班级的窗口
	private void showPop2(){ 
		GradeContacttPop menuWindow = new GradeContacttPop(this, mUserInfoItem,true);
		menuWindow.setmItemContClick(new GradeContacttPop.ClassItemIntTh() {
			@Override
			public void onClassItem(Object obj, int positon) {
				// positon is a tab index: the pager moves to positon - 1 and the tab strip to
				// positon.
				mViewPager.setCurrentItem(positon-1);
				selectTab(positon);
			}
		});
		// 显示窗口  showAsDropDown
		menuWindow.showAsDropDown(mTitLine,1,0); //设置layout在PopupWindow中显示的位置
	}
	
	private int getWindowsWidth(Activity activity){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int swidth = dm.widthPixels; 
		return swidth;
	}
	
	/**
	 * 直接开始聊天
	 */
	private void startToChat(){
		// Uses the first, and on this path the only, selected contact; the chat is keyed by its
		// user name, not its id.
		ContactUser cont=mAddContact.get(0);
		Intent intent=new Intent(this, ChatActivity.class);
		intent.putExtra("userId", cont.getUserName());
		intent.putExtra("chatType", "1");
		intent.putExtra("whichPage", 1);
		intent.putExtra("nickName", cont.getTrueName());
		intent.putExtra("imageUrl", cont.getPhotoUrl());
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	//名字and id
	private StringBuilder mNamesBuid;
	private StringBuilder mIdsBuid;
	private void vollDiaShow(){
		// Shows the progress dialog and copies the selection into userNames and userIds; both
		// requests read those fields, so this must run right before either call.
		ShowDialog.showDialog(this, "SortSelectTeacerActivity");
		
		getSelectUsersId();
	}
	
	
	private void getSelectUsersId(){
		// Each value is followed by a comma, the last one included: users a and b give "a,b,".
		creatNewBui(mNamesBuid);
		creatNewBui(mIdsBuid);
		int count=mAddContact.size();
		for(int i=0;i<count;i++){
			mNamesBuid.append(mAddContact.get(i).getUserName()).append(",");
			mIdsBuid.append(mAddContact.get(i).getId()).append(",");
		}
		userNames=mNamesBuid.toString();
		userIds=mIdsBuid.toString();
	}
	
	private void creatNewBui(StringBuilder sbu){
		// Empties the given builder in place so refilling starts from nothing.
		if(sbu==null){
			sbu=new StringBuilder();
		}else{
			sbu.delete(0, sbu.length());	
		}
	}
	
	/**
	 * 设置顶部头像和起隐藏作用
	 */
	public void listHeaderView(){
		// Empty selection: show the hint and the plain send button. Otherwise show the chosen
		// contacts, scroll to the newest one and swap the send button for the count button.
		if(mAddContact.isEmpty()){
			mTitleExplan.setVisibility(View.VISIBLE);
			mAddHorView.setVisibility(View.GONE);
			//右侧
			mRightRel.setVisibility(View.GONE);
			mOkBut.setVisibility(View.VISIBLE);
		}else{
			mTitleExplan.setVisibility(View.GONE);
			mAddHorView.setVisibility(View.VISIBLE);
			// The adapter wraps mAddContact itself, so later changes need only
			// notifyDataSetChanged.
			if(mHorAda==null){
				mHorAda=new HorContacAddAda(this, mAddContact);
				mAddHorView.setAdapter(mHorAda);
			}else{
				mHorAda.notifyDataSetChanged();
			}
			
			mAddHorView.setSelection(mAddContact.size()-1);
			//右侧
			mRightRel.setVisibility(View.VISIBLE);
			mOkBut.setVisibility(View.GONE);
			mSeleNum.setText(String.valueOf(mAddContact.size()));
		}
	}
	
	
	/**
	 * 创建群聊接口
	 */
	private void volleyCreatGroup(){
		String grpName=getSelectUsersName();
		String ids=getSelectUserIds();
		// The logged-in user, identified by phone number, creates the group. members gets the
		// comma-terminated user names, and userIds gets ids rebuilt here in the same form.
		String myCommitId=TokUseriChSingle.getUserUtils(this).getPhone();
		RequestMap params = new RequestMapChild(this);
		params.put("m", "create");
		params.put("members", userNames);
		params.put("userName", myCommitId);
		params.put("groupName", grpName);
		params.put("userIds", ids);
		mLoadControler=rmInstance.post(ConstulInfo.URL_API +"hd_group", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, ContactCreatGroup);
	}
	
	/**
	 * 添加成员接口
	 */
	private void volleyAddMembers(){
		RequestMap params = new RequestMapChild(this);
		params.put("m", "addMembers");
		params.put("userIds", userIds);
		params.put("members", userNames);
		params.put("groupId", mGroupIdAdd);
		mLoadControler=rmInstance.post(ConstulInfo.URL_API +"hd_group", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, ContactAddMembers);
	}
	
	/**
	 * 准备创建群时 把群名字生成
	 */
	private String getSelectUsersName(){
		// The group name is the true names of at most the first ten contacts, joined by commas and
		// cut to ten characters plus "..." when longer. Example: "Alexandra" and "Benjamin" give
		// "Alexandra,Benjamin" (18 characters), shortened to "Alexandra,...". An empty selection
		// gives an empty name.
		int nameCount=mAddContact.size();
		String userName="";
		if(nameCount>0){
			StringBuilder sb=new StringBuilder();
			if(nameCount > 10 ) {
                nameCount = 10;
            }
			for(int i=0;i<nameCount;i++){
				sb.append(mAddContact.get(i).getTrueName()).append(",");
			}
			// Drops the trailing comma left by the loop.
			sb.deleteCharAt(sb.length()-1);
			userName=sb.toString();
			if(userName.length() > 10){
				userName = userName.substring(0, 10);
				userName += "...";
			}
		}
		return userName;
	}
	
	private String getSelectUserIds(){
		// Same comma-terminated id list as userIds, built again from the current selection.
		StringBuilder sbIds=new StringBuilder();
		int s=mAddContact.size();
		for(int i=0;i<s;i++){
			sbIds.append(mAddContact.get(i).getId()).append(",");
		}
		return sbIds.toString();
	}
	private CreateGroup createGroup;
	
	private RequestManager.RequestListener requestListener=new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String response, Map<String, String> responseHeaders,
				String requestUrl, int actionId) {
			JsonValidator jv=new JsonValidator();
			// Only well-formed JSON is parsed; anything else counts as a failure. isGradeUping
			// sees valid responses first, and when it returns true, handling stops after the
			// dialog closes.
			boolean result=jv.validate(response);
			if(result){
				if(ReqUiifQu.isGradeUping(response, ThSortSelectTeacerActivity.this)){
					ShowDialog.dismissDialog();
					return ;
				}
				Gson gson = new Gson();  
				JsonReader reader = new JsonReader(new StringReader(response)); 
				if(actionId==ContactCreatGroup){ 
					// A parse failure leaves createGroup null, so getGroupSuccess only closes the
					// dialog and shows no message.
					try {
						createGroup=gson.fromJson(reader, CreateGroup.class);
					} catch (JsonIOException e) {
						e.printStackTrace();
						createGroup=null;
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						createGroup=null;
					}
					getGroupSuccess();
				}else if(actionId==ContactAddMembers){
					// Any exception here, including one inside addMembersSuccess, ends in the
					// generic failure toast.
					try {
						GeneralMsg msgInfo=gson.fromJson(reader, GeneralMsg.class);
						addMembersSuccess(msgInfo);
					} catch (Exception e) {
						e.printStackTrace();
						getClassesFail();
					}
				}
			}else{ 
				getClassesFail();
			}
		}
		
		@Override
		public void onRequest() {
			
		}
		
		@Override
		public void onError(String message, String requestUrl, int actionId) {
			// Only the two actions sent from this screen close the dialog and show the failure
			// toast.
			if(actionId==ContactCreatGroup || actionId==ContactAddMembers){
				getClassesFail();
			}
		} 
	};
	
	/**
	 * 创建群聊成功
	 */
	private void getGroupSuccess(){
		// The dialog closes first, whatever the outcome.
		ShowDialog.dismissDialog();
		if(createGroup!=null){
			// The server's success flag is the string "true". On success the new group's chat
			// opens; otherwise the server's message is shown.
			if(createGroup.getSuccess().equals("true")){
				Intent intent = new Intent(ThSortSelectTeacerActivity.this, ChatActivity.class);
				intent.putExtra("groupId",createGroup.getGroupId());//群组id
				intent.putExtra("chatType",2);//群聊
				intent.putExtra("isSelfGroup", true);//是本组
				intent.putExtra("isFromSeleSor", true);//从选择页面过来创建
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}else{
				StaticClass.showToast2(this, createGroup.getMsg());
			}
		}
		
	}
	
	/**
	 * 加群成员成功
	 */
	private void addMembersSuccess(GeneralMsg msgInfo ){
		ShowDialog.dismissDialog();
		if(msgInfo!=null){
			if(msgInfo.getSuccess().equals("true")){
				StaticClass.showToast2(this, msgInfo.getMsg());
				
				Intent inten=new Intent(this, GroupDetails.class);
				// The selection is passed on as a Serializable extra; the cast holds because the
				// field is created as an ArrayList.
				inten.putExtra("contact_add", (Serializable)mAddContact); 
				startActivity(inten);
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}else{
				StaticClass.showToast2(this, msgInfo.getMsg());
			}
		}
	}
	
	/**
	 * 异常
	 */
	private void getClassesFail(){
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}
	
	/**
	 * 点击返回时取消请求
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Any pending request is cancelled once the back press has been handled.
		if(mLoadControler!=null){
			mLoadControler.cancel();
		}
	}
	
	public int getmWhichPage() {
		return mWhichPage;
	}
	/**
	 * Current group members; the intent's list replaces the empty default in add-member mode.
	 */
	public List<ContactUser> getContactGroup() {
		return contactGroup;
	}

	/**
	 * Returns the live selection list, not a copy. Changes through it affect what the header, the
	 * count and the requests use, but the header updates only when listHeaderView runs.
	 */
	public List<ContactUser> getmAddContact() {
		return mAddContact;
	} 

	/**
	 * Handler created with the activity, also used to delay the first tab selection.
	 */
	public Handler getmHanler() {
		return mHanler;
	}

}
