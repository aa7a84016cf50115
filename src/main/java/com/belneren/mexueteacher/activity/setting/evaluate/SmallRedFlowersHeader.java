/*
 * Header view for the flowers list: it inflates small_red_flowers_header into itself and exposes
 * setters for the flower and reminder count texts. The only constructor runs init, so both text
 * views exist before either setter is called.
 */
package com.belneren.mexueteacher.activity.setting.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

public class SmallRedFlowersHeader extends LinearLayout {

	private TextView flowerNumView, remindNumView;
	private Context context;
	private View view;

	public SmallRedFlowersHeader(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		view = LayoutInflater.from(context)
				.inflate(R.layout.small_red_flowers_header, this);
		flowerNumView = (TextView) view.findViewById(R.id.flower_number);
		remindNumView = (TextView)view.findViewById(R.id.remind_number);
	}

	public void setFlowerNum(String num) {
		flowerNumView.setText(num);
	}
	
	public void setRemindNumView(String num){
		remindNumView.setText(num);
	}
}
