/*
 * Shows a teacher's task home screen as a list built entirely from header views, reloaded from a
 * "getTeacherTaskHome" request every time the screen resumes. initView adds the profile header,
 * top and chest panels in that order. The first successful response fills them and the two coin
 * text fields, then adds the task list and shopping panels once, below them. The parsed response
 * is kept in bean so the reward title can open the detail screen with its group id. setuptask
 * registers this screen as the chest's DataTask and reloads.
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
import com.belneren.mexueteacher.activity.springfestival.UserInfoAdapter;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.main.gardenertask.bean.TaskBean;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;

import java.util.Map;

import me.maxwin.view.XListView;

public class GardenerTaskActivity extends BaseActivity implements GardenerTaskChest.DataTask{
	
	private XListView mListView;
	private TextView task_mibi,task_bottom,back_btn,title_jiangli;
	private GardenerTaskHeader gardenerTaskHeader;
	private GardenerTaskList gardenerTaskList;
	private GardenerTaskTop gardenerTaskTop;
	private UserInformation userInformation;
	private UserInfoItem userInfoItem;
	private GardenerTaskChest gardenerTaskChest;
	private UserInfoAdapter mAdapter;
	private GardenerTaskShapping gardenerTaskShapping;
	private TaskBean bean;
	
	/**
	 * Only actionID 1 is handled; a response that fails JsonValidator, or any other action id, is
	 * dropped with no toast.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String jsonObject, Map<String, String> headers, String url, int actionID) {
			JsonValidator jv = new JsonValidator();
			if (jv.validate(jsonObject)) {
				Gson gson = new Gson();
				switch (actionID) {
				case 1:
                    try {
                    	// Stored in a field rather than a local so the title_jiangli click can
                    	// later read the group id from the last response.
                    	bean = gson.fromJson(jsonObject, TaskBean.class);
						if (bean.isSuccess()) {
							gardenerTaskHeader.setData(bean.getResult());
							task_mibi.setText(bean.getResult().getUserInfo().getMbValueByTask() + "米币");
							task_bottom.setText(bean.getResult().getUserInfo().getMbValueByTaskDesc());
							gardenerTaskChest.setData(bean.getResult());
							gardenerTaskTop.setData(bean.getResult());
							// The null check creates and adds the task list panel only on the
							// first success. Later reloads just ask it to fetch again, and it
							// sends its own getTaskList request.
							if(gardenerTaskList==null){
								gardenerTaskList = new GardenerTaskList(GardenerTaskActivity.this);
								mListView.addHeaderView(gardenerTaskList);
							}
							if(gardenerTaskList!=null){
								gardenerTaskList.loadTopicDetail();
							}
							// Added after the task list panel, so the shopping panel sits at the
							// bottom of the headers.
							if(gardenerTaskShapping==null){
								gardenerTaskShapping = new GardenerTaskShapping(GardenerTaskActivity.this);
								mListView.addHeaderView(gardenerTaskShapping);
							}
							mAdapter.notifyDataSetChanged();
						} else {
							messageFail();
						}
					} catch (Exception e) {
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
		public void onError(String error, String url, int actionID) {
			messageFail();
		}
	};

	/**
	 * Explicit intent with no extras; the screen needs nothing from its caller.
	 */
	public static Intent getIntent(Context context){
		Intent intent = new Intent(context,GardenerTaskActivity.class);
		return intent;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gardenertask);
		// Picks the first class of the stored user; userInfoItem stays null when the user or the
		// class list is missing or empty.
		userInformation = TokUseriChSingle.getUserUtils(this);
		if(userInformation!=null && userInformation.getClassList()!=null && userInformation.getClassList().size()>0){
			userInfoItem = userInformation.getClassList().get(0);
		}
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TsApplication.getInstance().setSendGrowSuccess(false);
		// Runs on every resume, including the first one after onCreate, so coming back from the
		// detail or web pages shows fresh values.
		loadTopicDetail();
	}
	
	private void initView(){
		mListView = (XListView) findViewById(R.id.mlistview);
		// Pull-to-refresh and load-more are both off; reloading happens only through onResume and
		// setuptask.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		task_mibi = (TextView) findViewById(R.id.task_mibi);
		task_bottom = (TextView) findViewById(R.id.task_bottom);
		back_btn = (TextView) findViewById(R.id.back_btn);
		title_jiangli = (TextView) findViewById(R.id.title_jiangli);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_jiangli.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A click before the first successful response finds bean null and does nothing.
				if (bean != null && bean.getResult() != null && bean.getResult().getTaskInfo() != null) {
					startActivity(TaskMingxiActivity.getIntent(GardenerTaskActivity.this, bean.getResult().getTaskInfo().getGroupId()));
				}
			}
		});
		// The order of addHeaderView calls sets the vertical order: header, top, chest, then later
		// the list and shopping panels.
		gardenerTaskHeader = new GardenerTaskHeader(this);
		gardenerTaskTop = new GardenerTaskTop(this);
		gardenerTaskChest = new GardenerTaskChest(this);
		mListView.addHeaderView(gardenerTaskHeader);
		mListView.addHeaderView(gardenerTaskTop);
		mListView.addHeaderView(gardenerTaskChest);
		mAdapter = new UserInfoAdapter(GardenerTaskActivity.this);
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * Builds a new UserInformation on each call to read the current user id and token. Passes
	 * actionID 1 so the listener's case 1 handles the reply.
	 */
	protected void loadTopicDetail() {
		UserInformation mInformation = new UserInformation(this);
		RequestMap params = new RequestMap();
		params.put("m", "getTeacherTaskHome");
		params.put("userId", mInformation.getUserId());
		params.put("token", mInformation.getToken());
		RequestManager.getInstance().post(ConstulInfo.URL_API + "task", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, 1);
	}

	private void messageFail() {
		// Dismisses any progress dialog first, so a failed load does not leave a spinner showing.
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}
	
	@Override
	public void setuptask() {
		// Registers this screen with the chest as its DataTask before reloading the whole page.
		gardenerTaskChest.setDataTask(this);
		loadTopicDetail();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Tells the top panel to stop running once the screen is destroyed.
		gardenerTaskTop.setRunning(false);
	}
}
