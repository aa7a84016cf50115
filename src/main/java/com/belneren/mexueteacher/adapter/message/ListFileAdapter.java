/*
 * Shows attachment models one row each, with an underlined name and its size text, and starts
 * AccountFlieActivity for the tapped file. setAdapterData replaces the adapter's own list and
 * redraws, and the constructor fills the list through it too. The click listener is set again on
 * every bind. It carries the name, type, url, id and a numeric size of that row's file as intent
 * extras.
 */
package com.belneren.mexueteacher.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.message.AccountFlieActivity;
import com.belneren.mexueteacher.model.messsage.FileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A notice's or homework's attachments by name and size; a tap opens the file in
 * AccountFlieActivity (download, then open).
 */
public class ListFileAdapter extends BaseAdapter {
	private Context mContext;
	private List<FileModel> files = new ArrayList<FileModel>();

	public ListFileAdapter(Context context, List<FileModel> files) {
		this.mContext = context;
		setAdapterData(files);
	}

	/**
	 * The list is cleared and refilled, so the caller's list itself is never held; null leaves the
	 * adapter empty.
	 */
	public void setAdapterData(List<FileModel> files) {
		this.files.clear();
		if (files != null) {
			this.files.addAll(files);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public FileModel getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.file_down_item, parent, false);
		}
		final FileModel file = getItem(position);
		TextView fileName = (TextView) convertView.findViewById(R.id.file_name);
		fileName.setText(file.getFileName());
		// The flag is OR-ed in, so binding a recycled row again keeps it set without any other
		// change.
		fileName.getPaint().setFlags(fileName.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		((TextView) convertView.findViewById(R.id.file_size)).setText(file.getFileSize());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AccountFlieActivity.class);
				intent.putExtra("fileName", file.getFileName());
				intent.putExtra("fileStyle", file.getFileType());
				intent.putExtra("fileUrl", file.getUrl());
				intent.putExtra("fileId", file.getFileId());
				// The size extra is parsed from getAttachmentFileSize, not from the size text
				// shown in the row: "2048" gives 2048, while empty text or a value such as "2.5"
				// leaves it at 0.
				int fileSize = 0;
				if (!TextUtils.isEmpty(file.getAttachmentFileSize())) {
					try {
						fileSize = Integer.valueOf(file.getAttachmentFileSize());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				intent.putExtra("fileSize", fileSize);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
