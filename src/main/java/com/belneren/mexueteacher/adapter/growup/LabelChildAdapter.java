/*
 * Shows a list of child tags as text cells, drawing each cell with a focused background and white
 * text when its item is flagged selected, and with a plain background and dark grey text
 * otherwise. The selected flag lives on each TagChildList item, not in the adapter. The
 * constructor and setSelection only set that flag on the list they are given, and getView reads it
 * back while binding.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.growup.TagChildList;

import java.util.List;

public class LabelChildAdapter extends BaseAdapter{
	private Context context;
	private List <TagChildList> tagChild;
	private LayoutInflater inflater;
	/**
	 * Index given at construction, where -1 means none; after the constructor it is not read
	 * again.
	 */
	private int selection;
	public LabelChildAdapter(Context context,List <TagChildList> tagChild,int selection){
		this.context=context;
		this.tagChild=tagChild;
		this.selection=selection;
		inflater=LayoutInflater.from(this.context);
		if(selection != -1){
			tagChild.get(selection).setSelection(true);
		}
	}
	
	/**
	 * Replaces the list, marks the item at selection unless it is -1, and redraws. It does not
	 * unmark items already flagged, so a caller wanting a single selection must clear the others
	 * first.
	 */
	public void setSelection(int selection,List <TagChildList> tagChild){
		this.tagChild=tagChild;
		if(selection != -1){
			tagChild.get(selection).setSelection(true);
		}	
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null or empty list yields zero rows.
		int counts=0;
		if (tagChild != null && !tagChild.isEmpty()) {
			counts = tagChild.size();
		}
		return counts;
	}

	@Override
	public Object getItem(int position) {
		return tagChild.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		// Each inflated row keeps its TextView in the tag, so recycled rows skip the lookup.
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.label_child_item,null);
			viewHold.label_child_name = (TextView) convertView.findViewById(R.id.label_child_name);
			convertView.setTag(viewHold);
		}else{
			viewHold = (ViewHold) convertView.getTag();
		}
		
		viewHold.label_child_name.setText(tagChild.get(position).getRowTagName());
		boolean selection = tagChild.get(position).isSelection();
		if(selection){
			viewHold.label_child_name.setBackgroundResource(R.drawable.tag_item_background_foused);
			viewHold.label_child_name.setTextColor(context.getResources().getColor(R.color.white));
		}else{
			viewHold.label_child_name.setBackgroundResource(R.drawable.tag_item_background);
			viewHold.label_child_name.setTextColor(context.getResources().getColor(R.color.dark_grey));
		}
		return convertView;
	}
	private class ViewHold{
		private TextView label_child_name;
	}
}
