/*
 * Builds the teacher's "mine" tab as a fragment: a pull-to-zoom scroll view with a header showing
 * avatar, name and school, a list of feature rows, a title bar that fades in as the content
 * scrolls, and a draggable floating image that opens the points page. Which rows are enabled comes
 * from boolean preferences that isOpen loads into fields and isShowRe applies to the rows.
 * pointVolleyOne fetches two server configs at most once per time value, and requestListener
 * stores them through saveInSd or saveInSp and then reruns isOpen and isShowRe. Clicks go through
 * onClick to web pages or other screens, and onActivityResult applies a returned avatar URL or
 * shares an invitation for a chosen class. The floating image's touch handlers share the start,
 * last and end coordinate fields with isClick.
 */
package com.belneren.mexueteacher.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.mine.activity.MyCourseActivity;
import com.belneren.mexueteacher.activity.message.ArticleNoticeActivity;
import com.belneren.mexueteacher.activity.message.ClassListActivity;
import com.belneren.mexueteacher.activity.setting.BasicInformation;
import com.belneren.mexueteacher.activity.setting.SetActivity;
import com.belneren.mexueteacher.activity.webview.GuidanceWebViewActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.main.member.MemberActivity;
import com.belneren.mexueteacher.main.reader.MyVoiceActivity;
import com.belneren.mexueteacher.model.pushAction;
import com.belneren.mexueteacher.model.settiing.IfOpenNativeLogUpload;
import com.belneren.mexueteacher.model.settiing.MexueConfigInfoRes;
import com.belneren.mexueteacher.model.settiing.PointJiFen;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.paid.member.PaidMemberActivity;
import com.belneren.mexueteacher.util.CircleTransform;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.util.PreenScreen;
import com.belneren.mexueteacher.util.SharedPreUtil;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.util.UmengStatistics;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.mexueteacher.mine.bean.ShareParameter;
import com.belneren.sdk.utils.FileUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UILoadUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.sdk.view.pulltozoomview.PullToZoomScrollViewEx;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements three listener interfaces so that row clicks, touches on the floating image and
 * scroll changes of the zoom view all come back to this fragment; onCreateView casts the host to
 * MainActivity, so the cast throws under any other host.
 */
public class SettingActivity extends BaseFragment implements View.OnClickListener, View.OnTouchListener,
		PullToZoomScrollViewEx.OnAlphaChangeListener {

	/**
	 * Inflated once and kept across view recreation; onCreateView detaches it from its old parent
	 * instead of inflating again.
	 */
	private View mParentView;
	private TextView user_name;
	private ImageView user_avatar;
	private RequestManager rmInstance;
	/**
	 * RGB of the title bar with a zero alpha byte, so setting it directly gives a fully
	 * transparent bar; alphaToColor adds the alpha on top.
	 */
	private static final int MAIN_CONTENT = 0x2bc2f4; // 标题颜色
	private static final int UPDATE_HEAD = 3;

	/**
	 * Enum ordinals serve as request codes: each post passes one as its last argument, and
	 * requestListener compares against them to decide how to parse the response.
	 */
	private static final int uplodeFile = ConstulInfo.ActionNet.uplodeFile
			.ordinal();
	private static final int POINT_JI_FEN = ConstulInfo.ActionNet.PointJiFen
			.ordinal();
	private static final int MEXUE_CONFIG_INFO = ConstulInfo.ActionNet.MexueConfigInfo
			.ordinal();
	private String mName;
	private Resources resources;
	private UserInformation user;
	private ImageView floatImg;
	/**
	 * Container in which the floating image is dragged; its measured size bounds the drag.
	 */
	private View floatingView;
	/**
	 * Mirrors the "isopen_integal" preference; it drives the points row, the floating image's
	 * visibility in onResume and whether intentMyPoints opens the page or a dialog.
	 */
	private boolean isOpenMall = false;
	private RelativeLayout re_my_points;

	/**
	 * Raw screen coordinates of the previous touch event, used by actionMove to compute the shift
	 * since that event.
	 */
	private int lastX;
	private int lastY;
	private int ScrWidth;
	private int ScrHeight;
	/**
	 * Where the current gesture began; compared with endX and endY by isClick.
	 */
	private int startX, startY;
	/**
	 * Updated at the end of every onTouch call, so they hold the position of the most recent event
	 * already handled.
	 */
	private int endX, endY;

	/**
	 * Maximum movement in pixels on each axis for a gesture to still count as a click; a start at
	 * (100, 100) and an end at (115, 108) is a click, while an end at (130, 100) is a drag.
	 */
	private int controlledSpace = 20;// 设定浮动区域，误差
	/**
	 * These flags are refilled from preferences by isOpen; see that method for their keys.
	 */
	private boolean isOpenCommunity;
	private boolean isOpenNoticList;
	private boolean isOpenMyHelp;
	private boolean isOpenMyActive;
	private boolean isOpenMyCourse;

	private boolean isOpenMyDiscountCoupon;
	
	private boolean isOpenMyCouponCenter;

	private RelativeLayout communityRe;
	private RelativeLayout noticeRe;
	private RelativeLayout marketActiveRe;
	private RelativeLayout useHelpAndFBRe;
	private RelativeLayout settingParentRe;
	private RelativeLayout settingMyCourse;
	private RelativeLayout settingSetRe;
	private RelativeLayout settingMyDiscountCoupon;
	private RelativeLayout settingMyCouponCenter;

	private String myHelpText;
	private String myActiveText;
	private String noticeListText;
	private String myHelpUrl;
	/**
	 * Time value computed in pointVolleyOne and written as "point_time" by both save methods, so a
	 * later call with the same value skips the requests.
	 */
	private int mNowTime;

	/**
	 * When set by setGroupIntent, onResume leaves the floating image's visibility untouched.
	 */
	private boolean isGroupIntent;
    private RelativeLayout avatarRl;
    private TextView schoolNameTv;

    /**
     * These hold the size of the floating container measured at ACTION_DOWN, not the screen, and
     * they bound the drag in actionMove and actionUp.
     */
    private int screenWidth;
    private int screenHeight;

	private MainActivity mActivity;
	private static final int REQUEST_CLASS_LIST = 0x1002;
	/**
	 * Created on the first class chosen in onActivityResult and reused for later invitations.
	 */
	private AndroidShare share;
	private FragmentActivity settingActivity;
	/**
	 * Measured at ACTION_DOWN; actionUp also uses it as the image's width when snapping to an
	 * edge.
	 */
	private int floatImgHeight;
	
	private View mHeaderBgView;
	private View mHeadView;
	private View mContentView;
	private View mTitleBar;
	private ImageView mZoomHeadView;
	private PullToZoomScrollViewEx mScrollView;
	private UILoadUtil mUiloadUtil;
	private RelativeLayout my_myvoicet;
	
	private RelativeLayout myWalletContainer;
	
	private RelativeLayout member;
	private RelativeLayout paidMemberContainer;
	private RelativeLayout notifyContainer;
	
	/**
	 * No code in this class sets it to true, so isShowRe hides the member row.
	 */
	private boolean isMumber = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// settingActivity and mActivity are the same host object, reread on every view creation so
		// both follow the current activity.
		settingActivity = getActivity();
		mActivity = (MainActivity) getActivity();
		mUiloadUtil=new UILoadUtil(settingActivity);
		if (resources == null) {
			resources = getResources();
		}
		// Flags are loaded before the view is built so that isShowRe below and the condition for
		// pointVolleyOne use the stored values.
		isOpen();
		
		// The view is inflated and wired only the first time; later calls reuse it and remove it
		// from the parent it was attached to, since a view cannot be added to a second parent.
		if (mParentView == null) {
			mParentView = inflater.inflate(
					R.layout.activity_setting_aty,
					container, false);
			initFirst();
		} else {
			ViewGroup parent = (ViewGroup) mParentView.getParent();
			if (parent != null) {
				parent.removeView(mParentView);
			}
		}
		// Runs on every view creation so rows reflect flags that may have changed since the last
		// visit.
		isShowRe();
		UmengStatistics.UmengNoParameter(getActivity(), "pageMine");		
		
		// The configs are fetched only while at least one of these six features is still off; once
		// all six are on, no request is made from here.
		if(!isOpenMall || !isOpenCommunity || !isOpenNoticList || !isOpenMyHelp || !isOpenMyActive || !isOpenMyCourse){
			pointVolleyOne();
		}

		return mParentView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		
		if (mActivity != null) {
			mActivity.showGuideMy();
		}
		// The name label is rewritten only when the stored name differs from the one shown last,
		// tracked in mName; an empty or missing name leaves the label unchanged.
		UserInformation userUtils = TokUseriChSingle.getUserUtils(settingActivity);
		if (userUtils != null) {
			String name = userUtils.getName();
			if (!TextUtils.isEmpty(name)) {
				if (!TextUtils.equals(name, mName)) {
					mName = userUtils.getName();
					name = truncationName(name);
					user_name.setText(name);
				}
			}
		}
		
	}
	
	/**
	 * Reads each feature flag from its own preference key, defaulting to false; several keys are
	 * the ones written by saveInSd and saveInSp, spellings included, so renaming a key on one side
	 * breaks the link.
	 */
	private void isOpen() {
		isOpenCommunity = PrefUtil.getBooleanPref(settingActivity, "isOpen",
				false);
		isOpenNoticList = PrefUtil.getBooleanPref(settingActivity,
				"isopenNoticeList", false);
		isOpenMyHelp = PrefUtil.getBooleanPref(settingActivity, "isopenMyHelp",
				false);
		isOpenMyActive = PrefUtil.getBooleanPref(settingActivity,
				"isopenMyAative", false);
		isOpenMyCourse = PrefUtil.getBooleanPref(settingActivity,
				"IS_SHOW_MY_COURSE", false);
		isOpenMall = PrefUtil.getBooleanPref(settingActivity,
				"isopen_integal", false);
		
		isOpenMyDiscountCoupon = PrefUtil.getBooleanPref(settingActivity,
				"isOpenMyCoupon", false);
		isOpenMyCouponCenter = PrefUtil.getBooleanPref(settingActivity,
				"isOpenCouponCenter", false); 

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Must run after mParentView is inflated because initView looks up views inside it.
	 */
	private void initFirst() {
		rmInstance = RequestManager.getInstance();
		user = new UserInformation(settingActivity);
		SharedPreUtil.initSharedPreference(settingActivity.getApplicationContext());
		initView();

		// School name and avatar are set inside a try so that a failure there is only printed and
		// the rest of the view still shows.
		try {
			schoolNameTv.setText(user.getSchoolName());			
			changeHeader();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Names longer than ten characters are cut to their first ten plus an ellipsis, so a
	 * 12-character name becomes its first 10 characters followed by "..."; the caller only passes
	 * non-empty names.
	 */
	private String truncationName(String name) {
		String test = name;
		if (test.length() > 10) {
			name = name.substring(0, 10) + "...";
		} else {
			name = test;
		}
		return name;
	}

	private void initView() {
		
		// Order matters: mContentView must be inflated before initHeaderView and initItems look up
		// views in it, and the header, zoom and content views must exist before they are handed to
		// the scroll view.
		mScrollView = (PullToZoomScrollViewEx) mParentView
				.findViewById(R.id.sv_setting);
        mContentView= LayoutInflater.from(settingActivity)
				.inflate(R.layout.ll_setting_teacher_content, mScrollView, false);
        initHeaderView();
        initItems();
        //悬浮球
        initFloatingBag();
		mScrollView.setHeaderView(mHeaderBgView);
		mScrollView.setZoomView(mZoomHeadView);
		mScrollView.setScrollContentView(mContentView);
		
		// Fixes the header height to the 60dip dimension, replacing whatever layout params it had.
		mScrollView.setHeaderLayoutParams(new LinearLayout.LayoutParams(
               LinearLayout.LayoutParams.MATCH_PARENT, 
               (int)resources.getDimension(R.dimen.mexue_60_dip)));
		
	}

	/**
	 * Only looks up the rows; their icons, text and visibility are set later by isShowRe and, for
	 * the notice row, by onResume.
	 */
	private void initItems() {
		myWalletContainer = (RelativeLayout) mContentView
                    .findViewById(R.id.my_wallet);
		
		member=(RelativeLayout) mContentView
				.findViewById(R.id.member);
		
		my_myvoicet=(RelativeLayout) mContentView
                    .findViewById(R.id.my_myvoicet);

		settingMyCourse = (RelativeLayout) mContentView
				.findViewById(R.id.in_my_course);
		re_my_points = (RelativeLayout) mContentView
				.findViewById(R.id.re_my_points);

		communityRe = (RelativeLayout) mContentView
				.findViewById(R.id.re_setting_community);
		noticeRe = (RelativeLayout) mContentView
				.findViewById(R.id.re_mexue_notice);		
		marketActiveRe = (RelativeLayout) mContentView
				.findViewById(R.id.re_setting_market_active);
		useHelpAndFBRe = (RelativeLayout) mContentView
				.findViewById(R.id.re_use_help);
		settingSetRe = (RelativeLayout) mContentView
				.findViewById(R.id.re_setting_set);
		settingParentRe = (RelativeLayout) mContentView
				.findViewById(R.id.in_setting_parent);
		settingMyDiscountCoupon = (RelativeLayout) mContentView
				.findViewById(R.id.in_my_discount_coupon);
		settingMyCouponCenter = (RelativeLayout) mContentView.findViewById(R.id.in_my_coupon_center);
		
		paidMemberContainer = (RelativeLayout) mContentView.findViewById(R.id.paid_member);
		notifyContainer = (RelativeLayout) mContentView.findViewById(R.id.notify_container);
	}

	private void initFloatingBag() {
		// 可拖拽浮动广告层
		floatingView = mParentView.findViewById(R.id.re_frame);
		floatImg = (ImageView) mParentView.findViewById(R.id.img_float);
		mTitleBar = floatingView.findViewById(R.id.ll_title_bar);
		// Starts the title bar fully transparent; onScrollChanged raises its alpha as the content
		// scrolls.
		mTitleBar.setBackgroundColor(MAIN_CONTENT);
		int[] wh = null;
		wh = PreenScreen.getWH(settingActivity);
		ScrWidth = wh[0];
		ScrHeight = wh[1];
		
		// Places the image by its left and top margins at five sixths of the screen width and just
		// under half the height: on a 1080 by 1920 screen that is left 900 and top 640 + 174 =
		// 814.
		setLocation(floatImg, ScrWidth - ScrWidth / 6, ScrHeight / 3
				+ ScrHeight / 11, 0, 0);// 初始化浮动按扭位置
		// Touch and click listeners both stay active because onTouch returns false; the click
		// listener then uses isClick to ignore releases that ended a drag.
		floatImg.setOnTouchListener(this);
		floatImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isClick()){
					intentMyPoints();
				}
			}
		});
	}
	
    private void initHeaderView() {
    	//头部背景
    	mHeaderBgView = LayoutInflater.from(settingActivity)
				.inflate(R.layout.fl_setting_baground_header, mScrollView, false);
    	//用户信息
    	mHeadView=mContentView.findViewById(R.id.setting_my_children_teacher);
    	//头像
		mZoomHeadView = (ImageView) LayoutInflater.from(settingActivity).inflate(
				R.layout.iv_setting_zoom_header, mScrollView, false);
        user_name = (TextView) mHeadView.findViewById(R.id.setting_user_name_teacher);
		user_avatar = (ImageView) mHeadView.findViewById(R.id.setting_avatar_teacher_pic);
        schoolNameTv=(TextView) mHeadView.findViewById(R.id.tv_school_name);
        avatarRl = (RelativeLayout) mHeadView.findViewById(R.id.setting_avatar_teacher);
        avatarRl.setOnClickListener(this);
        final View hiderViewUp=mHeadView.findViewById(R.id.view_setting_header_hide);
        // Once laid out, this view is sized to reach the vertical middle of the avatar, so an
        // avatar at top 40 with height 160 gives 40 + 80 = 120; the listener removes itself first
        // so this runs only once.
        hiderViewUp.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                    	hiderViewUp.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    	LinearLayout.LayoutParams headerLayoutParams = (LinearLayout.LayoutParams) hiderViewUp
                                .getLayoutParams();
                    	int avatarHeight=avatarRl.getHeight();
                    	int avatHeaderTop=avatarRl.getTop();
                        headerLayoutParams.height = avatHeaderTop+avatarHeight/2;
                        hiderViewUp.setLayoutParams(headerLayoutParams);
                    }
                });
        mHeadView.findViewById(R.id.setting_my_children_teacher).setOnClickListener(
				this);
		mHeadView.findViewById(R.id.re_jump_setting).setOnClickListener(this);
	}
    
    @Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {		
		// Called by the zoom scroll view with the new vertical offset t; the title bar's own
		// height is the distance over which it fades in.
		float alpha = disToAlpha(t, mTitleBar.getHeight());
		int color = alphaToColor(alpha);
		mTitleBar.setBackgroundColor(color);
	}
	
	/**
	 * Puts the alpha byte above the RGB value: alpha 0.5 gives a = 127, so the color is
	 * 0x7F2BC2F4.
	 */
	private int alphaToColor(float alpha) {
		int a = (int) (255 * alpha);
		a = (a << 24) + (MAIN_CONTENT);
		return a;
	}
	
	/**
	 * Returns the share of movableDis covered, capped at 1; with a 60-pixel bar, dis 30 gives 0.5
	 * and anything past 60 gives 1.
	 */
	private float disToAlpha(int dis, float movableDis) {
		float alpha = 1;
		if (dis <= movableDis) {
			alpha = dis / movableDis;
		} else {
			alpha = 1;
		}
		return alpha;
	}

	/**
	 * Rerun by requestListener after new configs are stored, so the rows follow the latest flags
	 * without recreating the view.
	 */
	private void isShowRe() {
		//付费会员
		if(isMumber){
			member.setVisibility(View.VISIBLE);
			Drawable memberIcon=getResourceDrawable(R.drawable.my_vip_ico);
			mUiloadUtil.initItem(member, null, true, R.string.my_member, memberIcon, true, this);
		}else{
			member.setVisibility(View.GONE);
		}
		
		// The voice row here and the paid member row at the end are hidden unconditionally.
		my_myvoicet.setVisibility(View.GONE);
		//积分
		Drawable myPointIcon=getResourceDrawable(R.drawable.my_points) ;
		mUiloadUtil.initItem(re_my_points, null, isOpenMall, R.string.my_points, myPointIcon, true, this);
		//社区
		Drawable communityIcon=getResourceDrawable(R.drawable.community_icon) ;
		mUiloadUtil.initItem(communityRe, "sHeTitle", false, R.string.mess_mexue_shequ, communityIcon, isOpenMyCourse, this);		
		//公共活动
		Drawable noticIcon=getResourceDrawable(R.drawable.my_notice) ;
		mUiloadUtil.initItem(noticeRe, "noticeListText", false, R.string.mexue_notice, noticIcon, true, this);
		//麦学活动
		Drawable activityIcon=getResourceDrawable(R.drawable.my_active) ;
		mUiloadUtil.initItem(marketActiveRe, "myActiveText", false, R.string.mexue_active, activityIcon, true, this);
		//帮助与反馈
		Drawable helpAndfeedbackIcon=getResourceDrawable(R.drawable.my_user) ;
		mUiloadUtil.initItem(useHelpAndFBRe, null, true, R.string.help_and_feed_record_title, helpAndfeedbackIcon, true, this);
		//我的课程
		if (PrefUtil.getBooleanPref(settingActivity, "isOpenMyCourse", false)) {
			settingMyCourse.setVisibility(View.VISIBLE);
			Drawable myCourse=getResourceDrawable(R.drawable.my_ico_course);
			mUiloadUtil.initItem(settingMyCourse, null, isOpenMyCourse, R.string.mexue_mycourse, myCourse, true, this);
		}else{
			settingMyCourse.setVisibility(View.GONE);
		}	
		//设置
		Drawable settingIcon=getResourceDrawable(R.drawable.my_set);
		mUiloadUtil.initItem(settingSetRe, null, true, R.string.user_settting, settingIcon, true, this);	
		//邀请学生家长
		Drawable  myParent=getResourceDrawable(R.drawable.my_ico_invite);
		mUiloadUtil.initItem(settingParentRe, null, true, R.string.invite_parents, myParent, true, this);	
		//优惠券
		Drawable  couponIcon=getResourceDrawable(R.drawable.my_discount_coupon);
		mUiloadUtil.initItem(settingMyDiscountCoupon, null, isOpenMyDiscountCoupon, R.string.my_discount_coupon, couponIcon, true, this);
		//优惠券中心
		mUiloadUtil.initItem(settingMyCouponCenter, null, isOpenMyCouponCenter, R.string.my_coupon_center, getResourceDrawable(R.drawable.my_coupon_center), true, this);
		//我的钱包
		if (PrefUtil.getBooleanPref(settingActivity, "isOpenMyWallet", false)) {
		    myWalletContainer.setVisibility(View.VISIBLE);
		    Drawable  video=getResourceDrawable(R.drawable.my_wallet);
		    mUiloadUtil.initItem(myWalletContainer, null, true, R.string.my_wallet, video, true, this);
	    }else{
	        myWalletContainer.setVisibility(View.GONE);
	    }
		
		//付费会员
		paidMemberContainer.setVisibility(View.GONE);
	}
	
	/**
	 * Sets the bounds to the drawable's minimum size so it has a drawing size without further
	 * layout; on any failure the error is printed and null is returned.
	 */
	private Drawable getResourceDrawable(int id) {
		Drawable drawable = null;
		try {
			drawable = resources.getDrawable(id);
			drawable.setBounds(0, 0,
					drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	}

	@Override
	public void onClick(final View v) {
		// Set by the cases that report a statistics event; cases that return early skip the report
		// at the end.
		String umengEventId=null;
		switch (v.getId()) {
		case R.id.setting_avatar_teacher:
			// Ignores rapid repeat taps so the avatar screen is not opened twice.
			if (Utils.isFastClick()) {
				return;
			}
			//判断SD卡剩余容量是否充足
			if(!FileUtils.isMounted()){
				// When external storage is not mounted, a toast is shown, a custom statistic
				// records the storage state, and the avatar screen is not opened.
				ToastUtil.showToast(getActivity().getApplicationContext(),
						getResources().getString(R.string.Insufficient_storage));
				((MainActivity) settingActivity).sendCustomStatstic(true, "log_header_image", "", "", 0,
						getResources().getString(R.string.Insufficient_storage) + " "+ Environment.getExternalStorageState(), "");
				return;
			}
			Intent intent=new Intent(getActivity(),HeaderChangeActivity.class);
			// The avatar screen and the basic-info screen share request code HEAD_CHANGER. Either one
			// can return a new photo URL in the result intent's action.
			startActivityForResult(intent, HeaderChangeActivity.HEAD_CHANGER);
			break;
		case R.id.re_jump_setting:
			Intent data = new Intent(settingActivity,
					BasicInformation.class);
			startActivityForResult(data, HeaderChangeActivity.HEAD_CHANGER);
			settingActivity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.member:
		    Intent intentMember = new Intent(settingActivity,
                    MemberActivity.class);
		    startActivity(intentMember);
		    settingActivity.overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
		    break;
		case R.id.paid_member:
		    startActivity(PaidMemberActivity.getIntent(getActivity()));
		case R.id.notify_container:
            //跳转到公告消息
            startActivity(ArticleNoticeActivity.getIntent(getActivity()));
		    break;
		case R.id.my_wallet:
		    // Nothing happens when no wallet URL has been stored.
		    String walletURL = PrefUtil.getStringPref(getActivity(), "MyWalletUrl");
		    if (!TextUtils.isEmpty(walletURL)) {
		        WebViewLauncher.of(settingActivity)
		        .setModuleCode("user_center")
		        .setEntryCode("my_wallet")
		        .setUrl(walletURL)
		        .startCommonActivity();
		        settingActivity.overridePendingTransition(R.anim.in_from_right,
		                R.anim.out_to_left);
		    }
		    break;
		case R.id.in_my_course:
		    Intent courseClassIntent = new Intent(settingActivity, MyCourseActivity.class);
		    startActivity(courseClassIntent);
		    break;
		case R.id.my_myvoicet:
			startActivity(MyVoiceActivity.getIntent(getActivity()));
			break;
		case R.id.re_setting_community:
			umengEventId="mine_check_community";
			// Uses the stored community URL or, when none is stored, builds one from the current
			// user's school and user ids, ending in
			// index.html?schoolId=S&userType=teacher&userId=U for school S and user U.
			String url=PrefUtil.getStringPref(settingActivity, "sHeUrl");
			if(TextUtils.isEmpty(url)){
				UserInformation user=TokUseriChSingle.getUserUtils(settingActivity);
				String schId=user.getSchoolId();
				String userId=user.getUserId();
				url=ConstulInfo.URL_API+"/static/shequ/src/index.html?schoolId="+schId+"&userType=teacher&userId="+userId;
 			}
			WebViewLauncher.of(mActivity).setTitleName(PrefUtil.getStringPref(getActivity(), "sHeTitle")).setUmengTag("mine.community").setUrl(url).startAppendVersionUrlActivity();
			break;
		case R.id.re_my_points:
			umengEventId="mine_check_mall";
			intentMyPoints();
			break;

		// The notice, activity and coupon rows return without doing anything when their URL
		// preference is empty.
		case R.id.re_mexue_notice:
			String noticeLIstUrl = PrefUtil.getStringPref(getActivity(),
					"noticeListUrl");
			if(TextUtils.isEmpty(noticeLIstUrl)) return;
			WebViewLauncher.of(settingActivity)
				.setTitleName(noticeListText)
				.setUmengTag("mine.public")
				.setUrl(noticeLIstUrl)
				.startAppendVersionUrlActivity();
			settingActivity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.re_setting_market_active:
			String myActiveUrl = PrefUtil.getStringPref(getActivity(),
					"myActiveUrl");
			if(TextUtils.isEmpty(myActiveUrl)) return;
			WebViewLauncher.of(settingActivity)
				.setTitleName(myActiveText)
				.setUmengTag("mine.activity ")
				.setUrl(myActiveUrl)
				.startAppendVersionUrlActivity();
			settingActivity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.in_my_discount_coupon:
			String myCoupon = PrefUtil.getStringPref(getActivity(),
					"myCouponUrl");
			if(TextUtils.isEmpty(myCoupon)) return;
			WebViewLauncher.of(settingActivity)
			.setUrl(myCoupon)
			.startCommonActivity();
			settingActivity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;

		case R.id.in_my_coupon_center: //优惠券中心
			String couponCenter = PrefUtil.getStringPref(getActivity(),
						"couponCenterUrl");
			if(TextUtils.isEmpty(couponCenter)) return;
			WebViewLauncher.of(settingActivity)
			.setUrl(couponCenter)
			.startCommonActivity();
			settingActivity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.re_use_help:
			umengEventId="mine_check_help";
			String myHelpUrl = PrefUtil.getStringPref(getActivity(),
					"myHelpUrl");
			// The help page opens only with a stored URL; myHelpText is refilled from preferences
			// if blank, though the title passed here comes from a string resource.
			if(!TextUtils.isEmpty(myHelpUrl)) {
				if(TextUtils.isEmpty(myHelpText)){
					myHelpText=PrefUtil.getStringPref(settingActivity, "myHelpText");
				}
				WebViewLauncher.of(settingActivity)
					.setModuleCode("user_center")
					.setEntryCode("help")
					.setTitleName(getResources().getString(R.string.help_and_feed_record_title))
					.setUmengTag("mine.help")
					.setUrl(myHelpUrl)
					.setStartClass(GuidanceWebViewActivity.class)
					.setTitleType("PARAMETER_GUIDANCE_WEB_VIEW_TITLE")
					.startCommonActivity();
				settingActivity.overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;
		case R.id.in_setting_parent:
            // Broadcasts a statistics event with module and entry codes before opening the class
            // picker; the chosen class comes back in onActivityResult under REQUEST_CLASS_LIST.
            Intent intent1 = new Intent();
            intent1.setAction("com.statistics");
            intent1.putExtra("moduleCode", "user_center");
            intent1.putExtra("entryCode", "invite_parent");
            getActivity().sendBroadcast(intent1);
			inviteParent();
			break;
		case R.id.re_setting_set:
			umengEventId="mine_check_setting";
			Intent data4 = new Intent(settingActivity,
					SetActivity.class);
			startActivity(data4);
			settingActivity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;

		default:
			break;
		}
		// Reports the event once per click, after its case has run.
		if(!TextUtils.isEmpty(umengEventId)){
			UMengUtils.onEvent(mActivity,umengEventId);
		}
	}

	private void inviteParent() {
		Intent intent=new Intent();
		intent.setClass(getActivity(), ClassListActivity.class);
		startActivityForResult(intent, REQUEST_CLASS_LIST);
	}
	

	/**
	 * Builds the message from a title stored under titleNameKay, falling back to the string
	 * resource id, followed by the "not open" text.
	 */
	private void showFunctionNotOpenDialog(String titleNameKay,int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(settingActivity);
		String title = PrefUtil.getStringPref(settingActivity,
				titleNameKay, resources.getString(id));
		String content = resources.getString(R.string.function_not_open);
		builder.setMessage(title + content);
		builder.setPositiveButton(R.string.ok, null);
		builder.show();
	}

	/**
	 * With the mall open, opens the stored points URL with its stored title, or does nothing if
	 * the URL is empty; with it closed, shows the not-open dialog.
	 */
	private void intentMyPoints() {
		if (isOpenMall) {
			String myIntlUrl = PrefUtil.getStringPref(settingActivity,
					"myIntegralUrl");
			if(TextUtils.isEmpty(myIntlUrl)) return;
			UmengStatistics.UmengNoParameter(settingActivity, "check_points");
			WebViewLauncher.of(mActivity).setTitleName(PrefUtil.getStringPref(getActivity(), "myIntegralText")).setUmengTag("mine.mili").setUrl(myIntlUrl).startAppendVersionUrlActivity();
		}else{
			showFunctionNotOpenDialog("myIntegralText",R.string.my_points);
		}
	}

	private void updateHead(String photoUrl) {
        PicassoHelp.loadImageWithoutPlaceHolder(settingActivity,photoUrl,user_avatar);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == HeaderChangeActivity.HEAD_CHANGER && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				// An empty action leaves the current avatar in place.
				String photoUrl = data.getAction();
				if (!TextUtils.isEmpty(photoUrl)) {
					// 更新主页头像
                    PicassoHelp.updateHeader(settingActivity,photoUrl,user_avatar);
				}
			}
		} else if(requestCode==REQUEST_CLASS_LIST&&resultCode== Activity.RESULT_OK){
			if (requestCode == REQUEST_CLASS_LIST) {
				String className = data
						.getStringExtra("className");
				String classCode = data
						.getStringExtra("classCode");
				// The share dialog and its list of four targets are built once and reused.
				if (share == null) {
					List<String> apps = new ArrayList<String>();
					apps.add("weixinfriend");
					apps.add("qqfriend");
					apps.add("com.belneren.sdk.constants.sendMessage");
					apps.add("com.belneren.sdk.constants.copyUrl");
					
					share = new AndroidShare(getActivity(), apps,R.string.share_app);
				}

				// For classCode "ABC" the link ends in "/join/class/ABC"; the text is the class
				// name followed by the welcome string.
				String shareUrl = UrlUtil.URL + "/join/class/" + classCode;
				String text = className + getResources().getString(R.string.welcome_join_mexue);
				ShareParameter shareParameter = new ShareParameter("teacher");
				shareParameter.setTitle("邀请");
				shareParameter.setContent(text);
				shareParameter.setUrl(shareUrl);
				share.showShareDialog(shareParameter);
			}
		}
	}


	/**
	 * Does not call super, so this fragment writes nothing to the saved state.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Shows a fixed network-error toast; called only from onError for the upload request code.
	 */
	private void childInfoFail() {
		StaticClass.showToast2(settingActivity, "网络连接异常，请稍后重试");
	}
	
    @Override
    public void onPause() {
    	super.onPause();
    	UMengUtils.onPageEnd("pageMine");
    }
    
    @Override
    public void onResume() {
    	// The floating image's visibility is refreshed on each resume from isOpenMall unless
    	// setGroupIntent has set isGroupIntent.
    	super.onResume();
    	UMengUtils.onPageStart("pageMine");
		if (floatImg != null&& !isGroupIntent) {
			if (isOpenMall) {
				floatImg.setVisibility(View.VISIBLE);
			} else {
				floatImg.setVisibility(View.GONE);
			}
		}
		//消息通知红点对接
        if (PrefUtil.getBooleanPref(settingActivity, "isOpenMyNotice", false)) {
            notifyContainer.setVisibility(View.VISIBLE);
            Drawable  notice=getResourceDrawable(R.drawable.notice);
            if (PrefUtil.getBooleanPref(settingActivity, "hasNoticeRedDot", false)) {
                mUiloadUtil.initItem(notifyContainer, null, true, R.string.notice, notice, true, this,"", "", View.VISIBLE);
            }else{
                mUiloadUtil.initItem(notifyContainer, null, true, R.string.notice, notice, true, this,"", "", View.GONE);
            }

        }else{
            notifyContainer.setVisibility(View.GONE);
        }
		
    }

	public void setGroupIntent(boolean isIn) {
		this.isGroupIntent = isIn;
	}

	/**
	 * Prefers the locally stored photo file when its path is set and the file exists; otherwise
	 * loads the remote photo URL made complete by UrlUtil.
	 */
	public void showAvatar() {
		String localPicUrl = user.getLocalPhotoUrl();
		if (TextUtils.isEmpty(localPicUrl)) {
			updateHead(UrlUtil.getCompleteUrl(user.getPhotoUrl()));
		} else {
			File file = new File(localPicUrl);
			if (!file.exists()) {
				updateHead(UrlUtil.getCompleteUrl(user.getPhotoUrl()));
			} else {
				showlocalAvatar(localPicUrl);
			}
		}
	}

    /**
     * Loads the file through Picasso cropped by CircleTransform, skipping the memory cache so a
     * file replaced at the same path is read again; an empty path does nothing.
     */
    public void showlocalAvatar(String localPicUrl) {
        if(!TextUtils.isEmpty(localPicUrl)){
            Picasso.with(settingActivity)
                    .load("file://"+localPicUrl)
                    .error(R.drawable.grow_up_default_avatar)
                    .transform(new CircleTransform())
                    .skipMemoryCache()
                    .into(user_avatar);
        }
    }
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			actionDown(event);
			break;
		case MotionEvent.ACTION_UP:
			actionUp(v, event);
			break;
		case MotionEvent.ACTION_MOVE:
			actionMove(v, event);
			break;
		}
		// Recorded after dispatch, so during ACTION_UP, actionUp still sees the coordinates of the
		// previous event in endX.
		endX = (int) event.getRawX();
		endY = (int) event.getRawY();

		// Returning false leaves the event unconsumed so the click listener on the image can still
		// fire.
		return false;
	}
	/**
	 * Shared by both posts in pointVolleyOne; the request argument carries the ordinal passed to
	 * post and selects how the body is parsed.
	 */
	private RequestManager.RequestListener requestListener=new RequestManager.RequestListener() {


		@Override
		public void onSuccess(String result, Map<String, String> map,
				final String requestUrl, int request) {
			// Every response is first read as a pushAction to detect a forced logout, where error
			// is "notlogin" and pushcode is "division"; then the host shows its exit dialog and
			// nothing is stored.
			Gson gson=new Gson();
			pushAction pa = null;
			try{
			try {
				pa = gson.fromJson(result, pushAction.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			try {
				if (pa != null && "notlogin".equals(pa.getError())&& "division".equals(pa.getPushcode())) {
					if(mActivity!=null){
						mActivity.showExitDialog(pa.getMsg());					
					}
					return;
				}
	                //以下是项目正常逻辑
				//获取积分相关的信息
				if(request==POINT_JI_FEN){
					// Points config: stores it, then reloads the flags and reapplies the rows so
					// the UI changes without waiting for a new view.
					JsonReader reader=new JsonReader(new StringReader(result));
					PointJiFen pointJi = (PointJiFen) gson.fromJson(reader,
							PointJiFen.class);
					saveInSd(pointJi);
					isOpen();
					isShowRe();
					return;
				}
				
				
				//获取麦学各项开关以及麦学活动，消息公告等的内容文字，路径等
				if(request==MEXUE_CONFIG_INFO){
					JsonReader reader=new JsonReader(new StringReader(result));
				    MexueConfigInfoRes readerChild = (MexueConfigInfoRes) gson.fromJson(reader,
							MexueConfigInfoRes.class);
					saveInSp(readerChild);
					isOpen();
					isShowRe();
				}
			} catch (JsonIOException e) {
				e.printStackTrace();
			}
			
			}catch(Exception e){
				e.printStackTrace();
			}

			
		}
		
		
		
		@Override
		public void onRequest() {
		}


		@Override
		public void onError(String error, String url, int request) {
			// Only the upload request code produces a toast; the two requests posted by this class
			// fail without a message.
			if (request == uplodeFile) {
				childInfoFail();
			}
		}
	};
	
	/**
	 * Records the gesture start and measures the container and image here, so the drag bounds
	 * follow the current layout.
	 */
	private void actionDown(MotionEvent event) {
		lastX = (int) event.getRawX();
		lastY = (int) event.getRawY();
		startX = (int) event.getRawX();
		startY = (int) event.getRawY();
		screenWidth=floatingView.getWidth();
		screenHeight=floatingView.getHeight();
		floatImgHeight=floatImg.getHeight();
	}

	/**
	 * Moves the image by the pointer shift since the last event and clamps it inside the
	 * container: with a 1080-pixel-wide container and a 120-pixel image, a right edge of 1100
	 * becomes 1080 and the left edge 960.
	 */
	private void actionMove(View v, MotionEvent event) {
		int dx = (int) event.getRawX() - lastX;
		int dy = (int) event.getRawY() - lastY;

		int left = v.getLeft() + dx;
		int top = v.getTop() + dy;
		int right = v.getRight() + dx;
		int bottom = v.getBottom() + dy;

		if (left < 0) {
			left = 0;
			right = left + v.getWidth();
		}
		if (right > screenWidth) {
			right = screenWidth;
			left = right - v.getWidth();
		}
		if (top < 0) {
			top = 0;
			bottom = top + v.getHeight();
		}
		if (bottom > screenHeight) {
			bottom = screenHeight;
			top = bottom - v.getHeight();
		}

		setLocation(v, left, top, right, bottom);

		lastX = (int) event.getRawX();
		lastY = (int) event.getRawY();

	}
	
	/**
	 * Positions the view through the margins of its FrameLayout params; the view's parent must be
	 * a FrameLayout or the cast fails.
	 */
	private void setLocation(View v, int left, int top, int right, int bottom) {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v
				.getLayoutParams();
		layoutParams.setMargins(left, top, right, bottom);
		v.setLayoutParams(layoutParams);
	}

	/**
	 * On release the image snaps to the left or right container edge, chosen by which half endX
	 * lies in, and keeps its vertical position; with a 1080-pixel container and a 120-pixel image,
	 * endX 700 gives a left margin of 960.
	 */
	private void actionUp(View v, MotionEvent event) {
		int dy = (int) event.getRawY() - lastY;
		int top = v.getTop() + dy;
		int bottom = v.getBottom() + dy;
		if (endX < screenWidth / 2) {
			setLocation(v, 0, top, floatImgHeight, bottom);
		} else {
			setLocation(v, screenWidth - floatImgHeight, top,
					screenWidth, bottom);
		}
	}

	/**
	 * A gesture is a click only when it moved less than controlledSpace pixels on both axes.
	 */
	private boolean isClick() {
		if (Math.abs(endX - startX) < controlledSpace
				&& Math.abs(endY - startY) < controlledSpace) {
			return true;
		}else{
			return false;
		}
		
	}
	
	/**
	 * Requests run only when the current time value is greater than the last one saved under
	 * "point_time" (0 if none), and a successful save stores the current value, so repeated visits
	 * with the same value skip the network.
	 */
	private void pointVolleyOne() {
		mNowTime = TimeUtils.dataFormatLastStr(new Date());
		int lastTime = PrefUtil.getIntPref(getActivity(),"point_time", 0);
		if (mNowTime > lastTime) {
			// One params map serves both posts; the second call overwrites "m" and adds school,
			// term, class and user type, so the integral fields are sent with it as well.
			RequestMap params = new RequestMapChild(getActivity());		
			params.put("m", "findIntegralInfo");
			params.put("protocolVersion", "1.6");
			params.put("appVersion", Utils.getPagckVersion(getActivity()));
			rmInstance.post(ConstulInfo.URL_API+"integral",
					params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,ConstulInfo.RETRYTIMES,POINT_JI_FEN);
			UserInformation userUtils = TokUseriChSingle.getUserUtils(getActivity());
			String termId=userUtils.getTermId();
			String userType=userUtils.getUserType();
			// An empty class list gives an empty class id instead of an index error.
			String classId=userUtils.getClassList().isEmpty() ? "" : ((UserInfoItem) userUtils.getClassList().get(0)).getClassId();
			String schoolId = ConstulTokenUserid.getSchoolId(getActivity());
		
			params.put("m", "findMexueConfigInfo");
			params.put("schoolId", schoolId);
			params.put("termId", termId);
			params.put("classId",classId );
			params.put("userType",userType);

			rmInstance.post(ConstulInfo.URL_API+"mxconfig",
					params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,ConstulInfo.RETRYTIMES,MEXUE_CONFIG_INFO);
		}
	}


	/**
	 * Writes each config field under the key that isOpen, onClick or other readers use; a null
	 * response stores nothing, including the time value, so the next visit tries again.
	 */
	private void saveInSp(MexueConfigInfoRes readerChild) {
		if(readerChild!=null){
			boolean openNoticeList=readerChild.isOpenNoticeList();
			String noticeListText=readerChild.getNoticeListText();
			String noticeListUrl=readerChild.getNoticeListUrl();
			PrefUtil.savePref(getActivity(), "isopenNoticeList", openNoticeList);
			PrefUtil.savePref(getActivity(), "noticeListText", noticeListText);
			PrefUtil.savePref(getActivity(), "noticeListUrl", noticeListUrl
					);
			boolean openMyHelp=readerChild.isOpenMyHelp();
			// Help text and URL are also kept in fields of this fragment.
			myHelpText=readerChild.getMyHelpText();
			myHelpUrl=readerChild.getMyHelpUrl();
			PrefUtil.savePref(getActivity(), "isopenMyHelp", openMyHelp);
			PrefUtil.savePref(getActivity(), "myHelpText", myHelpText);
			PrefUtil.savePref(getActivity(), "myHelpUrl", myHelpUrl);
			boolean openMyActive=readerChild.isOpenMyActive();
			String myActiveText=readerChild.getMyActiveText();
			String myActiveUrl=readerChild.getMyActiveUrl();
			PrefUtil.savePref(getActivity(), "isopenMyAative", openMyActive);
			PrefUtil.savePref(getActivity(), "myActiveText", myActiveText);
			PrefUtil.savePref(getActivity(), "myActiveUrl", myActiveUrl);
			// Clears the global first-install flag once a config has arrived.
			if(ConstulInfo.mIsFirstInstall){
				ConstulInfo.mIsFirstInstall=false;
			}
			String sHeTitle=readerChild.getCommunityListText();
			String sHeCont=readerChild.getCommunityListTipsText();
			String sHeUrl=readerChild.getCommunityListUrl();
			boolean isOpen=readerChild.isOpenCommunityList();
			boolean ifOpenHomeworkCommit = readerChild.isIfOpenHomeworkCommit();
			PrefUtil.savePref(getActivity(), "ifOpenHomeworkCommit", ifOpenHomeworkCommit);
			
			PrefUtil.savePref(getActivity(), "sHeTitle", sHeTitle);
			PrefUtil.savePref(getActivity(), "sHeCont", sHeCont);
			PrefUtil.savePref(getActivity(), "sHeUrl", sHeUrl);
			PrefUtil.savePref(getActivity(), "isOpen", isOpen);
			PrefUtil.savePref(getActivity(), "if_open_growth_medal", readerChild.isIfOpenGrowthMedal());
			
			// Log upload switches are stored only when the response has that object; otherwise the
			// previous values stay.
			IfOpenNativeLogUpload ifOpenNativeLogUpload = readerChild.getIfOpenNativeLogUpload();
			if(ifOpenNativeLogUpload!=null){
				PrefUtil.savePref(getActivity(), "ifOpenGrowthLogUpload", ifOpenNativeLogUpload.isIfOpenGrowthLogUpload());
				PrefUtil.savePref(getActivity(), "ifOpenChatLogUpload", ifOpenNativeLogUpload.isIfOpenChatLogUpload());
				PrefUtil.savePref(getActivity(), "ifOpenFeedBackLogUpload", ifOpenNativeLogUpload.isIfOpenFeedBackLogUpload());
				PrefUtil.savePref(getActivity(), "ifOpenPhotoLogUpload", ifOpenNativeLogUpload.isIfOpenPhotoLogUpload());
			}
			
			
			// Storing the time value here is what makes pointVolleyOne skip until the value grows.
			PrefUtil.savePref(getActivity(), "point_time", mNowTime);
			boolean isOpenMyCourse= readerChild.isOpenMyCourse();
			PrefUtil.savePref(getActivity(), "IS_SHOW_MY_COURSE", isOpenMyCourse);

		}
	}


	/**
	 * Stores the points config; like saveInSp it writes "point_time", so either successful
	 * response blocks both requests for the same time value.
	 */
	private void saveInSd(PointJiFen point) {
		if(point!=null){
			PrefUtil.savePref(getActivity(), "point_time", mNowTime);
			boolean isOpen=point.isOpenIntegral();
			// This is the key isOpen reads into isOpenMall.
			PrefUtil.savePref(getActivity(), "isopen_integal", isOpen);
			String myIntegralUrl=point.getMyIntegralUrl();
			String sendFlowerUrl=point.getSendFlowerUrl();
			String sendFlowerPushUrl=point.getSendFlowerPushUrl();
			PrefUtil.savePref(getActivity(), "myIntegralUrl", myIntegralUrl);
			PrefUtil.savePref(getActivity(), "sendFlowerUrl", sendFlowerUrl);
			PrefUtil.savePref(getActivity(), "sendFlowerPushUrl", sendFlowerPushUrl);
			
						
			String sendFlowerButtonMessage=point.getSendFlowerButtonMessage();
			String sendFlowerMessage=point.getSendFlowerMessage();
			String sendFlowerNextTime=point.getSendFlowerNextTime();
			String myIntegralText=point.getMyIntegralText();
			String sendFlowerTitle=point.getSendFlowerTitle();
			String goldIntegralDetailUrl=point.getGoldIntegralDetailUrl();
			
			PrefUtil.savePref(getActivity(), "sendFlowerButtonMessage", sendFlowerButtonMessage);
			PrefUtil.savePref(getActivity(), "sendFlowerMessage", sendFlowerMessage);
			PrefUtil.savePref(getActivity(), "sendFlowerNextTime", sendFlowerNextTime);
			PrefUtil.savePref(getActivity(), "myIntegralText", myIntegralText);
			PrefUtil.savePref(getActivity(), "sendFlowerTitle", sendFlowerTitle);
			PrefUtil.savePref(getActivity(), "goldIntegralDetailUrl", goldIntegralDetailUrl);
		}
	}


	/**
	 * Same source choice as showAvatar, loading either the local file or the remote URL into
	 * user_avatar; initFirst calls it while building the view.
	 */
	public void changeHeader() {
		String localPicUrl = user.getLocalPhotoUrl();
		if (TextUtils.isEmpty(localPicUrl)) {
            PicassoHelp.loadImageWithoutPlaceHolder(settingActivity,UrlUtil.getCompleteUrl(user.getPhotoUrl()),user_avatar);
		} else {
			File file = new File(localPicUrl);
			if (!file.exists()) {
                PicassoHelp.loadImageWithoutPlaceHolder(settingActivity,UrlUtil.getCompleteUrl(user.getPhotoUrl()),user_avatar);
			} else {
                Picasso.with(settingActivity)
                        .load("file://"+localPicUrl)
                        .error(R.drawable.grow_up_default_avatar)
                        .transform(new CircleTransform())
                        .skipMemoryCache()
                        .into(user_avatar);
			}
		}
	}


}
