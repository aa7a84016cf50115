/*
 * Header view that inflates a layout holding a ViewFlipper and a placeholder container, then fills
 * the flipper with one inflated TextView per notice. init must run before setData, which each
 * constructor shown ensures, because setData uses the views init looks up. setData switches
 * between the placeholder, shown for a null or empty list, and the flipper items.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belneren.sdk.R;
import com.belneren.sdk.model.HomeInfoInformBean;

import java.util.List;

/**
 * 集市头部轮播
 */

public class HomeCarouselHeaderView extends LinearLayout{
	private ViewFlipper viewFlipper;
	private LinearLayout informContainer;//防止数据为空时没数据
	private Context context;
	private View view;

	public HomeCarouselHeaderView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		this.context = context;
		view =LayoutInflater.from(context).inflate(R.layout.home_header_topi_view, this);
		informContainer = (LinearLayout) findViewById(R.id.inform_container);
        viewFlipper = (ViewFlipper) findViewById(R.id.filpper );
	}
	/**
	 * 广播栏数据
	 * @param noticeBeans
	 */
	public void setData(List<HomeInfoInformBean> noticeBeans){
		// A null or empty list only shows the placeholder and returns, so flipper children from an
		// earlier call stay in place.
		if(noticeBeans==null||noticeBeans.size()==0){
			informContainer.setVisibility(View.VISIBLE);
			return;
		}
		informContainer.setVisibility(View.GONE);
		if (noticeBeans!= null && noticeBeans.size() > 0) {
			 // Children from an earlier call are removed before the new views are appended.
			 viewFlipper.removeAllViews();
			 for (int i = 0; i < noticeBeans.size(); i++) {
				 TextView showTxt = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_custom, null);
				 viewFlipper.addView(showTxt);
				 showTxt.setText(noticeBeans.get(i).getTitle());
				 // The bean is stored as the view's tag so a click handler can read it back from
				 // the clicked view.
				 showTxt.setTag(noticeBeans.get(i));
				 showTxt.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						HomeInfoInformBean topicBean = (HomeInfoInformBean) v.getTag();
						
					}
				});
			}
		 } 
	}
	


}
