/*
 * Shows the full text of one notice, passed in intent extras, in one of two layouts chosen by the
 * "from" extra. From the homework check screen it shows the sender's avatar and hides the class
 * and send lines; from the history list it shows the receiving classes instead. Long-pressing
 * either content view opens a copy dialog with the notice text, and the back button closes the
 * screen with a slide animation.
 */
package com.belneren.mexueteacher.activity.message;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.message.AllClass_Adapter;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.view.MexueUrlTextView;
import com.belneren.mexueteacher.widge.dialog.CopyDialog;
import com.belneren.sdk.utils.UrlUtil;

import java.util.ArrayList;

public class SentReadMoreActivity extends BaseActivity implements
		View.OnClickListener {

	private String title;
	private String time;
	private String content;
	private ArrayList<String> className;
	private MexueUrlTextView notice_content;
	private String mSomeClass;
	private Dialog dialog;
	private AllClass_Adapter allClass_Adapter;
	private Resources resources;
	public static final String INTENT_PARAMETER_KEY_FROM = "SentReadMoreActivity.From";
	/**
	 * Values for INTENT_PARAMETER_KEY_FROM. The history-list value equals the int default 0, which
	 * type keeps when there are no extras.
	 */
	public static final int INTENT_PARAMETER_FROM_HISTORYLIST = 0;
	public static final int INTENT_PARAMETER_FROM_CHECKHOMEWORKACTIVITY = 1;
	private int type;
	public static final String INTENT_PARAMETER_KEY_HEAD_URL = "SentReadMoreActivity.HeadUrl";
	private String headUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sent_read_more);
		getdata();
		iniView();
	}

	private void getdata() {

		Bundle extras = getIntent().getExtras();
		// Without extras every field keeps its default, so type stays at the history-list value.
		if (extras != null) {
			this.title = extras.getString("title");
			this.time = extras.getString("time");
			this.className = extras.getStringArrayList("className");
			this.content = extras.getString("content");
			// When extras exist but lack the key, the homework layout is used.
			this.type = extras.getInt(INTENT_PARAMETER_KEY_FROM,
					INTENT_PARAMETER_FROM_CHECKHOMEWORKACTIVITY);
			this.headUrl = extras.getString(INTENT_PARAMETER_KEY_HEAD_URL);
		}
		mSomeClass = getResources().getString(R.string.notice_tea_some_class);
	}

	private void iniView() {
		resources = getResources();
		notice_content = (MexueUrlTextView) findViewById(R.id.history_notice_item_content);
		ImageView headView = (ImageView) findViewById(R.id.homework_head);

		TextView titleN = (TextView) findViewById(R.id.title_name);
		titleN.setText(resources.getString(R.string.read_more));
		titleN.setVisibility(View.VISIBLE);
		Button backBtn = (Button) findViewById(R.id.title_return);
		backBtn.setOnClickListener(this);
		backBtn.setVisibility(View.VISIBLE);

		TextView titleTv = (TextView) findViewById(R.id.tv_title);
		TextView timeTv = (TextView) findViewById(R.id.tv_time);
		TextView classNameTv = (TextView) findViewById(R.id.tv_class_name);
		TextView contentTv = (TextView) findViewById(R.id.tv_content);
		TextView sendTv = (TextView) findViewById(R.id.tv_send);

		titleTv.setText(title);
		timeTv.setText(time);
		classNameTv.setText("");
		// The same content is set into both text views, and each opens the same copy dialog on
		// long press.
		notice_content.setText(content);

		notice_content.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				CopyDialog copyDialog = new CopyDialog(SentReadMoreActivity.this, content);
				copyDialog.show();
				// Returning false reports the long press as not consumed.
				return false;
			}
		});

		contentTv.setText(content);
		contentTv.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				CopyDialog copyDialog = new CopyDialog(SentReadMoreActivity.this, content);
				copyDialog.show();
				return false;
			}
		});

		if (type == INTENT_PARAMETER_FROM_CHECKHOMEWORKACTIVITY) {
			sendTv.setVisibility(View.GONE);
			classNameTv.setVisibility(View.GONE);
			headView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(headUrl)) {
				// The stored head URL is completed by UrlUtil before the image is loaded into
				// headView.
				String avatarUrl = UrlUtil.getCompleteUrl(headUrl);
				PicassoHelp.loadImage(this, avatarUrl, headView);
			}
		} else {
			headView.setVisibility(View.GONE);
			sendTv.setVisibility(View.VISIBLE);
			classNameTv.setVisibility(View.VISIBLE);

			// Up to three class names are joined with commas and the trailing comma is cut:
			// ["A","B"] builds "A,B," and shows "A,B". An empty list shows "".
			if (className.size() <= 3) {
				String newClassName = "";
				for (int i = 0; i < className.size(); i++) {
					newClassName += className.get(i) + ",";
				}
				if (newClassName.length() > 0) {
					newClassName = newClassName.substring(0,
							newClassName.length() - 1);
				}
				classNameTv.setText(newClassName);
			} else {
				// With more than three classes a summary string is shown, and tapping it opens a
				// dialog listing them all.
				classNameTv.setText(mSomeClass);
				classNameTv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						View diaView = View.inflate(SentReadMoreActivity.this,
								R.layout.show_class_list, null);
						// Each tap builds a new dialog and stores it in the field so the cancel
						// button can dismiss it.
						dialog = new Dialog(SentReadMoreActivity.this,
								R.style.dialog);

						dialog.setContentView(diaView);
						dialog.show();
						ListView listView = (ListView) diaView
								.findViewById(R.id.show_class_listview);
						allClass_Adapter = new AllClass_Adapter(
								SentReadMoreActivity.this, className);
						listView.setAdapter(allClass_Adapter);
						diaView.findViewById(R.id.show_class_cancel)
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										dialog.dismiss();
									}
								});
					}
				});
			}
		}

	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; then the back button finishes the screen with a
		// slide-out animation.
		super.onClick(v);
		switch (v.getId()) {

		case R.id.title_return:

			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
	}
}
