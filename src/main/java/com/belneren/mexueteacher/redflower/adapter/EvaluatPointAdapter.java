/*
 * Renders EvaluatPoint items as text chips whose look follows each item's selection and quality.
 * getView reuses recycled rows through a ViewHolder kept in the view tag, then sets the selected
 * state, background and text again on every bind, because a recycled row may still show the
 * previous item. The item list and mContext come from BaseListAdapter.
 */
package com.belneren.mexueteacher.redflower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseListAdapter;
import com.belneren.mexueteacher.redflower.bean.EvaluatPoint;

public class EvaluatPointAdapter extends BaseListAdapter<EvaluatPoint>{

	public EvaluatPointAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row inflates the layout and looks up the TextView; a recycled row gets its
		// holder back from the tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_evaluation_performance_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleView.setSelected(getItem(position).isSelect());
		if(getItem(position).isSelect()){
			// Quality 1 to 5 each pick their own background; any other value, such as 0, falls
			// back to the one used for 1.
			switch (getItem(position).getQuality()) {
			case 1:
				holder.titleView.setBackgroundResource(R.drawable.sofcc10bra25);
				break;
			case 2:
				holder.titleView.setBackgroundResource(R.drawable.soff6c62ra25);
				break;
			case 3:
				holder.titleView.setBackgroundResource(R.drawable.so05d2b4ra25);
				break;
			case 4:
				holder.titleView.setBackgroundResource(R.drawable.sob581ffra25);
				break;
			case 5:
				holder.titleView.setBackgroundResource(R.drawable.so03b5fbra25);
				break;
			default:
				holder.titleView.setBackgroundResource(R.drawable.sofcc10bra25);
				break;
			}
		}else {
			holder.titleView.setBackgroundResource(R.drawable.soefefefra25);
		}
		holder.titleView.setText(getItem(position).getName());
		return convertView;
	}
	
	class ViewHolder{
		TextView titleView;
	}

}
