package com.belneren.mexueteacher.widge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

/**
 * Shows one evaluation a student received: its point's name as the title and the teacher's
 * comment below, in red for a flower (type 1) and in blue for a question (type 2). Tapping
 * anywhere on it closes it.
 */
public class RedFaceFlowerDialog extends Dialog {

	public RedFaceFlowerDialog(Activity context, String name, String content, int type) {
		super(context, R.style.custom_dialog);
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (20 * density);
		int color = type == 1 ? Color.parseColor("#F14A4E") : Color.parseColor("#31B4F5");

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(pad, pad, pad, pad);

		TextView title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(17f);
		title.setTextColor(color);
		title.setText(name);
		layout.addView(title);

		TextView body = new TextView(context);
		body.setTextSize(15f);
		body.setTextColor(Color.parseColor("#333333"));
		body.setPadding(0, pad / 2, 0, 0);
		body.setText(content);
		layout.addView(body);

		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(layout);
		setCanceledOnTouchOutside(true);
	}
}
