/*
 * Lists the users on the chat SDK's blacklist, with names and pictures fetched from the server,
 * and lets the teacher remove one. onCreate reads the blacklisted usernames, joins them into a
 * comma list and posts it; requestListener parses the reply into BlackList and installs
 * BlackListAdapter. Tapping a row saves its position in mPosition and asks for confirmation.
 * ChangeTask then removes the user from the SDK blacklist off the main thread and, on success,
 * drops that row from the adapter. The shared ShowDialog progress dialog is shown before each
 * request or removal and dismissed on every outcome the listener and task handle.
 */
package com.belneren.mexueteacher.activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.easemob.chat.EMContactManager;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.model.messsage.BlackList;
import com.belneren.mexueteacher.model.messsage.BlackListItem;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.utils.UrlUtil;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

public class BlackListActivity extends BaseActivity {
	private ListView mListView;
	private BlackListAdapter mAdapter;
	/**
	 * The enum ordinal of GetBlackListInfo is passed with the request as its action id.
	 */
	private int getBlackListInfo = ConstulInfo.ActionNet.GetBlackListInfo
			.ordinal();
	/**
	 * The value is -1 until a row is tapped. ChangeTask removes the row at this index after the
	 * SDK call returns.
	 */
	private int mPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_black_list);
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(R.string.black_list);
		TextView back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.listView_bl);
		// Any SDK exception is only printed; the list stays empty and no dialog is shown.
		try {
			List<String> blackList = EMContactManager.getInstance()
					.getBlackListUsernames();
			if (blackList != null && !blackList.isEmpty()) {
				// List.toString gives "[a, b]". Removing the spaces and the outer brackets turns
				// it into "a,b", the comma-separated form sent as easeNos.
				String easeNos = blackList.toString().replaceAll(" ", "");
				easeNos = easeNos.substring(1, easeNos.length() - 1);
				// The progress dialog is shown only when a request is actually sent. An empty
				// blacklist sends nothing and leaves the list without an adapter.
				ShowDialog.showDialog(this, "");
				volleyBlackListInfo(easeNos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mListView.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void onClick(View view) {
		// The title back view is the only view given this listener, so any click here closes the
		// screen.
		finish();
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mPosition = position;
			// mAdapter is set at this point because the list only has rows after onSuccess
			// installed it.
			final BlackListItem item = mAdapter.getItem(position);
			if (item != null) {
				showRemoveDialog(item);
			}
		}
	};

	/**
	 * 显示移除黑名单对话框
	 */
	private void showRemoveDialog(final BlackListItem item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.remove_black_list);
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// Each removal needs a new AsyncTask, since an AsyncTask instance can
						// execute only once.
						ChangeTask changeTask = new ChangeTask();
						changeTask.execute(item.getPersonEaseNo());
					}
				});
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	/**
	 * 提交数据给后台获得黑名单详细信息
	 */
	private void volleyBlackListInfo(String easeNos) {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "easelist");
		params.put("easeNos", easeNos);
		// The reply arrives in requestListener, tagged with getBlackListInfo. The returned
		// controller is kept in the inherited mLoadControler.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "hxblackUser",
				params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,
				ConstulInfo.RETRYTIMES, getBlackListInfo);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String json, Map<String, String> k, String t,
				int actionId) {
			ShowDialog.dismissDialog();
			// An empty response body is handled the same way as a network error.
			if (!TextUtils.isEmpty(json)) {
				JsonReader reader = new JsonReader(new StringReader(json));
				Gson gson = new Gson();
				try {
					BlackList blackList = gson.fromJson(reader,
							BlackList.class);
					// On success the adapter is replaced outright with the server's list. On
					// failure the server message is shown, or the generic network message if that
					// is empty.
					if (blackList.isSuccess()) {
						mAdapter = new BlackListAdapter(blackList.getResult(),
								BlackListActivity.this);
						mListView.setAdapter(mAdapter);
					} else {
						if (TextUtils.isEmpty(blackList.getMsg())) {
							StaticClass.showToast2(BlackListActivity.this,
									"网络连接异常，请稍后重试");
						} else {
							StaticClass.showToast2(BlackListActivity.this,
									blackList.getMsg());
						}
					}
				} catch (JsonIOException e) {
					// Parse errors are only printed. The dialog was already dismissed above, so
					// the screen simply stays empty.
					e.printStackTrace();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				parentsLFail();
			}
		}

		@Override
		public void onError(String error, String t, int actionId) {
			parentsLFail();
		}
	};

	private void parentsLFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	class BlackListAdapter extends BaseAdapter {

		private List<BlackListItem> result;
		private LayoutInflater layoutInflater;

		public BlackListAdapter(List<BlackListItem> result, Context context) {
			this.result = result;
			this.layoutInflater = LayoutInflater.from(context);
		}

		public void removeItem(int index) {
			// Out-of-range indexes, such as the initial -1, throw inside the try and are only
			// printed, leaving the list unchanged.
			try {
				if (result != null) {
					result.remove(index);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			// A null result list counts as zero rows.
			return result != null ? result.size() : 0;
		}

		@Override
		public BlackListItem getItem(int position) {
			return result.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Row views are reused through ViewHolder, so findViewById runs only when a row is
			// first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.black_list_item,
						parent, false);
				holder.head = (ImageView) convertView
						.findViewById(R.id.iv_black_list_head);
				holder.realName = (TextView) convertView
						.findViewById(R.id.tv_black_list_realName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BlackListItem item = getItem(position);
			holder.realName.setText(item.getPersonName());
			String completeUrl = UrlUtil.getCompleteUrl(item
					.getPersonPictUrl());
			PicassoHelp.loadImage(BlackListActivity.this,
					completeUrl, holder.head);
			return convertView;
		}
	}

	static class ViewHolder {
		ImageView head;
		TextView realName;
	}

	/**
	 * 异步操作移除黑名单
	 */
	class ChangeTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			ShowDialog.showDialog(BlackListActivity.this, "");
		}

		@Override
		protected Boolean doInBackground(String... strings) {
			// The result becomes true only if deleteUserFromBlackList returns without throwing.
			Boolean result = false;
			try {
				EMContactManager.getInstance().deleteUserFromBlackList(strings[0]);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			ShowDialog.dismissDialog();
			if (result) {
				// The row at mPosition is removed locally; the list is not fetched again.
				mAdapter.removeItem(mPosition);
				mAdapter.notifyDataSetChanged();
			} else {
				StaticClass.showToast2(BlackListActivity.this, getResources().getString(R.string.remove_black_list_fail));
			}
		}
	}
}
