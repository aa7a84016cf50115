/*
 * Shows tag groups as selectable labels, each reading the group name followed by its item count in
 * smaller text. A single index marks the selected label; onInitView compares it with the row
 * position to choose the pressed or normal background and text color.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.model.growup.TagGroupList;

public class GrowLableAdapter extends BaseRecyclerAdapter<TagGroupList> {
	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating without a parent means layout_ attributes on the item layout's root are not
		// applied.
		View view = LayoutInflater.from(mContext).inflate(R.layout.grow_info_item, null);
		return new ViewHolder(view);
	}

	/**
	 * Starts at 0, so the first label is selected before any call.
	 */
	private int selectedIndex;

	public void setSelectedIndex(int selectedIndex) {
		// Choosing the index that is already selected skips the full redraw.
		if(this.selectedIndex != selectedIndex) {
			this.selectedIndex = selectedIndex;
			notifyDataSetChanged();
		}
	}

	public GrowLableAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public void onInitView(BaseViewHolder holder, TagGroupList item, int position) {
		ViewHolder mHolder = (ViewHolder) holder;
		if(selectedIndex == position) {
			//item view
			mHolder.itemView.setBackgroundResource(R.drawable.shape_grow_lable_press);
			mHolder.cbItem.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			//item view
			mHolder.itemView.setBackgroundResource(R.drawable.shape_grow_lable);
			mHolder.cbItem.setTextColor(0xFF4A4A4A);
		}
		String name = item.getSectionTagName();
		mHolder.cbItem.setText(name);
		mHolder.cbItem.append("   ");
		// Counts above 999 are capped: 1000 shows "999+", while 999 shows "999".
		String count = item.getSectionTagNum() > 999 ? "999+" : String.valueOf(item.getSectionTagNum());
		// The size is in dip because the second argument is true; the span covers the whole count
		// string, so only the number shrinks, not the name.
		AbsoluteSizeSpan aSizeSpan = new AbsoluteSizeSpan(10, true);
		SpannableString sp = new SpannableString(count);
		sp.setSpan(aSizeSpan, 0, count.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		mHolder.cbItem.append(sp);
	}

	static class ViewHolder extends BaseViewHolder {
		@BindView(R.id.cb_item)
		TextView cbItem;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
