/*
 * Feeds award-detail rows to a list view, one row per bean showing its time, description and
 * mbValue. It reads the caller's list by reference, so its count and items follow whatever the
 * activity adds or clears, after that side calls notifyDataSetChanged.
 */
package com.belneren.mexueteacher.main.gardenertask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.gardenertask.bean.TaskMingxiBean;

import java.util.ArrayList;

public class TaskMingxiAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The same list object the activity fills; the adapter never changes it.
	 */
	private ArrayList<TaskMingxiBean.ResultBean.AwardDetailBean> list;

	public TaskMingxiAdapter(Context context,ArrayList<TaskMingxiBean.ResultBean.AwardDetailBean> list) {

		this.context = context;
		this.list = list;

	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so an id names a slot, not a particular award row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolde view = null;
		// Only new rows inflate the layout and look up the three text views; recycled rows reuse
		// the holder stored in their tag.
		if (convertView == null) {

			view = new ViewHolde();
			convertView = LayoutInflater.from(context).inflate(R.layout.taskmingxi_item, null);
			view.renwu_time = (TextView) convertView.findViewById(R.id.renwu_time);
			view.renwu_content = (TextView) convertView.findViewById(R.id.renwu_content);
			view.renwu_mibi = (TextView) convertView.findViewById(R.id.renwu_mibi);
			convertView.setTag(view);
		} else {

			view = (ViewHolde) convertView.getTag();
		}

		view.renwu_time.setText(list.get(position).getTime());
		view.renwu_content.setText(list.get(position).getDesc());
		// mbValue is joined with an empty string so setText receives its text form.
		view.renwu_mibi.setText(list.get(position).getMbValue()+"");

		return convertView;
	}
	/**
	 * Caches the row's text views so recycled rows skip findViewById.
	 */
	static class ViewHolde {


		private TextView renwu_time;
		private TextView renwu_content;
		private TextView renwu_mibi;

	}
}
