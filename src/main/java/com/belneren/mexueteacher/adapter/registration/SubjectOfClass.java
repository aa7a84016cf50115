/*
 * Shows a plain list of class-name strings, one text row per entry. Each row is inflated once and
 * reused through a holder stored in the view tag.
 */
package com.belneren.mexueteacher.adapter.registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

import java.util.List;

public class SubjectOfClass extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<String> classNames;

	/**
	 * The list is kept by reference, so later changes to it show up on the next bind.
	 */
	public SubjectOfClass(Context context, List<String> classNames){
		this.context = context;
		this.classNames = classNames;
		this.inflater = LayoutInflater.from(this.context);
	}
		
	@Override
	public int getCount() {
		return classNames.size();
	}

	@Override
	public Object getItem(int position) {
		return classNames.get(position);
	}

	/**
	 * Ids are positions, so they change when entries are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SubjectClassViewHolder holder = null;
		if(convertView == null){
			holder = new SubjectClassViewHolder(this);
			convertView = inflater.inflate(R.layout.subject_class_item, null);
			holder.className = (TextView)convertView.findViewById(R.id.class_name);
			convertView.setTag(holder);
		}else{
			holder = (SubjectClassViewHolder) convertView.getTag();
		}
		holder.className.setText(classNames.get(position));
		return convertView;
	}

}
