/*
 * Adapts a list of EvaFlowerDatai to grid cells showing an icon and a name. The icon is
 * red_flower_list when getPropertyType is 1 and red_flower_notic_list for any other value.
 * ondestroyData drops the list reference, after which getCount reports 0.
 */
package com.belneren.mexueteacher.adapter.setting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.evaluate.EvaFlowerDatai;

import java.util.List;

/**
 * Grid of the flowers (propertyType 1) and reminders (any other type) of a parent's red/blue
 * details; the row's item is the EvaFlowerDatai the screen's click handler reads.
 */
public class EvaRedQestFlowerDetaiAdapter extends BaseAdapter {
	private Activity context;
	private List<EvaFlowerDatai> flowers;

	public EvaRedQestFlowerDetaiAdapter(Activity context, List<EvaFlowerDatai> flowers) {
		this.context = context;
		this.flowers = flowers;
	}

	@Override
	public int getCount() {
		// A null list, including after ondestroyData, shows as an empty grid.
		return flowers != null ? flowers.size() : 0;
	}

	@Override
	public EvaFlowerDatai getItem(int position) {
		return flowers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_eva_flower_detail, parent, false);
		}
		// The item at this position decides both the icon and the name.
		EvaFlowerDatai flower = flowers.get(position);
		((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(
				flower.getPropertyType() == 1 ? R.drawable.red_flower_list : R.drawable.red_flower_notic_list);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(flower.getName());
		return convertView;
	}

	/**
	 * Clears only this adapter's reference; the caller's list is untouched, and this method does
	 * not notify the grid itself.
	 */
	public void ondestroyData() {
		flowers = null;
	}
}
