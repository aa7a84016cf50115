/*
 * Shows a list of filter tags, one text per row, with one row marked as selected and the divider
 * under the last row hidden. The selection is a plain index that onInitView compares with each
 * bound position to set the text's selected state.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.bean.FilterList;

public class FilterListAdapter extends BaseRecyclerAdapter<FilterList> {

	/**
	 * Defaults to 0, so the first row shows as selected until another index is set.
	 */
	private int selectedPosition;

	/**
	 * Only stores the index; rows already on screen keep their old look until the adapter is
	 * refreshed.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public FilterListAdapter(Context context) {
		super(context);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_list, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onInitView(BaseViewHolder holder, FilterList item, int position) {
		ViewHolder mHolder = (ViewHolder) holder;
		mHolder.tagName.setText(((FilterList)getItem(position)).getTagName());
		if(selectedPosition == position) {
			mHolder.tagName.setSelected(true);
		} else {
			mHolder.tagName.setSelected(false);
		}
		if(position == getItemCount() - 1) {
			mHolder.bottomLine.setVisibility(View.GONE);
		} else {
			mHolder.bottomLine.setVisibility(View.VISIBLE);
		}
	}

	static class ViewHolder extends BaseViewHolder {

		@BindView(R.id.tag_name)
		TextView tagName;
		@BindView(R.id.bottom_line)
		View bottomLine;

		public ViewHolder(View itemView) {
			super(itemView);
		}

	}
}
