/*
 * Lists the notices received by the teacher's first class, fetched ten at a time from the "inform"
 * endpoint with method getReceiveInform. onCreate takes classId from the first entry of the user's
 * class list, shows a dialog and requests page 1. Refresh and load-more change pageNum behind the
 * isRefresh/isLoad guard. requestListener validates the JSON, drops update notices, then parses a
 * TeaInform into notice, which getSendInfoSuccess merges into teaInformItemAll. The sent-tab
 * button opens HistoricalNoticeTeacherActivity with type "receivedInfo", and onResume/onPause
 * report this page through UMengUtils.
 */
package com.belneren.mexueteacher.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.message.HistoryNoticeParentAdapter;
import com.belneren.mexueteacher.model.Updata;
import com.belneren.mexueteacher.model.messsage.TeaInform;
import com.belneren.mexueteacher.model.messsage.TeaInformItem;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.publisher.PublisherLanuchUtils;
import com.belneren.mexueteacher.publisher.activity.PublishNotificationActivity;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 历史信通通知接收部分（teacher端）
 */
public class HistoricalReceivedNoticeTeaAty extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Method tag given to post and checked in requestListener, so only this request's responses
	 * reach getSendInfoSuccess.
	 */
	private static final int HistoricalNoticeParent = ConstulInfo.ActionNet.HistoricalNoticeParent.ordinal();
	private XListView notice_list;
	private Button title_right, back, title_left;
	private TextView no_notice;
	private HistoryNoticeParentAdapter historyNoticeAdapter;
	/**
	 * Holds the most recently parsed page, which getSendInfoSuccess reads.
	 */
	private TeaInform notice;
	/**
	 * One-based page index; getSendInfoFail steps it back after a failed later page.
	 */
	private int pageNum = 1;
	private List<TeaInformItem> teaInformItemAll = new ArrayList<TeaInformItem>();
	private UserInformation user;
	/**
	 * Sent with every request; it must be set before the first volleyHistoryNotice call.
	 */
	private String classId;
	private RequestManager rmInstance;
	private LoadControler mLoadControler = null;
	/**
	 * While a refresh or load-more is in flight, further refresh and load-more gestures are
	 * ignored. Every response path sets both flags back to true.
	 */
	private boolean isRefresh = true;
	private boolean isLoad = true;
	/**
	 * Page name reported at page start and end in onResume and onPause.
	 */
	private static final String UMENGACTIVITY = "listInform";
	private TsApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.historical_notice_received_tea_aty);
		rmInstance=RequestManager.getInstance();
		initView();
		app = (TsApplication) getApplication();
		user = new UserInformation(HistoricalReceivedNoticeTeaAty.this);
		// Requires the user to have at least one class, since only element 0 is read.
		classId = ((UserInfoItem) user.getClassList().get(0)).getClassId();
		ShowDialog.showDialog(this, "HistoricalNoticeParentActivity");
		volleyHistoryNotice();
		// Load-more stays off until a page of ten or more items arrives.
		notice_list.setPullLoadEnable(false);
		notice_list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if(isRefresh && isLoad){
					pageNum = 1;
					volleyHistoryNotice();
					isRefresh = false;
				}
				}
			@Override
			public void onLoadMore() {
				if(isLoad && isRefresh){
					// Raised before the request so its params ask for the next page; failure puts
					// it back.
					pageNum++;
					volleyHistoryNotice();
					isLoad = false;
					}
				}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Records this screen as the current activity each time it comes to the front.
		app.setCurrentActivity("HistoricalReceivedNoticeTeaAty");
		UMengUtils.onPageStart(UMENGACTIVITY);
		UMengUtils.onActivityResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd(UMENGACTIVITY);
		UMengUtils.onActivityPause(this);
	}

	private void initView() {
		title_left = (Button) findViewById(R.id.contact_teacher_left);
		title_right = (Button) findViewById(R.id.contact_teacher_right);
		title_left.setText(getString(R.string.message_notice_reciived));
		title_right.setText(getString(R.string.message_notice_send));
		title_right.setTextColor(getResources().getColor(R.color.title_bar_bottom_line));
		back = (Button) findViewById(R.id.title_return_sing);
		back.setVisibility(View.VISIBLE);
		notice_list = (XListView) findViewById(R.id.his_notice_recevied_tea_list);
		no_notice = (TextView) findViewById(R.id.his_notice_recevied_tea_no_notice);
		notice_list.setVisibility(View.VISIBLE);
		no_notice.setVisibility(View.GONE);
		// Clicks on the view with id title_right open the publisher, while the title_right button
		// field (contact_teacher_right) switches to the sent list.
		findViewById(R.id.title_right).setOnClickListener(this);
		back.setOnClickListener(this);
		title_right.setOnClickListener(this);
		historyNoticeAdapter = new HistoryNoticeParentAdapter(this,
				teaInformItemAll);
		notice_list.setAdapter(historyNoticeAdapter);
		mNoMoreData = getString(R.string.xlist_load_no_data);
	}

	@Override
	public void onClick(View v) {
		// Built for every click but used only by the sent-tab case.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_return_sing:
			finish();
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			break;
		case R.id.contact_teacher_right:
			intent.setClass(HistoricalReceivedNoticeTeaAty.this,HistoricalNoticeTeacherActivity.class);
			// "receivedInfo" makes back on the sent list just finish and return here, instead of
			// opening a new copy of this screen.
			intent.putExtra("type","receivedInfo");
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			break;
		case R.id.title_right:
			PublisherLanuchUtils.lanuchPublisher(0x8003, HistoricalReceivedNoticeTeaAty.this, PublishNotificationActivity.class);
			break;
		default:
			break;
		}
	}
	private void onStopLoadXListView() {
		notice_list.stopRefresh();
		notice_list.stopLoadMore();
		notice_list.setRefreshTime(new java.util.Date().toLocaleString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key finishes with the slide-out animation, cancels the last request and is
			// consumed.
			finish();
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			if(mLoadControler!=null){
				mLoadControler.cancel();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void volleyHistoryNotice() {
		String tokensp = ConstulTokenUserid.getToken(this);
		String userIdsp = ConstulTokenUserid.getUserId(this);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "getReceiveInform");
		// The class is fixed at onCreate, so the list always shows the first class.
		params.put("classId", classId);
		params.put("pageNum",new StringBuilder(String.valueOf(pageNum)).toString());
		params.put("pageSize","10");
		// Only the latest request's controller is kept for the back key to cancel.
		mLoadControler=rmInstance.post(new StringBuilder(String.valueOf(ConstulInfo.URL_API)).append("inform").toString(),
				params,requestListener,false,ConstulInfo.TIMEOUTCOUNT,ConstulInfo.RETRYTIMES,HistoricalNoticeParent);
		}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String jsonStr, Map<String, String> headers,	String url, int method) {
			Log.v("http result", jsonStr);
			JsonValidator jsonVal = new JsonValidator();
			boolean validate = jsonVal.validate(jsonStr);
			if (validate) {
				Gson gson = new Gson();
				// isUpdating resets the guard flags itself, because this return skips the resets
				// below.
				if (isUpdating(jsonStr, gson)) {
					return;
				}
				StringReader stringReader = new StringReader(jsonStr);
				JsonReader reader = new JsonReader(stringReader);
				// Responses with another tag are ignored apart from the flag reset.
				if (method == HistoricalNoticeParent) {
					if (jsonStr != null) {
						notice = gson.fromJson(reader, TeaInform.class);
						getSendInfoSuccess();
					} else {
						getSendInfoFail();
					}
				}
			} else {
				getSendInfoFail();
			}
			// Frees both gestures again after every non-update response.
			isRefresh = true;
			isLoad = true;
		}

		@Override
		public void onError(String error, String url, int method) {
			if (method == HistoricalNoticeParent) {
				getSendInfoFail();
			}
			isRefresh = true;
			isLoad = true;
		}

		@Override
		public void onRequest() {

		}
	};
	private String mNoMoreData;

	/**
	 * Parses the whole response as Updata. On isUpdating it shows the message, closes the dialog,
	 * stops the list animations, resets the flags and returns true. An empty string returns false.
	 */
	private boolean isUpdating(String jsonStr, Gson gson) {
		if (!TextUtils.isEmpty(jsonStr)) {
			Updata updata = gson.fromJson(jsonStr, Updata.class);
			if (updata != null && updata.isUpdating()) {
				StaticClass.showToast2(HistoricalReceivedNoticeTeaAty.this,""+updata.getMsg());
				ShowDialog.dismissDialog();
				onStopLoadXListView();
				isRefresh = true;
				isLoad = true;
				return true;
			}
		}
		return false;
	}

	private void getSendInfoSuccess() {
		ShowDialog.dismissDialog();
		onStopLoadXListView();
		// A null parse result only closes the dialog and stops the animations, with no toast.
		if (notice != null) {
			List<TeaInformItem> teaInformItem = notice.getInformItemList();
			// An empty first page shows the placeholder. An empty later page appends nothing and
			// shows the no-more-data toast.
			if (pageNum == 1 && teaInformItem.size() == 0) {
				notice_list.setVisibility(View.GONE);
				no_notice.setVisibility(View.VISIBLE);
			} else {
				if(pageNum == 1){
					// A refresh replaces the list, so items are not duplicated.
					teaInformItemAll.clear();
					teaInformItemAll.addAll(teaInformItem);
				}else{
					teaInformItemAll.addAll(teaInformItem);
				}
				historyNoticeAdapter.setAdapter(teaInformItemAll);
				if (pageNum != 1) {
					// Jumps to the first new item: 20 held after adding 10 gives index 10.
					notice_list.setSelection(teaInformItemAll.size()- teaInformItem.size());
				}
				// Ten or more items means another page may exist; load-more is never turned off
				// again here.
				if (teaInformItem.size() >= 10) {
					notice_list.setPullLoadEnable(true);
				}
				if (teaInformItem.size() == 0) {
					StaticClass.showToast2(
							HistoricalReceivedNoticeTeaAty.this, mNoMoreData);
				}
			}
		}
	}

	private void getSendInfoFail() {
		// Keeps the page index in step with what is shown, so a retry asks for the same page.
		if (pageNum > 1) {
			pageNum--;
		}
		ShowDialog.dismissDialog();
		onStopLoadXListView();
		// Shows a fixed network-error message for any failure.
		StaticClass.showToast2(HistoricalReceivedNoticeTeaAty.this,	"网络连接异常，请稍后重试");
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only stores the new intent; no reload happens here.
		setIntent(intent);
	}
}
