/*
 * Loads one homework's outstanding students when the screen opens and lets the teacher send
 * reminders. A single RequestListener handles every reply and branches on the action id:
 * LOAD_PEOPLE replaces people, REMIND_ONE marks the person held in reminding, and REMIND_ALL marks
 * every enabled person. Each branch ends in showPeople, which redraws the rows and toggles the
 * empty view and the remind-all button. A reply whose success is not "true" shows its msg and
 * changes nothing. An unparsable reply or a network error shows the network message.
 */
package com.belneren.mexueteacher.activity.homework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.main.bean.UnReadPersonBean;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Who has not read a homework (extra type "no_read", homework?m=getUnReadHomework) or not handed it
 * in ("no_submit", homework?m=findUnCommitStudentList), extra homeworkId; each parent can be
 * reminded (remindParent), or all at once (remindAllParent).
 */
public class HomeWorkUnReadActivity extends BaseActivity {
	private static final int LOAD_PEOPLE = 0x3101;
	private static final int REMIND_ONE = 0x3102;
	private static final int REMIND_ALL = 0x3103;

	private String homeworkId;
	/**
	 * Chooses the request method, the title and where the student list sits in the reply.
	 */
	private boolean noSubmit;
	private List<UnReadPersonBean> people = new ArrayList<UnReadPersonBean>();
	private PeopleAdapter adapter;
	private View noData;
	private TextView remindAll;
	/**
	 * The person whose single reminder was requested; the REMIND_ONE branch marks this person.
	 */
	private UnReadPersonBean reminding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_unread);
		homeworkId = getIntent().getStringExtra("homeworkId");
		noSubmit = "no_submit".equals(getIntent().getStringExtra("type"));
		TextView back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(noSubmit ? R.string.homework_unsubmit_title : R.string.homework_unread_title));
		noData = findViewById(R.id.homework_unread_no_data);
		remindAll = (TextView) findViewById(R.id.homework_unread_remind_all);
		remindAll.setOnClickListener(this);
		adapter = new PeopleAdapter();
		((ListView) findViewById(R.id.homework_unread_list)).setAdapter(adapter);
		// Dismissed by the listener on both success and failure.
		ShowDialog.showDialog(this, "HomeWorkUnReadActivity");
		RequestMap params = new RequestMapChild(this);
		params.put("m", noSubmit ? "findUnCommitStudentList" : "getUnReadHomework");
		params.put("homeworkId", homeworkId);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "homework", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
				LOAD_PEOPLE);
	}

	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.title_return) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		} else if (id == R.id.homework_unread_remind_all) {
			RequestMap params = new RequestMapChild(this);
			params.put("m", "remindAllParent");
			params.put("homeworkId", homeworkId);
			// Remind-all posts without showing the progress dialog and without keeping the load
			// controller.
			rmInstance.post(ConstulInfo.URL_API + "homework", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, REMIND_ALL);
		}
	}

	private void remind(final UnReadPersonBean person) {
		// A later tap overwrites this field. The wrapper below sets it back to this call's person
		// just before delegating, so the shared REMIND_ONE branch marks the person this reply
		// belongs to.
		reminding = person;
		RequestMap params = new RequestMapChild(this);
		params.put("m", "remindParent");
		params.put("homeworkId", homeworkId);
		params.put("parentId", person.getParentId());
		rmInstance.post(ConstulInfo.URL_API + "homework", params, new RequestManager.RequestListener() {

			@Override
			public void onRequest() {
				requestListener.onRequest();
			}

			@Override
			public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
				// Restores the person for this particular request, in case another tap changed the
				// field while the request was in flight.
				reminding = person;
				requestListener.onSuccess(response, headers, url, actionId);
			}

			@Override
			public void onError(String errorMsg, String url, int actionId) {
				requestListener.onError(errorMsg, url, actionId);
			}
		}, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, REMIND_ONE);
	}

	private final RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {
		}

		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			ShowDialog.dismissDialog();
			JSONObject json;
			try {
				json = new JSONObject(response);
			} catch (Exception e) {
				fail();
				return;
			}
			// For example, a reply with success false shows its msg and leaves the list and the
			// reminder marks unchanged.
			if (!"true".equalsIgnoreCase(json.optString("success"))) {
				StaticClass.showToast2(HomeWorkUnReadActivity.this, json.optString("msg"));
				return;
			}
			if (actionId == LOAD_PEOPLE) {
				// Not read: in result.unReadList; not handed in: unCommitList.
				JSONObject holder = noSubmit ? json : json.optJSONObject("result");
				JSONArray rows = holder == null ? null : holder.optJSONArray(noSubmit ? "unCommitList" : "unReadList");
				List<UnReadPersonBean> list = new Gson().fromJson(rows == null ? "[]" : rows.toString(),
						new TypeToken<List<UnReadPersonBean>>() {
						}.getType());
				// Each load replaces the previous list.
				people.clear();
				people.addAll(list);
			} else if (actionId == REMIND_ONE) {
				if (reminding != null) {
					reminding.setRemind(true);
				}
			} else if (actionId == REMIND_ALL) {
				for (UnReadPersonBean person : people) {
					// Only enabled people are marked, which matches the rows whose button could be
					// pressed.
					if (person.isEnabled()) {
						person.setRemind(true);
					}
				}
			}
			// All three actions end in the same redraw.
			showPeople();
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			fail();
		}
	};

	/**
	 * A failure leaves the list as it was.
	 */
	private void fail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, getString(R.string.net_exception));
	}

	private void showPeople() {
		adapter.notifyDataSetChanged();
		// The empty view and the remind-all button are always shown as opposites.
		noData.setVisibility(people.isEmpty() ? View.VISIBLE : View.GONE);
		remindAll.setVisibility(people.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/** A row a student: the name, and a remind button for the parent (off once reminded). */
	private class PeopleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return people.size();
		}

		@Override
		public UnReadPersonBean getItem(int position) {
			return people.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(HomeWorkUnReadActivity.this)
						.inflate(R.layout.item_homework_unread, parent, false);
			}
			final UnReadPersonBean person = getItem(position);
			((TextView) convertView.findViewById(R.id.homework_unread_name)).setText(person.getPersonName());
			TextView remindBtn = (TextView) convertView.findViewById(R.id.homework_unread_remind);
			remindBtn.setText(getString(person.isRemind() ? R.string.homework_reminded : R.string.homework_remind));
			// The button is disabled for a disabled person or one already reminded, and its label
			// switches once the reminder is sent.
			remindBtn.setEnabled(person.isEnabled() && !person.isRemind());
			// The listener is set again on every bind because rows are recycled, so the button
			// always acts on the row's current person.
			remindBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					remind(person);
				}
			});
			return convertView;
		}
	}
}
