/*
 * Two-button confirmation dialog for clearing. The message text depends on the isSingle flag;
 * cancel only dismisses, and confirm first forwards the click to the listener from setmCleanClick
 * and then dismisses.
 */
package com.belneren.mexueteacher.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

public class CleanTakleDia extends Dialog implements View.OnClickListener{

	private View.OnClickListener mCleanClick;
	private Context context;
	/**
	 * False by default, which the one-argument constructor keeps, selecting the general message
	 * rather than the single one.
	 */
	private boolean isSingle = false;
	public CleanTakleDia(Context context) {
		super(context, R.style.dialog);
		this.context = context;
	}
	
	public CleanTakleDia(Context context,boolean isSingle) {
		super(context, R.style.dialog);
		this.context = context;
		this.isSingle = isSingle;
	}
	
	public void setmCleanClick(View.OnClickListener cleanClick) {
		mCleanClick = cleanClick;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logout_dialog);
		initView();
	}
	
	private void initView(){
		TextView textView = (TextView)findViewById(R.id.dialog_text);
		TextView textViewTitle = (TextView)findViewById(R.id.tv_dialog_title);
		Resources resources = context.getResources();
		textViewTitle.setText(resources.getString(R.string.confirmation_clean_take_title));
		if(isSingle)
			textView.setText(resources.getString(R.string.confirmation_clean_take_sing));
		else
			textView.setText(resources.getString(R.string.confirmation_clean_take));
		findViewById(R.id.notice_delect_cancel).setOnClickListener(this);
		findViewById(R.id.notice_delect_confirmation).setOnClickListener(this);
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.notice_delect_cancel:
			dismiss();
			break;
		case R.id.notice_delect_confirmation:
			// The listener receives the confirm button itself as its view; without a listener,
			// confirm just dismisses.
			if(mCleanClick!=null)
				mCleanClick.onClick(v);
			dismiss();
			break;
		}
	}

}
