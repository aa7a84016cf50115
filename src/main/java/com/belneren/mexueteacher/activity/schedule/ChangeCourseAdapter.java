/*
 * Binds a day's SubjectItem list to rows that show the lesson number, the course name on its
 * colour, and a replace or revoke button. The caller mutates the shared items and calls
 * notifyDataSetChanged. Button taps are reported by position through OnChangeCourseListener.
 */
package com.belneren.mexueteacher.activity.schedule;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.model.SubjectItem;
import com.belneren.sdk.utils.NumberToChineseUtil;
import com.belneren.sdk.utils.ScheduleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:课程调课适配器
 */
public class ChangeCourseAdapter extends BaseAdapter{
	
	private Context context;
	private List<SubjectItem> data;
	private Resources resources;
	private OnChangeCourseListener listener;
	
	public ChangeCourseAdapter(Context context){
		this.context = context;
		// Starts empty, so getCount is 0 until setData is called.
		data = new ArrayList<SubjectItem>();
		resources = context.getResources();
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public SubjectItem getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled through the ViewHolder kept in the view's tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_change_course, null);
			holder.number = (TextView)convertView.findViewById(R.id.number);
			holder.subject = (TextView)convertView.findViewById(R.id.subject);
			holder.state = (TextView)convertView.findViewById(R.id.state);
			holder.bottomLine = convertView.findViewById(R.id.bottom_line);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		final SubjectItem subjectItem = getItem(position);
		// The label uses position + 1 converted by NumberToChineseUtil, the same 1-based number
		// that saveCourse sends.
		holder.number.setText("第"+NumberToChineseUtil.toChinese(String.valueOf((position + 1)))+"课");
		holder.subject.setText(subjectItem.getTitleName());
		// Clears any background left on a recycled row before the colour is applied.
		holder.subject.setBackgroundResource(0);
		int bgColor=subjectItem.getBgColor();
        // A colour of -1 hides the name, but INVISIBLE, unlike GONE, keeps the row's layout space.
        if (bgColor==-1){
            holder.subject.setVisibility(View.INVISIBLE);
        }else {
            holder.subject.setVisibility(View.VISIBLE);
            ScheduleUtils.setLayerBg(holder.subject, bgColor);
        }
        if (subjectItem.isHighlight()) {
			holder.subject.setTextColor(context.getResources().getColor(android.R.color.white));
		} else {
			holder.subject.setTextColor(context.getResources().getColor(android.R.color.black));
		}
		Drawable drawable;
		// A replaced lesson offers the revoke action, and any other lesson offers the replace
		// action.
		if(subjectItem.isReplaceFlag()){
			drawable = resources.getDrawable(R.drawable.course_revoke);
			holder.state.setText("撤销");
		}else{
			holder.state.setText("替换");
			drawable = resources.getDrawable(R.drawable.course_replace);
		}
		// setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is set
		// first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		holder.state.setCompoundDrawables(drawable, null, null, null);
		// The position is read from the tag at click time, so a recycled view reports the row it
		// currently shows.
		holder.state.setTag(position);
		holder.state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = (Integer)v.getTag();
				if(listener != null)
					listener.onChangeCourse(position);
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		TextView number;
		TextView subject;
		TextView state;
		View bottomLine;
	}
	
	public List<SubjectItem> getData() {
		return data;
	}

	/**
	 * Keeps the given list itself and does not refresh, so the caller must call
	 * notifyDataSetChanged.
	 */
	public void setData(List<SubjectItem> data) {
		this.data = data;
	}

	public interface OnChangeCourseListener{
		public void onChangeCourse(int position);
	}

	public void setOnChangeCourseListener(OnChangeCourseListener listener) {
		this.listener = listener;
	}
}
