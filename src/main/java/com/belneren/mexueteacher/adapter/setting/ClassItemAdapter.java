/*
 * Renders the user's classes as rows showing the name, the code and a head count followed by a
 * string-resource suffix. The divider is chosen by comparing the row's position with the list
 * size, so the last row shows a banner separator and every other row shows the normal line. This
 * is recomputed on every bind because recycled views carry over the visibility from whatever row
 * they showed before.
 */
package com.belneren.mexueteacher.adapter.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.classes.bean.MyClassItem;

import java.util.List;

/**
 * my class gridview
 */


public class ClassItemAdapter extends BaseAdapter {

	private Context context;
	private List<MyClassItem> classes;
	private LayoutInflater inflater;
	private Resources resources;

	public ClassItemAdapter(Context context, List<MyClassItem> classes) {
		this.context = context;
		this.classes = classes;
		inflater = LayoutInflater.from(this.context);
		resources = context.getResources();
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so the adapter views never read from a missing
		// list.
		int counts = 0;
		if (null != classes && !classes.isEmpty()) {
			
			counts = classes.size();
		}
		return counts;
	}

	@Override
	public Object getItem(int position) {
		return classes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHold hold;
		if (null == convertView) {
			hold = new ViewHold();
			convertView = inflater.inflate(R.layout.my_class_child_item, null);
			hold.classCode = (TextView) convertView.findViewById(R.id.my_class_class_code);
			hold.className = (TextView) convertView.findViewById(R.id.my_class_class_name);
			hold.classNum = (TextView) convertView.findViewById(R.id.my_class_class_num);
			hold.horV = convertView.findViewById(R.id.view_hor);
			hold.horBannerV = convertView.findViewById(R.id.view_hor_banner);
			convertView.setTag(hold);

		} else
			hold = (ViewHold) convertView.getTag();

		hold.className.setText(classes.get(position).getClassName());
		hold.classCode.setText(classes.get(position).getCode());
		// The count is joined to the suffix with no separator: a total of 30 gives "30" followed
		// directly by the resource text.
		hold.classNum.setText(classes.get(position).getPersonTotal() + resources.getString(R.string.student_list_people));
		// 显示分隔线
		showLine(position,hold);
		
		return convertView;
	}
	/**
	 * With three classes, position 2 hides the line and shows the banner, while positions 0 and 1
	 * do the reverse. Both branches set both views, so no visibility from an earlier row survives
	 * recycling.
	 */
	private void showLine(int position,ViewHold hold) {
		if(position == classes.size() -1){
			hold.horV.setVisibility(View.GONE);
			hold.horBannerV.setVisibility(View.VISIBLE);
		}else{
			hold.horV.setVisibility(View.VISIBLE);
			hold.horBannerV.setVisibility(View.GONE);
		}
	}

	private class ViewHold {
		private TextView className, classNum, classCode;
		private View horV,horBannerV;
	}
}
