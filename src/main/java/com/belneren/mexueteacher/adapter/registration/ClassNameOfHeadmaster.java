/*
 * Binds a list of ClassName entries to rows, each row a single text label showing the class name.
 * How a row is styled depends on the entry's isSelect string: exactly "false" gives grey text in a
 * dark-line box, and any other value gives blue text in a blue-line box.
 */
package com.belneren.mexueteacher.adapter.registration;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.registration.ClassName;

import java.util.List;

/**
 * select class name
 */
public class ClassNameOfHeadmaster extends BaseAdapter{

	private Context context;
	private List<ClassName> classNameData;
	private LayoutInflater infater;
	
	public ClassNameOfHeadmaster(Context context, List<ClassName> classNameData)
	{
		// The caller's list is kept by reference, so edits made to it show up after
		// notifyDataSetChanged.
		this.classNameData = classNameData;
		this.context = context;
		infater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return classNameData.size();
	}

	@Override
	public Object getItem(int position) {
		return classNameData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		
		// A recycled row gets its cached label back from the view tag instead of looking it up
		// again.
		ViewHold viewHold;
		if(null == convertView)
		{
			viewHold = new ViewHold();
			convertView = infater.inflate(R.layout.select_class_name_item, null);
			viewHold.className = (TextView)convertView.findViewById(R.id.select_class_name_item_name);
			convertView.setTag(viewHold);
		}
		else
			viewHold = (ViewHold)convertView.getTag();
		
		viewHold.className.setText(classNameData.get(position).getClassName());
		
		// Needs a non-null isSelect string, and only the literal "false" counts as unselected, so
		// "true" or any other text draws the selected style.
		if (classNameData.get(position).getIsSelect().equals("false")) {
			
			viewHold.className.setTextColor(Color.argb(255, 149, 149, 149));
			viewHold.className.setBackgroundResource(R.drawable.btn_dark_line_box);
		}
		else {
			
			viewHold.className.setTextColor(Color.argb(255, 97, 203, 245));
			viewHold.className.setBackgroundResource(R.drawable.btn_blue_line_box);
		}
		
		return convertView;
	}
	
	private class ViewHold
	{
		private TextView className;
	}

	
}
