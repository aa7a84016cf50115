/*
 * Lists students grouped by the first letter of their sort key. Each row shows the student's
 * avatar, red and issue counts, and a selected or unselected icon, and the first row of each group
 * also shows a letter header. getView uses getSectionForPosition and getPositionForSection
 * together, so each letter heads one contiguous block only when the list is sorted by sortLetters.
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
import com.belneren.mexueteacher.model.evaluate.GradeRedBlueCircle;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.sdk.utils.UrlUtil;

import java.util.List;

public class EvaContactSendAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GradeRedBlueCircle> mData;

	private Context context;

	public EvaContactSendAdapter(Context context, List<GradeRedBlueCircle> mData) {
		this.mData = mData;
		this.context = context;
		inflater = LayoutInflater.from(this.context);

	}

	@Override
	public int getCount() {
		int count = 0;
		if (mData != null) {
			count = mData.size();
		}
		return count;
	}

	@Override
	public GradeRedBlueCircle getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHold viewHold;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.item_contact_send_progress, arg2, false);
			viewHold.stuIcon = (ImageView) convertView.findViewById(R.id.grade_stud_icon);
			viewHold.stuName = (TextView) convertView.findViewById(R.id.grade_class_name);
			viewHold.blueCircle = (ImageView) convertView.findViewById(R.id.iv_send);
			viewHold.redFlowerNumTv = (TextView) convertView.findViewById(R.id.grade_red_flower_num);
			viewHold.blueFlowerNumTv = (TextView) convertView.findViewById(R.id.grade_blue_flower_num);
			viewHold.horLineV = (View) convertView.findViewById(R.id.view_hor_line);
			viewHold.horLine2V = (View) convertView.findViewById(R.id.view_hor_line2);
			viewHold.tvPreLetter = (TextView) convertView.findViewById(R.id.tv_prefix_letter);
			// New rows start with the header hidden; getView still sets its visibility on every
			// bind.
			convertView.findViewById(R.id.tv_prefix_letter).setVisibility(View.GONE);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		GradeRedBlueCircle contactSend = mData.get(position);
		// Example: sort letters A, A, B give sections 65, 65, 66. Position 1 finds first position
		// 0 and hides its header; position 2 finds itself and shows B.
		int section = getSectionForPosition(position);
		int firstPos = getPositionForSection(section);
		if (position == firstPos) {
			viewHold.tvPreLetter.setVisibility(View.VISIBLE);
			viewHold.tvPreLetter.setText(contactSend.getSortLetters());
		} else {
			viewHold.tvPreLetter.setVisibility(View.GONE);
		}

		String avatarUrl = UrlUtil.getCompleteUrl(contactSend.getUserPhoto());
		PicassoHelp.loadImage(context, avatarUrl, viewHold.stuIcon);

		// Appending "" makes the counts strings, so setText is not handed an int resource id.
		viewHold.redFlowerNumTv.setText(contactSend.getRedFlowerCout() + "");
		viewHold.blueFlowerNumTv.setText(contactSend.getIssueCount() + "");

		boolean select = contactSend.isSelect();
		// The icon follows the model's isSelect flag, so toggling selection means updating the
		// model and redrawing.
		if (select) {
			viewHold.blueCircle.setImageResource(R.drawable.progress_contact_select);
		} else {
			viewHold.blueCircle.setImageResource(R.drawable.progress_contact_normal);
		}

		if (position == mData.size() - 1) {
			viewHold.horLine2V.setVisibility(View.VISIBLE);
			viewHold.horLineV.setVisibility(View.GONE);
		} else {
			viewHold.horLineV.setVisibility(View.VISIBLE);
			viewHold.horLine2V.setVisibility(View.GONE);
		}

		viewHold.stuName.setText(contactSend.getUserName());
		return convertView;
	}

	private class ViewHold {
		private ImageView stuIcon, blueCircle;
		private TextView redFlowerNumTv, blueFlowerNumTv, stuName,tvPreLetter;
		private View horLineV, horLine2V;
	}

	/**
	 * 销毁资源
	 */
	public void destroy() {
		// getCount then returns 0; context is kept.
		mData = null;
		inflater = null;
	}

	// 根据位置获取分组首字母的char值
	public int getSectionForPosition(int position) {

		// Returns the character code of the first sort letter, not uppercased, or 0 for a position
		// past the end. An empty sortLetters string would throw at charAt(0).
		int secPos = 0;

		if (position >= mData.size()) {
			secPos = 0;
		} else {
			char first = mData.get(position).getSortLetters().charAt(0);
			secPos = (int) first;
		}

		return secPos;
	}

	// 从已排好序的数据中，查询分组头字母出现位置
	public int getPositionForSection(int section) {

		// Linear scan comparing each row's uppercased first letter to section; returns the first
		// matching index, or -1 when no row starts with it.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mData.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

}
