/*
 * Feeds a grid with picture models copied once at construction and loads each cell's image with a
 * placeholder. A tap builds a PhotoUrl list of every picture in the adapter, each with its full
 * url, file id and index. It then starts MviewPager with that list, the tapped position and
 * downloading turned off.
 */
package com.belneren.mexueteacher.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.MviewPager;
import com.belneren.mexueteacher.model.growup.PhotoUrl;
import com.belneren.mexueteacher.model.messsage.FileModel;
import com.belneren.mexueteacher.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a notice or homework in its grid; a tap opens them all in MviewPager at the one
 * tapped.
 */
public class ListShowImage extends BaseAdapter {
	private Context mContext;
	private List<FileModel> images = new ArrayList<FileModel>();

	/**
	 * No setter follows, so the pictures stay as given here; null gives an empty grid.
	 */
	public ListShowImage(Context context, List<FileModel> images) {
		this.mContext = context;
		if (images != null) {
			this.images.addAll(images);
		}
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public FileModel getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_show_image, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.list_show_image);
		FileModel file = getItem(position);
		// The display-size copy when there is one, else the picture itself.
		String url = file.getViewUrl() != null && file.getViewUrl().length() > 0 ? file.getViewUrl() : file.getUrl();
		ImageLoader.loadImageWithPlaceholder(url, image, R.drawable.myvideo_list_default);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built from all the pictures, not just the tapped one, and from getUrl rather
				// than the display copy; tapping the third of four pictures passes four entries
				// indexed 0 to 3 and position 2.
				ArrayList<PhotoUrl> urls = new ArrayList<PhotoUrl>();
				for (int i = 0; i < images.size(); i++) {
					PhotoUrl photoUrl = new PhotoUrl();
					photoUrl.setPhotoUrl(images.get(i).getUrl());
					photoUrl.setImgId(images.get(i).getFileId());
					photoUrl.setIndex(i);
					urls.add(photoUrl);
				}
				Intent intent = new Intent(mContext, MviewPager.class);
				intent.putParcelableArrayListExtra("urls", urls);
				intent.putExtra("position", position);
				intent.putExtra("canDownLoaderImage", false);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
