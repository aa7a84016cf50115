package com.belneren.mexueteacher.adapter.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.setting.SelectSubjClassActivity;
import com.belneren.mexueteacher.model.settiing.GradeClass;

import java.util.ArrayList;
import java.util.List;

/**
 * The school's grades (activity/setting/SelectSubjClassActivity): each row shows the grade's name
 * over a grid of its classes (ClassNameAdapter), where the classes are picked. The grids share the
 * grade list, so a pick in one grade is seen by all.
 */
public class GradeAdapter extends BaseAdapter {
	private SelectSubjClassActivity context;
	private LayoutInflater inflater;
	private List<GradeClass> gradeClasses = new ArrayList<GradeClass>();

	public GradeAdapter(SelectSubjClassActivity context, List<GradeClass> gradeClasses) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (gradeClasses != null) {
			this.gradeClasses = gradeClasses;
		}
	}

	/** Shows the grades of a new answer. */
	public void setdata(List<GradeClass> gradeClasses) {
		this.gradeClasses = gradeClasses == null ? new ArrayList<GradeClass>() : gradeClasses;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return gradeClasses.size();
	}

	@Override
	public Object getItem(int position) {
		return gradeClasses.get(position);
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
			convertView = inflater.inflate(R.layout.grade_name_item, null);
			holder.gradeName = (TextView) convertView.findViewById(R.id.grade_name);
			holder.classes = (GridView) convertView.findViewById(R.id.class_natmes);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.gradeName.setText(gradeClasses.get(position).getGradeName());
		holder.classes.setAdapter(new ClassNameAdapter(context, this, gradeClasses, position));
		return convertView;
	}

	private class ViewHolder {
		TextView gradeName;
		GridView classes;
	}
}
