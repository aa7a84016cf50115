/*
 * Shows a hint text above a TabLayout of tag groups. setData turns the groups into tab titles,
 * with an extra "all" tab in front. Selections coming from the TabLayout are passed on to an
 * optional OnGrowUpTabListener, and seletedState lets callers select a tab themselves.
 */
package com.belneren.mexueteacher.activity.growup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.growup.TagGroupList;
import com.belneren.sdk.view.tablayout.TabLayout;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class GroupUpHomeTabHeader extends LinearLayout implements OnTabSelectListener{
	private Context context;
	private OnGrowUpTabListener listener;
    private View view;
    private TextView mGrowthHint;
    private TabLayout tabLayout;	
	public GroupUpHomeTabHeader(Context context) {
		super(context);
        init(context);
	}
	
	public GroupUpHomeTabHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public GroupUpHomeTabHeader(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	    init(context);	
	}
	
	private void init(Context context){
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.grow_up_home_tab_header, this);
		mGrowthHint = (TextView)view.findViewById(R.id.growth_hint);
		tabLayout = (TabLayout) view.findViewById(R.id.indicator_growup_parent);
		// Registering here routes every tab selection through onTabSelect below.
		tabLayout.setOnTabSelectListener(this);
	}
	
	public void setData(List<TagGroupList> datas){
		// A null or empty list leaves the current tabs unchanged.
		if(datas != null && datas.size() > 0){
			List<String> titles = new ArrayList<String>();
			for(int j = 0;j < datas.size();j++){
				titles.add(datas.get(j).getSectionTagName());
			}
			// "all" is inserted at index 0 after the loop, so tab position p above 0 maps to
			// datas.get(p - 1). For groups A and B the titles are [all, A, B], and position 2 is
			// B.
			titles.add(0,context.getString(R.string.all));
			tabLayout.setData(titles);				
		}
	}
	
	public void setGrowthTitle(String content){
		mGrowthHint.setText(content);
	}
	
	
	public interface OnGrowUpTabListener{
		void onTabSelect(int position);
	}
	
	public void setOnGrowUpTabListener(OnGrowUpTabListener listener){
		this.listener = listener;
	}

	@Override
	public void onTabSelect(int position) {
		// With no listener set, selections are dropped; the position is passed on unchanged, so 0
		// still means "all".
		if(listener != null){
			listener.onTabSelect(position);
		}
	}

	@Override
	public void onTabReselect(int position) {
		
	}
	
	/**
	 * Delegates to the TabLayout, whose positions include the leading "all" tab.
	 */
	public void seletedState(int position){
		tabLayout.seletedState(position);
	}
}
