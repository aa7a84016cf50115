/*
 * Shows a paged, pull-to-refresh list of topics and opens a topic's detail screen when a row is
 * tapped. onCreate sets up the list and adapter, reads the current user and sends the first
 * request. onRefresh and onLoadMore change pageNum and call downLoadTopic, whose reply arrives in
 * requestListener. The listener replaces or appends adapter data, switches load-more on or off
 * from the page size, and rolls pageNum back when a page fails. pageNum is shared between the
 * request that sends the page number and the listener that interprets the reply.
 */
package com.belneren.mexueteacher.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.model.topic.TopicItem;
import com.belneren.sdk.model.topic.TopicList;
import com.umeng.analytics.MobclickAgent;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import me.maxwin.view.XListView;

public class TopicActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private XListView mListView;
	private TextView backBtn;
	/**
	 * Action id sent with each list request and checked in onSuccess to recognise the reply.
	 */
	private static final int DOWNTOPIC = 1;
	protected int pageNum = 1;
	protected int pageSize = 10;
	private TopicAdapter mAdapter;
	private UserInformation userInformation;
	private UserInfoItem userInfoItem;

	public static Intent getIntent(Context context) {
		Intent intent = new Intent(context, TopicActivity.class);
		return intent;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// On close, broadcasts a statistics event for the topic module, with the inherited end
		// value as the number extra.
		Intent intent = new Intent();
		intent.setAction("com.statistics");
		intent.putExtra("moduleCode", "topic");// 模块编码
		intent.putExtra("entryCode", "2");
		intent.putExtra("number", end + "");
		sendBroadcast(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_activity);
		mListView = (XListView) findViewById(R.id.video_listview);
		backBtn = (TextView) findViewById(R.id.title_return);
		mListView.setPullRefreshEnable(true);
		// Load-more stays off until a full page arrives.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);

		mAdapter = new TopicAdapter(this);
		mListView.setAdapter(mAdapter);

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		userInformation = TokUseriChSingle.getUserUtils(TopicActivity.this);
		if (userInformation != null && userInformation.getClassList() != null
				&& userInformation.getClassList().size() > 0) {
			// Only the first class entry is kept, and only when the class list is non-empty.
			userInfoItem = (UserInfoItem) userInformation.getClassList().get(0);
		}

		ShowDialog.showDialog(TopicActivity.this, "正在加载...");
		downLoadTopic();
	}

	protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		Gson gson = new Gson();

		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String requestUri, int actionId) {
			ShowDialog.dismissDialog();
			try {
				if (response != null) {
					JsonValidator jsonValidator = new JsonValidator();
					boolean isJson = jsonValidator.validate(response);
					if (isJson) {
						JsonReader reader = new JsonReader(new StringReader(
								response));
						if (actionId == DOWNTOPIC) {
							TopicList result = gson.fromJson(reader, TopicList.class);
							if (result != null && result.getResult() != null) {
								if (result.getResult().size() > 0) {
									// pageNum 1 means a refresh or first load, so existing rows
									// are replaced instead of appended.
									if (pageNum == 1) {
										mAdapter.getData().clear();
									}
									mAdapter.getData().addAll(result.getResult());
									mAdapter.notifyDataSetChanged();
									// A full page means more may follow: with pageSize 10, a reply
									// of 10 items enables load-more and one of 7 disables it.
									if (result.getResult().size() >= pageSize) {
										mListView.setPullLoadEnable(true);
									} else {
										mListView.setPullLoadEnable(false);
									}

								} else {
									mListView.setPullLoadEnable(false);
								}
								mListView.stopLoadMore();
								mListView.stopRefresh();
								mListView
										.setRefreshTime(new SimpleDateFormat()
												.format(new Date()));
							} else {
								// A null result undoes the page advance, so the next load-more
								// asks for the same page again; for example, page 3 failing
								// returns pageNum to 2.
								if (pageNum > 1) {
									pageNum -= 1;
								}
								mListView.stopLoadMore();
								mListView.stopRefresh();
							}
						}
					}
				}
			} catch (JsonParseException e) {
                e.printStackTrace();
			}
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String volleyError, String requestUri,
				int actionId) {
			ShowDialog.dismissDialog(TopicActivity.this);
            StaticClass.showToast2(TopicActivity.this,"网络连接异常，请稍后重试");
			if (pageNum > 1) {
				pageNum -= 1;
			}
			// Both indicators are stopped whichever gesture started the request.
			mListView.stopLoadMore();
			mListView.stopRefresh();
		}
	};

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes onSuccess clear the adapter before adding the reply.
		pageNum = 1;
		downLoadTopic();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request is sent. A null result in onSuccess or an error
		// in onError undoes this.
		pageNum += 1;
		downLoadTopic();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the list header
		if (position == 0) {
			return;
		}else{
			MobclickAgent.onEvent(TopicActivity.this, "topic");
			// The header shifts positions by one, so tapping position 1 opens data item 0. Only
			// the title is passed, with an empty module code and position.
			startActivity(TopicDetailActity.getIntent(TopicActivity.this,
					mAdapter.getData().get(position-1).getTitle(),
					"",""));
		}
	}

	protected void downLoadTopic() {
		RequestMap params = new RequestMapChild(TopicActivity.this);
		params.put("m", "getTopicList");
		// userId is left out when no user was loaded.
		if (userInformation != null) {
			params.put("userId", userInformation.getUserId());
		}
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));

		// DOWNTOPIC is passed as the action id so the reply reaches the matching branch of
		// requestListener.
		RequestManager.getInstance().post(ConstulInfo.URL_API + "topic", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, DOWNTOPIC, 1);
	}

}
