/*
 * Lists the notices the signed-in teacher has sent, fetched ten at a time from the "inform"
 * endpoint with method getSendInform. onCreate shows a progress dialog and asks for page 1.
 * Pull-to-refresh resets pageNum to 1 and load-more raises it; both gestures go through the
 * isRefresh/isLoad guard. requestListener validates the JSON, stops early on an update notice,
 * then parses a TeaInform that getSendInfoSuccess merges into teaInformItemAll, while failures
 * roll pageNum back. Back navigation goes through finsh, which opens the received-notice screen
 * first when the screen was opened with type "sendInfo".
 */
package com.belneren.mexueteacher.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.message.HistoryNoticeTeacherAdapter;
import com.belneren.mexueteacher.model.Updata;
import com.belneren.mexueteacher.model.messsage.TeaInform;
import com.belneren.mexueteacher.model.messsage.TeaInformItem;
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

public class HistoricalNoticeTeacherActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Passed to post as the method tag and compared in requestListener, so only responses to this
	 * request update the list.
	 */
	private static final int HistoricalNoticeTeacher = ConstulInfo.ActionNet.HistoricalNoticeTeacher.ordinal();
	private XListView notice_list;
	private HistoryNoticeTeacherAdapter historyNoticeAdapter;
	private Button title_right, back, title_left;
	/**
	 * One-based page index sent as pageNum; getSendInfoFail steps it back after a failed later
	 * page.
	 */
	private int pageNum = 1;
	private TeaInform teaInform;
	/**
	 * Every page loaded so far, in order; the adapter is built on this same list.
	 */
	private List<TeaInformItem> teaInformItemAll = new ArrayList<TeaInformItem>();
	private RequestManager rmInstance;
	private LoadControler mLoadControler = null;
	/**
	 * While a refresh or load-more is in flight, further refresh and load-more gestures are
	 * ignored. Every response path sets both flags back to true.
	 */
	private boolean isRefresh = true;
	private boolean isLoad = true;
	/**
	 * Intent extra read in onCreate and onNewIntent; "sendInfo" changes what finsh does and makes
	 * onNewIntent reload page 1.
	 */
	private String type = "";
	private int mTranCol;
	private View no_notice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.historical_notice_teacher_aty);
		rmInstance=RequestManager.getInstance();
		type = getIntent().getStringExtra("type");
		initView();
		ShowDialog.showDialog(this, "HistoricalNoticeTeacherActivity");
		volleyHistoryNotice();
		// Load-more stays off until a page with ten or more items arrives in getSendInfoSuccess.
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
					// Raised before the request so the params carry the next page; going from 1 to
					// 2 and failing puts it back to 1.
					pageNum++;
					volleyHistoryNotice();
					isLoad = false;
				}
			}
		});
	}
	
	private void initView() {
		mTranCol = getResources().getColor(R.color.transparent);
		title_left = (Button)findViewById(R.id.contact_teacher_left);
		title_left.setText(getString(R.string.message_notice_reciived));
		title_left.setBackgroundResource(R.color.transparent);
		title_left.setTextColor(getResources().getColor(R.color.title_bar_bottom_line));
		title_right = (Button)findViewById(R.id.contact_teacher_right);
		title_right.setText(getString(R.string.message_notice_send));
		title_right.setBackgroundResource(R.drawable.notice_t_xuanzhong);
		title_right.setTextColor(getResources().getColor(R.color.white));
		back = (Button) findViewById(R.id.title_return_sing);
		back.setVisibility(View.VISIBLE);
		notice_list = (XListView) findViewById(R.id.historical_notice_list);
		notice_list.setVisibility(View.VISIBLE);
		no_notice = findViewById(R.id.historical_notice_teacher_no_notice_rel);
		no_notice.setVisibility(View.GONE);
		back.setOnClickListener(this);
		title_left.setOnClickListener(this);
		// The publish action listens on the view with id title_right, not on the title_right
		// button field.
		findViewById(R.id.title_right).setOnClickListener(this);
		historyNoticeAdapter = new HistoryNoticeTeacherAdapter(this,teaInformItemAll);
		notice_list.setAdapter(historyNoticeAdapter);
		mNoMoreData = getString(R.string.xlist_load_no_data);
		mErrorShow = getString(R.string.net_info_show);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return_sing:
			finsh();
			break;
		case R.id.contact_teacher_left:
			finsh();
			break;
		case R.id.title_right:
			PublisherLanuchUtils.lanuchPublisher(0x8003, HistoricalNoticeTeacherActivity.this, PublishNotificationActivity.class);
			break;
		default:
			break;
		}
	}
	
	private void finsh() {
		// With type "sendInfo", back first starts HistoricalReceivedNoticeTeaAty so the user lands
		// on the received list; otherwise it only finishes. Both branches slide out to the right.
		if("sendInfo".equals(type)){
			Intent intent = new Intent();
			intent.setClass(HistoricalNoticeTeacherActivity.this,HistoricalReceivedNoticeTeaAty.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
		}else{
			finish();
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
		}
	}
	private void onStopLoadXListView() {
		notice_list.stopRefresh();
		notice_list.stopLoadMore();
		// Stamps the header with the current time in the device's locale format.
		notice_list.setRefreshTime(new java.util.Date().toLocaleString());
	}
	private void volleyHistoryNotice() {
		String tokensp = ConstulTokenUserid.getToken(this);
		String userIdsp = ConstulTokenUserid.getUserId(this);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "getSendInform");
		// The page size is fixed at 10, which is the threshold getSendInfoSuccess uses to turn on
		// load-more.
		params.put("pageNum", new StringBuilder(String.valueOf(pageNum)).toString());
		params.put("pageSize","10");
		// Only the controller of the latest request is kept, for onBackPressed to cancel.
		mLoadControler=rmInstance.post(new StringBuilder(String.valueOf(ConstulInfo.URL_API)).append("inform").toString(),
				params,requestListener,false,ConstulInfo.TIMEOUTCOUNT,ConstulInfo.RETRYTIMES,HistoricalNoticeTeacher);
	}
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String jsonStr, Map<String, String> headers,
				String url, int method) {
			Log.v("http result", jsonStr);
			JsonValidator jsonVal = new JsonValidator();
			boolean validate = jsonVal.validate(jsonStr);
			if (validate) {
				Gson gson = new Gson();
				// isUpdating resets both guard flags itself, because this return skips the resets
				// at the end of the method.
				if (isUpdating(jsonStr, gson)) {
					return;
				}
				StringReader stringReader = new StringReader(jsonStr);
				JsonReader reader = new JsonReader(stringReader);
				// A response with another tag changes nothing except the guard flags, which are
				// reset below.
				if(method==HistoricalNoticeTeacher){
					if (jsonStr != null) {
						teaInform = gson.fromJson(reader, TeaInform.class);
						getSendInfoSuccess();
					}else {
						getSendInfoFail();
					}
				}
			} else {
				getSendInfoFail();
			}
			// Resetting here lets the next refresh or load-more gesture through after any success
			// path.
			isRefresh = true;
			isLoad = true;
		}

		@Override
		public void onError(String error, String url, int method) {

			if(method==HistoricalNoticeTeacher){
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
	private String mErrorShow;
	/**
	 * Parses the whole response as Updata. If its isUpdating is true, it shows the message, closes
	 * the dialog, stops the list animations, resets the guard flags and returns true so the caller
	 * drops the response. An empty string returns false.
	 */
	private boolean isUpdating(String jsonStr, Gson gson) {
		if (!TextUtils.isEmpty(jsonStr)) {
			Updata updata = gson.fromJson(jsonStr, Updata.class);
			if (updata != null && updata.isUpdating()) {
				StaticClass.showToast2(HistoricalNoticeTeacherActivity.this,""+updata.getMsg());
				ShowDialog.dismissDialog();
				onStopLoadXListView();
				isRefresh = true;
				isLoad = true;
				return true;
			}
		}
		return false;
	}
	private void getSendInfoSuccess(){
		ShowDialog.dismissDialog();
		onStopLoadXListView();
		if (teaInform != null) {
			List<TeaInformItem> teaInformItem=teaInform.getInformItemList();
			// Only an empty first page shows the placeholder. An empty later page falls through,
			// appends nothing and shows the no-more-data toast.
			if (pageNum == 1 && teaInformItem.size() == 0) {
				notice_list.setVisibility(View.GONE);
				no_notice.setVisibility(View.VISIBLE);
			}else{
				notice_list.setVisibility(View.VISIBLE);
				no_notice.setVisibility(View.GONE);
				if(pageNum == 1){
					// Page 1 replaces the list, so a refresh does not duplicate items.
					teaInformItemAll.clear();
					teaInformItemAll.addAll(teaInformItem);
				}else{
					teaInformItemAll.addAll(teaInformItem);
				}
				historyNoticeAdapter.setAdapter(teaInformItemAll);
				if(pageNum != 1){
					// Jumps to the first new item: with 10 held and 10 new, size 20 minus 10
					// selects index 10.
					notice_list.setSelection(teaInformItemAll.size()- teaInformItem.size());
				}
				// Nothing in this class turns load-more back off once a full page has been seen.
				if (teaInformItem.size() >= 10) {
					notice_list.setPullLoadEnable(true);
				}
				if(teaInformItem.size() == 0){
					StaticClass.showToast2(HistoricalNoticeTeacherActivity.this,
							mNoMoreData);
				}
			}
		}else {
			// A null parse result shows the network-info toast and leaves the list as it was.
			StaticClass.showToast2(HistoricalNoticeTeacherActivity.this, mErrorShow);
		}
	}
	private void getSendInfoFail(){
		// Steps back so the next load-more asks for the same page again; page 1 never drops below
		// 1.
		if (pageNum > 1) {
			pageNum--;
		}
		ShowDialog.dismissDialog();
		onStopLoadXListView();
		// Shows a fixed network-error message, whatever the cause.
		StaticClass.showToast2(HistoricalNoticeTeacherActivity.this,"网络连接异常，请稍后重试");
	}

	@Override
	public void onBackPressed() {
		// Cancels the pending request after the default back handling.
		super.onBackPressed();
		if(mLoadControler!=null){
			mLoadControler.cancel();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and routed through finsh, so the "sendInfo" redirect also
		// applies to it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finsh();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Re-reads the type from the new intent. For "sendInfo" it reloads page 1 without the
		// progress dialog, and setIntent makes later getIntent calls return the new intent.
		type = intent.getStringExtra("type");
		if(!TextUtils.isEmpty(type) && type.equals("sendInfo")){
			pageNum = 1;
			volleyHistoryNotice();
		}
		setIntent(intent);
	}
}
