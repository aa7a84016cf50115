/*
 * Shows a list of FileModel images as square cells, loading each view URL through Picasso at the
 * cell size. The cell side is computed once in a constructor, from the screen width and either the
 * image count or the given margins. It is not recomputed when setAdapterData swaps the list.
 * Incoming lists pass through a duplicate filter before they replace the backing list, and each
 * change notifies the attached view.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.messsage.FileModel;
import com.belneren.mexueteacher.util.Resolution;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private FragmentActivity context;
	private int image_width;
	private List<FileModel> imagelist;

	public ImageAdapter(FragmentActivity context, List<FileModel> imagelist) {
		super();
		this.context = context;
		this.initImageAdapter(imagelist);
		inflater = LayoutInflater.from(this.context);
		int listSize = this.imagelist.size();
		int screenWidth = Resolution.getWidth(context);
		// One, two or four images use two columns and other counts use three. For example, with a
		// 1080-pixel screen and dp2px returning 90 for 30, the side is (1080 - 90) / 2 = 495; with
		// 120 for 40 it is (1080 - 120) / 3 = 320.
		if (listSize == 1 || listSize == 2 || listSize == 4) {
			image_width = (screenWidth - ConvertUtils.dp2px(context, 30)) / 2;
		} else {
			image_width = (screenWidth - ConvertUtils.dp2px(context, 40)) / 3;
		}
	}

	public ImageAdapter(FragmentActivity context, List<FileModel> imagelist,
			int leftDp, int screenDp) {
		super();
		this.context = context;
		initImageAdapter(imagelist);
		inflater = LayoutInflater.from(this.context);
		int listSize = imagelist.size();
		int screenWidth = Resolution.getWidth(context);

		// Always three columns, after subtracting both screen margins and both left margins: a
		// 1080-pixel screen with 30 and 15 pixels gives (1080 - 60 - 30) / 3 = 330.
		image_width = (screenWidth - ConvertUtils.dp2px(context, screenDp) * 2 - ConvertUtils
				.dp2px(context, leftDp) * 2) / 3;
	}

	public void setAdapterData(List<FileModel> imagelist) {
		this.initImageAdapter(imagelist);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return imagelist != null ? imagelist.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return imagelist.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ImageView imageView = null;
		if (convertView == null) {
			imageView = (ImageView) inflater.inflate(
					R.layout.image_shows_item, arg2, false);
			// Only newly inflated cells get the square size; recycled ones already carry it.
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					image_width, image_width));
		} else {
			imageView = (ImageView) convertView;
		}

		String newurl = UrlUtil.getCompleteUrl(imagelist.get(position)
				.getViewUrl());

		// Tagging requests with the activity lets Picasso pause or cancel them as a group. RGB_565
		// uses half the memory per pixel of ARGB_8888.
		Picasso.with(context).load(newurl).tag(context)
				.resize(image_width, image_width).centerInside()
				.noPlaceholder().config(Bitmap.Config.RGB_565)
				.error(R.drawable.select_default_image)
				.into(imageView);
		return imageView;
	}

	private List<FileModel> filterImage(List<FileModel> list) {
		List<FileModel> newlist = new ArrayList<FileModel>();
		for (int i = 0; i < list.size(); i++) {
			FileModel fi = list.get(i);
			// Duplicates are detected with FileModel.equals; the first occurrence is kept and
			// order is preserved.
			if (!newlist.contains(fi)) {
				newlist.add(fi);
			}
		}

		return newlist;
	}

	private void initImageAdapter(List<FileModel> list) {
		// Created on first use because the constructors call this before any list exists.
		if (imagelist == null) {
			imagelist = new ArrayList<FileModel>();
		}
		List<FileModel> newlist = filterImage(list);

		if (newlist != null && newlist.size() >= 0) {
			imagelist.clear();
			imagelist.addAll(newlist);
		}
	}

}
