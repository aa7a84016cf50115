/*
 * Full-screen dialog that shows a phone number, optionally after a prompt text, and offers cancel
 * or call. Cancel only dismisses; call dismisses and then opens the dialer for the number when a
 * SIM check passes, showing a toast otherwise.
 */
package com.belneren.mexueteacher.activity.welcome;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.PreenScreen;
import com.belneren.mexueteacher.util.QueryPhoneState;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.sdk.utils.ToastUtil;

public class CallPhoneDialog extends Dialog implements View.OnClickListener {

	private Activity mContext;
	private Resources resources;
	private String phoneN;
	private String content;

	public CallPhoneDialog(Context context, String phoneN2) {
		super(context, R.style.dialog_fullscreen);
		// The context must be an Activity; the cast throws ClassCastException for any other
		// context, in both constructors.
		mContext = (Activity) context;
		phoneN = phoneN2;
	}

	public CallPhoneDialog(Context context, String content, String phoneN2) {
		super(context, R.style.dialog_fullscreen);
		this.content = content;
		mContext = (Activity) context;
		phoneN = phoneN2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(18);
		setContentView(R.layout.reminder_dialog);
		initView();
	}

	private void initView() {
		resources = mContext.getResources();

		((RelativeLayout) this.findViewById(R.id.reminder_delect_update_rel))
				.setVisibility(View.VISIBLE);
		TextView tv = (TextView) findViewById(R.id.dialog_text_hint);
		tv.setVisibility(View.VISIBLE);
		// The two-argument constructor leaves content null, so only the number shows; otherwise
		// the prompt is joined directly in front of the number with no separator.
		if (content == null) {
			tv.setText(phoneN);
		} else {
			tv.setText(content + phoneN);
		}
		tv.setTextSize(16);
		tv.setTextColor(resources.getColor(R.color.send_notic_title));
		((TextView) findViewById(R.id.dialog_text_update))
				.setVisibility(View.GONE);
		((TextView) findViewById(R.id.dialog_text)).setVisibility(View.GONE);

		Button cancel = ((Button) findViewById(R.id.reminder_delect_cancel));

		// Labels are set from resources here, overriding the layout text.
		cancel.setText(resources.getString(R.string.cancel));

		Button update = ((Button) findViewById(R.id.reminder_delect_update));

		update.setText(resources.getString(R.string.call));

		cancel.setOnClickListener(this);
		update.setOnClickListener(this);

		RelativeLayout el = (RelativeLayout) findViewById(R.id.re_reminder_dialog);
		LinearLayout dialogLi = (LinearLayout) findViewById(R.id.li_reminder_dialog);
		int width = PreenScreen.getWH(mContext)[0];
		ViewGroup.LayoutParams lp = dialogLi.getLayoutParams();
		// The panel takes 80% of screen width, e.g. 1080 px becomes 864 px; the cast to int drops
		// any fraction.
		lp.width = (int) (width * 0.8);
		dialogLi.setLayoutParams(lp);
		el.setGravity(Gravity.CENTER);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reminder_delect_cancel:
			dismiss();

			break;
		case R.id.reminder_delect_update:
			this.dismiss();

			// The dialer opens only when QueryPhoneState.getSimState returns 1; ACTION_DIAL shows
			// the number in the dialer without placing the call itself.
			if (QueryPhoneState.getSimState(mContext) == 1) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + phoneN);
				intent.setData(data);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					mContext.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					ToastUtil.showToast(
							mContext,
							mContext.getResources().getString(
									R.string.callphone_refuse));
				}
			} else {
				StaticClass
						.showToast2(mContext, resources.getString(R.string.no_install_sim));
			}
			break;
		}
	}

}
