/*
 * Fetches the teacher's homework one page at a time into homeWorkItems, the list the adapter
 * shares. volleyHomework posts the request and requestListener parses each reply, replacing the
 * list for page 1 and appending for later pages. The loading flag blocks overlapping refresh and
 * load-more requests, and endLoading clears it on every outcome. homeworkFail also steps pageNum
 * back, so a failed load-more asks for the same page next time.
 */
package com.belneren.mexueteacher.activity.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.message.HomeWorkNoticeNewTeacherAdapter;
import com.belneren.mexueteacher.model.messsage.HomeWorkItem;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * Lists the homework this teacher has assigned (homework?m=getTeacherHomework), ten per page, with
 * pull-to-refresh and load-more; the rows (HomeWorkNoticeNewTeacherAdapter) open who read it and
 * delete it, and the screen shows its empty view once the last one is gone.
 */
public class HomeWorkNoticeTeacherActivity extends BaseActivity {
	private static final int PAGE_SIZE = 10;
	private static final int HOMEWORK_LIST = 0x3001;

	private XListView homeworkList;
	private View noData;
	private HomeWorkNoticeNewTeacherAdapter adapter;
	private List<HomeWorkItem> homeWorkItems = new ArrayList<HomeWorkItem>();
	/**
	 * The page most recently requested; refresh resets it to 1.
	 */
	private int pageNum = 1;
	// While a request is in flight a further refresh or load-more is ignored.
	private boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_notice_teacher);
		TextView back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.homework_notice_teacher_title));
		noData = findViewById(R.id.homework_notice_no_data);
		homeworkList = (XListView) findViewById(R.id.homework_notice_list);
		adapter = new HomeWorkNoticeNewTeacherAdapter(this, homeWorkItems);
		homeworkList.setAdapter(adapter);
		// Load-more stays off until a full first page arrives.
		homeworkList.setPullLoadEnable(false);
		homeworkList.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if (!loading) {
					// Restarting at page 1 makes the reply replace the list instead of appending
					// to it.
					pageNum = 1;
					volleyHomework();
				}
			}

			@Override
			public void onLoadMore() {
				if (!loading) {
					// Advanced before the request; homeworkFail moves it back if the request
					// fails.
					pageNum++;
					volleyHomework();
				}
			}
		});
		// The dialog is dismissed in endLoading, which every outcome reaches.
		ShowDialog.showDialog(this, "HomeWorkNoticeTeacherActivity");
		volleyHomework();
	}

	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.title_return) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
	}

	private void volleyHomework() {
		// Set before posting, so a pull that arrives during the request is ignored.
		loading = true;
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getTeacherHomework");
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(PAGE_SIZE));
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "homework", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
				HOMEWORK_LIST);
	}

	private final RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {
		}

		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			List<HomeWorkItem> page = null;
			try {
				JSONObject json = new JSONObject(response);
				// optString turns both a boolean true and the string "true" into "true", so either
				// form is accepted.
				if ("true".equalsIgnoreCase(json.optString("success"))) {
					JSONArray rows = json.optJSONArray("rows");
					// A missing rows array counts as an empty page, so a successful reply without
					// rows still ends normally.
					page = new Gson().fromJson(rows == null ? "[]" : rows.toString(),
							new TypeToken<List<HomeWorkItem>>() {
							}.getType());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// page stays null when the reply cannot be parsed, its success is not true, or an
			// exception is thrown, and all three are handled like a network error.
			if (page == null) {
				homeworkFail();
				return;
			}
			if (pageNum == 1) {
				homeWorkItems.clear();
			}
			homeWorkItems.addAll(page);
			adapter.setAdapter(homeWorkItems);
			// Load-more is offered only after a full page.
			homeworkList.setPullLoadEnable(page.size() >= PAGE_SIZE);
			endLoading();
			isShowNoData();
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			homeworkFail();
		}
	};

	private void homeworkFail() {
		// For example, a load-more from page 2 to 3 that fails sets pageNum back to 2, so the next
		// pull asks for page 3 again. pageNum never drops below 1.
		if (pageNum > 1) {
			pageNum--;
		}
		endLoading();
		StaticClass.showToast2(this, getString(R.string.net_exception));
	}

	private void endLoading() {
		loading = false;
		ShowDialog.dismissDialog();
		homeworkList.stopRefresh();
		// Stops both indicators, whichever one started the request.
		homeworkList.stopLoadMore();
	}

	/** Shows the empty view when no homework is listed (also after the adapter deleted the last). */
	public void isShowNoData() {
		// The list and the empty view are always shown as opposites.
		boolean empty = adapter.getCount() == 0;
		noData.setVisibility(empty ? View.VISIBLE : View.GONE);
		homeworkList.setVisibility(empty ? View.GONE : View.VISIBLE);
	}
}
