/*
 * Adapter for the feedback-count list. It holds a live list of TeamFeedBackBean that the activity
 * fills. When the list is empty it shows one placeholder row. Otherwise each row shows a name and
 * a count, the last row gets a bottom style, and a detail button opens TeamFeedBackActivity for
 * that row's lochus id.
 */
package com.belneren.mexueteacher.activity.wisdom.team.built;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

import java.util.ArrayList;

/**
 * 反思数量列表adapter
 */
public class TeamFeedBackRankAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TeamFeedBackBean> data = new ArrayList<TeamFeedBackBean>();
	private String classId;
	
	public TeamFeedBackRankAdapter(Context context, String classId) {
		super();
		this.context = context;
		this.classId = classId;
	}

	@Override
	public int getCount() {
		// The count is never below 1, so an empty list still shows one placeholder row. For
		// example, 0 items gives 1 row and 3 items give 3 rows.
		return data.size() > 0 ? data.size() : 1;
	}

	@Override
	public TeamFeedBackBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// The placeholder layout is inflated without a tag, and that lack of a tag is how it is
		// recognised later.
		if(data.size() == 0){
			view = LayoutInflater.from(context).inflate(R.layout.item_team_feedback_default, parent, false);
		}else{
			ViewHolder v = null;
			// A recycled view without a tag is the placeholder, so it is discarded and a real row
			// is inflated instead.
			if(convertView != null && convertView.getTag() == null){
				convertView = null;
			}
			if (convertView == null) {
				v = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_team_feedback_rank, null);
				v.contentContainer = (LinearLayout) convertView.findViewById(R.id.content_container);
				v.classNameView = (TextView) convertView.findViewById(R.id.class_name);
				v.countView = (TextView) convertView.findViewById(R.id.count);
				v.detailView = (TextView) convertView.findViewById(R.id.detail_btn);
				v.bottomWhiteView = convertView.findViewById(R.id.bottom_white_view);
				v.bottomF9View = convertView.findViewById(R.id.bottom_f9_view);
				convertView.setTag(v);
			} else {
				v = (ViewHolder) convertView.getTag();
			}
			TeamFeedBackBean bean = getItem(position);
			v.classNameView.setText(bean.getName());
			v.countView.setText(bean.getFeedbackCount());
			// Only the last position gets the bottom background and the two bottom views. With 3
			// items that is position 2. Other rows reset them, because recycled views keep the
			// last state they were given.
			if(position == getCount() - 1){
				v.contentContainer.setBackgroundResource(R.drawable.item_team_feedback_bottom_bg);
				v.bottomWhiteView.setVisibility(View.VISIBLE);
				v.bottomF9View.setVisibility(View.VISIBLE);
			}else{
				v.contentContainer.setBackgroundResource(R.drawable.item_team_feedback_bg);
				v.bottomWhiteView.setVisibility(View.GONE);
				v.bottomF9View.setVisibility(View.GONE);
			}
			// The position is stored on the button so the click reads the row index at click time,
			// not when the view was bound.
			v.detailView.setTag(position);
			v.detailView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = (Integer) view.getTag();
					// Opens the detail screen with this adapter's classId, the fixed value 1, and
					// the clicked row's lochus id.
					context.startActivity(TeamFeedBackActivity.getIntent(context, classId, 1, getItem(position).getLochusId()));
				}
			});
			view = convertView;
		}
		return view;
	}
	
	/**
	 * Returns the backing list itself, not a copy. Callers add to it and then call
	 * notifyDataSetChanged.
	 */
	public ArrayList<TeamFeedBackBean> getData() {
		return data;
	}

	/**
	 * Replaces the reference but does not refresh the list. The view updates only after
	 * notifyDataSetChanged.
	 */
	public void setData(ArrayList<TeamFeedBackBean> data) {
		this.data = data;
	}

	/**
	 * Caches the child views of a row layout so they are looked up once per inflated view.
	 */
	private static class ViewHolder {
		private TextView classNameView;
		private TextView countView;
		private LinearLayout contentContainer;
		private TextView detailView;
		private View bottomWhiteView;
		private View bottomF9View;
	}
}
