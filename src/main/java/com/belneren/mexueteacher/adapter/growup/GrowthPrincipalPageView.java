/*
 * Compound view that inflates the principal page layout into itself, looks up its logo, name,
 * motto and description children, and fills the name with a fixed label whose leading part is
 * tinted. The label is set during construction, so it is present however the view is created.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

public class GrowthPrincipalPageView extends LinearLayout{
	private Context context;
	private View view;
	private ImageView logoView;//logo
	private TextView nameView;//姓名
	private TextView mottoView;//格言
	private TextView descTextView;//描述内容
	private ImageView descImageView;//描述图片
	public GrowthPrincipalPageView(Context context) {
		super(context);
		init(context);
	}
	public GrowthPrincipalPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public GrowthPrincipalPageView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	/**
	 * Shared by all three constructors, so inflation and the name label happen the same way
	 * whether the view comes from code or from XML.
	 */
	private void init(Context context){
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.growth_principal_page_view, this);
		logoView = (ImageView) findViewById(R.id.user_logo);
		mottoView = (TextView) findViewById(R.id.user_motto);
		nameView = (TextView) findViewById(R.id.user_name);
		descTextView = (TextView) findViewById(R.id.desc_text);
		descImageView = (ImageView) findViewById(R.id.desc_logo);
		setDate();
	}
	public void setDate(){
		String text ="青稞/校长";
		SpannableString ss = new SpannableString(text);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2bc3f4"));
		// The span ends three characters before the end: the five-character label gives 5 - 3 = 2,
		// so only the first two characters, before the slash, take the colour #2bc3f4.
		ss.setSpan(colorSpan, 0, ss.length()-3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		nameView.setText(ss);
	}
}
