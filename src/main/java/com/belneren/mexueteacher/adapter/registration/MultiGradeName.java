/*
 * Lists grades, each with a grid of its classes, like the headmaster grade list but with no
 * divider and with MultiClassClickListener handling class taps. Each bind sets the grade name and
 * installs a new ClassNameOfHeadmaster adapter for that grade's classes. It also installs a new
 * listener that carries this adapter and the row position, so a recycled row does not keep another
 * grade's grid or click target.
 */
package com.belneren.mexueteacher.adapter.registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.registration.GradeName;

import java.util.List;

public class MultiGradeName extends BaseAdapter {

	private Context context;
	private LayoutInflater infater;
    /**
     * Holds only the grid adapter built in the latest getView call.
     */
    private ClassNameOfHeadmaster classNameOfHeadmaster;
	List<GradeName> gradeData;
	
	public MultiGradeName(Context context,List<GradeName> gradeData){
		this.context = context;
		this.gradeData = gradeData;
		this.infater = LayoutInflater.from(this.context);
	}
	@Override
	public int getCount() {
		return gradeData.size();
	}

	@Override
	public Object getItem(int position) {
		return gradeData.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		GradeViewHolder holder = null;
		
		if(convertView == null){
			holder = new GradeViewHolder(this);
			convertView = infater.inflate(R.layout.grade_name_item, null);
			holder.gradeName = (TextView)convertView.findViewById(R.id.grade_name);
			holder.classGrid = (GridView)convertView.findViewById(R.id.class_natmes);
			convertView.setTag(holder);
		}else{
			holder = (GradeViewHolder) convertView.getTag();
		}
		
		holder.gradeName.setText(gradeData.get(position).getGradeName());
		classNameOfHeadmaster = new ClassNameOfHeadmaster(context, gradeData.get(position).getClasses());
		holder.classGrid.setAdapter(classNameOfHeadmaster);
		// The position is captured at bind time, so the listener reports the grade this row shows
		// now.
		holder.classGrid.setOnItemClickListener(new MultiClassClickListener(this, position));
		return convertView;
	}

}
