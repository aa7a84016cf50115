/*
 * Shows a paged list of reply and like notifications for one class, fetched by POST and displayed
 * in a pull-to-refresh XListView. onCreate reads classId and isNew from the launching Intent and
 * requests page 1. Refresh, the reload button and a removal reported back from the details screen
 * also restart at page 1, while load-more increments pageNum. The shared listener parses each
 * response and hands the model to VollerySuccess, which replaces or extends dataAll and decides
 * whether more pages may be loaded. The isLoad and isStopLoad flags allow one load-more request at
 * a time and stop paging after a short page.
 */
package com.belneren.mexueteacher.activity.growup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.growup.GrowthMeaageAdapter;
import com.belneren.mexueteacher.model.growup.GrowthMeaageItemModel;
import com.belneren.mexueteacher.model.growup.GrowthMeaageModel;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.NoNetwork;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 成长提醒界面，显示所有老师及家长对宝宝成长秀的所有操作所产生的消息 评论、赞等消息
 */
public class GrowthMessage extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener{

    /**
     * The enum ordinal is the action id sent with every post and checked in onSuccess, so
     * responses carrying any other id are not parsed.
     */
    private static final int growthMessage = ConstulInfo.ActionNet.growthMessage.ordinal();
	private RequestManager rmInstance;
	private TextView back;

	// 显示列表
	private XListView growth_message_list;
	private TextView title_name;
	private GrowthMeaageAdapter growthMeaageAdapter;
	private GrowthMeaageModel growthMeaageModel;
	private final int DEATILS = 1000;
	private View noNetworkInclude;
	private Button reloadBtn;
	// 重新联网时需要传的参数，从上一个界面传过来，为班级Id
	private String classId;
	// 从上一个界面传过来的isNew参数
	private String isNew = "";
	// 前面N页的数据ID
	private String recordMsgIds = "";
	// 页数
	private int pageNum = 1;
	// 存放所有列表中的数据
	private List<GrowthMeaageItemModel> dataAll = new ArrayList<GrowthMeaageItemModel>();
	/**
	 * Set when a page after the first returns fewer than 10 items; while it is true, onSuccess
	 * does not set isLoad again, so further load-more gestures only show the no-more-content
	 * toast.
	 */
	private boolean isStopLoad;
	private String no_more_content;
	/**
	 * Divider height read before any change, so handleDivider can restore it once the list has
	 * rows.
	 */
	private int mDividerHeight;
	private LoadControler mLoadControler = null;
	/**
	 * Gate for onLoadMore: cleared when a page request starts, and set again on error, on a parse
	 * failure, or on success unless paging has stopped.
	 */
	private boolean isLoad = true;
	/**
	 * 获取成长提醒消息
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			// Any response at all means the server was reached, so the list is shown again in
			// place of the no-network layout before parsing.
			NoNetwork.haveNetwork(growth_message_list, noNetworkInclude);
			Gson gson = new Gson();
			JsonValidator jsonValidator = new JsonValidator();
			boolean isJson = jsonValidator.validate(response);
			if(isJson){
				JsonReader reader = new JsonReader(new StringReader(response));
				if (actionId == growthMessage) {
					// Cleared first so that a failed parse leaves null, which sends VollerySuccess
					// into messageFail instead of reusing the previous page's model.
					growthMeaageModel = null;
					try {
						growthMeaageModel = gson.fromJson(reader, GrowthMeaageModel.class);
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					VollerySuccess(growthMeaageModel);
				}
			}else{
				// A body that is not JSON is handled like a failed request: isLoad is reset, the
				// footer is stopped, the dialog is dismissed, a toast is shown and the no-network
				// layout is chosen.
				messageFail();
				noNetwork();
			}
			if(!isStopLoad)
				isLoad = true;
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Undoes the increment made by onLoadMore, so the next load-more asks for the same
			// page again; page 1 is never decremented.
			if (pageNum > 1) {
				pageNum--;
			}
			isLoad = true;
			noNetwork();
		}

		@Override
		public void onRequest() {

		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.growth_message);
		no_more_content = getString(R.string.no_more_content);
		rmInstance = RequestManager.getInstance();
		initView();
		Intent intent = getIntent();
		// 班级ID
		classId = intent.getStringExtra("classId");
		isNew = intent.getStringExtra("isNew");
		ShowDialog.showDialog(this,"");
		pageNum = 1;
		volleryGrowthMsg(pageNum);
	}

	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(R.string.growth_message);
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);

		growth_message_list = (XListView) findViewById(R.id.growth_message_list);
		mDividerHeight = growth_message_list.getDividerHeight();
		// Load-more stays disabled until a first page with 10 items arrives.
		growth_message_list.setPullLoadEnable(false);
		// 无网络的提示布局
		noNetworkInclude = (View) findViewById(R.id.include_no_network);
		reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialog.showDialog(GrowthMessage.this, "");
				pageNum = 1;
				volleryGrowthMsg(pageNum);
			}
		});
		back.setOnClickListener(this);
		growth_message_list.setOnItemClickListener(this);
		growth_message_list.setXListViewListener(this);
	}

	// 回退的事件方法
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
	}

	/**
	 * 获取成长提醒列表
	 */
	private void volleryGrowthMsg(int pageNum) {
		UserInformation userUtils = TokUseriChSingle.getUserUtils(this);
		String schoolId = userUtils.getSchoolId();
		String termid = userUtils.getTermId();
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getGrowthReplyAndLike");
		params.put("schoolId", schoolId);
		params.put("termid", termid);
		params.put("classId", classId);// 班级Id
		// Taken from the last successful response and not cleared when paging restarts, so a
		// refresh to page 1 still sends the latest value.
		params.put("recordMsgIds", recordMsgIds);				// 前面N页的数据ID
		params.put("userType", "teacher");
		params.put("isNew", isNew);
		// This page size must match the data.size() < 10 checks in VollerySuccess, which use a
		// short page to detect the end of the list.
		params.put("pageSize", "10");
		params.put("pageNum", pageNum + "");
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "growth",
				params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,growthMessage);
	}

	/**
	 * 网络请求失败时
	 */
	private void noNetwork() {
		// The failure layout is chosen by whether any rows are already listed.
		if (dataAll != null && dataAll.size() > 0) {
			NoNetwork.noNetworkHaveData(this, growth_message_list,noNetworkInclude);
		} else {
			NoNetwork.noNetworkNoData(growth_message_list,noNetworkInclude);
		}
	}

	/** json解析失败或者返回数据是错误数据 */
	private void messageFail() {
		isLoad = true;
		onStopLoadXListView();
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this,"网络连接异常，请稍后重试");
	}

	/** 处理接口返回的数据 */
	private void VollerySuccess(GrowthMeaageModel growthMeaageModel) {
		// The adapter is created on the first response, whatever its outcome, so the list always
		// has an adapter after a reply.
		if (growthMeaageAdapter == null) {
			growthMeaageAdapter = new GrowthMeaageAdapter(this);
			growth_message_list.setAdapter(growthMeaageAdapter);
		}
		if (growthMeaageModel != null) {
			onStopLoadXListView();
			ShowDialog.dismissDialog();
			if (growthMeaageModel.isSuccess()) {
				recordMsgIds = growthMeaageModel.getRecordMsgIds();
				final List<GrowthMeaageItemModel> data = growthMeaageModel.getData();

				// Page 1 replaces everything, which covers refresh and reload; later pages append.
				// Example: pages 1 and 2 with 10 items each and then a page 3 with 4 items give
				// dataAll a size of 24.
				if (pageNum == 1) {
					dataAll.clear();
					dataAll.addAll(data);
				} else {
					dataAll.addAll(data);
				}

				growthMeaageAdapter.setData(dataAll);
				if (pageNum != 1) {
					// Scrolls to the first new row. With 24 rows of which 4 are new, the list
					// jumps to position 20.
					growth_message_list.setSelection(dataAll.size() - data.size());
				}
				//第一页不足十条数据时不能上拉加载更多
				if (pageNum == 1 && data.size()<10) {
					growth_message_list.setPullLoadEnable(false);
				}else {
					growth_message_list.setPullLoadEnable(true);
				}
				//非第一页且不足十条数据时停止加载更多
				if (pageNum != 1 && data.size() < 10) {
					isStopLoad = true;
					noMoreContent();
				}else {
					isStopLoad = false;
				}
			} else {
				StaticClass.showToast2(this, growthMeaageModel.getMsg());
			}
			// Runs even when the server reports failure, so the divider always matches the current
			// dataAll.
			handleDivider();
		} else {
			messageFail();
		}
	}

	private void handleDivider() {
		if (dataAll.size() == 0) {
			growth_message_list.setDividerHeight(0);
		} else {
			growth_message_list.setDividerHeight(mDividerHeight);
		}
	}

	private void noMoreContent() {
		// onLoadMore also reaches this while a request is still pending; in that case isStopLoad
		// is false and only the footer is stopped, with no toast.
		if (isStopLoad) {
			StaticClass.showToast2(GrowthMessage.this,no_more_content);
		}
		onStopLoadXListView();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object itemAtPosition = parent.getItemAtPosition(position);
		if(itemAtPosition != null){
			GrowthMeaageItemModel messageItem = (GrowthMeaageItemModel)itemAtPosition;
			Intent intent = new Intent();
			intent.setClass(this,ShowGrowthDetails.class);
			intent.putExtra("recordId",messageItem.getRecordId());
			intent.putExtra("classId",classId);
			intent.putExtra("isGrowthMessage",true);
			// The result comes back in onActivityResult, where an isRemove extra set to true
			// reloads from page 1.
			startActivityForResult(intent,DEATILS);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}
	@Override
	protected void onDestroy() {
		ShowDialog.dismissDialog();
		// Only the controller of the most recent request is kept, so that request is the one
		// cancelled here.
		if(mLoadControler != null){
			mLoadControler.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// Ignores isLoad and leaves isStopLoad as it is; when page 1 arrives, VollerySuccess sets
		// isStopLoad to false again.
		pageNum = 1;
		volleryGrowthMsg(pageNum);
	}

	@Override
	public void onLoadMore() {
		// isLoad is false while a page request is pending or after the last page has arrived.
		if (isLoad) {
			pageNum++;
			volleryGrowthMsg(pageNum);
			this.isLoad = false;
		}else {
			noMoreContent();
		}
	}

	private void onStopLoadXListView() {
		growth_message_list.stopRefresh();
		growth_message_list.stopLoadMore();
		// Sets the refresh time shown by the list to the current local time.
		growth_message_list.setRefreshTime(new Date().toLocaleString());
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("growth.remind");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("growth.remind");
		UMengUtils.onActivityPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case DEATILS:
				if (intent != null){
					// Only a result of RESULT_OK with this extra set to true triggers a reload;
					// otherwise the list is kept as it is.
					boolean isDelect = intent.getBooleanExtra("isRemove", false);
					if (isDelect) {
						ShowDialog.showDialog(this, "");
						pageNum = 1;
						volleryGrowthMsg(pageNum);
					}
				}
				break;
			}
		}
	}
}
