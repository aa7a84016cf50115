package com.belneren.sdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.sdk.R;
import com.belneren.sdk.model.GrowthNotCompleteNumber;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each GrowthNotCompleteNumber as a cell of a size derived from the screen width; numbers 0
 * and 35 get fixed labels, the wider cell and the cover background, and the others show their
 * number. Selection is copied from each item onto its TextView.
 */
public class GrowthHomePopuAdapter extends BaseAdapter {


	private Context context;
	/**
	 * Owned here; GrowthHomePopu edits it through getList.
	 */
	private List<GrowthNotCompleteNumber> list;

	
	
	public GrowthHomePopuAdapter(Context context) {
		super();
		this.context = context;
		list = new ArrayList<GrowthNotCompleteNumber>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GrowthNotCompleteNumber getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every position.
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates only when no recycled view is given; a recycled view brings its holder as its
		// tag.
		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.growth_home_popu_item,
					null);
			holder.textView = (TextView) v.findViewById(R.id.index_view);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		GrowthNotCompleteNumber item = getItem(position);
		LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) holder.textView.getLayoutParams();
		if(item.getNumber()==0){
			holder.textView.setText("封面");
			textParams.width = getBigWidth();
			textParams.height = getSmallHeight();
			holder.textView.setBackgroundResource(R.drawable.growth_home_popu_item_cover_bg);
		}else if(item.getNumber()==35){
			holder.textView.setText("封底");
			textParams.width = getBigWidth();
			textParams.height = getSmallHeight();
			holder.textView.setBackgroundResource(R.drawable.growth_home_popu_item_cover_bg);
		}else{
			holder.textView.setText(String.valueOf(item.getNumber()));
			textParams.width = getSmallWidth();
			textParams.height = getSmallHeight();
			holder.textView.setBackgroundResource(R.drawable.growth_home_popu_item_bg);
		}
		holder.textView.setLayoutParams(textParams);
		// Set in both branches because recycled cells keep the previous item's state.
		if(getItem(position).isSelected()){
			holder.textView.setSelected(true);
		}else{
			holder.textView.setSelected(false);
		}
		
		
		return v; 
	}
	


	public List<GrowthNotCompleteNumber> getList() {
		return list;
	}

	/**
	 * Swaps the reference, so later getList calls return the new list.
	 */
	public void setList(List<GrowthNotCompleteNumber> list) {
		this.list = list;
	}

	/**
	 * (screen - 2*20dp - 6*10dp) / 6; at one pixel per dp a 400px screen gives (400 - 40 - 60) / 6
	 * = 50.
	 */
	private int getBigWidth(){
		int width = (DeviceUtils.getScreenWidth(context)
				- ConvertUtils.dp2px(context, 20) * 2 - ConvertUtils.dp2px(
					context, 10) * (6)) / 6;
		return width;
	}
	
	/**
	 * (screen - 2*20dp - 6*20dp) / 7; the same 400px screen gives 240 / 7 = 34, so wide cells are
	 * 50 by 34.
	 */
	private int getSmallWidth(){
		int width = (DeviceUtils.getScreenWidth(context)
				- ConvertUtils.dp2px(context, 20) * 2 - ConvertUtils.dp2px(
					context, 20) * (6)) / 7;
		return width;
	}
	
	
	private int getSmallHeight(){
		return getSmallWidth();
	}

	private class ViewHolder {
		TextView textView;
	}

}
