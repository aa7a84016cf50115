/*
 * Loads the signed-in user's groups once in onCreate with one POST to communication
 * (m=getGroupsByUserId), shows their names in a plain list, and turns a tap into a group chat
 * launch. onSuccess builds mGroups and the adapter's names together, so a row's position indexes
 * straight into mGroups. The forward extras read in onCreate are used again only in onItemClick.
 * The loading dialog opened before the request is closed on every answer, on failure and in
 * onDestroy, which also cancels a request still pending.
 */
package com.belneren.mexueteacher.activity.message.contarecons;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.model.messsage.GroupKind;
import com.belneren.mexueteacher.model.messsage.GroupKindJson;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.xhuanxin.activity.ChatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The address book's "all groups" page (ContactTeaAllActivity): the teacher's class (grade) groups
 * and own groups; a tap opens the group's chat, carrying the message to forward when the address
 * book was opened to forward one ("forward_chat_cont", "forward_msg_id_cont").
 */
public class GroupGradeSelfActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Action id handed to the request; it is derived from the enum constant's ordinal.
	 */
	private static final int SelectClassNew = ConstulInfo.ActionNet.SelectClassNew.ordinal();
	private ListView mGroupList;
	private TextView mNoData;
	private LoadControler mLoadControler;
	/**
	 * Starts empty so a tap before any answer has nothing to index; each good answer replaces it.
	 */
	private List<GroupKind> mGroups = new ArrayList<GroupKind>();
	private String forward_msg_id;
	private boolean mIsFromChat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_group_aty);
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.group_grade_self_title));
		View back = findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		mGroupList = (ListView) findViewById(R.id.contact_group_list);
		mNoData = (TextView) findViewById(R.id.self_group_show);
		mGroupList.setOnItemClickListener(this);
		forward_msg_id = getIntent().getStringExtra("forward_msg_id_cont");
		// False by default, so the message id read above is passed on only when the screen was
		// opened to forward.
		mIsFromChat = getIntent().getBooleanExtra("forward_chat_cont", false);
		volleyGroups();
	}

	private void volleyGroups() {
		ShowDialog.showDialog(this, "GroupGradeSelfActivity");
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getGroupsByUserId");
		params.put("userName", TokUseriChSingle.getUserUtils(this).getPhone());
		// Kept so onDestroy can cancel a request that has not answered yet.
		mLoadControler = RequestManager.getInstance().post(ConstulInfo.URL_API + "communication", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, SelectClassNew);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			ShowDialog.dismissDialog();
			// An answer that is not valid JSON is reported with the same toast as a network error.
			if (!new JsonValidator().validate(response)) {
				getGroupsFail();
			} else if (!ReqUiifQu.isGradeUping(response, GroupGradeSelfActivity.this)) {
				GroupKindJson groups = new Gson().fromJson(response, GroupKindJson.class);
				// The server's own msg is shown and the list is left as it was.
				if (!groups.isSuccess()) {
					StaticClass.showToast2(GroupGradeSelfActivity.this, groups.getMsg());
				} else {
					// A missing list is treated as no groups, so the no-data view shows instead of
					// a crash.
					mGroups = groups.getGroupList() == null ? new ArrayList<GroupKind>() : groups.getGroupList();
					List<String> names = new ArrayList<String>();
					// Names are added in mGroups' order, which keeps row positions equal to list
					// indexes.
					for (GroupKind g : mGroups) {
						names.add(g.getName());
					}
					mGroupList.setAdapter(new ArrayAdapter<String>(GroupGradeSelfActivity.this,
							android.R.layout.simple_list_item_1, names));
					mNoData.setVisibility(mGroups.isEmpty() ? View.VISIBLE : View.GONE);
				}
			}
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			getGroupsFail();
		}

		@Override
		public void onRequest() {
		}
	};

	private void getGroupsFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position is a row of the adapter built from mGroups, so it always falls inside the list.
		GroupKind group = mGroups.get(position);
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("groupId", group.getId());
		intent.putExtra("chatType", 2);
		// Any non-empty kind other than "group_class" marks a group of one's own; a null or empty
		// kind sends no flag, like a class group.
		if (!TextUtils.isEmpty(group.getKind()) && !group.getKind().equals("group_class")) {
			intent.putExtra("isSelfGroup", true);
		}
		// The id is sent only when forwarding; otherwise the chat opens without it.
		if (mIsFromChat) {
			intent.putExtra("forward_msg_id", forward_msg_id);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void onClick(View v) {
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	protected void onDestroy() {
		// Null until volleyGroups has run; cancelling keeps a late answer from reaching a finished
		// screen.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
		ShowDialog.dismissDialog();
		super.onDestroy();
	}
}
