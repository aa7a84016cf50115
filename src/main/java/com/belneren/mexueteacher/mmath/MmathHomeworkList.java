/*
 * Shows a paged list of mental-math homework from the server and lets the teacher refresh it, load
 * more pages, delete an item after confirming, open an item, or open the homework catalog to
 * assign new work. onCreate builds the views, then volleyMessage sends a GET for the current
 * pageNum. Both the fetch and the delete request report back to the single requestListener, which
 * uses the action id to pick fetchMMathTaskListSuccess or deleteMMathTaskSuccess. pageNum and
 * isLoading are shared state: refresh resets the page to 1, load-more increments it, and failure
 * paths roll it back through restorePageNum. Adapter taps arrive in onResponse, where actionType 1
 * means delete and 2 means open.
 */
package com.belneren.mexueteacher.mmath;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.NoNetwork;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.model.MmathHomewok;
import com.belneren.sdk.model.MmathHomewokItem;
import com.belneren.sdk.model.SimpleResultData;
import com.belneren.sdk.utils.NetUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class MmathHomeworkList extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener, MathHomeworkListAdapter.HolderResponseListener {
	/**
	 * Built over mListALL, but later results pass through setData and addData, so the adapter's
	 * getData is the list to read.
	 */
	private MathHomeworkListAdapter mMathHomeworkListAdapter;

	/**
	 * Both ids are ordinals of ConstulInfo.ActionNet and go to RequestManager with each request,
	 * so the shared listener can tell a fetch callback from a delete callback.
	 */
	protected static final int fetchMMathTaskList = ConstulInfo.ActionNet.fetchMMathTaskList.ordinal();
	protected static final int deleteMMathTask = ConstulInfo.ActionNet.deleteMMathTask.ordinal();

	private View noNetworkInclude;
	private View withNetworNoData;
	private XListView mXListView;
	/**
	 * This is the 1-based page the next request asks for. After a failed load-more, restorePageNum
	 * moves it back to the last page that loaded.
	 */
	private int pageNum = 1;
	/**
	 * This blocks overlapping refresh and load-more requests. It is set after those requests are
	 * sent and cleared in resetXListViewState.
	 */
	private boolean isLoading = false;

	/**
	 * Pull-up loading is enabled only while the adapter holds at least this many items. For
	 * example, a first page of 7 items gives 7 < 10, which disables it.
	 */
	public static final int MAX_DATAS = 10;

	private List<MmathHomewokItem> mListALL = new ArrayList<MmathHomewokItem>();

	private MmathHomewok mMathHomework;
	private SimpleResultData mSimpleResultData;

	private ImageButton mImageButton;

	private TextView tvTitleName;
	private TextView tvBack;
	private Button reloadBtn;
	/**
	 * These are filled from the adapter's delete callback before the confirm dialog opens.
	 * requestDeleteHomework and deleteMMathTaskSuccess read them later, so they must still match
	 * the adapter's contents.
	 */
	private String mDeletedHomeworkId;
	private int mDeletedPosition;
	private Dialog dialog;

	/**
	 * This is the request code for the homework-catalog page. A RESULT_OK reply for it triggers a
	 * reload.
	 */
	public static final int REQUESTCODE = 4100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	/**
	 * The progress dialog opened here is dismissed in both the onSuccess and onError callbacks.
	 */
	private void initData() {
		ShowDialog.showDialog(this, "");
		volleyMessage();
	}

	private void initView() {
		setContentView(R.layout.mmath_homework_list_old_layout);
		tvTitleName = (TextView) findViewById(R.id.title_name);
		tvTitleName.setVisibility(View.VISIBLE);
		tvTitleName.setText(getResources().getString(R.string.mmath));

		tvBack = (TextView) findViewById(R.id.title_return);
		tvBack.setVisibility(View.VISIBLE);
		tvBack.setOnClickListener(this);

		noNetworkInclude = findViewById(R.id.include_no_network);
		
		mImageButton = (ImageButton) findViewById(R.id.mmath_imagebutton);
		mImageButton.setOnClickListener(this);

		withNetworNoData = findViewById(R.id.include_no_network_with_data);
		reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
		reloadBtn.setOnClickListener(this);

		mXListView = (XListView) findViewById(R.id.mmath_listview);
		// Pull-up loading stays off until a fetch shows at least MAX_DATAS items.
		mXListView.setPullLoadEnable(false);
		mXListView.setXListViewListener(this);
		mMathHomeworkListAdapter = new MathHomeworkListAdapter(this, mListALL, this);
		mXListView.setAdapter(mMathHomeworkListAdapter);
	}

	@Override
	public void onRefresh() {
		// An APN type of -1 counts as no network. The pull indicator is stopped without sending a
		// request.
		if (NetUtils.getAPNType(getApplicationContext()) == -1) {
			StaticClass.showToast2(getApplicationContext(), "网络连接异常，请稍后重试");
			onStopLoadXListView();
		} else {
			// If a request is already running, the refresh is ignored and its indicator keeps
			// spinning until that request reaches resetXListViewState.
			if (!isLoading) {
				initPageNum();
				volleyMessage();
				isLoading = true;
			}
		}
	}

	private void initPageNum() {
		pageNum = 1;
	}

	/**
	 * This undoes a load-more increment but never drops below page 1.
	 */
	private void restorePageNum() {
		if (pageNum > 1) {
			pageNum --;
		}
	}

	@Override
	public void onLoadMore() {
		// While busy, the load-more indicator is stopped at once instead of queuing a second page.
		if (!isLoading) {
			pageNum ++;
			volleyMessage();
			isLoading = true;
		} else {
			onStopLoadXListView();
		}
	}

	public void onStopLoadXListView() {
		if (mXListView != null) {
			// Both indicators are stopped after a 200 ms delay, whichever gesture started them.
			mXListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mXListView.stopRefresh();
					mXListView.stopLoadMore();
				}
			}, 200);
			mXListView.setRefreshTime(new SimpleDateFormat().format(new Date()));
		}
	}

	/**
	 * pageNum is read when this runs, so callers set it first.
	 */
	protected void volleyMessage() {
		RequestMap params = new RequestMapChild(this);
        params.put("m", "fetchMMathTaskList");
        params.put("pageNum", String.valueOf(pageNum));
        
        RequestManager.getInstance().get(TsApplication.getAppInstance().getMmathUrl(),
                params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, fetchMMathTaskList);
	}

	@Override
	public void onResponse(Bundle bundle) {
		// A null bundle, or any actionType other than 1 or 2, does nothing.
		if (bundle != null) {
			int actionType = bundle.getInt("actionType");
			switch (actionType) {
			case 1:
				onResponseDelete(bundle);
				break;
			case 2:
				MmathHomewokItem mmathHomewokItem = null;
				try {
					mmathHomewokItem = (MmathHomewokItem) bundle.getSerializable("object");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (null != mmathHomewokItem) {
					// State 0 opens the completion screen and state 1 opens the item's jump URL in
					// a web view. Any other state is ignored.
					switch (mmathHomewokItem.getState()) {
					case 0:
						MobclickAgent.onEvent(this, "misuan_click_alreadysendhomework_34");
						jumpNextActivity(mmathHomewokItem);
						break;
					case 1:
						jumpWebview(mmathHomewokItem);
						MobclickAgent.onEvent(this, "misuan_click_notsendhomework_34");
						break;
					}
				}
				break;
			}
		}
	}
	
	private void jumpNextActivity(MmathHomewokItem mmathHomewokItem) {
		Intent intent = new Intent(this,
                    MmathCompletioinActivity.class);
		intent.putExtra("homeworkId", mmathHomewokItem.getmMathTaskId());
		intent.putExtra("homeworkTitle", mmathHomewokItem.getTitle());
		startActivity(intent);
	}
	
	private void jumpWebview(MmathHomewokItem mmathHomewokItem) {
		WebViewLauncher.of(this).setUrl(mmathHomewokItem.getJumpUrl())
				.startAppendVersionUrlActivity();
	}

	private void onResponseDelete(Bundle bundle) {
		mDeletedHomeworkId = bundle.getString("homeworkId");
		mDeletedPosition = bundle.getInt("position");
		// An empty or missing id means no dialog and no request.
		if (!TextUtils.isEmpty(mDeletedHomeworkId)) {
			showConfirmDialog();
		}
	}

	/**
	 * This sends a POST tagged deleteMMathTask for the id saved by onResponseDelete.
	 */
	private void requestDeleteHomework() {
		RequestMap params = new RequestMapChild(this);
        params.put("m", "deleteMMathTask");
        params.put("mMathTaskId", mDeletedHomeworkId);
        
        RequestManager.getInstance().post(TsApplication.getAppInstance().getMmathUrl(), params,
                requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, deleteMMathTask);
	}

	/**
	 * One instance serves every request, and its Gson is created once and reused.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		Gson gson = new Gson();
		@Override
		public void onError(String errorMsg, String url, int actionId) {
			ShowDialog.dismissDialog();
			// Only a failed fetch rolls back the page. Every failure shows the toast and clears
			// isLoading.
			if (actionId == fetchMMathTaskList) {
				restorePageNum();
			}
			requestFail();
			resetXListViewState();
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int actionId) {
			ShowDialog.dismissDialog();
			JsonValidator jsonValidator = new JsonValidator();
			Log.d("http response", response);
            // A body that is not valid JSON is handled like a failed request of the same kind.
            boolean isJson = jsonValidator.validate(response);
            if (!isJson) {
                if (actionId == fetchMMathTaskList) {
        			restorePageNum();
        			requestFail();
        			resetXListViewState();
        		} else if (actionId == deleteMMathTask) {
        			StaticClass.showToast2(MmathHomeworkList.this, "网络连接异常，请稍后重试");
        		}
            } else {
            	NoNetwork.haveNetwork(mXListView, noNetworkInclude);
    			JsonReader reader = new JsonReader(new StringReader(response));
    			if (actionId == fetchMMathTaskList) {
    				try {
    					MmathHomewok mTempMmathHomewok = gson.fromJson(reader, MmathHomewok.class);
    					// A response that parses but is not successful rolls back the page without
    					// a toast.
    					if (mTempMmathHomewok != null && mTempMmathHomewok.isSuccess()) {
    						mMathHomework = mTempMmathHomewok;
    						fetchMMathTaskListSuccess(mMathHomework);
    					} else {
    						restorePageNum();
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    					restorePageNum();
    					requestFail();
    				}
    				// This runs on every fetch outcome in this branch, so the list never stays
    				// locked.
    				resetXListViewState();
    			} else if (actionId == deleteMMathTask) {
    				try {
    					mSimpleResultData = gson.fromJson(reader, SimpleResultData.class);
    					deleteMMathTaskSuccess(mSimpleResultData);
    				} catch (Exception e) {
    					e.printStackTrace();
    					StaticClass.showToast2(MmathHomeworkList.this, "网络连接异常，请稍后重试");
    				}
    			}
            }
		}

	};

	private void resetXListViewState() {
		isLoading = false;
		onStopLoadXListView();
	}

	/**
	 * The adapter data is copied into a LinkedList and the stored position is removed from it. For
	 * example, removing position 3 from 10 items leaves 9, which is below MAX_DATAS, so pull-up
	 * loading turns off. A null result throws, and the listener catches it and shows a toast.
	 */
	protected void deleteMMathTaskSuccess(SimpleResultData mSimpleResultData) {
		if (mSimpleResultData.isSuccess()) {
			// After a delete the page counter is kept, so the next pull-up load asks for the page
			// after the last one loaded.
			LinkedList<MmathHomewokItem> linkedList = new LinkedList<MmathHomewokItem>();
			linkedList.addAll(mMathHomeworkListAdapter.getData());
			linkedList.remove(mDeletedPosition);
			mMathHomeworkListAdapter.setData(linkedList);
			mXListView.setPullLoadEnable(linkedList.size() >= MAX_DATAS);
			if (linkedList.size() == 0) {
				withNetworkNoData();
			}
			UMengUtils.onEvent(this, "misuan_click_delete_34");
		} else {
			StaticClass.showToast2(this, mSimpleResultData.getMsg());
		}
	}

	/**
	 * Page 1 replaces the list and scrolls to the top. Later pages are appended and the list
	 * scrolls to the first new row. For example, with 10 rows shown, a page of 4 gives a count of
	 * 14 and selection 14 - 4 = 10. A null list counts as a failure.
	 */
	protected void fetchMMathTaskListSuccess(MmathHomewok mMathHomework) throws Exception {
		if (mMathHomework != null && mMathHomework.isSuccess()) {
			ArrayList<MmathHomewokItem> mMathList = mMathHomework.getmMathList();
			if (mMathList != null) {
				if (pageNum == 1) {
					mMathHomeworkListAdapter.setData(mMathList);
					mXListView.setSelection(0);
				} else {
					mMathHomeworkListAdapter.addData(mMathList);
					mXListView.setSelection(mMathHomeworkListAdapter.getCount() - mMathList.size());
				}
				// The decision uses the total item count, not the size of this page.
				mXListView.setPullLoadEnable(mMathHomeworkListAdapter.getCount() < MAX_DATAS ? false : true);
				// An empty page shows the no-data view if nothing is listed. Otherwise it shows a
				// no-more-data toast and keeps the current rows.
				if (mMathList.size() == 0) {
					if (mMathHomeworkListAdapter.getCount() == 0) {
						withNetworkNoData(); 
					} else {
						StaticClass.showToast2(this, getResources().getString(R.string.xlist_load_no_data));
					}
				}else {
					appendData();
				}
			} else {
				requestFail();
			}
		} else {
			requestFail();
		}
	}

	/**
	 * The toast always appears. The no-network view replaces the list only when the adapter is
	 * empty, so rows already loaded stay visible after a failed load-more.
	 */
	protected void requestFail() {
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
		List<MmathHomewokItem> listAll = mMathHomeworkListAdapter.getData();
		if (listAll != null && listAll.size() == 0) {
			mXListView.setVisibility(View.GONE);
			noNetworkInclude.setVisibility(View.VISIBLE);
			withNetworNoData.setVisibility(View.GONE);
		}
	}

	/**
	 * This shows the no-data view and hides the other two. appendData below does the reverse,
	 * showing only the list.
	 */
	private void withNetworkNoData() {
		ShowDialog.dismissDialog();
		mXListView.setVisibility(View.GONE);
		noNetworkInclude.setVisibility(View.GONE);
		withNetworNoData.setVisibility(View.VISIBLE);
	}

	private void appendData() {
		ShowDialog.dismissDialog();
		mXListView.setVisibility(View.VISIBLE);
		noNetworkInclude.setVisibility(View.GONE);
		withNetworNoData.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			break;
		case R.id.mmath_imagebutton:
			UMengUtils.onEvent(this, "misuan_click_arrangehomework_34");
			AssignHomework();
			break;
		// This reloads whatever page pageNum currently holds.
		case R.id.btn_reload:
			ShowDialog.showDialog(this, "");
			volleyMessage();
			break;
		}
	}

	/**
	 * Nothing happens until a successful fetch has stored a non-empty catalog URL.
	 */
	private void AssignHomework() {
		if (mMathHomework != null && !TextUtils.isEmpty(mMathHomework.getHomeworkCatalogUrl())) {
			WebViewLauncher.of(this)
					.setUrl(mMathHomework.getHomeworkCatalogUrl())
					.setUmengTag("misuan_click_arrangehomework_34")
					.startCommonActivityForResult(REQUESTCODE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This reloads without changing pageNum.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUESTCODE) {
				ShowDialog.showDialog(this, "");
				volleyMessage();
			}
		}
	}

	/**
	 * A new dialog is built on every call and kept in the dialog field so onDestroy can dismiss
	 * it. Confirming closes it, opens the progress dialog and sends the delete request.
	 */
	private void showConfirmDialog() {
        View diaView = View.inflate(this, R.layout.notice_delect_dialog, null);
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(diaView);
        diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
        diaView.findViewById(R.id.notice_delect_confirmation)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                        ShowDialog.showDialog(MmathHomeworkList.this, "");
                        requestDeleteHomework();
                        UMengUtils.onEvent(MmathHomeworkList.this, "homework_click_delete_33");
                    }
                });
        // The dialog is shown only while the activity is not finishing.
        if(this !=null&&!isFinishing()&&!dialog.isShowing()){
			dialog.show();
		}
    }

    private void dismissConfirmDialog() {
        if (this != null && dialog != null
                && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

	@Override
	protected void onDestroy() {
		// The confirm dialog is dismissed before destruction. A statistics broadcast carrying
		// module and entry codes is sent afterwards.
		dismissConfirmDialog();
		super.onDestroy();
		Intent intent = new Intent();
        intent.setAction("com.statistics");
        intent.putExtra("moduleCode", "core");
        intent.putExtra("entryCode", "miliMath");
        intent.putExtra("number",end+"");
        sendBroadcast(intent);
	}

	
}
