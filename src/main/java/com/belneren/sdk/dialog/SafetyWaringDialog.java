/*
 * A modal confirm/cancel dialog: onCreate inflates the layout, bolds the title, labels both
 * buttons from string resources and attaches whichever click listeners were set beforehand.
 * Neither the back key nor a touch outside closes it, so closing is left to code such as the
 * button listeners.
 */
package com.belneren.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belneren.sdk.R;

public class SafetyWaringDialog extends Dialog {
	private Context context;
	private View.OnClickListener okClickListener;
	private View.OnClickListener cancaleClickListener;
	
	/**
	 * Call this before the dialog is first created, because onCreate reads the field only once
	 * when it wires the confirm button.
	 */
	public void setOkClickListener(View.OnClickListener okClickListener) {
		this.okClickListener = okClickListener;
	}

	public void setCancaleClickListener(View.OnClickListener cancaleClickListener) {
		this.cancaleClickListener = cancaleClickListener;
	}


	public SafetyWaringDialog(Context context) {
		this(context, R.style.dialog);
	}

	public SafetyWaringDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View diaView = View.inflate(context, R.layout.dialog_safety_warning,
				null);
		setContentView(diaView);
		setCanceledOnTouchOutside(false); 
		setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the back key so it cannot cancel the dialog, while
				// returning false lets every other key through.
				if(keyCode==KeyEvent.KEYCODE_BACK){
					return true;
				}
				return false;
			}
		});
		TextView title = (TextView) diaView.findViewById(R.id.textView1);
		title.getPaint().setFakeBoldText(true);
		Button cancle = (Button) diaView
				.findViewById(R.id.notice_delect_cancel);
		Button sure = (Button) diaView
				.findViewById(R.id.notice_delect_confirmation);

		sure.setText(context.getResources().getString(R.string.change_password_sure));
		cancle.setText(context.getResources().getString(R.string.change_password_cancle));

		cancle.setOnClickListener(cancaleClickListener);
		sure.setOnClickListener(okClickListener);

	}
}
