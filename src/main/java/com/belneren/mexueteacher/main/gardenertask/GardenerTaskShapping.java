/*
 * Shows a horizontally scrolling list of goods and fills it from a server request made as soon as
 * the view is built. The constructor inflates the layout, binds the adapter to the shared list and
 * calls loadTopicDetail, whose reply arrives in requestListener. A valid, successful reply is
 * parsed into bean and its goods are appended to list, an empty goods list hides the section, and
 * error paths show a toast. Item clicks open the goods detail URL taken from bean.
 */
package com.belneren.mexueteacher.main.gardenertask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.main.gardenertask.bean.TaskShppingBean;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.HorizontalListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 授奖间 首页
 *
 */
public class GardenerTaskShapping extends LinearLayout{
	private HorizontalListView task_horizontal;
	private View view;
	private Context context;
	private HorizontalAdapter adapter;
	private LinearLayout shapping;
	private TaskShppingBean bean;
	/**
	 * Backing data shared with the adapter; the response handler appends to it and then calls
	 * notifyDataSetChanged so the list redraws.
	 */
	private ArrayList<TaskShppingBean.ResultBean.GoodsListBean> list = new ArrayList<TaskShppingBean.ResultBean.GoodsListBean>();
	public GardenerTaskShapping(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(
				R.layout.gardenertaskshapping, this);
		task_horizontal = (HorizontalListView) view
				.findViewById(R.id.task_horizontal);
		shapping = (LinearLayout) view.findViewById(R.id.shapping);
		adapter = new HorizontalAdapter(context, list);
		task_horizontal.setAdapter(adapter);
		task_horizontal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Reads the URL from bean rather than list; positions line up because the
				// constructor's single load appends the goods list in order to an empty list.
				WebViewLauncher.of(context).setUrl(bean.getResult().getGoodsList().get(position).getGoodsDetailUrl()).startCommonActivity();
			}
		});
		loadTopicDetail();
	}

	/**
	 * 加载授奖间列表
	 */
	protected void loadTopicDetail() {
		UserInformation user = new UserInformation(context);
		RequestMap paramsMap = new RequestMap();
		paramsMap.put("m", "getGoodsList");
		paramsMap.put("userId", user.getUserId());
		paramsMap.put("token", user.getToken());
		// The final argument 1 is the action code that onSuccess switches on; timeout and retry
		// counts come from ConstulInfo.
		RequestManager.getInstance().post(ConstulInfo.URL_API+"task", paramsMap, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, 1);
	}
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String str, Map<String, String> responseHeaders,String method, int action) {
			JsonValidator validate = new JsonValidator();
			// A reply that fails JSON validation is dropped with no toast and no change to the
			// list.
			if (validate.validate(str)) {
				Gson gson = new Gson();
				switch (action) {
					//请求授奖间列表
					case 1:
						try {
							bean = gson.fromJson(str, TaskShppingBean.class);
							if(bean.isSuccess()){
								// A null or empty goods list hides the shapping container instead
								// of leaving an empty strip.
								if(bean.getResult().getGoodsList() != null && bean.getResult().getGoodsList().size() > 0){
									list.addAll(bean.getResult().getGoodsList());
									adapter.notifyDataSetChanged();
								}else{
									shapping.setVisibility(View.GONE);
								}
							}else{
								messageFail();
							}
						} catch (Exception e) {
							// Parse errors and a missing result end here and show the error toast.
							e.printStackTrace();
							messageFail();
						}
						break;

				}
			}

		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String str, String method, int action) {
			messageFail();
		}
	};
	/**
	 * 数据异常提示
	 */
	private void messageFail(){
		// Closes any open progress dialog before the toast, on every failure path.
		ShowDialog.dismissDialog();
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
	}
}
