/*
 * Binds a copy of a list of sent-notice items to rows. Each row shows the title, the text (only
 * when it is non-empty), a friendly form of the creation time, a picture grid and an attachment
 * block. setAdapter takes a snapshot of the list and redraws, and getView then reads each item
 * through getItem. Pictures come from getFiles and go to a new ListShowImage on every bind.
 * Attachments come from getFileDown and go to a ListFileAdapter that each row view keeps in its
 * holder and refills.
 */
package com.belneren.mexueteacher.adapter.message;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.messsage.FileModel;
import com.belneren.mexueteacher.model.messsage.TeaInformItem;
import com.belneren.mexueteacher.util.DateUtil;
import com.belneren.mexueteacher.view.CustomListView;
import com.belneren.mexueteacher.view.MGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices this teacher sent, a row each (history_notice_item): title, text, when, the
 * pictures (ListShowImage) and the attachments (ListFileAdapter).
 */
public class HistoryNoticeTeacherAdapter extends BaseAdapter {
	private Activity mContext;
	private List<TeaInformItem> items = new ArrayList<TeaInformItem>();
	/**
	 * Prefix and suffix placed around the attachment count, read once from resources in the
	 * constructor; for three attachments the heading is mFirst + "3" + mFileNum.
	 */
	private String mFirst;
	private String mFileNum;

	public HistoryNoticeTeacherAdapter(Activity context, List<TeaInformItem> items) {
		this.mContext = context;
		mFirst = context.getResources().getString(R.string.accou_file_all);
		mFileNum = context.getResources().getString(R.string.accou_file_all_num);
		setAdapter(items);
	}

	/** For SentNoticeFragment, which passes itself; the rows need only the activity. */
	public HistoryNoticeTeacherAdapter(Activity context, List<TeaInformItem> items, Fragment fragment) {
		this(context, items);
	}

	/**
	 * The list is copied, so later changes to the caller's list show only after another call; null
	 * gives an empty list and no rows.
	 */
	public void setAdapter(List<TeaInformItem> items) {
		List<TeaInformItem> copy = items == null ? new ArrayList<TeaInformItem>() : new ArrayList<TeaInformItem>(items);
		this.items = copy;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public TeaInformItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.history_notice_item, parent, false);
			viewHold = new ViewHold();
			viewHold.title = (TextView) convertView.findViewById(R.id.history_notice_item_title);
			viewHold.content = (TextView) convertView.findViewById(R.id.history_notice_item_content);
			viewHold.time = (TextView) convertView.findViewById(R.id.history_notice_item_time);
			viewHold.pictures = (MGridView) convertView.findViewById(R.id.history_notice_item_pic);
			viewHold.accLin = convertView.findViewById(R.id.accou_background);
			viewHold.accouNum = (TextView) convertView.findViewById(R.id.account_num);
			// Created once per inflated row with no data and refilled through setAdapterData on
			// each bind, so a recycled row reuses its attachment adapter rather than building a
			// new one.
			viewHold.files = new ListFileAdapter(mContext, null);
			((CustomListView) convertView.findViewById(R.id.account_list)).setAdapter(viewHold.files);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		TeaInformItem item = getItem(position);
		viewHold.title.setText(item.getTitle());
		// Visibility is set on every bind because a recycled row may still be hidden or shown from
		// an earlier item.
		viewHold.content.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
		viewHold.content.setText(item.getContent());
		viewHold.time.setText(DateUtil.friendlyTime(item.getCreateTime()));
		List<FileModel> pictures = item.getFiles();
		if (pictures == null || pictures.isEmpty()) {
			viewHold.pictures.setVisibility(View.GONE);
		} else {
			viewHold.pictures.setVisibility(View.VISIBLE);
			viewHold.pictures.setAdapter(new ListShowImage(mContext, pictures));
		}
		List<FileModel> fileDown = item.getFileDown();
		// Only a non-empty list shows the block; on null or empty the block is hidden, and the
		// row's ListFileAdapter keeps whatever it held before, unseen.
		if (fileDown != null && fileDown.size() > 0) {
			viewHold.accLin.setVisibility(View.VISIBLE);
			viewHold.accouNum.setText(mFirst + fileDown.size() + mFileNum);
			viewHold.files.setAdapterData(fileDown);
		} else {
			viewHold.accLin.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Stored as the row's tag, so findViewById runs once per inflated row and not on each bind.
	 */
	private static class ViewHold {
		TextView title, content, time, accouNum;
		MGridView pictures;
		View accLin;
		ListFileAdapter files;
	}
}
