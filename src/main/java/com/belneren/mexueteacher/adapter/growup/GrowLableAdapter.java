/*
 * Renders tag groups as selectable labels. The label at mSelection gets the pressed background and
 * white text; the rest get the plain background and dark grey text. Each label reads the tag name,
 * three spaces, then the count in smaller text, capped at "999+". setSelection redraws only when
 * the selection actually changes.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.growup.TagGroupList;
import com.belneren.sdk.baseadapterhelper.CommonPositionAdapter;
import com.belneren.sdk.baseadapterhelper.ViewHolder;

import java.util.List;

public class GrowLableAdapter extends CommonPositionAdapter<TagGroupList> {

	/**
	 * Starts at 0, so the first label is highlighted until setSelection picks another position.
	 */
	private int mSelection;
	
	public GrowLableAdapter(Context context, List<TagGroupList> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}
	
	public void setSelection(int selection){
		if(mSelection != selection){
			mSelection = selection;
			notifyDataSetChanged();
		}
	}

	@Override
	public void convert(ViewHolder helper, TagGroupList item, int position) {
		// The background goes on the whole row view, not only on the text.
		View convertView = helper.getConvertView();
		TextView textView = (TextView) helper.getView(R.id.cb_item);
		if(mSelection == position){
			convertView.setBackgroundResource(R.drawable.shape_grow_lable_press);
			textView.setTextColor(mContext.getResources().getColor(R.color.white));
		}else{
			convertView.setBackgroundResource(R.drawable.shape_grow_lable);
			textView.setTextColor(0xff4a4a4a);
		}
		
		String temp = item.getSectionTagName();
		textView.setText(temp);
		textView.append("   ");
		// Counts above 999 are capped: 1200 shows "999+", while 42 shows "42".
		if(item.getSectionTagNum()>999)
			temp = "999+";
		else
			temp = String.valueOf(item.getSectionTagNum());
		// The second argument true makes the size 10dp rather than 10px.
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(10, true);
		SpannableString ss = new SpannableString(temp);
		// The span covers only the count string appended after the name, so the name keeps the
		// view's normal size.
		ss.setSpan(absoluteSizeSpan, 0, temp.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		textView.append(ss);
	}

}
