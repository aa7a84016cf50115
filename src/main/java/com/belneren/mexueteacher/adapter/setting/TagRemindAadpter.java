/*
 * Binds evaluation points to rows showing each point's name, with the row's TextView selected when
 * the point is selected. setData swaps in a new list and refreshes. The list is read directly by
 * getCount and getView, so it must never be null.
 */
package com.belneren.mexueteacher.adapter.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.redflower.bean.EvaluatPoint;

import java.util.List;

public class TagRemindAadpter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<EvaluatPoint> mFlowerTitles;

	public TagRemindAadpter(Context context, List<EvaluatPoint> mFlowerTitles) {
		this.context = context;
		this.mFlowerTitles = mFlowerTitles;
		inflater = LayoutInflater.from(this.context);
	}

	public void setData(List<EvaluatPoint> mFlowerTitles) {
		this.mFlowerTitles = mFlowerTitles;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// Needs a non-null list, because the size is read without any fallback.
		return mFlowerTitles.size();
	}

	@Override
	public Object getItem(int position) {
		return mFlowerTitles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever setData supplies a different list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.select_subject, null);
			viewHold.tag_name = (TextView) convertView
					.findViewById(R.id.select_subject_name);

			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		viewHold.tag_name.setText(mFlowerTitles.get(position).getName());

		boolean isSelect = mFlowerTitles.get(position).isSelect();
		// Setting selected in both branches clears any selection a recycled row carried over from
		// another point.
		if (isSelect) {
			viewHold.tag_name.setSelected(true);
		} else {
			viewHold.tag_name.setSelected(false);
		}

		return convertView;
	}

	private class ViewHold {

		private TextView tag_name;

	}

}
