/*
 * Feeds class names to a list view from the adapter's own copy of the given user items, and
 * highlights the item flagged as selected. The constructor copies the list, then flags the item at
 * the given position; -1 means nothing is selected. getView inflates a row once, keeps its text
 * view in a holder stored as the view tag, and on every bind sets both the text and the
 * background.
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
import com.belneren.mexueteacher.model.user.UserInfoItem;

import java.util.ArrayList;
import java.util.List;

public class ClassListAdapter extends BaseAdapter{

	private LayoutInflater inflater;

	private Context context;
	private int selectPosition;
	private List<UserInfoItem> userInfoItem;


	public ClassListAdapter(Context context, List<UserInfoItem> userInfoItem, int position) {
		initAdapterData(userInfoItem);
		this.context = context;
		this.selectPosition = position;
		inflater = LayoutInflater.from(this.context);

		if(selectPosition != -1){
			// Marks the caller's item. The copy holds the same object references, so getView sees
			// the flag.
			userInfoItem.get(selectPosition).setSelect(true);
		}

	}

	/**
	 * Keeps the field as the adapter's own ArrayList. A null or empty argument leaves it empty, so
	 * getCount returns 0.
	 */
	private void initAdapterData(List<UserInfoItem> userInfoItem) {
		if (this.userInfoItem == null) {
			this.userInfoItem = new ArrayList<UserInfoItem>();
		}

		if (userInfoItem != null && userInfoItem.size() > 0) {
			this.userInfoItem.clear();
			this.userInfoItem.addAll(userInfoItem);
		}
	}

	@Override
	public int getCount() {
		return userInfoItem.size();
	}

	@Override
	public Object getItem(int arg0) {
		return userInfoItem.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassItemViewHolder classItemViewHolder;
		if(convertView == null){
			classItemViewHolder = new ClassItemViewHolder(this);
			convertView = inflater.inflate(R.layout.class_list_item, null);
			classItemViewHolder.textView = (TextView)convertView.findViewById(R.id.className);
			convertView.setTag(classItemViewHolder);
		}else{
			classItemViewHolder = (ClassItemViewHolder)convertView.getTag();
		}

		// Both branches set the background, so a recycled row never keeps the highlight of the
		// item it showed before.
		if(userInfoItem.get(position).isSelect()){
			classItemViewHolder.textView.setBackgroundColor(Color.argb(255,97, 203, 245));
		}else{
			classItemViewHolder.textView.setBackgroundColor(Color.argb(0,255, 255, 255));
		}
		classItemViewHolder.textView.setText(userInfoItem.get(position).getClassName());
		return convertView;
	}
}
