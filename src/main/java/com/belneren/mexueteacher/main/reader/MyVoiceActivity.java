/*
 * Shows the signed-in user's voice recordings in two tabs, published works (type "0") and drafts
 * (type "-1"). They are paged ten at a time from the lead/read API into a pull-to-refresh list.
 * Tab switches, refresh and returns from recording or publishing all clear the adapter's list,
 * reset to page 1 and call loadDetail, while load-more raises page. List responses pass a
 * generation check, so only the newest page-1 request and its load-more pages reach the shared
 * requestListener, which parses, appends and toggles the empty hint. A delete confirmed in the
 * adapter arrives here as a position and is applied to the list only after the server reports
 * success.
 */
package com.belneren.mexueteacher.main.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.media.ShortAudioActivity;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.model.MyvoiceBean;
import com.belneren.sdk.model.MyvoiceResult;
import com.belneren.sdk.view.tablayout.TabLayout;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

import me.maxwin.view.XListView;

public class MyVoiceActivity extends BaseActivity implements MyVieceAdapter.VoiceListener {
	private MyVieceAdapter adapter;
	private XListView myvoice_listview;
	/** 获取列表 */
	private static final int GETLIST = 1;
	/** 删除声音的 */
	private static final int DELETE = 2;
	/**
	 * One-based page sent with each list request; it is lowered again when a load-more request
	 * fails so the next pull retries the same page.
	 */
	private int page = 1;
	/** Incremented whenever page 1 is requested; list responses from an older generation are ignored. */
	private int listGeneration;
	private TextView myvice_list0, back_btn;
	private ImageView myvice_luzhi;
	private TabLayout myvoice_TabLayout;
	/**
	 * Tab filter sent as the request's type and copied into the adapter after each non-empty load.
	 */
	private String type = "0";
	/**
	 * Row of the pending delete; a DELETE response removes this item, so only one delete is
	 * tracked at a time.
	 */
	private MyvoiceResult pendingDelete;

	/**
	 * 开启自己本类
	 *
	 * @param context
	 *            上下文
	 * @return
	 */
	public static Intent getIntent(Context context) {
		Intent intent = new Intent(context, MyVoiceActivity.class);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myvoice);

		// Caches the user and their first class when one exists; loadDetail reads credentials
		// through a fresh UserInformation instead.
		userInformation = TokUseriChSingle.getUserUtils(this);
		if (userInformation != null && userInformation.getClassList() != null && userInformation.getClassList().size() > 0) {
			userInfoItem = userInformation.getClassList().get(0);
		}
		// initView must run first, because the response handler of loadDetail uses the adapter and
		// list view it creates.
		initView();
		loadDetail();
	}

	/**
	 *
	 判断数据是否是空的
	 */
	public void initData() {

		// Switches between the list and the empty hint; it runs after each parsed list load and
		// each successful delete so the hint matches the current rows.
		if (adapter.getList() != null && adapter.getList().size() > 0) {
			// 空的时候隐藏，不是空的展示出来
			myvoice_listview.setVisibility(View.VISIBLE);

			// 提示的显示
			myvice_list0.setVisibility(View.GONE);

		} else {

			// 空的时候隐藏，不是空的展示出来
			myvoice_listview.setVisibility(View.GONE);

			// 提示的显示
			myvice_list0.setVisibility(View.VISIBLE);

		}
	}

	private void initView() {
		myvoice_TabLayout = (TabLayout) findViewById(R.id.myvoice_TabLayout);
		myvoice_TabLayout.setTabSpaceEqual(true);
		myvoice_listview = (XListView) findViewById(R.id.myvoice_listview);
		back_btn = (TextView) findViewById(R.id.back_btn);
		// 提示的view
		myvice_list0 = (TextView) findViewById(R.id.myvice_list0);
		// 新增
		myvice_luzhi = (ImageView) findViewById(R.id.myvice_luzhi);

		// 加载选选项卡
		commonTab();

		// The activity is the click handler; onClick dispatches on the view id.
		back_btn.setOnClickListener(this);
		myvice_luzhi.setOnClickListener(this);

		adapter = new MyVieceAdapter(this);

		// Delete confirmations from the adapter arrive at deleteVoice.
		adapter.setVoiceListener(this);

		myvoice_listview.setAdapter(adapter);

		// 点击头部切换的时候
		myvoice_TabLayout.setOnTabSelectListener(new OnTabSelectListener() {

			@Override
			public void onTabSelect(int position) {
				switch (position) {
				case 0: // 我的作品
					// Cleared before the request so the first page of the new tab is not appended
					// after rows of the previous tab.
					adapter.getList().clear();
					page = 1;
					type = "0";
					loadDetail();
					break;
				case 1: // 草稿箱

					adapter.getList().clear();
					page = 1;
					type = "-1";
					loadDetail();
					break;


				}
			}

			@Override
			public void onTabReselect(int position) {

			}
		});

		myvoice_listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

				page = 1;
				adapter.getList().clear();
				loadDetail();

			}

			@Override
			public void onLoadMore() {
				// Advances the page before requesting; onError undoes this, so a failed page 3
				// leaves page at 2 and the next pull asks for 3 again.
				page++;
				loadDetail();
			}
		});

	}

	/**
	 * Ends both the refresh and load-more indicators and stamps the header with the current time
	 * in yy/MM/dd HH:mm:ss form; it runs on every valid response and every error.
	 */
	private void onLoad() {

		myvoice_listview.stopRefresh();
		myvoice_listview.stopLoadMore();

		Date curDate = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yy/MM/dd HH:mm:ss");

		String time = formatter.format(curDate);
		myvoice_listview.setRefreshTime(time);
	}

	private void commonTab() {

		ArrayList<String> name = new ArrayList<String>();
		name.add("我的作品");
		name.add("草稿箱");

		myvoice_TabLayout.setData(name);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;

		case R.id.myvice_luzhi:
			// Request code 4105 is shared with the adapter's draft edit button, so
			// onActivityResult reloads after either screen returns OK.
			startActivityForResult(ShortAudioActivity.getIntent(MyVoiceActivity.this, "", "","","","",2), 4105);
			
			break;
		}
	}

	/**
	 * Builds the list request from the current page and type fields, so callers set those fields
	 * before calling.
	 */
	protected void loadDetail() {

		UserInformation user = new UserInformation(this);

		RequestMap params = new RequestMapChild(this);
		params.put("m", "userRecording");

		params.put("userId", user.getUserId());
		params.put("token", user.getToken());
		params.put("page", page + "");
		params.put("pageSize", "10");
		params.put("type", type);
		params.put("entrance", "1");

		// Only page 1 opens a new generation; load-more pages keep the current one so their
		// responses stay valid. For example, a refresh sent as generation 4 is dropped if a tab
		// switch sends generation 5 before it answers.
		if (page == 1) {
			listGeneration++;
		}
		RequestManager.getInstance().post(
				ConstulInfo.URL_API + "lead/read", params, listListener(listGeneration),
				false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, GETLIST);
	}

	/**
	 * Wraps the shared requestListener with the generation this request was sent under; success
	 * and error from an older generation are dropped, while onRequest always passes through.
	 */
	private RequestManager.RequestListener listListener(final int generation) {
		return new RequestManager.RequestListener() {
			@Override
			public void onSuccess(String result, Map<String, String> headers, String url, int reqId) {
				if (generation == listGeneration) {
					requestListener.onSuccess(result, headers, url, reqId);
				}
			}

			@Override
			public void onRequest() {
				requestListener.onRequest();
			}

			@Override
			public void onError(String errorMsg, String url, int reqId) {
				if (generation == listGeneration) {
					requestListener.onError(errorMsg, url, reqId);
				}
			}
		};
	}

	/**
	 * Shared handler for list and delete responses, told apart by reqId; a result that fails JSON
	 * validation is not processed at all.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String result, Map<String, String> headers,
				String url, int reqId) {
			JsonValidator jsonValidator = new JsonValidator();

			if (jsonValidator.validate(result)) {
				// 停止加载，改变时间
				onLoad();
				Gson gson = new Gson();
				switch (reqId) {
				case GETLIST: // 加载内容
					try {
						MyvoiceBean article = gson.fromJson(result, MyvoiceBean.class);
						// 表示解析成功
						if (article != null) {
							if (article.isSuccess()) {
								// 内容加载出来

								if (article.getResult() == null || article.getResult().size() == 0) {
									// An empty page only refreshes the empty hint, which stays
									// hidden if earlier pages are still listed, and returns before
									// the load-more setting or adapter is touched.
									initData();
									return;

								}

								// A page shorter than the page size of 10 is taken as the last
								// one, so load-more is turned off; a full page turns it on.
								if (article.getResult().size() < 10) {
									myvoice_listview.setPullLoadEnable(false);
								} else {
									myvoice_listview.setPullLoadEnable(true);
								}

								adapter.getList().addAll(article.getResult());
								// The type is applied together with the data so rows bind in the
								// mode of the tab that was requested.
								adapter.setType(type);
								adapter.notifyDataSetChanged();

								initData();

							} else {
								StaticClass.showToast2(MyVoiceActivity.this, article
										.getMsg().toString());
							}

						}
					} catch (Exception e) {
						// A parse failure refreshes the empty-state check and shows a load-failure
						// message.
						e.printStackTrace();
						initData();
						StaticClass.showToast2(MyVoiceActivity.this, "数据加载失败，请稍后重试");
					}

					break;
				case DELETE:
					try {
						MyvoiceBean article = gson.fromJson(result, MyvoiceBean.class);
						if (article != null) {
							// On success the row remembered in deleteVoice is removed by object
							// rather than by position.
							if (article.isSuccess()) {
								// 删除成功之后，把哪一个删掉

								adapter.getList().remove(pendingDelete);
								adapter.notifyDataSetChanged();
								initData();

							} else {
								StaticClass.showToast2(MyVoiceActivity.this, article
										.getMsg().toString());
							}

						}
					} catch (Exception e) {
						e.printStackTrace();

					}

					break;

				default:
					break;
				}

			}

		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String errorMsg, String url, int reqId) {
			ShowDialog.dismissDialog();
			onLoad();
			// Only a failed list load on a page above 1 rolls the page back; a failed page 1 or
			// delete leaves page unchanged.
			if (reqId == GETLIST && page > 1) {
				page--;
			}
			StaticClass.showToast2(MyVoiceActivity.this,"网络连接异常，请稍后重试");
		}
	};

	private UserInformation userInformation;
	private UserInfoItem userInfoItem;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		// Both 4105 launches land here: a returned work_type of -2 selects the drafts tab, any
		// other value selects works, and either way page 1 is reloaded.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 4105) {

			// 返回后刷新对应的选项卡
			int worktypy = data.getIntExtra("work_type", 0);
			adapter.getList().clear();
			page = 1;
			if (worktypy == -2) {
				myvoice_TabLayout.seletedState(1);
				type = "-1";
			} else {
				myvoice_TabLayout.seletedState(0);
				type = "0";
			}
			loadDetail();

		}

	}

	/**
	 * resultId is the adapter position passed from the delete dialog; the row object is stored
	 * before the request is sent so the DELETE response can find it.
	 */
	@Override
	public void deleteVoice(final int resultId) {
		// 记住要删除的条目，删除成功后从列表中移除
		pendingDelete = adapter.getList().get(resultId);
		UserInformation user = new UserInformation(this);
		RequestMap params = new RequestMap();
		params.put("m", "removeRecording");
		params.put("userId", user.getUserId());
		params.put("token", user.getToken());
		params.put("id", adapter.getList().get(resultId).getId());
		// The delete goes straight to requestListener without the generation wrapper, so its
		// response is handled even after the list has been reloaded.
		RequestManager.getInstance().post(ConstulInfo.URL_API + "lead/read",
				params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, DELETE);
	}
}
