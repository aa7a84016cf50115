/*
 * Lets the user switch the chat partner named by the "userName" extra on and off the EaseMob
 * blacklist, and ask to clear the chat history. The toggle starts from the current blacklist, and
 * each change runs ChangeTask, which calls the contact manager off the UI thread behind a progress
 * dialog and, on failure, flips the toggle back. Clearing opens a confirmation dialog activity for
 * result, and a confirmed result is passed on as RESULT_OK to whoever started this screen.
 */
package com.belneren.mexueteacher.activity.message;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.sdk.view.ToggleButton;
import com.belneren.xhuanxin.widge.dialog.AlertDialog;

import java.util.List;

public class ChatSettingActivity extends BaseActivity {

	private static final int REQUEST_CODE_EMPTY_HISTORY = 2;
	private ToggleButton mToggleButton;
	private String mUserName;

	/**
	 * One instance is shared by every toggle change: the listener writes isChecked into it, and
	 * ChangeTask reads it back both in the background and after completion.
	 */
	static class Data{
		String userName;
		boolean isChecked;
	}

	private Data mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_setting);

		TextView tvUserName = (TextView) findViewById(R.id.title_name);
		tvUserName.setVisibility(View.VISIBLE);
		tvUserName.setText(R.string.chat_info_setting);

		TextView tvBack = (TextView) findViewById(R.id.title_return);
		tvBack.setVisibility(View.VISIBLE);
		tvBack.setOnClickListener(onClickListener);

		RelativeLayout clearMessageRL = (RelativeLayout)findViewById(R.id.rl_clean_message);
		clearMessageRL.setOnClickListener(onClickListener);

		mToggleButton = (ToggleButton) findViewById(R.id.toggleButton);
		mUserName = getIntent().getStringExtra("userName");

		mData = new Data();
		mData.userName = mUserName;

		// If the blacklist can't be read, the toggle keeps its layout default and gets no
		// listener, so it changes nothing.
		try {
			List<String> userNames = EMContactManager.getInstance().getBlackListUsernames();

			if (!TextUtils.isEmpty(mUserName)) {
				// The checked state is set before the listener is attached, so the initial value
				// doesn't start a ChangeTask; with an empty userName no listener is attached at
				// all.
				mToggleButton.setChecked(userNames.contains(mUserName));
				mToggleButton.setOnCheckedChangeListener(changeListener);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_EMPTY_HISTORY) {
			if (resultCode == RESULT_OK) {
				// No history is cleared here; the confirmation only forwards RESULT_OK to the
				// caller and shows a toast.
				setResult(RESULT_OK);
				StaticClass.showToast2(this, getResources().getString(R.string.message_clean_ok));
			}
		}

	}

	private CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			mData.isChecked = isChecked;
			ChangeTask task = new ChangeTask();
			task.execute(mData);
		}
	};

	class ChangeTask extends AsyncTask<Data, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			ShowDialog.showDialog(ChatSettingActivity.this,"");
		}

		@Override
		protected Boolean doInBackground(Data... params) {

			Data data = params[0];

			try {

				if (data.isChecked) {
					EMContactManager.getInstance().addUserToBlackList(data.userName, false);
				}else {
					EMContactManager.getInstance().deleteUserFromBlackList(data.userName);
				}

				// Any exception from the contact manager turns into false, which onPostExecute
				// handles by reverting the toggle.
				return true;

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {

			ShowDialog.dismissDialog();

			if (!result) {

				// state to restore the toggle to
				boolean isChecked = !mData.isChecked;

				// A restore value of false means the failed request was an add; e.g. switching on
				// failed, so the toggle goes back off and the add-failure toast shows.
				if (!isChecked) {
					StaticClass.showToast2(ChatSettingActivity.this, getResources().getString(R.string.add_black_list_fail));
				} else {
					StaticClass.showToast2(ChatSettingActivity.this, getResources().getString(R.string.remove_black_list_fail));
				}

				// The listener is detached while reverting so that setChecked doesn't start
				// another ChangeTask, then reattached for later user changes.
				mToggleButton.setOnCheckedChangeListener(null);
				mToggleButton.setChecked(isChecked);
				mToggleButton.setOnCheckedChangeListener(changeListener);
			}
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.title_return:
					finish();
					break;
				case R.id.rl_clean_message:
					String st5 = getResources().getString(R.string.Whether_to_empty_all_chats);
					Intent intent = new Intent(ChatSettingActivity.this,AlertDialog.class);
					intent.putExtra("titleIsCancel",true);
					intent.putExtra("msg", st5);
					intent.putExtra("cancel", true);
					startActivityForResult(intent,REQUEST_CODE_EMPTY_HISTORY);
					break;
			}
		}
	};

}
