/*
 * Shows one student's red-flower evaluation summary as a list with a totals header, using the
 * student, class and name passed in the launching intent. onCreate reads the extras, builds the
 * views and posts one request to the evaluate process endpoint. The shared requestListener checks
 * that the reply is JSON and parses it into redFStatistics, and it shows or hides the advert
 * image. redFStatisticsSucc then refills the lists shared with the adapter and switches between
 * the data and empty layouts. Tapping a row opens StuProcessInfoListActivity with the points list;
 * onResume fetches again only when the application-wide flag is set, and then clears it.
 */
package com.belneren.mexueteacher.activity.setting.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.setting.smallRedFlowersAdapter;
import com.belneren.mexueteacher.model.evaluate.RedFlowersPoints;
import com.belneren.mexueteacher.model.evaluate.RedFlowersStatistics;
import com.belneren.mexueteacher.model.evaluate.RedFlowersStatisticsList;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.view.GridItemClickListener;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 小红花
 */
public class SmallRedFlowersActivity extends BaseActivity implements
		View.OnClickListener, GridItemClickListener {
	private String studentId;
	private String studentName;
	private SmallRedFlowersHeader flowersHeader;
	private XListView xlist;
	private smallRedFlowersAdapter smallRedFlowersAdapter;
	private UserInformation userInfo;
	/**
	 * Action id passed to post and compared in onSuccess and onError to route replies; it is the
	 * ordinal of the ActionNet enum constant.
	 */
	private static final int redFlowersStatistics = ConstulInfo.ActionNet.redFlowersStatistics
			.ordinal();
	/**
	 * Backing list handed to the adapter; it is cleared and refilled in place on each non-empty
	 * reply.
	 */
	private ArrayList<RedFlowersStatisticsList> data = new ArrayList<RedFlowersStatisticsList>();
	/**
	 * Points from the last non-empty reply, passed on to the detail screen; row clicks do nothing
	 * while it is empty.
	 */
	private ArrayList<RedFlowersPoints> pointsdata = new ArrayList<RedFlowersPoints>();
	private RedFlowersStatistics redFStatistics;
	public LoadControler mLoadControler = null;
	private ImageView advertView;
	private ImageView mEvaNoDate;
	private TextView mNoOpenProTv;
	private String schoolGradeStartDate;
	private boolean mFirst;
	private String mClassId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_small_red_flowers);
		iniData();
		// An exception during view setup is only printed, so onCreate still goes on to issue the
		// request.
		try {
			iniView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Relies on iniView having set rmInstance and userInfo, which the request reads.
		redFlowersStatistics();
	}

	private void iniData() {
		// With no extras, studentId, studentName, schoolGradeStartDate and mClassId all stay null.
		if (getIntent() == null || getIntent().getExtras() == null) {
			return;
		}
		studentId = getIntent().getExtras().getString("studentId");
		studentName = getIntent().getExtras().getString("studentName");
		schoolGradeStartDate = getIntent().getExtras().getString(
				"SchoolGradeStartDate");
		mClassId = getIntent().getStringExtra("mClassId");
	}

	private void iniView() {
		// Must be assigned before redFlowersStatistics posts through it.
		rmInstance = RequestManager.getInstance();
		TextView titleName = (TextView) findViewById(R.id.banji_progress);
		findViewById(R.id.title_return).setOnClickListener(this);
		titleName.setCompoundDrawables(null, null, null, null);
		titleName.setText(studentName
				+ getResources().getString(R.string.all_evaluate));
		xlist = (XListView) findViewById(R.id.xlist_red_flowers);
		mEvaNoDate = (ImageView) findViewById(R.id.eva_no_data);
		mNoOpenProTv = (TextView) findViewById(R.id.tv_school_no_open_process);
		xlist.setPullRefreshEnable(false);
		xlist.setPullLoadEnable(false);

		// The adapter gets the same list object that redFStatisticsSucc refills; one column makes
		// the grid-click rows act as a plain list.
		smallRedFlowersAdapter = new smallRedFlowersAdapter(this, data);
		smallRedFlowersAdapter.setNumColumns(1);
		smallRedFlowersAdapter.setOnGridClickListener(this);
		advertView = (ImageView) findViewById(R.id.advert_view);
		// Stays hidden until a parsed reply carries a non-empty advert URL.
		advertView.setVisibility(View.GONE);
		advertView.setOnClickListener(this);
		LayoutInflater inflarer = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		flowersHeader = new SmallRedFlowersHeader(this);
		View xlistFoot = inflarer.inflate(R.layout.xlist_footer_red_flowers,
				null);
		View xlistFootGray = inflarer.inflate(
				R.layout.xlist_footer_red_flowers_gray_line, null);
		// Header and footers are added before setAdapter, the order ListView requires on older
		// Android releases.
		xlist.addHeaderView(flowersHeader);
		xlist.addFooterView(xlistFootGray);
		xlist.addFooterView(xlistFoot);
		xlist.setAdapter(smallRedFlowersAdapter);
		userInfo = new UserInformation(this);
		userInfo = TokUseriChSingle.getUserUtils(this);
		// Loading dialog keyed "smallRedFlowers"; every success, failure and grade-upgrade path
		// dismisses it.
		ShowDialog.showDialog(this, "smallRedFlowers");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag asks for one reload; clearing it right after stops later resumes from fetching
		// again.
		if (TsApplication.getInstance() != null && TsApplication.getInstance().isStuProInfo()) {			
			redFlowersStatistics();
			TsApplication.getInstance().setStuProInfo(false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return: // 返回
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.advert_view:
			// Repeats the checks that made the advert visible, so a click with no URL does
			// nothing.
			if (redFStatistics != null && redFStatistics.getResult() != null && !TextUtils.isEmpty(redFStatistics.getResult().getAdvertUrl())) {
				WebViewLauncher.of(this).setUrl(redFStatistics.getResult().getAdvertUrl()).startCommonActivity();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 小红花接口
	 */
	private void redFlowersStatistics() {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "parentNewProcessList");
		params.put("termId", userInfo.getTermId());
		params.put("childId", studentId);
		params.put("classId", mClassId);

		if (userInfo != null) {
			params.put("userId", userInfo.getUserId());
		}
		// Posts to URL_API + "evaluate/process" with a 30 * 1000 = 30000 ms timeout; the returned
		// controller lets onBackPressed cancel it.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "evaluate/"
				+ "process", params, requestListener, false, 30 * 1000, 1,
				redFlowersStatistics);
	}

	/**
	 * 孩子接口请求失败
	 */
	private void childInfoFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
		// A network or non-JSON failure also switches to the empty layout.
		isNoDataShow();
	}

	/**
	 * 数据请求成功后的逻辑
	 */
	private void redFStatisticsSucc() {
		ShowDialog.dismissDialog();
		if (redFStatistics != null) {
			if (redFStatistics.getResult() != null) {
				ArrayList<RedFlowersStatisticsList> listData = redFStatistics
						.getResult().getData();
				ArrayList<RedFlowersPoints> points = redFStatistics.getResult()
						.getPoints();
				// An empty or missing list takes the same path as a failed reply; in that case the
				// old list contents are left as they were, but the views are hidden.
				if (listData != null && listData.size() > 0) {
					data.clear();
					pointsdata.clear();
					if (points != null) {
						pointsdata.addAll(points);
					}
					data.addAll(listData);
					if (smallRedFlowersAdapter != null) {
						smallRedFlowersAdapter.setAdapterData(data);
					}
					// Header totals come from the same parsed result as the list rows.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							flowersHeader.setFlowerNum(redFStatistics
									.getResult().getAllRedFlowerCout());
							flowersHeader.setRemindNumView(redFStatistics
									.getResult().getAllIssueCout());
						}
					});
					isDataShow();
				} else {
					isNoDataShow();
				}
			} else {
				isNoDataShow();
			}

		} else {
			isNoDataShow();
		}
	}

	/**
	 * 数据请求失败逻辑
	 */
	private void redFStatisticsFail() {
		ShowDialog.dismissDialog();
		isNoDataShow();
	}

	/**
	 * 有数据时页面显示
	 */
	private void isDataShow() {
		flowersHeader.setVisibility(View.VISIBLE);
		xlist.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the layout space of the hidden views.
		mEvaNoDate.setVisibility(View.INVISIBLE);
		mNoOpenProTv.setVisibility(View.INVISIBLE);
	}

	/**
	 * 没有数据时页面显示
	 */
	private void isNoDataShow() {
		flowersHeader.setVisibility(View.INVISIBLE);
		xlist.setVisibility(View.INVISIBLE);
		mEvaNoDate.setVisibility(View.VISIBLE);
		mNoOpenProTv.setVisibility(View.VISIBLE);
	}

	/**
	 * 列表点击跳转
	 */
	@Override
	public void onGridItemClicked(View v, int position, long itemId) {
		// At least one point must be present. Each value goes in twice, once as a direct extra and
		// once in the bundle; putExtras merges the bundle into the same extras, so both copies
		// hold the same value.
		if (pointsdata.size() > 0 && data.get(position) != null) {	
			Intent intent = new Intent(this,
					StuProcessInfoListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("pointsdata", pointsdata);
			intent.putExtra("pointId", data.get(position).getQuality());
			intent.putExtra("name", data.get(position).getName());
			intent.putExtra("SchoolGradeStartDate", schoolGradeStartDate);
			intent.putExtra("studentId", studentId);
			bundle.putString("pointId", data.get(position).getQuality());
			bundle.putString("name", data.get(position).getName());
			bundle.putString("SchoolGradeStartDate", schoolGradeStartDate);
			bundle.putString("studentId", studentId);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels a reply still in flight so the listener does not update a closing screen.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	public RequestManager rmInstance;
	/**
	 * 请求后台返回结果监听
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String data, Map<String, String> headers,
				String url, int actionId) {
			JsonValidator jsonVal = new JsonValidator();
			// A body that is not valid JSON goes to childInfoFail, which shows the network toast.
			boolean isJson = jsonVal.validate(data);
			if (isJson) {
				// When the grade-upgrade check returns true, only the dialog is dismissed and the
				// views keep their current state.
				if (ReqUiifQu.isGradeUping(data, SmallRedFlowersActivity.this)) {
					ShowDialog.dismissDialog();
					return;
				}
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(data));

				if (actionId == redFlowersStatistics) {
					try {
						// A parse exception is turned into null so that it takes the failure path
						// below.
						redFStatistics = gson.fromJson(reader,
								RedFlowersStatistics.class);
					} catch (Exception e) {
						e.printStackTrace();
						redFStatistics = null;
					}
					// A reply that parses but reports isSuccess false is handled the same as a
					// parse failure.
					if (redFStatistics == null || !redFStatistics.isSuccess()) {
						redFStatisticsFail();
						return;
					} else {
						// Advert visibility is set here, before redFStatisticsSucc, and only on
						// successful replies.
						if (redFStatistics.getResult() != null && !TextUtils.isEmpty(redFStatistics.getResult().getAdvertUrl())) {				
							advertView.setVisibility(View.VISIBLE);
						} else {
							advertView.setVisibility(View.GONE);
						}
						redFStatisticsSucc();
					}
				}
			} else {
				childInfoFail();
				return;
			}
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String error, String url, int actionId) {
			// Network errors for this action show the toast and the empty layout.
			if (actionId == redFlowersStatistics) {
				childInfoFail();
			}
		}

	};
}
