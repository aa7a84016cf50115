/*
 * Shows the day's task rows in a CustomListView that is itself added as a list header on the task
 * screen. loadTopicDetail posts "getTaskList". On a valid, successful response the shared list is
 * cleared and refilled in place, and the adapter, built once on that same list object, is
 * notified. The activity calls loadTopicDetail after each successful home load.
 */
package com.belneren.mexueteacher.main.gardenertask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.gardenertask.bean.TaskRenwuBean;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.CustomListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GardenerTaskList extends LinearLayout {

	private Context context;
	private View view;
	private CustomListView mListView;
	private TaskListAdapter adapter;
	/**
	 * Handed to TaskListAdapter by reference in initView, so updates must change this object in
	 * place; assigning a new list would leave the adapter showing stale rows.
	 */
	private List<TaskRenwuBean.ResultBean.TaskListBean> list = new ArrayList<TaskRenwuBean.ResultBean.TaskListBean>();
	
	public GardenerTaskList(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.gardenertasklist, this);
		mListView = (CustomListView) view.findViewById(R.id.mlistview);
    	adapter = new TaskListAdapter(context, list);
		mListView.setAdapter(adapter);
	}
	
	public void loadTopicDetail() {
		UserInformation mInformation = new UserInformation(context);
		RequestMap params = new RequestMap();
		params.put("m", "getTaskList");
		params.put("userId", mInformation.getUserId());
		params.put("token", mInformation.getToken());
		RequestManager.getInstance().post(ConstulInfo.URL_API + "task", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, 1);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String jsonObject, Map<String, String> headers, String url, int actionID) {
			JsonValidator jv = new JsonValidator();
			if (jv.validate(jsonObject)) {
				Gson gson = new Gson();
				switch (actionID) {
				case 1:
                	TaskRenwuBean bean = gson.fromJson(jsonObject, TaskRenwuBean.class);
					if (bean.isSuccess()) {
						// Clearing before addAll makes each reload replace the rows instead of
						// adding to them.
						list.clear();
						list.addAll(bean.getResult().getTaskList());
						adapter.notifyDataSetChanged();
					}else{
						messageFail();
					}
				// Case 1 has no break, so it falls into default, which only breaks.
				default:
					break;
				}
			}
		}

		@Override
		public void onRequest() {

		}

		@Override
		public void onError(String error, String url, int actionID) {
			// Transport errors get a toast, but a response that fails validation is ignored
			// without one.
			messageFail();
		}
	};
	
	private void messageFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
	}
	
}
