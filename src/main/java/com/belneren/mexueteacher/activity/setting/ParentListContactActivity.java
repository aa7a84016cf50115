/*
 * Reads studentUserId and trueName from the Intent, sends one POST to communication
 * (m=getParentList, studentId) and fills parents from the answer's result array. Each parent's raw
 * JsonObject is kept as is; ParentAdapter and the row click listener both read it by position
 * through text(), so rows and taps stay in step. The loading dialog opened in onCreate is closed
 * on both the success and the error path.
 */
package com.belneren.mexueteacher.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The parents of one student, opened from a student of the class contacts
 * (StudentContactListActivity, extras studentUserId and trueName): each parent's name, relation and
 * phone; a tap opens the dialer with the parent's number.
 */
public class ParentListContactActivity extends BaseActivity {

	/**
	 * Action id sent with the request; this screen has only one request.
	 */
	private static final int PARENT_LIST = 0;

	private TextView title_name;
	private ListView parentList;
	private TextView emptyView;
	private String studentUserId;
	/**
	 * Final and shared with ParentAdapter, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private final List<JsonObject> parents = new ArrayList<JsonObject>();
	private ParentAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parent_list_contact);
		studentUserId = getIntent().getStringExtra("studentUserId");
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(getIntent().getStringExtra("trueName"));
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		emptyView = (TextView) findViewById(R.id.parent_list_empty);
		parentList = (ListView) findViewById(R.id.parent_list);
		adapter = new ParentAdapter();
		parentList.setAdapter(adapter);
		parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// text() gives "" when a parent has no phone, so such a row does nothing on tap.
				String phone = text(parents.get(position), "phone");
				if (!TextUtils.isEmpty(phone)) {
					// ACTION_DIAL only fills in the number; the user places the call.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
				}
			}
		});
		// Shown before the request so it covers the wait; requestListener closes it on both paths.
		ShowDialog.showDialog(this, "ParentListContactActivity");
		volleyParents();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.back) {
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		}
	}

	private void volleyParents() {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getParentList");
		params.put("studentId", studentUserId);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "communication", params, requestListener, false,
				ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, PARENT_LIST);
	}

	private final RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onRequest() {
		}

		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			ShowDialog.dismissDialog();
			JsonObject answer = null;
			try {
				// A body that is not JSON, or is JSON but not an object, leaves answer null.
				answer = new JsonParser().parse(response).getAsJsonObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// getAsString reads both JSON true and the string "true" as "true", so either form
			// passes; a missing success member or any other value is a failure.
			if (answer == null || !answer.has("success") || !"true".equals(text(answer, "success"))) {
				// With no answer or no msg, the generic network toast is shown instead.
				String msg = answer == null ? "" : text(answer, "msg");
				StaticClass.showToast2(ParentListContactActivity.this,
						!TextUtils.isEmpty(msg) ? msg : "网络连接异常，请稍后重试");
				return;
			}
			// Cleared before refilling so a repeated answer does not add the same parents twice.
			parents.clear();
			// A missing or non-array result leaves the list empty and shows the empty view.
			if (answer.has("result") && answer.get("result").isJsonArray()) {
				for (JsonElement e : answer.getAsJsonArray("result")) {
					parents.add(e.getAsJsonObject());
				}
			}
			adapter.notifyDataSetChanged();
			// The empty view shows only after a good answer with no parents, not while loading.
			emptyView.setVisibility(parents.isEmpty() ? View.VISIBLE : View.GONE);
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			ShowDialog.dismissDialog();
			StaticClass.showToast2(ParentListContactActivity.this, "网络连接异常，请稍后重试");
		}
	};

	private class ParentAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return parents.size();
		}

		@Override
		public Object getItem(int position) {
			return parents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused when the list hands one back; the texts are always set again below.
			if (convertView == null) {
				convertView = View.inflate(ParentListContactActivity.this, R.layout.item_parent_list_contact, null);
			}
			JsonObject p = parents.get(position);
			// The relation is wrapped in full-width brackets after the name, e.g. trueName "A"
			// with relation "父亲" gives "A（父亲）"; with no relation just "A".
			String relation = TextUtils.isEmpty(text(p, "relation")) ? "" : "（" + text(p, "relation") + "）";
			((TextView) convertView.findViewById(R.id.parent_contact_name)).setText(text(p, "trueName") + relation);
			((TextView) convertView.findViewById(R.id.parent_contact_phone)).setText(text(p, "phone"));
			return convertView;
		}
	}

	/** A member of the answer as text, "" when absent. */
	private static String text(JsonObject o, String name) {
		JsonElement e = o.get(name);
		// A missing member or a JSON null both give "", so callers can test with
		// TextUtils.isEmpty.
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
