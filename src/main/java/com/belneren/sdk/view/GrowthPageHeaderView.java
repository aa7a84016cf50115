/*
 * Builds a page header by inflating a layout with a logo, a title and a line into this
 * LinearLayout; each constructor calls init, and only the title can be changed afterwards, as
 * GrowthBaseView.setPageHeaderTitle does.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.sdk.R;

public class GrowthPageHeaderView extends LinearLayout{
	
	private View view;
	private Context context;
	private ImageView headerLogoView;
	private TextView headerTitleView;
	private View headerLineView;
	
	
	
	public GrowthPageHeaderView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public GrowthPageHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public GrowthPageHeaderView(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * With this view as the inflate root the children attach directly to it, so view refers to the
	 * header itself.
	 */
	public void init(Context context){
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.growth_page_header_view, GrowthPageHeaderView.this);
		headerLogoView = (ImageView) view.findViewById(R.id.header_logo);
		headerTitleView = (TextView) view.findViewById(R.id.header_title);
		headerLineView = (View) view.findViewById(R.id.header_line);
	}
	
	public void setHeaderTitle(String title){
		headerTitleView.setText(title);
	}
	
	

}
