/*
 * Shows one received message in full: the sender's avatar, name, time, title and body are read
 * from the launching intent's extras and written into the layout. A long press on the body opens a
 * copy dialog for it, and the title-bar back button closes the screen with a slide-out animation.
 * onCreate must call getdata before iniView, because iniView reads the fields that getdata fills.
 */
package com.belneren.mexueteacher.activity.message;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.widge.dialog.CopyDialog;
import com.belneren.sdk.utils.UrlUtil;

/**
 * 收到的消息的详细界面
 */
public class ReceivedReadMoreActivity extends BaseActivity implements
		View.OnClickListener {

	private String photoUrl;
	private String name;
	private String time;
	private String title;
	private String content;
	/**
	 * 多国语言资源
	 */
	private Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_received_read_more);
		getdata();
		iniView();
	}

	private void getdata() {
		Bundle extras = getIntent().getExtras();
		// Without extras all five fields stay null, and the views are filled with those null
		// values.
		if (extras != null) {
			photoUrl = extras.getString("photoUrl");
			name = extras.getString("name");
			time = extras.getString("time");
			title = extras.getString("title");
			content = extras.getString("content");
		}
	}

	/**
	 * 初始化view
	 */
	private void iniView() {
		// 多国语言资源
		resources = getResources();
		TextView titleN = (TextView) findViewById(R.id.title_name);
		titleN.setText(resources.getString(R.string.read_more));
		titleN.setVisibility(View.VISIBLE);

		Button backBtn = (Button) findViewById(R.id.title_return);
		backBtn.setOnClickListener(this);
		backBtn.setVisibility(View.VISIBLE);

		ImageView headIv = (ImageView) findViewById(R.id.iv_head);
		TextView teaNameTv = (TextView) findViewById(R.id.tv_tea_name);
		TextView timeTv = (TextView) findViewById(R.id.tv_time);
		TextView titleTv = (TextView) findViewById(R.id.tv_title);
		TextView contentTv = (TextView) findViewById(R.id.tv_content);

		// photoUrl goes through UrlUtil.getCompleteUrl before PicassoHelp loads it into the avatar
		// view.
		String avatarUrl = UrlUtil.getCompleteUrl(photoUrl);
		PicassoHelp.loadImage(this, avatarUrl, headIv);
		teaNameTv.setText(name);
		timeTv.setText(time);
		titleTv.setText(title);
		contentTv.setText(content);

		// 长按内容弹出复制对话框
		contentTv.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				CopyDialog copyDialog = new CopyDialog(
						ReceivedReadMoreActivity.this, content);
				copyDialog.show();
				// Returning false leaves the long press unconsumed, so other handlers of the
				// gesture still run.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click first; only the back button is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		default:
			break;
		}
	}

}
