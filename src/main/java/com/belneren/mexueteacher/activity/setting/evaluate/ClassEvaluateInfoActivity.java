/*
 * Shows one class's process-evaluation records in a paged, pull-to-refresh list, and lets the
 * teacher pick a date from a calendar popup to open the detail screen for that day. onCreate reads
 * the class id, name and counters from the intent extras, builds the views and sends the request
 * for the first page. The response listener parses the JSON into ProcessInfo and passes control to
 * processInfoSucc or getInfoFail. The list listener and the response callbacks share pageNum,
 * isRefresh and isLoad, so only one request runs per gesture and a failed page can be tried again.
 * Records collect in data, which the adapter shows.
 */
package com.belneren.mexueteacher.activity.setting.evaluate;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.setting.ProcessInfoListAdapter;
import com.belneren.mexueteacher.model.evaluate.ProcessInfo;
import com.belneren.mexueteacher.redflower.bean.ProcessInfoList;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.widge.calendar.CalendarPopWinFlower;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import me.maxwin.view.XListView;

public class ClassEvaluateInfoActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Action id sent with each request and checked in the callbacks, so only responses to the list
	 * request are treated as list data.
	 */
	private static final int processInfoList = ConstulInfo.ActionNet.processInfoList
			.ordinal();
	/**
	 * Backing list given to the adapter; page 1 replaces its contents and later pages are
	 * appended.
	 */
	private ArrayList<ProcessInfoList> data = new ArrayList<ProcessInfoList>();
	private ProcessInfo processInfo;
	private ProcessInfoListAdapter mAdapter;
	private XListView xList;

	private TextView processPointTv;
	private String mClassId;
	private String mClassName;
	/**
	 * Page index sent to the server, starting at 1; onLoadMore raises it before the request and
	 * getInfoFail lowers it again when the request fails.
	 */
	private int pageNum = 1;
	private String mPointName;
	/**
	 * isRefresh and isLoad block a second pull-down or load-more request until a response or an
	 * error sets them back to true.
	 */
	private boolean isRefresh = true;
	private boolean isLoad = true;
	private TextView mTitleTV;//头部标题
	private View mTitleLine;//头部下方的分割线
	private String pointId = "";// 测评项ID
	private String currentDate;
	private Resources resources;
	public RequestManager rmInstance;
	private UserInformation userInfo;// 用户数据类
	private String mNoMoreData;
	private TextView mNoDataTv;
	private ImageView mNoDataImage;
	private int flowerTotalCount;// 鲜花总数
	private int issueTotalCount;// 课程数

	private String schoolGradeStartDate;
	// 加载控制器；
	public LoadControler mLoadControler = null;
	/**
	 * Stops a second calendar popup from opening while one is showing; it is reset when a date is
	 * picked or the popup is dismissed.
	 */
	private boolean isCanClick = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_evaluate_info);
		// Order matters: iniData must fill the counters and the class id before iniView shows
		// them, and iniView must create rmInstance and the progress dialog before processInfoList
		// sends the first request.
		iniData();
		iniView();
		processInfoList();
	}

	private void iniView() {
		resources = getResources();
		// 返回按钮
		findViewById(R.id.title_return).setOnClickListener(this);// 返回键点击事件
		mTitleLine = findViewById(R.id.title_view);//头部下方的分割线
		mNoDataTv = (TextView) findViewById(R.id.tv_process_info_no);
		mNoDataImage = (ImageView) findViewById(R.id.iv_process_info_no);
		mTitleTV = (TextView) findViewById(R.id.banji_progress);
		mTitleTV.setCompoundDrawables(null, null, null, null);
		// 日历
		Button calendarBtn = (Button) findViewById(R.id.title_request);
		Drawable calendarD = getResources().getDrawable(
				R.drawable.calendar_selector);
		calendarD.setBounds(0, 0, calendarD.getMinimumWidth(),
				calendarD.getMinimumHeight());
		calendarBtn.setCompoundDrawables(null, null, calendarD, null);
		calendarBtn.setText(""); // 标题栏日历按钮显示
		calendarBtn.setOnClickListener(this);
		calendarBtn.setVisibility(View.VISIBLE);
		// 鲜花总数和课程数
		TextView allNumTv = (TextView) findViewById(R.id.tv_all_flower_remind_num);
		// Header sentence built from the counts read in iniData; both stay 0 when the extras are
		// missing.
		allNumTv.setText(resources.getString(R.string.you_send_class_flower)
				+ (flowerTotalCount) + resources.getString(R.string.flower_remind)
				+ (issueTotalCount) + resources.getString(R.string.number));
		xList = (XListView) findViewById(R.id.xlist_process_info);
		mAdapter = new ProcessInfoListAdapter(ClassEvaluateInfoActivity.this,
				data, true);
		xList.setAdapter(mAdapter);
		// Load-more stays off until a page returns at least 10 records.
		xList.setPullLoadEnable(false);
		xList.setXListViewListener(xlistViewListener);
		userInfo = new UserInformation(ClassEvaluateInfoActivity.this);
		mNoMoreData = getString(R.string.xlist_load_no_data);
		isDataShow();
		// The progress dialog is closed by whichever response path runs: grade upgrade, success or
		// failure.
		ShowDialog.showDialog(this, "processInfoList");
		Date date = new Date();
		currentDate = TimeUtils.dataFormatStrEve(date);
		TimeUtils.dataFormatStr(date);
		if (!TextUtils.isEmpty(mClassName)) {
			mTitleTV.setText(mClassName);
		}
		rmInstance = RequestManager.getInstance();
	}

	private void iniData() {
		Bundle mExtras = getIntent().getExtras();
		if (mExtras != null) {
			schoolGradeStartDate = mExtras.getString("SchoolGradeStartDate");
			mClassId = mExtras.getString("classId");
			mClassName = mExtras.getString("className");
			flowerTotalCount = mExtras.getInt("flowerTotalCount");
			issueTotalCount = mExtras.getInt("issueTotalCount");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {// 标题栏点击事件
		case R.id.title_return:// 点击返回键
			finish();
			overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;

		case R.id.title_request:// 点击日历图标
			if (isCanClick) {
				isCanClick = false;
				UMengUtils.onEvent(this, "flower_click_calendar_33");
				// Picking a date closes the popup and opens ProcessInfoListActivity for that date,
				// passing the same class id and school-grade start date.
				CalendarPopWinFlower menuWindow = new CalendarPopWinFlower(this,
						schoolGradeStartDate, mClassId,
						new CalendarPopWinFlower.CaleraPopItemClick() {
							@Override
							public void itemOnClick(String date,
													CalendarPopWinFlower currentActivity) {
								currentActivity.dismiss();
								isCanClick = true;
								currentDate = date;
								Intent intent = new Intent(ClassEvaluateInfoActivity.this,
										ProcessInfoListActivity.class);
								intent.putExtra("classId", mClassId);
								intent.putExtra("currentDate", date);
								intent.putExtra("SchoolGradeStartDate",
										schoolGradeStartDate);
								startActivity(intent);
								overridePendingTransition(
										R.anim.in_from_right,
										R.anim.out_to_left);
							}
						});
				menuWindow.showAtLocation(
						(View) findViewById(R.id.li_process_info_list), Gravity.BOTTOM
								| Gravity.CENTER_HORIZONTAL, 0, 0);
				menuWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								isCanClick = true;
							}
						});
			}

			break;
		}
	}

	private void processInfoList() {// 过程性评估列表
		RequestMap params = new RequestMapChild(this);
		params.put("m", "teacherProcessInfoList");
		params.put("classId", mClassId);
		params.put("pageNum", pageNum + "");
		// A page size of 10 matches the threshold in processInfoSucc that decides whether another
		// page may exist.
		params.put("pageSize", "10");
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "evaluate/process",
				params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, processInfoList);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String s, Map<String, String> headers, String url,
				int actionId) {
			JsonValidator jv = new JsonValidator();
			boolean json = jv.validate(s);
			// The flags are reset before any branch, so a later gesture can send a new request
			// whether this response succeeds or not.
			isRefresh = true;
			isLoad = true;
			if (json) {
				// When the grade-upgrade check matches, the body is not parsed; the dialog and
				// list indicators are stopped and no toast is shown.
				if (ReqUiifQu.isGradeUping(s, ClassEvaluateInfoActivity.this)) {
					ShowDialog.dismissDialog();
					onStopLoadXListView();
					isRefresh = true;
					isLoad = true;
					return;
				} else {
					Gson gson = new Gson();
					JsonReader reader = new JsonReader(new StringReader(s));
					if (actionId == processInfoList) {// 获取过程性评估列表数据
						try {
							// Cleared first, so a parse exception leaves null and is reported by
							// the check below instead of showing an earlier response.
							processInfo = null;
							processInfo = gson.fromJson(reader,
									ProcessInfo.class);
						} catch (JsonIOException e) {
							e.printStackTrace();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (Exception e) {// 捕获所有异常
							e.printStackTrace();
						}
						if (processInfo == null || !processInfo.isSuccess()) {// 返回信息为空或不成功，则失败
							getInfoFail();
							return;
						}
						processInfoSucc();
						return;
					}
					return;
				}
			}

			// Reached only when the body is not valid JSON.
			getInfoFail();
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String s, String url, int actionId) {
			if (actionId == processInfoList) {// 获取过程性评估列表数据
				getInfoFail();
			}
			isRefresh = true;
			isLoad = true;
		}
	};

	private void getInfoFail() {
		ShowDialog.dismissDialog();
		onStopLoadXListView();
		// Undoes the increment from onLoadMore so the next load-more asks for the same page again;
		// for example, a failed page 3 leaves pageNum at 2, and the next load-more requests 3
		// again.
		if (pageNum > 1) {
			pageNum = pageNum - 1;
		}
		StaticClass.showToast2(ClassEvaluateInfoActivity.this,"网络连接异常，请稍后重试");
	}

	private void processInfoSucc() {// 返回过程性评估数据成功
		ShowDialog.dismissDialog();
		onStopLoadXListView();
		if (processInfo.getResult() == null) {
			getInfoFail();
			return;
		}
		ArrayList<ProcessInfoList> data1 = processInfo.getResult().getData();
		if (data1 == null) {
			getInfoFail();
			return;
		}
		// Only an empty first page switches to the empty-state view; an empty later page keeps the
		// list and shows the no-more-data toast below.
		if (pageNum == 1 && data1.size() == 0) {
			isNoDataShow();
			return;
		}
		isDataShow();
		if (pageNum == 1) {// 刷新
			data.clear();
			data.addAll(data1);
		} else {// 加载
			data.addAll(data1);
		}
		mAdapter.setAdapter(data);
		if (pageNum != 1) {
			// Scrolls to the first new record: with 10 records before and 10 appended, the size of
			// 20 minus 10 selects position 10.
			xList.setSelection(data.size() - data1.size());
		}
		// A full page of 10 means more may follow; a shorter page turns load-more off.
		if (data1.size() >= 10) {
			xList.setPullLoadEnable(true);
		} else {
			xList.setPullLoadEnable(false);
		}
		if (data1.size() == 0) {
			StaticClass.showToast2(ClassEvaluateInfoActivity.this, mNoMoreData);
		}
	}

	/**
	 * Called on every response path, so neither the pull-down spinner nor the footer spinner is
	 * left running.
	 */
	private void onStopLoadXListView() {
		xList.stopRefresh();
		xList.stopLoadMore();
		xList.setRefreshTime(new Date().toLocaleString());
	}

	XListView.IXListViewListener xlistViewListener = new XListView.IXListViewListener() {// XListView下拉刷新监听器

		@Override
		public void onRefresh() {
			// A refresh always starts again at page 1, and processInfoSucc replaces the list with
			// the result.
			if (isRefresh) {
				pageNum = 1;
				processInfoList();// 过程性评估
				isRefresh = false;
			}

		}

		@Override
		public void onLoadMore() {
			if (isLoad) {
				pageNum = pageNum + 1;
				processInfoList();// 过程性评估
				isLoad = false;
			}

		}

	};

	private void processInfoFail() {// 返回过程性评估数据失败
		ShowDialog.dismissDialog();
	}

	private void isNoDataShow() {
		xList.setVisibility(View.GONE);
		mNoDataTv.setVisibility(View.VISIBLE);
		mNoDataImage.setVisibility(View.VISIBLE);
	}

	private void isDataShow() {
		xList.setVisibility(View.VISIBLE);
		mNoDataTv.setVisibility(View.GONE);
		mNoDataImage.setVisibility(View.GONE);
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}
	
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the request still in progress when the user leaves with the back key.
		if (mLoadControler != null)
			mLoadControler.cancel();
	}	

}
