/*
 * Shows the signed-in user's group list. onCreate builds the views and posts a getGroupList
 * request to the hd_group endpoint, and requestListener handles the reply. A reply is first
 * checked as JSON and for an Updata updating notice; otherwise it is parsed into the group field,
 * which getClassSuccess turns into either a filled ListView or the empty-state text. Every failure
 * path ends in getClassFail, which dismisses the shared progress dialog and shows a generic
 * network-error toast. Pressing back cancels the pending request through mLoadControler.
 */
package com.belneren.mexueteacher.activity.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.message.ContactGroupAdapter;
import com.belneren.mexueteacher.model.Updata;
import com.belneren.mexueteacher.model.messsage.Group;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;

import java.io.StringReader;
import java.util.Map;

public class ContactGroupActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds the most recently created instance; it is set in onCreate and cleared in onDestroy.
	 */
	public static ContactGroupActivity activityInstance;

	/** 获取班级群 */
	private static final int SelectClass = ConstulInfo.ActionNet.SelectClass.ordinal();

	/**
	 * Handle of the last posted request, kept so onBackPressed can cancel it; it stays null until
	 * volleySelectClass runs.
	 */
	private LoadControler mLoadControler = null;// 加载控制器
	private RequestManager rmInstance;// 网络请求框架实例

	private ContactGroupAdapter contactGroupAdapter;
	private TextView title_name, back, mNoData;
	private ListView group_list;
	/**
	 * Last parsed reply: written in onSuccess just before getClassSuccess reads it.
	 */
	private Group group;
	private UserInformation user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_group_aty);
		// The static reference is set before any other setup, so it points to this instance for
		// its whole life.
		activityInstance = this;
		user = new UserInformation(this);
		rmInstance = RequestManager.getInstance();
		initView();
		// The request goes out after initView because the reply handlers write into group_list and
		// mNoData.
		volleySelectClass();
}


	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("联系人");
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);

		group_list = (ListView) findViewById(R.id.contact_group_list);
		mNoData = (TextView) findViewById(R.id.self_group_show);

		back.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.title_return:
				finish();
				 overridePendingTransition(R.anim.in_from_left,
				 R.anim.out_to_right);
				break;
		}
	}

	/*
	 * Volley网络请求获取班级群数据
	 */
	private void volleySelectClass() {
		String tokensp = ConstulTokenUserid.getToken(ContactGroupActivity.this);
		String userIdsp = ConstulTokenUserid.getUserId(ContactGroupActivity.this);
		String userName = user.getPhone();
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "getGroupList");
		params.put("userName", userName);
		// The SelectClass action code goes with the request so the listener can tell this reply
		// apart from others.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "hd_group", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, SelectClass);
	}

	/** 请求返回监听 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String data, Map<String, String> header,
							  String url, int action) {
			JsonValidator json = new JsonValidator();
			// Non-JSON replies skip parsing and go straight to getClassFail.
			boolean isJosn = json.validate(data);
			if (isJosn) {
				Gson gson = new Gson();
				// The reader wraps its own copy of the string, so isUpdating parsing data
				// separately leaves the reader at the start for Group.
				JsonReader reader = new JsonReader(new StringReader(data));
				try {
					// An updating notice stops handling here; isUpdating has already shown its
					// message and dismissed the dialog.
					if (!isUpdating(data, gson)) {
						if (action == SelectClass) {
							if (data != null) {
								group = gson.fromJson(reader, Group.class);
								getClassSuccess();
							} else {
								getClassFail();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (action == SelectClass) {
						getClassFail();
					}
				}
			} else {
				getClassFail();
			}
		}

		@Override
		public void onError(String msg, String url, int action) {
			if (action == SelectClass) {
				getClassFail();
			}
		}

		@Override
		public void onRequest() {

		}
	};

	/**
	 * 判断程序是否在更新
	 */
	private boolean isUpdating(String data, Gson gson) {
		// Empty data returns false, so normal handling continues.
		if (!TextUtils.isEmpty(data)) {
			Updata update = gson.fromJson(data, Updata.class);
			if (update != null && update.isUpdating()) {
				StaticClass.showToast2(ContactGroupActivity.this, "" + update.getMsg());
				ShowDialog.dismissDialog();
				return true;
			}
		}
		return false;
	}

	/**
	 * note:班级群获取成功的动作
	 */
	private void getClassSuccess() {
		ShowDialog.dismissDialog();
		if (group != null) {
			if (group.getSuccess().equals("true")) {
				// A successful reply with an empty list shows the no-data view instead of the
				// list; a non-empty one builds a new adapter each time.
				if( group.getGroupList().size() > 0) {
					group_list.setVisibility(View.VISIBLE);
					mNoData.setVisibility(View.GONE);
					contactGroupAdapter = new ContactGroupAdapter(this, group);
					group_list.setAdapter(contactGroupAdapter);
				}else{
					mNoData.setVisibility(View.VISIBLE);
					group_list.setVisibility(View.GONE);
				}

			} else {
				// success other than the string "true" shows the server's own message rather than
				// the generic error.
				StaticClass.showToast2(ContactGroupActivity.this,
						group.getMsg());
			}
		} else {
			// A null parse result counts as a network failure.
			getClassFail();
		}
	}

	/**
	 * note:班级群获取失败的动作
	 */
	private void getClassFail() {
		ShowDialog.dismissDialog();

		StaticClass.showToast2(ContactGroupActivity.this, "网络连接异常，请稍后重试");
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the request held in mLoadControler, if one has been posted.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static reference is cleared only if it still points to this instance, so a newer
		// instance created before this one is destroyed keeps its own.
		if (activityInstance == this) {
			activityInstance = null;
		}
	}


}
