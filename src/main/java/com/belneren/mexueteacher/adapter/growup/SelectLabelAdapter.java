/*
 * Shows labels as tappable cells and keeps at most two of them selected. Each Label carries its
 * own select flag, which getView reads to choose white-on-highlight or gray-on-dark styling.
 * labelList2 records the picked labels in the order they were chosen, as maps holding the label
 * under "entity" and its row under "index". Tapping a cell toggles it through getData, which
 * updates both the flag and labelList2 and then redraws.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.growup.Label;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectLabelAdapter extends BaseAdapter {
	private Context context;
	private List<Label> labelList;
	private LayoutInflater inflater;
	/**
	 * Public, and returned as is by getSelectDate, so callers share the live list.
	 */
	public List<Map<String, Object>> labelList2;
	public SelectLabelAdapter(Context context,List<Label> LabelList) {
		this.context=context;
		labelList=LabelList;
		inflater=LayoutInflater.from(this.context);
		labelList2=new ArrayList<Map<String,Object>>();
	}

	@Override
	public int getCount() {
		return labelList.size();
	}

	@Override
	public Object getItem(int position) {
		return labelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView=inflater.inflate(R.layout.select_subject_item, null);
			viewHold.labelName=(TextView) convertView.findViewById(R.id.select_subject_item_name);
			convertView.setTag(viewHold);
		}else{
			viewHold = (ViewHold) convertView.getTag();
		}
		viewHold.labelName.setText(labelList.get(position).getLabelName());
		final boolean isSelect=labelList.get(position).isSelect();
		if(!isSelect){
			viewHold.labelName.setBackgroundResource(R.drawable.un_pitch_on_black);
			viewHold.labelName.setTextColor(Color.argb(255, 155, 155, 155));
		}else{
			viewHold.labelName.setBackgroundResource(R.drawable.pitch_on_white);
			viewHold.labelName.setTextColor(Color.argb(255, 255, 255, 255));
		}
		// isSelect is captured at bind time; the redraw after every toggle rebinds the listener
		// with the new state.
		viewHold.labelName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getData(isSelect,position);
			}
		});
 		return convertView;
	}
	
	/**
	 * Unselecting clears the flag, then drops entries whose label is no longer selected. Selecting
	 * adds an entry, and if that makes three, the oldest entry is unselected and removed. Example:
	 * tapping rows 0, 3 and 5 in turn unselects row 0 and leaves 3 and 5.
	 */
	private void getData(boolean isSelect, int position) {
		if(isSelect){
			labelList.get(position).setSelect(false);
			labelList2.remove(labelList.get(position));
			for (int i = 0; i < labelList2.size(); i++) {
				Label label = (Label) labelList2.get(i).get("entity");
				if(!label.isSelect()){
					labelList2.remove(i);
				}
			}
		}else{
			labelList.get(position).setSelect(true);
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("entity",labelList.get(position));
			map.put("index", position);
			labelList2.add(map);
		}
		if(labelList2.size() > 2){
			int posi=(Integer) labelList2.get(0).get("index");
			labelList.get(posi).setSelect(false);
			labelList2.remove(0);
		}
		notifyDataSetChanged();
	}

	public List<Map<String, Object>> getSelectDate(){
		 if (labelList2 != null) {
			return labelList2;
		}
		return null;
	}
	private class ViewHold{
		private TextView labelName;
	}
}
