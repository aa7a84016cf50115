/*
 * The screen lets the user choose a reason for deleting or reporting a comment, and hands the
 * choice back to the caller. onCreate reads the title, hint and opposite user id, falling back to
 * default strings, then posts the "deleteGrowthStateReasons" request. requestListener parses the
 * reply into ReportReasonModel, and vollerySuccess refills result and the adapter. Tapping a row
 * marks a single selection. The OK button returns reasonName and oppUserId with RESULT_OK only
 * once a row has been chosen. Request errors switch to the no-network view, whose reload button
 * shows a dialog and repeats the request.
 */
package com.belneren.mexueteacher.activity.growup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.growup.ReportReasonAdapter;
import com.belneren.mexueteacher.model.growup.ReportReasonItemModel;
import com.belneren.mexueteacher.model.growup.ReportReasonModel;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.NoNetwork;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 举报和删除评论的理由
 */
public class ReportReason extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private ListView reason_list;
	private TextView title_name;
	private TextView tv_content;
	private TextView back;
	private TextView title_right_tv;
	/** 举报和删除理由的标题 */
	private String titleName;
	/** 举报和删除的内容提示语 */
	private String content;
	private ReportReasonAdapter reportReasonAdapter;
	private String response ="{ 'msg':'哈哈','success':'true','result': [ { 'reason': '扰乱秩序'},{'reason': '人生攻击'}, {'reason': '广告营销'},{'reason': '色情低俗'},{'reason': '违法内容'},{'reason': '虚假信息'},{'reason': '其他'}]}";
	private ReportReasonModel reportReasonModel;
	private List<ReportReasonItemModel> result= new ArrayList<ReportReasonItemModel>();
	/** 选中的理由 */
	private String reasonName;
	public static final int REPORT_REASON=1001;
	/** 对方用户id */
	private String oppUserId;
	private View noNetworkInclude;
	private Button reloadBtn;
	private RequestManager rmInstance;
	/**
	 * Passed as the request id to post and checked in both listener callbacks, so only replies
	 * tagged with this id are handled.
	 */
	private static final int DELETE_REASON = ConstulInfo.ActionNet.deleteGrowthReason.ordinal();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_reason);
		Intent intent = getIntent();
		titleName = intent.getStringExtra("title");
		content = intent.getStringExtra("content");
		oppUserId = intent.getStringExtra("oppUserId");
	
		if (TextUtils.isEmpty(titleName)) {
			titleName= getResources().getString(R.string.delect_reason);
		}
		if (TextUtils.isEmpty(content)) {
			content =getResources().getString(R.string.please_choose_to_delete_the_reason);
		}
		initView();
		reportReasonAdapter = new ReportReasonAdapter(this);
		reason_list.setAdapter(reportReasonAdapter);
		// Issued after the adapter is attached so that vollerySuccess can fill it directly.
		volleyDeleteReason();

		

	}

	private void pullJson() {
		com.google.gson.Gson gson = new com.google.gson.Gson();
		JsonReader reader = new JsonReader(new StringReader(response));
		ReportReasonModel reportReasonModel = gson.fromJson(reader, ReportReasonModel.class);
		vollerySuccess(reportReasonModel);
		
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		rmInstance = RequestManager.getInstance();
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(titleName);
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		title_right_tv = (TextView) findViewById(R.id.title_right_tv);
		title_right_tv.setText(R.string.ok);
		title_right_tv.setVisibility(View.VISIBLE);
		reason_list = (ListView) findViewById(R.id.report_reason_list);
		View header = LayoutInflater.from(this).inflate(R.layout.report_reason_hint, null);
		tv_content = (TextView) header.findViewById(R.id.content_hint);
		tv_content.setText(content);
		reason_list.addHeaderView(header);
		noNetworkInclude = findViewById(R.id.include_no_network);
		reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog shown here is dismissed by vollerySuccess, volleyFial or the
				// grade-upgrade branch of onSuccess.
				ShowDialog.showDialog(ReportReason.this,"reportReason");
				volleyDeleteReason();
			}
		});
		back.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		reason_list.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.title_right_tv:
			// Nothing happens until onItemClick has set reasonName, so the screen cannot close
			// with an empty reason.
			if (!TextUtils.isEmpty(reasonName)) {
				if (TsApplication.getInstance() != null) {
					// Sets a flag on the application singleton before the result is returned; it
					// is skipped if the instance is null.
					TsApplication.getInstance().setDelectDynamic(true);
				}
				Intent intent= new Intent();
				intent.putExtra("reasonName", reasonName);
				intent.putExtra("oppUserId", oppUserId);
				setResult(RESULT_OK,intent);
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 请求删除理由数据
	 */
	private void volleyDeleteReason() {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "deleteGrowthStateReasons");
		rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, DELETE_REASON);
	}
	/**
	 * 当没有网络时
	 */
	private void noNetwork(){
		// A non-empty result means an earlier load succeeded, so the list is kept visible
		// alongside the no-network notice instead of being replaced by it.
		if(result != null && result.size() >0){
			NoNetwork.noNetworkHaveData(ReportReason.this, reason_list, noNetworkInclude);
		}else{
			NoNetwork.noNetworkNoData(reason_list, noNetworkInclude);
		}
		
	}
	/**
	 * 请求数据回调方法
	 * @param reportReasonModel
	 */
	private void vollerySuccess(ReportReasonModel reportReasonModel) {
		ShowDialog.dismissDialog();
		if (reportReasonModel == null) {
			volleyFial();
			return;
		} else {
			if (reportReasonModel.isSuccess()) {
				// result is cleared and refilled in place rather than replaced, so the list that
				// onItemClick indexes is the one passed to setAdapterData.
				if(result != null){
					result.clear();
					result.addAll(reportReasonModel.getResult());
				}
				reportReasonAdapter.setAdapterData(result);
			} else {
				StaticClass.showToast2(this, reportReasonModel.getMsg());
			}
		}
	}
	/**
	 * 请求数据失败后的提示
	 */
	private void volleyFial(){
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//点击了头部
		if (position == 0) {return;}
		// Clearing every flag first keeps at most one reason marked as selected.
		for(int i=0;i<result.size();i++){
			result.get(i).setSelect(false);
		}
		result.get(position-1).setSelect(true);
		reasonName = result.get(position-1).getReason();
		reportReasonAdapter.notifyDataSetChanged();
	}
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		public void onSuccess(String response, Map<String, String> headers,
				String url, int id) {
			Log.i("ReportReason : " + getClass().getSimpleName(), response);
			// Any successful reply hides the no-network view, even one that fails validation
			// below.
			NoNetwork.haveNetwork(reason_list, noNetworkInclude);
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(response);
			if (isJson) {
				// When isGradeUping reports true, only the dialog is dismissed and the body is not
				// parsed.
				if (ReqUiifQu.isGradeUping(response, ReportReason.this)) {
					// 取消弹出框
					ShowDialog.dismissDialog();
				} else {
					Gson gson = new Gson();
					JsonReader reader = new JsonReader(new StringReader(response));
					if (id==DELETE_REASON) {
						if (response != null) {
							// If parsing throws, the reportReasonModel field keeps its earlier
							// value. On a first load that is null, which vollerySuccess turns into
							// the failure toast.
							try {
								reportReasonModel = gson.fromJson(reader, ReportReasonModel.class);
							} catch (JsonIOException e) {
								e.printStackTrace();
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							} catch(Exception e){
								e.printStackTrace();
							}
							vollerySuccess(reportReasonModel);
						} else {
							volleyFial();
						}
					}
				}
			} else {
				volleyFial();
			}

		}

		public void onError(String errorMsg, String url, int id) {
			// Only errors for this screen's request id switch to the no-network layout.
			if (id==DELETE_REASON) {
				noNetwork();
			}
		}

		@Override
		public void onRequest() { }
	}; 
	
	
}
