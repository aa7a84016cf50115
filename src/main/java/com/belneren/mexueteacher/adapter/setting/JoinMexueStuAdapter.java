/*
 * Adapts a list of StudentItem to grid cells with a photo and a name, reusing cells through a
 * ViewHolder stored as the view's tag. The constructor and setData both go through setStudents,
 * which turns null into an empty list so getCount never meets null; setData then redraws. The list
 * is held by reference, so changes the caller makes to it show after the next setData or redraw.
 */
package com.belneren.mexueteacher.adapter.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.settiing.StudentItem;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.sdk.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a class's students (activity/setting/StudentList, one for those who joined and one for
 * those who did not): each cell shows the student's photo and name.
 */
public class JoinMexueStuAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<StudentItem> students = new ArrayList<StudentItem>();

	public JoinMexueStuAdapter(Context context, List<StudentItem> students) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		setStudents(students);
	}

	/** Shows the students given (the screen passes its own list again after changing it). */
	public void setData(List<StudentItem> students) {
		// Passing the same list again still redraws, which is how edits the screen made to it
		// become visible.
		setStudents(students);
		notifyDataSetChanged();
	}

	private void setStudents(List<StudentItem> students) {
		// The single place the field is set, which keeps it non-null.
		this.students = students == null ? new ArrayList<StudentItem>() : students;
	}

	@Override
	public int getCount() {
		return students.size();
	}

	@Override
	public Object getItem(int position) {
		return students.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated from item_notice_unrean with a null parent, so the root's layout params are
			// not applied.
			convertView = inflater.inflate(R.layout.item_notice_unrean, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.notic_unread_icon);
			holder.name = (TextView) convertView.findViewById(R.id.notic_unread_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StudentItem student = students.get(position);
		holder.name.setText(student.getStuName());
		// The photo path goes through UrlUtil.getCompleteUrl before PicassoHelp.updateHeader loads
		// it into the cell. This runs on every bind, so a recycled cell asks for the new student's
		// photo.
		PicassoHelp.updateHeader(context, UrlUtil.getCompleteUrl(student.getPhotoUrl()), holder.photo);
		return convertView;
	}

	private class ViewHolder {
		ImageView photo;
		TextView name;
	}
}
