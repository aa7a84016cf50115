/*
 * Shows a list of feedback counts per group, loaded once from the server when the screen opens.
 * onCreate sets up the list and adapter, shows a loading dialog and calls loadList, which posts a
 * getFeedbackCountList request. The shared requestListener closes the dialog. On success it checks
 * that the text is JSON, parses it into TeamFeedBackRankResponse, and appends the rows to the
 * adapter's live list. A result of OK for request code 1 runs loadList again.
 */
package com.belneren.mexueteacher.activity.wisdom.team.built;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;

import java.io.StringReader;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * @Description: "反思"页面
 */
public class TeamFeedBackRankActivity extends BaseActivity {

	private XListView mListView;
	private TeamFeedBackRankAdapter mAdapter;
	private String classId;
	private int ypRole;
	
	/**
	 * The callback runs for every request posted with this listener, so onSuccess acts only when
	 * actionId equals TEAMLIST. A null or empty result leaves the adapter as it is, so its
	 * placeholder row stays on screen.
	 */
	protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		// A single Gson instance is kept in the listener and reused for each response.
		Gson gson = new Gson();
		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			ShowDialog.dismissDialog();
			if (response != null){
				try {
					JsonValidator jsonValidator = new JsonValidator();
					// Text that is not valid JSON is dropped before Gson sees it, so nothing is
					// shown.
					boolean isJson = jsonValidator.validate(response);
					if (isJson) {
						JsonReader reader = new JsonReader(new StringReader(response));
						TeamFeedBackRankResponse feedBackResponse = gson.fromJson(reader, TeamFeedBackRankResponse.class);
						if (feedBackResponse != null && actionId == TEAMLIST){
							if(feedBackResponse.getResult() != null && feedBackResponse.getResult().size() > 0){
								// Rows are added to the adapter's own list, which getData returns,
								// so notifyDataSetChanged must follow for the list to redraw.
								mAdapter.getData().addAll(feedBackResponse.getResult());
								mAdapter.notifyDataSetChanged();
							}
						}
					}
				} catch (JsonIOException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// The dialog is closed on failure too, so the loading dialog opened in onCreate never
			// stays up.
			ShowDialog.dismissDialog(TeamFeedBackRankActivity.this);
			StaticClass.showToast2(TeamFeedBackRankActivity.this, "网络连接异常，请稍后重试");
		}
	};

	/**
	 * This value is passed with the request and checked again as actionId in onSuccess, so both
	 * sides must use the same constant.
	 */
	private static final int TEAMLIST = 1;

	/**
	 * The extra keys here must match the ones read in onCreate.
	 */
	public static Intent getIntent(Context context, String classId, int ypRole) {
		Intent intent = new Intent(context, TeamFeedBackRankActivity.class);
		intent.putExtra("classId", classId);
		intent.putExtra("ypRole", ypRole);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_feedback_rank);
		classId = getIntent().getStringExtra("classId");
		// The value falls back to 0 when the extra is missing.
		ypRole = getIntent().getIntExtra("ypRole", 0);
		mListView = (XListView) this.findViewById(R.id.listview);
		// Pull-to-refresh and load-more are both turned off, so loadList is the only way rows are
		// fetched.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mAdapter = new TeamFeedBackRankAdapter(this, classId);
		mListView.setAdapter(mAdapter);
		findViewById(R.id.back_btn).setOnClickListener(this);
		// Shown before the request is posted and closed by onSuccess or onError.
		ShowDialog.showDialog(this, "正在加载...");
		loadList();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with request code 1 reloads the list. Other codes are ignored.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
				case 1:
					loadList();
					break;
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_btn: {
				finish();
			}
			break;
		}
	}
	
	protected void loadList() {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getFeedbackCountList");
		// TEAMLIST goes in the trailing arguments so the response can be matched to this request
		// by actionId.
		RequestManager.getInstance().post(ConstulInfo.URL_API + "yp", params, this.requestListener, false, ConstulInfo.TIMEOUTCOUNT, TEAMLIST, TEAMLIST);
	}

}
