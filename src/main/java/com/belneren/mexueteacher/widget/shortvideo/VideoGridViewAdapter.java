/*
 * Grid adapter that shows each VideoBean as a thumbnail loaded from its local video path plus its
 * duration text. Cells are recycled: a new cell stores its ViewHolder as a tag and a reused one
 * reads it back, so the view lookups run once per cell.
 */
package com.belneren.mexueteacher.widget.shortvideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.base.BaseListAdapter;
import com.belneren.mexueteacher.bean.VideoBean;

public class VideoGridViewAdapter extends BaseListAdapter<VideoBean> {
	private Context context;
	private final int EMPTYVIDEO = 0;
	private final int ITEMVIDEO = 1;
	private int TYPECOUNT = 1;

	public VideoGridViewAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_video_grid_view, null);
			viewHolder.img_video = (ImageView) convertView.findViewById(R.id.item_img_video);
			viewHolder.item_tiem = (TextView) convertView.findViewById(R.id.item_tiem);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The image and the text both come from getItem(position), so the position must lie within
		// the base adapter's list.
		ImageLoader.loadImageFull(
				getItem(position).getVideoNativePath(),
				viewHolder.img_video, R.drawable.sof5f8f9ra1,
				null, 0, 0, false);
		viewHolder.item_tiem.setText(getItem(position).getDuration());
		return convertView;
	}

	static class ViewHolder {
		private ImageView img_video;
		private TextView item_tiem;
	}

}
