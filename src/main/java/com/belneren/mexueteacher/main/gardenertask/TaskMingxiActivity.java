/*
 * Shows a paged list of award details for one group, fetched from the "task" API with method
 * getAwardDetail. onCreate reads the group id from the launch intent, and initView binds the
 * adapter to the shared list and sends the first request. Pull-to-refresh resets pageNum to 1 and
 * clears the list, while load-more advances pageNum. A successful reply appends its rows to the
 * same list the adapter reads, so rows build up across pages, and failures roll pageNum back so
 * the failed page is requested again.
 */
package com.belneren.mexueteacher.main.gardenertask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.main.gardenertask.bean.TaskMingxiBean;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

import me.maxwin.view.XListView;

public class TaskMingxiActivity extends BaseActivity{

	private XListView mListView;
	private TextView back_btn;
	private TaskMingxiAdapter adapter;
    private UserInformation userInformation;
	private UserInfoItem userInfoItem;

	/**
	 * pageNum starts at 1 and is shared by the request builder, both list-view handlers and the
	 * failure path; pageSize is sent unchanged as 10.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	private String groupId;
	/**
	 * Owned here and handed to the adapter by reference, so adding to or clearing this list
	 * changes what is shown once notifyDataSetChanged runs.
	 */
	private ArrayList<TaskMingxiBean.ResultBean.AwardDetailBean> list = new ArrayList<>();

	/**
	 * Builds the launch intent; onCreate reads the same "groupId" extra key, so the two strings
	 * must match.
	 */
	public static Intent getIntent(Context context, String groupId) {

		Intent intent = new Intent(context, TaskMingxiActivity.class);
		intent.putExtra("groupId", groupId);
		return intent;

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskmingxi);
		userInformation = TokUseriChSingle.getUserUtils(this);
		// Only the first class entry is kept, and only when the class list exists and is
		// non-empty.
		if(userInformation != null && userInformation.getClassList() != null && userInformation.getClassList().size() > 0){
			userInfoItem = (UserInfoItem) userInformation.getClassList().get(0);
		}
		groupId = getIntent().getStringExtra("groupId");
		initView();
	}

	private void initView() {

		mListView = (XListView) findViewById(R.id.mlistview);
		back_btn = (TextView) findViewById(R.id.back_btn);
		// The adapter is attached before the first request because the response handler notifies
		// it.
		adapter = new TaskMingxiAdapter(this, list);
		mListView.setAdapter(adapter);
		loadTopicDetail();

		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		mListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

				// The order is: reset the page, empty the list and redraw, then request page 1, so
				// fresh rows are not appended after stale ones.
				pageNum = 1;
				list.clear();
				adapter.notifyDataSetChanged();
				loadTopicDetail();
				// onLoad runs as soon as the request is sent, not when the reply arrives, so both
				// indicators stop at once.
				onLoad();
			}

			@Override
			public void onLoadMore() {

				// If this later page fails, messageFail lowers pageNum again; for example 3 falls
				// back to 2, so the next pull asks for page 3 again.
				pageNum++;
				loadTopicDetail();
				onLoad();
			}
		});
	}

	/**
	 * 下拉刷新及上拉加载的返回
	 */
	private void onLoad() {

		// Stops both indicators and stamps the header with the current time in a year-month-day
		// hour:minute:second pattern.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		Date curDate = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日HH:mm:ss");
		String time = formatter.format(curDate);
		mListView.setRefreshTime(time);
	}

	protected void loadTopicDetail() {

        // User id and token come from a new UserInformation built here, not from the field set in
        // onCreate.
        UserInformation userInformation = new UserInformation(this);
        RequestMap map = new RequestMap();
        map.put("m", "getAwardDetail");
        map.put("userId", userInformation.getUserId());
		map.put("groupId", groupId);
		map.put("pageNum", pageNum+"");
		map.put("pageSize", pageSize+"");
        map.put("token", userInformation.getToken());

		// The final argument 1 is the action id that onSuccess switches on, so only its case 1
		// branch parses this reply.
		RequestManager.getInstance()
				.post(ConstulInfo.URL_API + "task", map,
						requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, 1);

	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String responseStr, Map<String, String> headers,
				String url, int actionId) {

			JsonValidator jv = new JsonValidator();
			// A reply that fails validation is not parsed; it only undoes the page advance, with
			// no toast and no dialog dismissal.
			if (jv.validate(responseStr)) {
				Gson gson = new Gson();
				switch (actionId) {

				case 1:
					try {
						TaskMingxiBean taskMingxiBean = gson.fromJson(
								responseStr, TaskMingxiBean.class);
						if (taskMingxiBean.isSuccess()) {

							// Rows are appended, not replaced, so each page adds to earlier ones;
							// only a refresh empties the list.
							list.addAll(taskMingxiBean.getResult().getAwardDetail());
							adapter.notifyDataSetChanged();
						} else {
							messageFail();
						}
					} catch (Exception e) {
						// Parse errors and null results are logged and reported to the user.
						e.printStackTrace();
						messageFail();
					}

					break;
				default:
					break;
				}

			} else if (pageNum > 1) {
				pageNum--;
			}
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			messageFail();
		}

	};

	/**
	 * 请求失败时调用
	 */
	private void messageFail() {

		// Reached on HTTP errors, unreadable replies and replies whose success flag is false. All
		// show the same network-error toast.
		if (pageNum > 1) {
			// pageNum never drops below 1, so a failed first page stays at page 1.
			pageNum--;
		}
		// Any progress dialog is dismissed before the toast appears.
		ShowDialog.dismissDialog();
		StaticClass.showToast2(TaskMingxiActivity.this, "网络连接异常，请稍后重试");
	}

}
