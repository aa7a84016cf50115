/*
 * Feeds feedback rows to a list view, each showing the time, the feedback user's name, and the
 * class and content text cut out of the description around that name. The list is the activity's
 * own object, read by reference, so rows follow what the activity appends or clears.
 */
package com.belneren.mexueteacher.main.gardenertask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.gardenertask.bean.TaskHUIliuBean;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class TaskRenwuAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Shared with the activity and never modified here.
	 */
	private ArrayList<TaskHUIliuBean.ResultBean.FeedbackDetailBean> list;

	public TaskRenwuAdapter(Context context,ArrayList<TaskHUIliuBean.ResultBean.FeedbackDetailBean> list) {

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

		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolde view = null;
		// New rows inflate the layout and cache four text views in a holder; recycled rows fetch
		// that holder from the tag.
		if (convertView == null) {

			view = new ViewHolde();
			convertView = LayoutInflater.from(context).inflate(R.layout.taskranwu_item, null);
			view.renwu_time = (TextView) convertView.findViewById(R.id.renwu_time);
			view.renwu_content = (TextView) convertView.findViewById(R.id.renwu_content);
			view.renwu_class = (TextView) convertView.findViewById(R.id.renwu_class);
			view.renwu_name = (TextView) convertView.findViewById(R.id.renwu_name);
			convertView.setTag(view);
		} else {

			view = (ViewHolde) convertView.getTag();
		}
        // The description is "<class><user name><content>"; split it around the user name.
        String strname = list.get(position).getDesc();
        // Pattern.quote makes the name match literally, so characters such as "." or "(" in a name
        // are not read as regex. For example, the desc "Class 2Lilysubmitted" with the name "Lily"
        // splits into "Class 2" and "submitted".
        String[] strarray = strname.split(Pattern.quote(list.get(position).getFeedbackUserName()));
		view.renwu_name.setText(list.get(position).getFeedbackUserName());
		// Index 0 is the text before the first occurrence of the name.
		view.renwu_class.setText(strarray[0]);
		// Index 1 is the text after the first occurrence; if the name appears twice, only the text
		// up to the second occurrence is shown.
		view.renwu_content.setText(strarray[1]);
		view.renwu_time.setText(list.get(position).getTime());

		return convertView;
	}
	/**
	 * Caches the four text views of a row so recycled rows skip the lookups.
	 */
	static class ViewHolde {

		private TextView renwu_time;
		private TextView renwu_content;
		private TextView renwu_class;
		private TextView renwu_name;

	}
}
