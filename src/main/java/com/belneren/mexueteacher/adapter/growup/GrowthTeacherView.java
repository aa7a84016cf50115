/*
 * Compound view for the teacher page: it inflates its layout into itself, fills a non-scrolling
 * grid with a GrowthTeacherAdapter, and keeps references to the logo, motto and name views.
 * setDate is not called by the constructors, so the name keeps whatever the layout defines until a
 * caller invokes it.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.view.NoScrollGridView;

public class GrowthTeacherView extends LinearLayout{
	private Context context;
	private View view;
	private NoScrollGridView mGridView;
	private GrowthTeacherAdapter mAdapter;
	private ImageView logoView;
	private TextView nameView;
	private TextView mottoView;
	public GrowthTeacherView(Context context) {
		super(context);
		init(context);
	}
	public GrowthTeacherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public GrowthTeacherView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	private void init(Context context){
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.growth_teacher_view_page, this);
		mGridView = (NoScrollGridView) view.findViewById(R.id.gridview);
		mAdapter = new GrowthTeacherAdapter(context);
		mGridView.setAdapter(mAdapter);
		logoView = (ImageView) view.findViewById(R.id.logo_view);
		mottoView = (TextView) view.findViewById(R.id.motto_view);
		nameView = (TextView) view.findViewById(R.id.name_view);
		// Returning false leaves every touch unconsumed, so the grid's own touch handling still
		// runs.
		mGridView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch ( View arg0 , MotionEvent arg1 ) {
				return false;
			}
		});
	}
	public void setDate(){
		String text ="青稞/校长";
		SpannableString ss = new SpannableString(text);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2bc3f4"));
		// Same tint as the principal page: a length of 5 minus 3 gives an end of 2, so the colour
		// covers the first two characters.
		ss.setSpan(colorSpan, 0, ss.length()-3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		nameView.setText(ss);
	}
}
