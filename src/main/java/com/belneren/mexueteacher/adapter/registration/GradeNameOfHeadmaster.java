/*
 * Lists grades, and each row shows the grade name above a grid of its classes. On every bind,
 * getView builds a new ClassNameOfHeadmaster adapter and a new HeadmasterClassClickListener, which
 * is given this adapter and the row position, because a recycled row may have shown another grade.
 * The divider under a row is shown only for the last grade.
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

public class GradeNameOfHeadmaster extends BaseAdapter {

	private Context context;
	private LayoutInflater infater;
    /**
     * Holds only the grid adapter of the most recently bound row; each getView replaces it.
     */
    private ClassNameOfHeadmaster classNameOfHeadmaster;
	List<GradeName> gradeData;
	@SuppressWarnings("unused")
	private String classId;
	@SuppressWarnings("unused")
	private int index;
	
	public GradeNameOfHeadmaster(Context context,List<GradeName> gradeData){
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
		
		GradeHeadmasterViewHolder holder = null;
		
		if(convertView == null){
			holder = new GradeHeadmasterViewHolder(this);
			convertView = infater.inflate(R.layout.grade_name_item, null);
			holder.gradeName = (TextView)convertView.findViewById(R.id.grade_name);
			holder.classGrid = (GridView)convertView.findViewById(R.id.class_natmes);
			holder.divider = (View)convertView.findViewById(R.id.item_divide_class);
			convertView.setTag(holder);
		}else{
			holder = (GradeHeadmasterViewHolder) convertView.getTag();
		}
		
		holder.gradeName.setText(gradeData.get(position).getGradeName());
		classNameOfHeadmaster = new ClassNameOfHeadmaster(context, gradeData.get(position).getClasses());
		holder.classGrid.setAdapter(classNameOfHeadmaster);
		holder.classGrid.setOnItemClickListener(new HeadmasterClassClickListener(this, position));

		// Example: with three grades, only position 2 meets position + 1 == 3. Other rows hide the
		// divider, which also clears it on recycled rows.
		if(position + 1 == gradeData.size()){
			holder.divider.setVisibility(View.VISIBLE);
		}else{
			holder.divider.setVisibility(View.GONE);
		}
		
		return convertView;
	}



}
