/*
 * Shows a paged list of feedback entries for one task, plus a count label, fetched from the "task"
 * API with method getFeedBack. onCreate reads the task id from the launch intent, and initView
 * binds the adapter to the shared list and sends the first request. Pull-to-refresh resets pageNum
 * to 1 and clears the list, while load-more advances it. A successful reply appends rows and
 * rewrites the count label; every failure, including a reply that fails JSON validation, goes
 * through messageFail.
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
import com.belneren.mexueteacher.main.gardenertask.bean.TaskHUIliuBean;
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

public class TaskRenwuActivity extends BaseActivity{

	private XListView mListView;
	private TextView back_btn;
	private TextView count;
	private TaskRenwuAdapter adapter;
    private UserInformation userInformation;
	private UserInfoItem userInfoItem;

	/**
	 * The page counter is shared by the request, both list-view handlers and messageFail, which
	 * rolls it back; it starts at 1.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	private String taskId;
	/**
	 * Passed to the adapter by reference, so changes here show after notifyDataSetChanged.
	 */
	private ArrayList<TaskHUIliuBean.ResultBean.FeedbackDetailBean> list = new ArrayList<>();

	/**
	 * The "taskId" extra key written here is the one onCreate reads back.
	 */
	public static Intent getIntent(Context context, String taskId) {

		Intent intent = new Intent(context, TaskRenwuActivity.class);
		intent.putExtra("taskId", taskId);
		return intent;

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskrenwu);
		userInformation = TokUseriChSingle.getUserUtils(this);
		// Keeps only the first class entry, and only when a non-empty class list exists.
		if(userInformation != null && userInformation.getClassList() != null && userInformation.getClassList().size() > 0){
			userInfoItem = (UserInfoItem) userInformation.getClassList().get(0);
		}
		taskId = getIntent().getStringExtra("taskId");
		initView();
	}

	private void initView() {

		mListView = (XListView) findViewById(R.id.mlistview);
		back_btn = (TextView) findViewById(R.id.back_btn);
		count = (TextView) findViewById(R.id.count);
		// The adapter must exist before loadTopicDetail because the reply handler notifies it.
		adapter = new TaskRenwuAdapter(this, list);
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

				// Clearing before the page-1 request stops fresh rows from landing after stale
				// ones.
				pageNum = 1;
				list.clear();
				adapter.notifyDataSetChanged();
				loadTopicDetail();
				// Called right after sending, so the indicators stop without waiting for the
				// reply.
				onLoad();
			}

			@Override
			public void onLoadMore() {

				// On failure messageFail lowers pageNum again; for example a failed page 4 leaves
				// pageNum at 3, so the next load-more retries page 4.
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

		// Ends both the refresh and load-more states and shows the current time, in the given
		// year-month-day pattern, as the refresh time.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		Date curDate = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日HH:mm:ss");
		String time = formatter.format(curDate);
		mListView.setRefreshTime(time);
	}

	protected void loadTopicDetail() {

        // Credentials are read from a new UserInformation here, not from the field filled in
        // onCreate.
        UserInformation userInformation = new UserInformation(this);
        RequestMap map = new RequestMap();
        map.put("m", "getFeedBack");
        map.put("userId", userInformation.getUserId());
		map.put("taskId", taskId);
		map.put("pageNum", pageNum+"");
		map.put("pageSize", pageSize+"");
        map.put("token", userInformation.getToken());

		// The trailing 1 is the action id; onSuccess only parses replies whose actionId is 1.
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

			// Responses that fail JSON validation are treated as a failed request.
			JsonValidator jv = new JsonValidator();
			if (!jv.validate(responseStr)) {
				messageFail();
			} else {
				Gson gson = new Gson();
				switch (actionId) {

				case 1:
					try {
						TaskHUIliuBean taskHUIliuBean = gson.fromJson(
								responseStr, TaskHUIliuBean.class);
						if (taskHUIliuBean.isSuccess()) {

							// Appends the page's rows, so entries from earlier pages stay until a
							// refresh clears them.
							list.addAll(taskHUIliuBean.getResult().getFeedbackDetail());
							String str = "今日累计数量：";
							// The label is overwritten on each successful page with the prefix
							// plus the reply's count value, not summed across pages.
							count.setText(str+taskHUIliuBean.getResult().getCount());
							adapter.notifyDataSetChanged();
						} else {
							messageFail();
						}
					} catch (Exception e) {
						// Parse errors and null results are logged and treated as a failed
						// request.
						e.printStackTrace();
						messageFail();
					}

					break;
				default:
					break;
				}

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

		// Reached on HTTP errors, unparsable replies and replies whose success flag is false. All
		// show the same network-error toast, and a failed later page is requested again next time.
		if (pageNum > 1) {
			// Undoes the load-more increment; page 1 is never lowered.
			pageNum--;
		}
		// The progress dialog is closed before the error toast.
		ShowDialog.dismissDialog();
		StaticClass.showToast2(TaskRenwuActivity.this, "网络连接异常，请稍后重试");
	}

}
