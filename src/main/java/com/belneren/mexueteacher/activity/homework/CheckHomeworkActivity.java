/*
 * Lists the students' submissions for one homework, page by page, in a list with pull-to-refresh
 * and load-more. onCreate reads homeworkId and sends the first request; the listener parses the
 * reply and passes it to volleyHomeworkSuccess, which fills or extends studentHomeworkItems, or to
 * volleyError, which shows the no-network view. pageNum is shared by all these steps: refresh sets
 * it to 1, load-more raises it before sending, and a failed later page lowers it again, while
 * canRefresh and canLoad keep a new request from starting while one is pending.
 */
package com.belneren.mexueteacher.activity.homework;

import android.os.Bundle;
import android.view.View;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.homework.CheckHomeworkAdapter;
import com.belneren.mexueteacher.model.homework.StudentHomeworkItem;
import com.belneren.mexueteacher.model.homework.StudentHomeworkResult;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.NoNetwork;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.utils.CloseUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class CheckHomeworkActivity extends BaseActivity {
	private XListView mListView;
	private CheckHomeworkAdapter mAdapter;

	private View noNetworkView;
	private View noDataView;
	/**
	 * The canRefresh and canLoad flags block a refresh or load-more while either is pending.
	 * Both are reset on success or error.
	 */
	private boolean canRefresh = true;
	private boolean canLoad = true;
	/**
	 * Page number starting at 1; page 1 replaces the list, higher pages append to it.
	 */
	private int pageNum = 1;
	private String homeworkId;
	/**
	 * The ordinal of an ActionNet value, used to send the request and to spot its replies in the
	 * listener.
	 */
	private static final int VOLLEY_HOMEWORK_ACTION_ID = ConstulInfo.ActionNet.FindStudentHomeworkList
			.ordinal();
	private List<StudentHomeworkItem> studentHomeworkItems = new ArrayList<StudentHomeworkItem>();
	private String mNoMoreData;
	public RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int actionId) {
			ShowDialog.dismissDialog();
			JsonValidator jv = new JsonValidator();
			boolean validate = jv.validate(response);
			if (!validate) {
				volleyError(actionId);
			} else {
				Gson gson = new Gson();
				StringReader sr = new StringReader(response);
				JsonReader jr = new JsonReader(sr);
				try {
					if (actionId == VOLLEY_HOMEWORK_ACTION_ID) {
						StudentHomeworkResult dataJson = gson.fromJson(jr,
								StudentHomeworkResult.class);
						// A null result, or a success field other than "true" in any letter case,
						// is handled like a network error.
						if (dataJson != null
								&& "true"
										.equalsIgnoreCase(dataJson.getSuccess())) {
							volleyHomeworkSuccess(dataJson);
						} else {
							volleyError(actionId);
						}
						// Both flags are cleared here only for this action id; other ids leave
						// them as they are.
						canRefresh = true;
						canLoad = true;
					}
				} catch (Exception e) {
					volleyError(actionId);
				} finally {
					// Closes the reader and the string source whether parsing worked or threw.
					CloseUtils.closeIO(jr, sr);
				}
			}
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			volleyError(actionId);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_homework);
		mAdapter = new CheckHomeworkAdapter(this);
		initView();
		// homeworkId must be read before volleyHomework, which puts it into the request.
		homeworkId = getIntent().getStringExtra("homeworkId");
		volleyHomework();
	}

	private void initView() {
		mListView = (XListView) findViewById(R.id.homework_list);
		noNetworkView = findViewById(R.id.include_no_network);
		noDataView = findViewById(R.id.homework_student_no_data);

		findViewById(R.id.title_return).setOnClickListener(CheckHomeworkActivity.this);
		noNetworkView.findViewById(R.id.btn_reload).setOnClickListener(CheckHomeworkActivity.this);
		mNoMoreData = getString(R.string.xlist_load_no_data);
		// Load-more stays off until a reply brings 10 or more rows.
		mListView.setPullLoadEnable(false);
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh starts only when neither a refresh nor a load-more is pending.
				if (canRefresh && canLoad) {
					pageNum = 1;
					volleyHomework();
					canRefresh = false;
				}
			}

			@Override
			public void onLoadMore() {
				if (canLoad && canRefresh) {
					// The page is raised before sending; volleyHomeworkError lowers it again if
					// this page fails.
					pageNum += 1;
					volleyHomework();
					canLoad = false;
				}
			}
		});
	}

	private void volleyHomework() {
		RequestMap map = new RequestMapChild(this);
		map.put("m", "findHomeworkCommitList");
		map.put("homeworkId", homeworkId);
		map.put("pageNum", pageNum + "");
		rmInstance.get(ConstulInfo.URL_API + "homework", map, requestListener,
				false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, VOLLEY_HOMEWORK_ACTION_ID);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			onBackPressed();
			break;
		case R.id.btn_reload:
			// Retries with the current pageNum, the value left after any rollback.
			ShowDialog.showDialog(this, "CheckHomeworkActivity");
			volleyHomework();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	private void volleyHomeworkSuccess(StudentHomeworkResult dataJson) {
		ShowDialog.dismissDialog();
		NoNetwork.haveNetwork(mListView, noNetworkView);
		onStopLoadXListView();
		List<StudentHomeworkItem> result = dataJson.getResult();
		// An empty first page shows the no-data view; an empty later page keeps the list and shows
		// a "no more data" toast.
		if (result.size() == 0 && pageNum == 1) {
			noData();
		} else {
			hasData();
			if (pageNum == 1) {
				studentHomeworkItems.clear();
				studentHomeworkItems.addAll(result);
			} else {
				studentHomeworkItems.addAll(result);
			}
			mAdapter.setData(studentHomeworkItems);
			if (pageNum != 1) {
				// Scrolls to the first new row, e.g. 20 rows after adding 10 gives position 10.
				mListView.setSelection(studentHomeworkItems.size()
						- result.size());
			}
			// A page of 10 or more turns load-more on; nothing in this class turns it off again.
			if (result.size() >= 10) {
				mListView.setPullLoadEnable(true);
			}
			if (result.size() == 0) {
				StaticClass.showToast2(this, mNoMoreData);
			}
		}
	}

	private void noData() {
		noDataView.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);

	}

	private void hasData() {
		noDataView.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);

	}

	private void volleyError(int actionId) {
		if (actionId == VOLLEY_HOMEWORK_ACTION_ID) {
			onStopLoadXListView();
			volleyHomeworkError();
			canRefresh = true;
			canLoad = true;
		}
	}

	private void volleyHomeworkError() {
		// A failed first page swaps the list for the no-network view; a failed later page keeps
		// the list and goes back one page.
		if (pageNum == 1) {
			NoNetwork.noNetworkNoData(mListView, noNetworkView);
			noDataView.setVisibility(View.GONE);
		} else {
			NoNetwork.noNetworkHaveData(this, mListView, noNetworkView);
			noDataView.setVisibility(View.GONE);
			pageNum -= 1;
		}
	}

	private void onStopLoadXListView() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Shows the current time as the last refresh time, in the device's local format.
		mListView.setRefreshTime(new Date().toLocaleString());
	}

}
