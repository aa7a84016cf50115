/*
 * Adapter for a motto list in which each row inflates growth_celebrity_motto_view_page_item and
 * caches its logo, motto and name views in a ViewHolder kept as the row's tag. The row count is
 * fixed at three and does not read the backing list, which starts empty.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.model.FamousMottoBean;

import java.util.ArrayList;
import java.util.List;

public class CelebrityMottoAdapter extends BaseAdapter{
	
	private Context context;
	private List<FamousMottoBean> list;
	
	public CelebrityMottoAdapter(Context context) {
		super();
		this.context = context;
		list = new ArrayList<FamousMottoBean>();
	}

	@Override
	public int getCount() {
		// The count ignores list, so the list shows three rows whatever the list holds.
		return 3;
	}

	@Override
	public FamousMottoBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and looks up views only when no recycled row is passed in; a recycled row gives
		// its holder back through getTag.
		if(convertView == null){
			holder = new ViewHolder();
			// Inflated with a null parent, so the item layout's root layout params are not
			// resolved against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.growth_celebrity_motto_view_page_item, null);
			holder.logoView = (ImageView) convertView.findViewById(R.id.logo_view);
			holder.mottoView = (TextView) convertView.findViewById(R.id.motto_view);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_view);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		return convertView;
	}
	
	/**
	 * Holds a row's views so findViewById runs once per inflated row rather than on every bind.
	 */
	class ViewHolder{
		ImageView logoView;
		TextView mottoView;
		TextView nameView;
	}
}
