/*
 * Shows the classes of one grade on the selection screen and lets the user pick classes, while
 * some classes are locked. The constructor takes the grade at the given position, flags each class
 * whose id is in that grade's unselectable list, and caches the colours and drawables. Tapping a
 * locked class passes that class's teacher contact data to the host activity and asks it for a
 * contact dialog. Tapping any other class toggles its selection and then sends the comma-joined
 * ids of every selected class in all grades back to the activity. In head-teacher mode, all grades
 * are cleared before the toggle. The context must be a SelectSubjClassActivity for the casts in
 * the click handler.
 */
package com.belneren.mexueteacher.adapter.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.setting.SelectSubjClassActivity;
import com.belneren.mexueteacher.model.settiing.AllClasses;
import com.belneren.mexueteacher.model.settiing.GradeClass;
import com.belneren.mexueteacher.model.settiing.UnSelectableClasses;

import java.util.ArrayList;
import java.util.List;

public class ClassNameAdapter extends BaseAdapter{
	
	private Context context;
	private List<AllClasses> allClasses = new ArrayList<AllClasses>(); 
	private List<UnSelectableClasses> unSelectableClasses = new ArrayList<UnSelectableClasses>();
	private List<GradeClass> gradeClasses = new ArrayList<GradeClass>();
	/**
	 * Told to redraw after a head-teacher-mode clear changes selections across all grades.
	 */
	private GradeAdapter gradeAdapter;
	/**
	 * Index of this adapter's grade in gradeClasses. Clicks write selection flags through this
	 * index into the shared grade list.
	 */
	private int location;
	private LayoutInflater inflater;
	private Drawable unSelectedDra;
	private Drawable selectedDra;
	private Drawable unableSelectDra;
	private int gray;
	private int white;
	private int lightGray;
	

	public ClassNameAdapter(Context context, GradeAdapter gradeAdapter,List<GradeClass> gradeClasses, int position) {
		
		this.gradeAdapter = gradeAdapter;
		this.context = context;
		this.gradeClasses = gradeClasses;
		// The position must be in range. A null grade entry leaves both lists as their empty
		// defaults, so the adapter shows no rows.
		if (null != gradeClasses.get(position)) {
			allClasses = gradeClasses.get(position).getAllClasses();
			unSelectableClasses = gradeClasses.get(position).getUnSelectableClasses();
			getUnableSelect();
		}
		location = position;
		inflater = LayoutInflater.from(context);
		gray = context.getResources().getColor(R.color.chat_item_time);
		lightGray = context.getResources().getColor(R.color.light_gray);
		white = context.getResources().getColor(R.color.white);
		selectedDra = context.getResources().getDrawable(R.drawable.select_subject_selected);
		unSelectedDra = context.getResources().getDrawable(R.drawable.select_class_normal);
		unableSelectDra = context.getResources().getDrawable(R.drawable.unable_select_class);
	}
	/**
	 * 得到不可选择的班级
	 */
	private void getUnableSelect() {
		// Each class is flagged when any unselectable entry has the same id. For example, ids A,
		// B, C checked against unselectable B flags only B. Flags are set on the shared class
		// objects and are never cleared here.
		for(int i = 0; i < allClasses.size();i++){
			String classId = allClasses.get(i).getClassId();
			for(int j = 0; j < unSelectableClasses.size();j++){
				if(classId.equals(unSelectableClasses.get(j).getClassId())){
					allClasses.get(i).setUnableSelect(true);
				}
			}
		}
	}

	@Override
	public int getCount() {
		int counts = 0;
		// Also covers a grade whose class list getter returned null.
		if (null != allClasses && !allClasses.isEmpty()) {

			counts = allClasses.size();
		}
		return counts;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.class_name_gridv_item_, null);
			holder.classNameTv = (TextView) convertView.findViewById(R.id.tv_class_name);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		if (null != allClasses.get(position)) {
			holder.classNameTv.setText(allClasses.get(position).getClassName());
		}
		
		if (null != allClasses.get(position)) {
			// Locked wins over selected, so a locked class is drawn as unavailable even if its
			// select flag is set.
			if (allClasses.get(position).isUnableSelect()) {
				holder.classNameTv.setBackgroundDrawable(unableSelectDra);
				holder.classNameTv.setTextColor(lightGray);
			} else if (null != allClasses.get(position) && allClasses.get(position).isSelect()) {

				holder.classNameTv.setBackgroundDrawable(selectedDra);
				holder.classNameTv.setTextColor(white);
			} else {
				holder.classNameTv.setBackgroundDrawable(unSelectedDra);
				holder.classNameTv.setTextColor(gray);
			}
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(allClasses.get(position).isUnableSelect()){
					
					unableSelect();
				}else{
					// 这里要清除年纪的背景选择
					if ("isHeadTeacher".equals(((SelectSubjClassActivity)context).getSubjectId())) {
						// In head-teacher mode, every selection in every grade is cleared first.
						// The toggle below then always leaves just the tapped class selected, and
						// the grade adapter is asked to redraw.
						clearSelected();
						gradeAdapter.notifyDataSetChanged();
					}
					
					// Toggles the flag through the grade at location. Unselected becomes selected;
					// a selected class, or a grade with no class list, falls to the else branch.
					if (null != gradeClasses.get(location).getAllClasses() && !gradeClasses.get(location).getAllClasses().get(position).isSelect()) {

						gradeClasses.get(location).getAllClasses().get(position).setSelect(true);
					} else {

						gradeClasses.get(location).getAllClasses().get(position).setSelect(false);
					}
					// Redraws this grid before the selected ids are collected and sent to the
					// activity, which is also asked to update its button state.
					ClassNameAdapter.this.notifyDataSetChanged();
					// 获取选择的班级Id，返回到上级界面
					((SelectSubjClassActivity) context).sendSelectData(getSelectCalssIds());
					((SelectSubjClassActivity)context).changeBtnState();
					
				}
			}
			
			private void unableSelect(){
				// Matches by class id. If several unselectable entries share that id, the activity
				// gets contact data and a dialog request once for each match.
				for(int i = 0; i < unSelectableClasses.size();i++){
					if(allClasses.get(position) !=null && unSelectableClasses.get(i) != null &&
							allClasses.get(position).getClassId().equals(unSelectableClasses.get(i).getClassId())){
						String easno = unSelectableClasses.get(i).getEasno();
						String photoId = unSelectableClasses.get(i).getPhotoId();
						String teacherName =unSelectableClasses.get(i).getTeacherName(); 
						((SelectSubjClassActivity)context).sentChatData(easno, teacherName, photoId);
						((SelectSubjClassActivity)context).contactTeaDialog();
					}
				}
			}
			
			/**
			 * 清除背景颜色
			 */
			private void clearSelected() {
				for (int i = 0; i < gradeClasses.size(); i++) {
					// This local list hides the field, so the scan covers every grade's classes
					// and not just this adapter's grade.
					List<AllClasses> allClasses = gradeClasses.get(i).getAllClasses();
					if (null != allClasses) {
						for (int j = 0; j < allClasses.size(); j++) {
							if (allClasses.get(j).isSelect()) {
								allClasses.get(j).setSelect(false);
							}
						}
					}
				}
			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView classNameTv;
	}

	
	/**
	 * Walks every grade and class in order, adding each selected id followed by a comma, then
	 * drops the final comma. For example, selected ids 12 and 15 build "12,15," and return
	 * "12,15". With no selection or no grades, the result is an empty string.
	 */
	private String getSelectCalssIds() {

		String ids = "";
		StringBuffer classIds = new StringBuffer();
		String end = ",";
		if (null != gradeClasses && gradeClasses.size() > 0) {
			for (int i = 0; i < gradeClasses.size(); i++) {
				for (int j = 0; j < gradeClasses.get(i).getAllClasses().size(); j++) {
					if (null != gradeClasses.get(i).getAllClasses().get(j) && gradeClasses.get(i).getAllClasses().get(j).isSelect()) {

						String classId = gradeClasses.get(i).getAllClasses().get(j).getClassId();
						classIds.append(classId + end);
					}
				}
			}

			// 去掉最后一个逗号
			if (classIds.length() > 1) {
				ids = classIds.substring(0, classIds.length() - 1);
			}

			return ids;
		}
		return ids;
	}

}
