/*
 * Provides a LinearLayout that inflates a tab strip with a bottom line and passes tab selections
 * on to an optional OnRecommendListener. setData replaces the tab titles, seletedState sets the
 * highlighted tab from outside, and the tab layout's selection callback reaches the listener
 * through onTabSelect. Both constructors inflate the same layout through init.
 */
package com.belneren.mexueteacher.activity.growup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.drama.SpecialInfoArticelTab;
import com.belneren.sdk.view.tablayout.CommonTabLayout;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 为您推荐的标签头部
 */
public class GrowthRecommendHeader extends LinearLayout implements
        OnTabSelectListener{

	private View view;
	private CommonTabLayout tabLayout;
	private Context context;
	// title集合
	private List<SpecialInfoArticelTab> tabs = new ArrayList<SpecialInfoArticelTab>();
	private OnRecommendListener listener;
	private View bottomLine;

	public GrowthRecommendHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	public GrowthRecommendHeader(Context context){
		super(context);
		this.context = context;
		init();
	}
	
	private void init(){
		view = LayoutInflater.from(context).inflate(R.layout.header_growth_recommendation, this);
		tabLayout = (CommonTabLayout) view
				.findViewById(R.id.indicator_recommend);
		tabLayout.setOnTabSelectListener(this);
		bottomLine = view.findViewById(R.id.bottom_line);
	}
	
	public void setData(List<SpecialInfoArticelTab> data){
		// A null or empty list is ignored, so the previous tabs and titles stay in place.
		if (data != null && data.size() > 0) {
			//标题数据
			tabs = data;
			tabLayout.setTabData(tabs);
		}
	}
	
	public void showBottomLine(boolean isShow){
		if (isShow) {
			bottomLine.setVisibility(View.VISIBLE);
		} else {
			bottomLine.setVisibility(View.GONE);
		}
	}
	
	public List<SpecialInfoArticelTab> getTabs(){
		return tabs;
	}
	
	/**
	 * 上推之后设置悬浮窗title的选中状态
	 */
	public void seletedState(int index){
		tabLayout.setCurrentTab(index);
	}
	
	/**
	 * 悬浮窗title onTabSelect(int position)方法的回调
	 */
	public interface OnRecommendListener{
		public void onTabSelect(int position);
	}
	
	/**
	 * 设置推荐监听
	 */
	public void setOnRecommendListener(OnRecommendListener listener){
		this.listener = listener;
	}

	
	@Override
	public void onTabSelect(int position) {
		// The listener is optional; selections made before setOnRecommendListener is called are
		// dropped.
		if (listener != null) {
			listener.onTabSelect(position);
		}
	}

	/**
	 * Selecting the tab that is already current does nothing.
	 */
	@Override
	public void onTabReselect(int position) {

	}
	

}
