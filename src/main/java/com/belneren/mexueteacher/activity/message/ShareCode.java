/*
 * Shows a class invitation link built from the class code passed in the intent. Buttons let the
 * teacher copy the link to the clipboard or share it as plain text through the system chooser.
 * initView must run before the extras are read, because the link view it finds is filled right
 * after.
 */
package com.belneren.mexueteacher.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.sdk.utils.UrlUtil;

public class ShareCode extends BaseActivity {
	
	private TextView title_name;
	private TextView back;
	private TextView link;
	private Button copy_link;
	private Button share;
	private String classCode="";
	private String className = "";
	private String text = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_code);
		initView();
		Intent intent = getIntent();
		classCode=intent.getStringExtra("classCode");
		className = intent.getStringExtra("className");
		// For classCode "123" the link is UrlUtil.URL + "/join/class/123". A missing extra becomes
		// the text "null" through string concatenation.
		String url = UrlUtil.URL + "/join/class/" + classCode;
		// The share text is the class name followed by the welcome string; the link is appended
		// when sharing.
		text = className + getResources().getString(R.string.welcome_join_mexue);
		link.setText(url);
	}
	
	private void initView() {
		title_name=(TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(getResources().getString(R.string.invite_parents));
		back=(TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		link=(TextView) findViewById(R.id.share_code_link);
		copy_link=(Button) findViewById(R.id.share_code_copy_link);
		share=(Button) findViewById(R.id.btn_share);
		back.setOnClickListener(this);
		copy_link.setOnClickListener(this);
		share.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.share_code_copy_link:
			copy(link.getText().toString(), ShareCode.this);
			StaticClass.showToast2(ShareCode.this,
					getResources().getString(R.string.copy_success));
			break;
		case R.id.btn_share:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// Message text and link are joined with no separator.
			intent.putExtra(Intent.EXTRA_TEXT, text + link.getText().toString());
			// The chooser is titled with this activity's title.
			startActivity(Intent.createChooser(intent, getTitle()));
			break;
		}
	}
	
	/**
	 * Static, so other screens can reuse it. It writes plain text through the older android.text
	 * ClipboardManager.
	 */
	@SuppressWarnings("deprecation")
	public static void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content);
	}


}
