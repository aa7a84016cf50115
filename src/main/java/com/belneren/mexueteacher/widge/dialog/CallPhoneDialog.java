/*
 * Confirmation dialog that shows a phone number and, on the call button, opens the system dialer
 * for it. It reuses a generic reminder layout, hiding its other texts, relabelling its two buttons
 * and sizing its panel to 80 percent of the screen width. Before dialing it checks the SIM state
 * through QueryPhoneState and shows a toast instead when that check does not return 1 or when no
 * activity handles the dial intent.
 */
package com.belneren.mexueteacher.widge.dialog;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.PreenScreen;
import com.belneren.mexueteacher.util.QueryPhoneState;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.sdk.utils.ToastUtil;

public class CallPhoneDialog extends Dialog implements View.OnClickListener{
	
	private Activity mContext;
	private Resources resources;
	
	
	private String phoneN;
	public CallPhoneDialog(Context context,String phoneN) {
		super(context, R.style.dialog_fullscreen);
		mContext = (Activity) context;
		this.phoneN = phoneN;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.reminder_dialog);
	 	initView();
	
	}

	private void  initView() {
		
		resources = mContext.getResources();
		// The shared layout's parts are toggled here so only the number hint and the two buttons
		// show.
		RelativeLayout rel =(RelativeLayout) findViewById(R.id.reminder_delect_update_rel);
		rel.setVisibility(View.VISIBLE);
		TextView tv_hint = (TextView)findViewById(R.id.dialog_text_hint);
		tv_hint.setVisibility(View.VISIBLE);
		tv_hint.setText(phoneN);
		TextView tv_update = (TextView)findViewById(R.id.dialog_text_update);
		tv_update.setVisibility(View.GONE);
		TextView tv = (TextView)findViewById(R.id.dialog_text);
		tv.setVisibility(View.GONE);
		Button btn_cancel = (Button)findViewById(R.id.reminder_delect_cancel);
		btn_cancel.setText(resources.getString(R.string.cancel));
		Button btn_update = (Button)findViewById(R.id.reminder_delect_update);
		btn_update.setText(resources.getString(R.string.call));
		
		btn_cancel.setOnClickListener(this);
		btn_update.setOnClickListener(this);
		
		RelativeLayout relativeLayout =(RelativeLayout) findViewById(R.id.re_reminder_dialog);
		LinearLayout reminder = (LinearLayout)findViewById(R.id.li_reminder_dialog);
		int screenWidth = PreenScreen.getWH(mContext)[0];
		ViewGroup.LayoutParams params = reminder.getLayoutParams();
		// For example, a 1080-pixel-wide screen gives an 864-pixel panel; the int cast drops any
		// fraction.
		double width2 = screenWidth*0.8;
		int width = (int) width2;
		params.width = width;
		reminder.setLayoutParams(params);
		relativeLayout.setGravity(Gravity.CENTER);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.reminder_delect_cancel:
			dismiss();
			break;
		case R.id.reminder_delect_update:
			// Dismisses first, so the dialog closes whether the dial succeeds, fails or is
			// skipped.
			dismiss();
			//电话状态
			if(QueryPhoneState.getSimState(mContext)==1) {
				
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL); 
				Uri data = Uri.parse("tel:" + phoneN); 
				intent.setData(data); 
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				// A missing dialer app raises ActivityNotFoundException, which is caught here and
				// reported with a toast instead of crashing.
				try{  
	                mContext.startActivity(intent);  
	            }catch(ActivityNotFoundException exception){  
	            	ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.callphone_refuse));
	            } 
			//没SIM卡
			}else {
				StaticClass.showToast2(mContext, resources.getString(R.string.no_install_sim));
			}
			
			break;
		}
		
	}
}
