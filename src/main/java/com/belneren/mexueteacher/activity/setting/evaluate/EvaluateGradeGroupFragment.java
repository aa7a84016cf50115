/*
 * Shows the students of the teacher's class for the current evaluation process, sorted by the
 * pinyin initial of their names, with a side letter bar and a name search box for finding a
 * student. Loading starts the first time the fragment becomes visible: the term and class list
 * come from UserInformation, the class comes from the arguments (or else the first class), and a
 * POST to evaluate/process is sent. The shared requestListener parses the reply into EvaluateTeach
 * and picks one of four screen states: not started, no points, no students, or students shown.
 * mReceFlag lets pull-to-refresh send again only after the previous reply or error arrives.
 * Tapping a student opens SendSmallFlowersActivity with the point list.
 */
package com.belneren.mexueteacher.activity.setting.evaluate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.message.contarecons.ISearchContact;
import com.belneren.mexueteacher.activity.setting.MyClass;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.setting.EvaluaGradeAdapter;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.redflower.bean.EvaluatPoint;
import com.belneren.mexueteacher.model.evaluate.EvaluateTeach;
import com.belneren.mexueteacher.model.evaluate.EvaluateTeachResult;
import com.belneren.mexueteacher.model.evaluate.EvaluateUserInfoTea;
import com.belneren.mexueteacher.model.evaluate.GradeRedBlueCircle;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.CharacterParser;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulInfo.ActionNet;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.NoNetwork;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.SmallFlowersPinyinCom;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.view.SideBar;
import com.belneren.mexueteacher.view.SideBar.OnTouchingLetterChangedListener;
import com.belneren.mexueteacher.vollbean.RequestMapChild;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

public class EvaluateGradeGroupFragment extends BaseFragment implements OnClickListener,
		OnItemClickListener, IXListViewListener, ISearchContact, OnTouchingLetterChangedListener{
	private static final String TAG = "EvaluateGradeGroupFragment";

	/**
	 * Action id passed to post and compared in requestListener, so only replies tagged with it are
	 * parsed as EvaluateTeach.
	 */
	private static final int GradeEvaluate = ActionNet.GradeEvaluate.ordinal();

	private static final int GROUP_SEND = 1001;

	/**年级进程班级*/
	private String mClassId;
	private String mClassName;
	/**年级进程开始时间，结束时间*/
	private String mStartTime, mEndTime;
	private XListView mGradePross;
	/**
	 * Backs the adapter and is also registered with TsApplication; haveStudents swaps in a new
	 * list object and hands it to both again.
	 */
	private List<GradeRedBlueCircle> mGradeStu = new ArrayList<GradeRedBlueCircle>();
	/**
	 * Point list from the last reply; it is sent as the "points" extra, and while it is empty,
	 * item clicks do nothing.
	 */
	private List<EvaluatPoint> mFlowerTitles = new ArrayList<EvaluatPoint>();
	private EvaluateGradeActivity mActivity;
	private RequestManager rmInstance;
	private View mNoDate;
	private RelativeLayout mNoDataRe;
	private View mParentView;
	/** 向谁里面放花的请求码*/
	private static final int SEND_FLOWER = 1000;
	private TextView mNodataTv;
	private Date mFirstDateTime;
	/**
	 * Set once students have loaded; softInputChanged uses it to decide whether the letter bar may
	 * come back.
	 */
	private boolean isSideBarVisible ;
	private EvaluaGradeAdapter mGradeAdp;

	private EditText searchView;
	private CharacterParser characterParser;   //为了获取了汉字的首字母
	private Button applyAuthority;
	private SideBar mSideBar;  //右侧  搜索  类
	private TextView mTvLargeLetter;  //显示大写字母的View
	private SmallFlowersPinyinCom pinyinComparator;  //汉字的全拼的转化和比较类
	private View searchLayout;
	private TextView noOpenProTv;

	private boolean isFirst = false;
	private Resources resources;
	public static EvaluateGradeGroupFragment getInstance(){
		return new EvaluateGradeGroupFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an EvaluateGradeActivity, or this cast throws ClassCastException.
		mActivity = (EvaluateGradeActivity) activity;
	}

	private EvaluateTeach evaluTea;

	private int flowerTotalCount;
	private int issueTotalCount;
	/**
	 * Fills the activity and request manager if they are still null, so later calls can use them
	 * whichever lifecycle callback runs first.
	 */
	private void initActi() {
		if (mActivity == null) {
			mActivity = (EvaluateGradeActivity) getActivity();
		}
		if (rmInstance == null) {
			rmInstance = RequestManager.getInstance();
		}
	}

	private boolean mCanRefresh ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initActi();

		// The inflated view is cached across onCreateView calls; a reused view is detached from
		// its old parent first, because a View with a parent cannot be added again.
		if (mParentView == null) {
			mParentView = inflater.inflate(R.layout.fragment_evaluate_grade_group, container, false);

			initView();
		} else {
			ViewGroup parent = (ViewGroup) mParentView.getParent();
			if (parent != null) {
				parent.removeView(mParentView);
			}
		}
		return mParentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser) {
				// Loading waits for first visibility and runs once per view lifecycle
				// (onDestroyView resets mFirst). The order matters: getTermClassId fills
				// userInfoItem before firstVolley falls back to it, and classInfo runs before it
				// so the arguments' class takes priority.
				if (!mFirst) {
					mFirstDateTime = new Date() ;
					getTermClassId() ;

					classInfo();
					firstVolley() ;
					mFirst = true ;
				}

				// Emptying the box fires afterTextChanged, which calls revert and restores the
				// full list.
				if (searchView != null){
					searchView.setText("");
				}
		}
	}

	private boolean mFirst ;

	@SuppressLint("NewApi")
	private void initView() {
		resources = getResources();
		mNoDate = mParentView.findViewById(R.id.no_data);
		mNodataTv = (TextView) mParentView.findViewById(R.id.tv_school_no_distribution);
		noOpenProTv = (TextView) mParentView.findViewById(R.id.tv_school_no_open_process);
		mNoDataRe = (RelativeLayout) mParentView.findViewById(R.id.re_no_data);
		mGradePross = (XListView) mParentView.findViewById(R.id.grade_pross);

		// The footer is added but kept invisible, and load-more is disabled; onLoadMore only stops
		// the loading state.
		footer = getActivity().getLayoutInflater().inflate(R.layout.xlist_footer_red_flowers, null);
		mGradePross.addFooterView(footer);
		footer.setVisibility(View.INVISIBLE);

		mGradePross.setPullLoadEnable(false);
		mGradePross.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mGradePross.setXListViewListener(this);

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new SmallFlowersPinyinCom();

		EvaluateGradeActivity activity = (EvaluateGradeActivity) getActivity();
		// The adapter starts on the current mGradeStu object; haveStudents later passes the
		// replacement list through setdata.
		mGradeAdp = new EvaluaGradeAdapter(activity, mGradeStu, mClassId) ;

		mGradePross.setAdapter(mGradeAdp);

		mGradePross.setOnItemClickListener(this);

		TsApplication.getAppInstance().setmGradeStu(mGradeStu);

		noNetworkInclude = (View) mParentView.findViewById(R.id.include_no_network);

		reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
		reloadBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reGetData();
			}
		});
		searchLayout = mParentView.findViewById(R.id.search_layout);
		searchLayout.setVisibility(View.GONE);
		searchView = (EditText) mParentView.findViewById(R.id.search);
		searchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if(s!=null) {
					if (!TextUtils.isEmpty(s) ) {
						search(s.toString());
					} else {
						revert();
					}
				}
			}
		});

		mSideBar = (SideBar) mParentView.findViewById(R.id.sb_name_letter);
		mTvLargeLetter = (TextView) mParentView.findViewById(R.id.tv_large_letter);
		mSideBar.setTextView(mTvLargeLetter);
		mSideBar.setB(getShortLetters());
		mSideBar.setOnTouchingLetterChangedListener(this);

		applyAuthority = (Button) mParentView.findViewById(R.id.applyAuthority);
		applyAuthority.setOnClickListener(this);

	}

	/**
	 * Copies mLetters from index 1 on, so 27 entries give 26. The array needs at least one entry,
	 * or the new array size is negative and throws.
	 */
	private String[] getShortLetters() {
		String[] letters = mSideBar.mLetters;
		String[] subLetter = new String[letters.length - 1];
		System.arraycopy(letters, 1, subLetter, 0, letters.length - 1);  //剔除第一个字母
		return subLetter;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// An empty letter scrolls to the top. Otherwise the adapter's first index for that letter
		// is shifted by one list position; e.g. adapter index 3 becomes selection 4.
		if (TextUtils.isEmpty(s)) {
			mGradePross.setSelection(0);
		} else {
			//该字母首次出现的位置
			int position = mGradeAdp.getPositionForSection(s.charAt(0));
			if (position != -1) {
				mGradePross.setSelection(position+1);   //因为有headerView
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mSideBar.clearView();
	}

	@Override
	public void onPause() {
		super.onPause();
		mSideBar.clearView();
	}

	/**
	 * 年级进程班级
	 * 所有班级列表
	 *
	 * */
	private List<EvaluateUserInfoTea> userInfoItem = new ArrayList<EvaluateUserInfoTea>();
	private String mTermId;
	/**
	 * Rebuilds userInfoItem from scratch on each call, copying the name and id of every class. An
	 * empty class list leaves it empty, and firstVolley then catches the failed get(0).
	 */
	private void getTermClassId() {
		/**当前学期id*/
		UserInformation userIn= new UserInformation(getActivity());
		mTermId = userIn.getTermId();

		/**老师班级 名称 班级id*/
		userInfoItem = new ArrayList<EvaluateUserInfoTea>();
		List<UserInfoItem> classList = userIn.getClassList();
		int count = classList.size();
		for( int x=0 ; x < count ; x++){
			UserInfoItem classItem = classList.get(x);
			String classId = classItem.getClassId();
			EvaluateUserInfoTea userIn2 = new EvaluateUserInfoTea();
			userIn2.setClassName(classItem.getClassName());
			userIn2.setClassId(classId);
			userInfoItem.add(userIn2);
		}

	}

	private void classInfo() {
		// Without arguments both values become "", which lets firstVolley fall back to the first
		// class.
		Bundle bundle = getArguments();
		mClassName = bundle != null ? bundle
				.getString("clasNa") : "";
		mClassId = bundle != null ? bundle
				.getString("clasId") : "";
	}

	private void firstVolley() {

		/** 默认显示日期 */
		rmInstance = RequestManager.getInstance();

		// Both bounds are derived from mFirstDateTime and saved in fields, so onRefresh can resend
		// with the same values.
		String start = TimeUtils.dateStartTimeReq(mFirstDateTime);
		String end = TimeUtils.dateStartTimeReq(mFirstDateTime, false);
		mStartTime = start;
		mEndTime = end;

		try{
			// Falls back only when both the id and the name are empty. An
			// IndexOutOfBoundsException from an empty class list is caught and both are set to "".
			if(TextUtils.isEmpty(mClassId) && TextUtils.isEmpty(mClassName)){
				EvaluateUserInfoTea firstClass = userInfoItem.get(0);
				mClassId = firstClass.getClassId();
				mClassName = firstClass.getClassName();
			}

		}catch(Exception e){
			e.printStackTrace();
			mClassId = "";
			mClassName = "";
		}

		volleyGradeEval(start, end);

	}


	private void volleyGradeEval(String start, String end) {
		volleyGradeEval(start, end, true);
	}
	/**
	 * isDia controls the progress dialog. Initial loads show it; pull-to-refresh passes false
	 * because the list header already shows progress. The dialog is posted to the decor view so it
	 * runs on the UI thread's queue.
	 */
	private void volleyGradeEval(String start, String end, boolean isDia) {
		if(isDia) {
			mActivity.getWindow().getDecorView().post(new Runnable() {

				@Override
				public void run() {
					ShowDialog.showDialog(getActivity(), TAG);
				}
			});
		}
		if (mActivity == null) {
			mActivity = (EvaluateGradeActivity) getActivity();
		}
		if (mActivity != null) {
			// Hides the host's send/history controls until the reply decides which state to show.
			mActivity.setEvaHistorySendVisible(false);
		}

		/**当前学期id*/
		UserInformation userIn= new UserInformation(getActivity());
		// The term id is read again for each request, so a changed term is picked up on refresh.
		mTermId = userIn.getTermId();

		RequestMapChild params = new RequestMapChild(getActivity());
	     params.put("m", "processCommentList");
	     params.put("classId", mClassId);
	     params.put("termId", mTermId);

	     // The request carries the shared timeout and retry counts plus the action id that
	     // requestListener routes on.
	     rmInstance.post(ConstulInfo.URL_API + "evaluate/process", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, GradeEvaluate).setTag(getMyTag());
	}

	private RequestListener requestListener = new RequestListener() {

		@Override
		public void onSuccess(String result, Map<String, String> headers, final String url, int actionId) {
			Log.v("http result", result);
			// Stops the pull header first, whatever the reply holds.
			onStopLoadXListView();

			NoNetwork.haveNetwork(mGradePross, noNetworkInclude);

			if (mActivity != null) {
				mActivity.getWhiteSpaceV().setVisibility(View.GONE);
			}
			// Text that fails the JSON check, parse exceptions, and a null parse result all end in
			// evaluateFail.
			boolean validate = new JsonValidator().validate(result);
			if (validate) {
				Gson gson = new Gson() ;
				JsonReader reader = new JsonReader(new StringReader(result));
				ShowDialog.dismissDialog();
				if(actionId == GradeEvaluate){
					try {
						evaluTea = gson.fromJson(reader, EvaluateTeach.class);
						if(evaluTea!=null){
							evaluaSucce(evaluTea);

						}else{
							evaluateFail();
						}
					} catch (JsonIOException e) {
						e.printStackTrace();
						evaluateFail();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						evaluateFail();
					} catch (Exception e) {
						e.printStackTrace();
						evaluateFail();
					}
				}
			} else {
				evaluateFail();
			}
			// Runs after the state views are set, so isCanRefresh sees the final visibility, and
			// mReceFlag lets the next pull send again.
			mReceFlag = true;
			isCanRefresh();
		}

		@Override
		public void onRequest() {
		}

		// Dismisses the dialog and shows the no-network layout for this action, then reopens
		// refresh just as onSuccess does.
		@Override
		public void onError(String result, final String url, int actionId) {
			onStopLoadXListView();
			ShowDialog.dismissDialog();
			if(actionId == GradeEvaluate ){
				noNetwork();
			}
			mReceFlag = true;
			isCanRefresh();
		}

	};





	/**
	 * Clears the student list first so every branch starts empty. A null result leaves the list
	 * empty and the views unchanged.
	 */
	private void evaluaSucce(EvaluateTeach evaluTea) {
		if (mGradeStu != null) {
			mGradeStu.clear();
		}
		EvaluateTeachResult result = evaluTea.getResult();
		if (result != null) {
			if (result.isStartProcess()) {
				openEvaluate(result);

			} else {
				noOpenEvaluate();
			}
		}
	}

	/**
	 * Keeps the points and both total counts. A non-empty point list leads to the student checks;
	 * otherwise the no-points state is shown.
	 */
	private void openEvaluate(EvaluateTeachResult result) {
		mNoDate.setVisibility(View.GONE);
		noOpenProTv.setVisibility(View.GONE);
		mFlowerTitles = result.getPoints();

		/** 积分总个数  可能是 进程的总个数*/
		flowerTotalCount = result.getFlowerTotalCount();
		/** 热点问题总个数 */
		issueTotalCount = result.getIssueTotalCount();

		List<GradeRedBlueCircle> data = result.getData();
		if (mFlowerTitles != null && mFlowerTitles.size() > 0) {
			havePoints(data);
		} else {
			noPoints();
		}
	}

	/**
	 * No points: shows the mNoDataRe layout, hides search, empties the list and hides the host's
	 * send/history.
	 */
	private void noPoints() {
		mNoDate.setVisibility(View.VISIBLE);
		noOpenProTv.setVisibility(View.GONE);
		mNoDataRe.setVisibility(View.VISIBLE);
		searchLayout.setVisibility(View.GONE);
		clearAndRefresh();
		if (mActivity != null) {
			mActivity.setEvaHistorySendVisible(false);
		}
	}

	/**
	 * Points exist, so send/history is shown before checking whether any students came back.
	 */
	private void havePoints(List<GradeRedBlueCircle> data) {
		mNoDate.setVisibility(View.GONE);
		noOpenProTv.setVisibility(View.GONE);
		mNoDataRe.setVisibility(View.GONE);
		if (mActivity != null) {
			mActivity.setEvaHistorySendVisible(true);
		}
		if (data != null && data.size() > 0) {
			haveStudents(data);
		} else {
			noStudents();
		}

	}

	/**
	 * The process is open but has no students: shows the student_no_register text and empties the
	 * list.
	 */
	private void noStudents() {
		mNoDate.setVisibility(View.VISIBLE);
		noOpenProTv.setVisibility(View.VISIBLE);
		noOpenProTv.setText(resources.getString(R.string.student_no_register));

		mNoDataRe.setVisibility(View.GONE);
		searchLayout.setVisibility(View.GONE);
		if (mActivity != null) {
			mActivity.setEvaHistorySendVisible(false);
		}

		clearAndRefresh();
	}

	private void haveStudents(List<GradeRedBlueCircle> data) {
		mNoDate.setVisibility(View.GONE);
		noOpenProTv.setVisibility(View.GONE);
		mNoDataRe.setVisibility(View.GONE);
		searchLayout.setVisibility(View.VISIBLE);
		isSideBarVisible = true;
		mSideBar.setVisibility(View.VISIBLE);

		if (mActivity != null) {
			mActivity.setEvaHistorySendVisible(true);
			mActivity.setEvaluateHistory();
		}
		footer.setVisibility(View.INVISIBLE);
		// The reply's students are appended to the cleared list. filledDataSingle then returns a
		// new list of the same objects, which is sorted and re-registered with TsApplication and
		// the adapter.
		mGradeStu.addAll(data);
		// 获取汉字拼音首字母
		mGradeStu = filledDataSingle();
		Collections.sort(mGradeStu, pinyinComparator);    //汉字按拼音排序
		TsApplication.getAppInstance().setmGradeStu(mGradeStu);
		if (mGradeAdp != null) {
			mGradeAdp.setdata(mGradeStu);
			// Passes true when mIsTodayNum is 0.
			mGradeAdp.setmIsWeek(mIsTodayNum != 0 ? false : true);
			mGradeAdp.notifyDataSetChanged();

		}

		/** 开始日期  */
		mKaiTilme = evaluTea.getSchoolGradeStartDate();
		if(TsApplication.getInstance() != null && !TextUtils.isEmpty(mKaiTilme)) {
			TsApplication.getInstance().setSchoolGradeStartDate(mKaiTilme);
		}
	}

	/**
	 * The school has not started the process: shows the school_no_open_process text, hides search
	 * and empties the list.
	 */
	private void noOpenEvaluate() {
		mNoDate.setVisibility(View.VISIBLE);
		noOpenProTv.setVisibility(View.VISIBLE);
		mNoDataRe.setVisibility(View.GONE);
		searchLayout.setVisibility(View.GONE);
		noOpenProTv.setText(resources.getString(R.string.school_no_open_process));
		if (mActivity != null) {
			mActivity.setEvaHistorySendVisible(false);
		}

		clearAndRefresh();
	}

	/**
	 * Empty students or empty points show the not-opened state. From evaluateFail both lists have
	 * just been cleared, so the first branch is taken.
	 */
	private void isDataShow() {
		if (mGradeStu.size() == 0 || mFlowerTitles.size() == 0) {
			mNoDate.setVisibility(View.VISIBLE);
			mNoDataRe.setVisibility(View.GONE);
			noOpenProTv.setVisibility(View.VISIBLE);
			noOpenProTv.setText(resources.getString(R.string.school_no_open_process));
			if (mActivity != null) {
				mActivity.setEvaHistorySendVisible(false);
			}
			clearAndRefresh();
		} else {
			mNoDate.setVisibility(View.GONE);
			mNoDataRe.setVisibility(View.GONE);
			noOpenProTv.setVisibility(View.GONE);
			if (mActivity != null) {
				mActivity.setEvaHistorySendVisible(true);
			}
		}
	}

	/**
	 * Clears the list in place and notifies the adapter, which shares this list object after
	 * setdata.
	 */
	private void clearAndRefresh() {
		if (mGradeStu != null) {
			mGradeStu.clear();
		}
		if (mGradeAdp != null) {
			mGradeAdp.notifyDataSetChanged();
		}

	}

	public List<GradeRedBlueCircle> getGradeStu() {
		return mGradeStu;
	}

	public List<EvaluatPoint> getFlowerTitles() {
		return mFlowerTitles;
	}

	public EvaluateTeach getEvaluTea() {
		return evaluTea;
	}

	private void isCanRefresh() {
		// The list is shown and pull-to-refresh enabled only when both empty views are gone.
		// Otherwise the list is hidden and reloading goes through the reload button or reGetData.
		if(mNoDate.getVisibility() == View.GONE && noOpenProTv.getVisibility() == View.GONE){
			mGradePross.setPullRefreshEnable(true);
			mGradePross.setVisibility(View.VISIBLE);
			mCanRefresh = false;
		} else {
			mGradePross.setPullRefreshEnable(false);
			mGradePross.setVisibility(View.GONE);

			mCanRefresh = true;
		}
	}

	/**
	 * Clears both students and points, shows the matching empty state and a toast.
	 */
	private void evaluateFail() {
		onStopLoadXListView();
		ShowDialog.dismissDialog();
		if (mGradeStu != null) {
			mGradeStu.clear();
		}
		if (mFlowerTitles != null) {
			mFlowerTitles.clear();
		}
		if ((mGradeStu != null) && (mFlowerTitles != null)) {
			isDataShow();
		}
		StaticClass.showToast2(getActivity(), "网络连接异常，请稍后重试");
	}

	/** 无网络布局 */
	private View noNetworkInclude;
	/**
	 * With students still cached, uses noNetworkHaveData and keeps send/history visible. Otherwise
	 * it uses noNetworkNoData, hides send/history and shows the host's white space view.
	 */
	private void noNetwork() {

		if (mGradeStu != null && mGradeStu.size() > 0) {
			if (mActivity != null) {
				NoNetwork.noNetworkHaveData(getActivity(), mGradePross, noNetworkInclude);
				mActivity.setEvaHistorySendVisible(true);
				mActivity.getWhiteSpaceV().setVisibility(View.GONE);
			}
		} else {
			if (mActivity != null) {
				NoNetwork.noNetworkNoData(mGradePross, noNetworkInclude);
				mActivity.setEvaHistorySendVisible(false);
				mActivity.getWhiteSpaceV().setVisibility(View.VISIBLE);
			}
		}
	}


	/**
	 * @desc 将获取的list数据源首字母转化大写
	 * 输入为中文，则首字母转化成汉字拼音的首字母，并大写
	 * 输入为英文，则首字母为其本身，并大写
	 * 输入为数字或者特殊字符，首字母为 #
	 *
	 */
	private List<GradeRedBlueCircle> filledDataSingle() {
		// Mutates each student's sort letter and returns a new list of the same objects in the
		// same order. A name whose pinyin starts with "l" gets "L"; a first character outside A-Z
		// gets "#". An empty pinyin string makes substring throw.
		List<GradeRedBlueCircle> mSortList = new ArrayList<GradeRedBlueCircle>();

		int count = mGradeStu.size();
		for (int i = 0; i<count; i++) {
			GradeRedBlueCircle classmates = mGradeStu.get(i);
			String pinyin = characterParser.getSelling(classmates.getUserName());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				classmates.setSortLetters(sortString.toUpperCase());
			} else {
				classmates.setSortLetters("#");
			}
			mSortList.add(classmates);
		}
		return mSortList;

	}

	/**
	 * Forwards to the adapter, which initView creates, so the view must exist before this is
	 * called.
	 */
	public void sendClassId(String classId) {
		mGradeAdp.sendClassId(classId);
	}


	@Override
	public void onRefresh() {
		// Ignored while a request is in flight; the listener sets mReceFlag back to true on
		// success or error.
		if (mReceFlag) {
			volleyGradeEval(mStartTime, mEndTime, false);
			mReceFlag = false;
		}
	}

	private boolean mReceFlag = true;
	@Override
	public void onLoadMore() {
		onStopLoadXListView();
	}

	/**
	 * 停止刷新加载
	 */
	private void onStopLoadXListView(){
		mGradePross.stopRefresh();
		mGradePross.stopLoadMore();
		// Stamps the pull header with the current local time.
		mGradePross.setRefreshTime(new Date().toLocaleString());
	}


	private View footer;
	private Button reloadBtn;
	private String mKaiTilme;
	private int mIsTodayNum = 0;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the list header, so position - 1 is the adapter index. Clicks are ignored
		// while there are no points.
		if(mGradeAdp == null || mFlowerTitles.size() == 0 || position <= 0){
			return;
		}
		GradeRedBlueCircle redBlueCircle = mGradeAdp.getItem(position-1);
		if(redBlueCircle == null){
			return ;
		}
		Intent intent = new Intent(getActivity(), SendSmallFlowersActivity.class);
		// The cast only works if the runtime point list implements Serializable, as ArrayList
		// does.
		intent.putExtra("points", (Serializable) mFlowerTitles);
		intent.putExtra("type","single_shot");
		intent.putExtra("student_name",redBlueCircle.getUserName());
		intent.putExtra("student_Id",redBlueCircle.getStudentId());
		startActivityForResult(intent, SEND_FLOWER);
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

	}


	@Override
	public void onDestroyView() {
		// Resetting mFirst makes the next visibility after view recreation load again.
		mFirst = false;
		ShowDialog.dismissDialog();
		super.onDestroyView();
	}


	/**界面是否缺省*/
	public boolean getNoDataReVisible() {
		// True when either empty-state layout is showing.
		return (mNoDataRe.getVisibility() == View.VISIBLE || mNoDate.getVisibility() == View.VISIBLE );
	}
	/** 获取开学日期 */
	public String getKaiTime() {
		return mKaiTilme;

	}

	/**
	 * Runs the same reload sequence as first visibility, with the search cleared first. Unlike
	 * onRefresh, it is not gated by mFirst or mReceFlag.
	 */
	public void reGetData(){
		if (mActivity != null) {
			if (searchView != null){
				searchView.setText("");
			}
			mFirstDateTime = new Date() ;
			getTermClassId() ;

			classInfo();
			firstVolley() ;
		}

	}

	/** 是否显示无网络 */
	public boolean isShowNoNetwork() {
		return noNetworkInclude.getVisibility() == View.VISIBLE;
	}

	@Override
	public void search(String filtering) {
		// Skipped while hidden, while an empty state is showing, or when nothing is loaded. The
		// match is a case-sensitive substring of the user name, and clearList stays null when no
		// name matches. The letter bar is hidden while results are filtered.
		if (!isVisible() || mNoDate.isShown() || mGradeStu.isEmpty()) {
			return;
		}
		List<GradeRedBlueCircle> clearList = null;
		for (GradeRedBlueCircle bean : mGradeStu) {
			if (bean.getUserName().contains(filtering)) {
				if (clearList == null) {
					clearList = new ArrayList<GradeRedBlueCircle>();
				}
				clearList.add(bean);
			}
		}
		if (mGradeAdp == null) {
			mGradeAdp = new EvaluaGradeAdapter((EvaluateGradeActivity) getActivity(), clearList, mClassId) ;
		}
		mGradeAdp.updateList(clearList);
		mSideBar.setVisibility(View.GONE);
	}


	@Override
	public void revert() {
		// Same guards as search; hands the full sorted list back to the adapter and shows the
		// letter bar again.
		if (!isVisible() || mNoDate.isShown() || mGradeStu.isEmpty()) {
			return;
		}
		if (mGradeAdp == null) {
			mGradeAdp = new EvaluaGradeAdapter((EvaluateGradeActivity) getActivity(), mGradeStu, mClassId) ;
		}
		mGradeAdp.updateList(mGradeStu);
		mSideBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void softInputChanged(int inputStatus, boolean isSearch) {
		if (mSideBar != null) {
			// The letter bar comes back only when inputStatus is 1, the search box is empty and
			// students have loaded; any other case hides it.
			if (inputStatus == 1 && TextUtils.isEmpty(searchView.getText())) {
				mSideBar.setVisibility(isSideBarVisible?View.VISIBLE:View.GONE);
			} else {
				mSideBar.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The applyAuthority button opens MyClass with the same slide transition used for
			// student clicks.
			case R.id.applyAuthority:
				Intent intent = new Intent(mActivity, MyClass.class);
				startActivity(intent);
				mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			default:
				break;
		}

	}
}
