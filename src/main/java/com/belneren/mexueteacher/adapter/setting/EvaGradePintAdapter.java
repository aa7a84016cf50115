/*
 * Shows one class name per row and highlights rows whose item is selected, with white text and the
 * selected state, versus dark grey text otherwise. When the three-argument constructor gets
 * isSelect true, row 0 is drawn in light grey after the highlight is applied. That overrides its
 * text color but not its selected state.
 */
package com.belneren.mexueteacher.adapter.setting;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.evaluate.EvaluateUserInfoTea;

import java.util.List;

// 年级评价点评评价
public class EvaGradePintAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<EvaluateUserInfoTea> userInfoItem;
	private Context context;
	/**
	 * Set only by the three-argument constructor; false otherwise.
	 */
	private boolean isSelect;

	public EvaGradePintAdapter(Context context, List<EvaluateUserInfoTea> mData) {
		this.userInfoItem = mData;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	public EvaGradePintAdapter(Context context, List<EvaluateUserInfoTea> mData,boolean isSelect) {
		this.userInfoItem = mData;
		this.isSelect = isSelect;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	@Override
	public int getCount() {
		int count = 0;
		if (userInfoItem != null) {
			count = userInfoItem.size();
		}
		return count;
	}

	@Override
	public EvaluateUserInfoTea getItem(int position) {
		return userInfoItem.get(position);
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
			convertView = inflater.inflate(R.layout.item_grade_point, arg2,
					false);
			viewHold.className = (TextView) convertView
					.findViewById(R.id.pop_item_class_name);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		// Both branches set the color and the selected state, since recycled rows keep their old
		// values.
		boolean isSelected = userInfoItem.get(position).isSelect();
		if (isSelected) {
			viewHold.className.setTextColor(context.getResources().getColor(R.color.white));
			viewHold.className.setSelected(true);
		}else {
			viewHold.className.setTextColor(context.getResources().getColor(R.color.rgb4a4a4a));
			viewHold.className.setSelected(false);
		}
		// Runs after the highlight, so it overrides row 0's text color.
		if (position == 0 && isSelect) {
			viewHold.className.setTextColor(Color.argb(255, 210, 210, 210));
		}
		viewHold.className.setText(userInfoItem.get(position).getClassName());

		return convertView;
	}

	private class ViewHold {

		private TextView className;

	}

	/**
	 * 销毁资源
	 */
	public void destroy() {
		// getCount then returns 0.
		userInfoItem = null;
		inflater = null;
	}

}
