/*
 * Shows a subject and a text in a popup with an exit button, dimming the host activity's window to
 * alpha 0.4 with FLAG_DIM_BEHIND from construction and restoring it in the dismiss listener.
 */
package com.belneren.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.sdk.R;

public class ExpressiveCustomePopu extends PopupWindow {
	
	Context context;
	String subject;
	String expressive;
	
	public ExpressiveCustomePopu(final Activity context,String subject,String expressive){
		super(context);
		this.context=context;
		this.subject=subject;
		this.expressive=expressive;
		View view = LayoutInflater.from(context).inflate(
				R.layout.expressive_popu_layout, null);
		
		setContentView(view);
		
		// The dim is applied in the constructor, not when shown, so it starts as soon as the popup
		// is built.
		final WindowManager.LayoutParams lp=context.getWindow().getAttributes();
		lp.alpha=0.4f;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
		context.getWindow().setAttributes(lp);
		
		this.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Undoes both changes made at construction: alpha back to 1 and the dim flag
				// cleared.
				final WindowManager.LayoutParams lp=context.getWindow().getAttributes();
				lp.alpha=1f;
				context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
				context.getWindow().setAttributes(lp);
			}
		});
		
		this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new BitmapDrawable());
		// Outside touches do not close the popup; the exit button calls dismiss.
		this.setOutsideTouchable(false);
		this.setFocusable(true);
		
		this.setAnimationStyle(R.style.popuAppearStyle);
		
		ImageView exitBtn=(ImageView) view.findViewById(R.id.exit_btn);
		TextView subjectText=(TextView) view.findViewById(R.id.subject_text);
		TextView contentText=(TextView) view.findViewById(R.id.content_text);
		exitBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
			}});
		subjectText.setText(subject);
		contentText.setText(this.expressive);
	}

}
