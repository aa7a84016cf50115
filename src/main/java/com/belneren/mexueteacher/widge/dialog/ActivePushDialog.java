/*
 * Full-screen promotional dialog that shows one image loaded by Picasso from the URL
 * UrlUtil.getCompleteUrl builds from the icon string. Tapping the image dismisses the dialog and
 * fires the ActivePushIntent callback, while the separate close view only dismisses.
 */
package com.belneren.mexueteacher.widge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

public class ActivePushDialog extends Dialog implements View.OnClickListener {
	private Activity context;
	private ImageView activePushIv;
	private String activeIcon;
	private ActivePushIntent mActivePushIntent;

	public ActivePushDialog(Activity context,String activeIcon) {
		super(context, R.style.dialog_fullscreen);
		this.context = context;
		this.activeIcon = activeIcon;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_active_push);
		initView();
	}

	private void initView() {
		findViewById(R.id.img_active_push_close).setOnClickListener(this);
		activePushIv = (ImageView) findViewById(R.id.img_active_push_inent);
		// With an empty icon no request is made and the image view keeps its layout content.
		if(!TextUtils.isEmpty(activeIcon)){
			Picasso.with(context).load(UrlUtil.getCompleteUrl(activeIcon)).into(activePushIv);
		}
		activePushIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_active_push_inent:
			// Dismisses before the callback, which is optional.
			dismiss();
			if (mActivePushIntent != null) {
				mActivePushIntent.success();
			}
			break;

		case R.id.img_active_push_close:
			dismiss();
			break;
		}
	}

	/**
	 * Left empty so the back key cannot close the dialog; only the two tap targets can.
	 */
	@Override
	public void onBackPressed() {

	}
	
	public void setOnclickIntent(ActivePushIntent activePushIntent){
		mActivePushIntent = activePushIntent;
	}

	public static interface ActivePushIntent {
		public void success();
	}
}
