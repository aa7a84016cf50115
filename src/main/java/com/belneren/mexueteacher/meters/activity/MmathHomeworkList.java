/*
 * Lists the teacher's math homework page by page in an XRecyclerView, using
 * HomeworkApi.fetchMathTasks. Pull-to-refresh resets pageIndex to 1, load-more advances it, and
 * onFetchSuccess either replaces or appends rows depending on whether the page is the first. Row
 * taps and the adapter, which has this activity as its listener, both call onDelete with a Bundle
 * whose "actionType" chooses the path: opening the item, or confirming and then calling
 * deleteMathTask. The add button opens the catalog URL from the last fetch and expects a result; a
 * RESULT_OK triggers a reload. onRestart and a successful delete both refresh from page 1.
 */
package com.belneren.mexueteacher.meters.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.util.TrackingLogger;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.meters.model.HomeworkApi;
import com.belneren.mexueteacher.meters.adapter.MathHomeworkListAdapter;
import com.belneren.mexueteacher.meters.bean.HonorResult;
import com.belneren.mexueteacher.meters.bean.MmathHomewok;
import com.belneren.mexueteacher.meters.bean.MmathHomewokItem;
import com.belneren.mexueteacher.web.WebLauncher;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class MmathHomeworkList extends BaseActivity implements
		View.OnClickListener, XRecyclerView.LoadingListener, HomeworkApi.TaskCallback,
		MathHomeworkListAdapter.OnDeleteListener {

	/**
	 * Request code that onActivityResult matches to recognise the catalog page's result.
	 */
	public static final int REQUEST_CODE_ARRANGE_HOMEWORK = 4100;

	@BindView(R.id.mmath_listview)
	XRecyclerView mmathListview;
	@BindView(R.id.imageView)
	ImageView imageView;
	@BindView(R.id.textView)
	TextView textView;
	@BindView(R.id.btn_reload)
	Button btnReload;
	@BindView(R.id.include_no_network_with_data)
	LinearLayout includeNoNetworkWithData;
	@BindView(R.id.imageView1)
	ImageView imageView1;
	@BindView(R.id.textView1)
	TextView textView1;
	@BindView(R.id.mmath_imagebutton)
	ImageButton mmathImagebutton;
	@BindView(R.id.include_no_network)
	LinearLayout includeNoNetwork;
	/**
	 * Rebuilt on every showDeleteDialog call; the confirm and cancel handlers dismiss whatever
	 * instance is held here.
	 */
	Dialog deleteDialog;

	private MathHomeworkListAdapter homeworkAdapter;
	private HomeworkApi homeworkRequest;

	/**
	 * Page numbers start at 1; the counter steps back when a load-more page comes back empty, so
	 * the next load-more asks for the same page again.
	 */
	private int pageIndex = 1;
	/**
	 * Holds the latest response of any page, overwritten by each fetch; only its catalog URL is
	 * read later.
	 */
	private MmathHomewok homeworkData;
	/**
	 * Set by handleDeleteRequest and read when confirm is tapped, so the delete uses the id from
	 * the most recent request.
	 */
	private String selectedHomeworkId;
	private int itemPosition;

	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, MmathHomeworkList.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		showDefaultView(true);
	}

	private void initViews() {
		setContentView(R.layout.mmath_homework_list_layout);
		setTitle(getResources().getString(R.string.mmath));
		homeworkAdapter = new MathHomeworkListAdapter(this);
		homeworkAdapter.setListener(this);

		// Turns a row tap into an actionType 2 bundle so it shares onDelete's dispatch; the cast
		// throws unless the adapter's item is Serializable.
		homeworkAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseRecyclerAdapter.BaseViewHolder itemView, int position) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("object",
						(Serializable) homeworkAdapter.getItem(position));
				bundle.putInt("actionType", 2);
				onDelete(bundle);
			}
		});

		LinearLayoutManager linerLayout = new LinearLayoutManager(this);
		linerLayout.setOrientation(OrientationHelper.VERTICAL);
		mmathListview.setLayoutManager(linerLayout);

		mmathListview.setFootViewText("拼命加载中", "");
		mmathListview.setAdapter(homeworkAdapter);
		mmathListview
				.setLoadingMoreProgressStyle(7);

		homeworkRequest = new HomeworkApi();
		mmathListview.setLoadingListener(this);
	}

	@Override
	public void onReloadDate() {
		super.onReloadDate();
		showSmallDialog();
		// Reloads the current pageIndex, not page 1.
		homeworkRequest.fetchMathTasks(pageIndex, this);
	}

	@Override
	public void onFetchSuccess(MmathHomewok mmathHomewok) {
		homeworkData = mmathHomewok;

		// Example: page 1 with no items hides the list and shows the empty layout; page 3 with no
		// items drops pageIndex back to 2 and sets no-more. Page 1 with items clears no-more, so
		// load-more works again after a refresh.
		if (pageIndex == 1) {
			if (mmathHomewok.getmMathList().size() > 0) {
				mmathListview.setVisibility(View.VISIBLE);
				includeNoNetworkWithData.setVisibility(View.GONE);
				homeworkAdapter.setList(mmathHomewok.getmMathList());
				mmathListview.setNoMore(false);
			} else {
				mmathListview.setVisibility(View.GONE);
				includeNoNetworkWithData.setVisibility(View.VISIBLE);
			}
		} else {
			if (mmathHomewok.getmMathList().size() > 0) {
				includeNoNetworkWithData.setVisibility(View.GONE);
				homeworkAdapter.addAll(mmathHomewok.getmMathList());
			} else {
				pageIndex--;
				mmathListview.setNoMore(true);
			}
		}

		dismissSmallDialog();

		// Both completion calls run on every path, so the refresh header and the load-more footer
		// always stop spinning.
		mmathListview.refreshComplete();
		mmathListview.loadMoreComplete();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen, for example from the completion page, reloads from page 1
		// and drops any later pages that were loaded.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// No small dialog here, because the list's own refresh header shows progress.
		pageIndex = 1;
		homeworkRequest.fetchMathTasks(pageIndex, this);
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		homeworkRequest.fetchMathTasks(pageIndex, this);
	}

	@Override
	public void onDeleteSuccess(HonorResult result) {
		dismissSmallDialog();
		ToastUtils2.showToast(R.string.delete_homework_success);
		// The list is rebuilt from page 1 instead of removing the one row.
		onRefresh();
		TrackingLogger.onEventTrack(this, "misuan_click_delete_34");
		StatisticsHelper.reportEventWithTime("meter_deleteJob");
	}

	@OnClick({ R.id.btn_reload, R.id.mmath_imagebutton })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.mmath_imagebutton:
			TrackingLogger.onEventTrack(this, "misuan_click_arrangehomework_34");
			openHomeworkCatalog();
			break;
		}
	}

	private void openHomeworkCatalog() {
		// The catalog needs a successful fetch first; before one arrives, or if the URL is empty,
		// the button does nothing.
		if (homeworkData == null
				|| TextUtils.isEmpty(homeworkData.getHomeworkCatalogUrl())) {
			return;
		}

		StatisticsHelper.reportEventWithTime("meter_homework");

		WebLauncher.create(this)
				.setUrl(homeworkData.getHomeworkCatalogUrl())
				.setUmengTag("misuan_click_arrangehomework_34")
				.startForResult(REQUEST_CODE_ARRANGE_HOMEWORK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for this request code reloads, and it fetches the current pageIndex.
		if (resultCode == RESULT_OK
				&& requestCode == REQUEST_CODE_ARRANGE_HOMEWORK) {
			showSmallDialog();
			homeworkRequest.fetchMathTasks(pageIndex, this);
		}
	}

	private void openJumpUrl(MmathHomewokItem item) {
		WebLauncher.create(this).setUrl(item.getJumpUrl()).launch();
	}

	@Override
	public void onDelete(Bundle parameter) {
		if (parameter == null) {
			return;
		}

		MmathHomewokItem item = null;
		int actionType = parameter.getInt("actionType");

		// 2 opens the tapped item, 1 asks to delete it
		switch (actionType) {
		case 2: {
			// A failed cast is caught and leaves item null, so the method returns below.
			try {
				item = (MmathHomewokItem) parameter.getSerializable("object");
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (item == null) {
				return;
			}

			// State 0 opens the completion page, state 1 opens the item's jump URL in a web page,
			// and any other state is ignored.
			switch (item.getState()) {
			case 0:
				MobclickAgent.onEvent(this,
						"misuan_click_alreadysendhomework_34");
				openCompletionPage(item);
				break;
			case 1:
				openJumpUrl(item);
				MobclickAgent.onEvent(this,
						"misuan_click_notsendhomework_34");
				break;
			default:
				break;
			}

			break;
		}

		case 1:
			handleDeleteRequest(parameter);
			break;

		default:
			break;
		}
	}

	private void openCompletionPage(MmathHomewokItem item) {
		Intent intent = new Intent(this, MmathCompletioinActivity.class);
		// These keys must match EXTRA_HOMEWORK_ID and EXTRA_HOMEWORK_TITLE in
		// MmathCompletioinActivity.
		intent.putExtra("homeworkId", item.getmMathTaskId());
		intent.putExtra("homeworkTitle", item.getTitle());
		startActivity(intent);
	}

	private void handleDeleteRequest(Bundle parameter) {
		// The bundle must carry a "homeworkId" string; a missing or empty id returns before any
		// dialog is shown.
		selectedHomeworkId = parameter
				.getString("homeworkId");
		itemPosition = parameter
				.getInt("position");

		if (TextUtils.isEmpty(selectedHomeworkId)) {
			return;
		}

		showDeleteDialog();
	}

	private void showDeleteDialog() {
		View view = View.inflate(this, R.layout.notice_delect_dialog, null);
		deleteDialog = new Dialog(this, R.style.dialog);
		deleteDialog.setContentView(view);
		view.findViewById(R.id.notice_delect_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
					}
				});
		view.findViewById(R.id.notice_delect_confirmation).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
						// The small dialog stays up until onDeleteSuccess dismisses it.
						showSmallDialog();
						homeworkRequest.deleteMathTask(selectedHomeworkId,
								MmathHomeworkList.this);
						TrackingLogger.onEventTrack(MmathHomeworkList.this,
								"homework_click_delete_33");
					}
				});
		// Showing a dialog on a finishing activity fails with a window token error, so it is shown
		// only while the activity is alive and not already showing.
		if (!isFinishing() && !deleteDialog.isShowing()) {
			deleteDialog.show();
		}
	}
}
