/*
 * Adapts a list of TopicItem to rows in two layouts: a large banner for the first position and a
 * compact row with a square thumbnail for the rest. getView inflates or reuses a row, keeps its
 * child views in a holder, and then setData fills it. SmallHolder only subclasses BigHolder, so
 * one setData serves both and uses the holder's runtime type to pick the image, its size and the
 * title width. getData returns the same list the adapter reads, so callers change it in place and
 * then call notifyDataSetChanged.
 */
package com.belneren.mexueteacher.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.sdk.model.topic.TopicItem;
import com.belneren.sdk.utils.ChatUtils;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseAdapter {

	private Context context;
	private List<TopicItem> data;
	/**
	 * Rounds image corners with a 6 dp radius, shared by every row.
	 */
	private RoundedCornersTransformation transformation;

	private static final int TYPE_FIRST = 0;
	private static final int TYPE_ORDINARY = 1;
	private static final int TYPE_COUNT = 2;

	public TopicAdapter(Context context) {
		this.context = context;
		data = new ArrayList<TopicItem>();
		transformation = new RoundedCornersTransformation(
				ConvertUtils.dp2px(context, 6), 0);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TopicItem getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the first data item uses the large layout.
		return position == 0 ? TYPE_FIRST : TYPE_ORDINARY;
	}

	@Override
	public int getViewTypeCount() {
		// Declaring two view types makes the list reuse a view only for a position of the same
		// type. The getTag casts below therefore find the holder class they expect.
		return TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case TYPE_FIRST:
			BigHolder bigHolder;
			if (convertView == null) {
				bigHolder = new BigHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_big_topic, null);
				bigHolder.logo = (ImageView) convertView.findViewById(R.id.topic_logo);
				bigHolder.nameContainer = (LinearLayout) convertView
						.findViewById(R.id.name_container);
				bigHolder.name = (TextView) convertView.findViewById(R.id.topic_name);
				bigHolder.content = (TextView) convertView
						.findViewById(R.id.topic_content);
				bigHolder.comment = (TextView) convertView
						.findViewById(R.id.comment_count);
				bigHolder.read = (TextView) convertView.findViewById(R.id.browse_count);
				bigHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
				convertView.setTag(bigHolder);
			} else {
				bigHolder = (BigHolder) convertView.getTag();
			}
			// setData takes a BigHolder, so both cases share it.
			setData(bigHolder, position);
			break;
		case TYPE_ORDINARY:
			SmallHolder smallHolder;
			if (convertView == null) {
				smallHolder = new SmallHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_small_topic, null);
				smallHolder.logo = (ImageView) convertView.findViewById(R.id.topic_logo);
				smallHolder.nameContainer = (LinearLayout) convertView
						.findViewById(R.id.name_container);
				smallHolder.name = (TextView) convertView.findViewById(R.id.topic_name);
				smallHolder.content = (TextView) convertView
						.findViewById(R.id.topic_content);
				smallHolder.comment = (TextView) convertView
						.findViewById(R.id.comment_count);
				smallHolder.read = (TextView) convertView.findViewById(R.id.browse_count);
				smallHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
				convertView.setTag(smallHolder);
			} else {
				smallHolder = (SmallHolder) convertView.getTag();
			}
			setData(smallHolder, position);
			break;
		}

		return convertView;
	}
	
	private void setData(BigHolder holder, int position){
		TopicItem bean = getItem(position);
		// Compact rows load the getImg696 image into a 90 dp square. The first row loads the
		// getImg1242 image at screen width, with a height of width*188/335; for example, 1080 px
		// wide gives 606 px.
		if (holder instanceof SmallHolder) {
			Picasso.with(context).load(bean.getImg696())
					.transform(transformation)
					.resize(ConvertUtils.dp2px(context, 90), ConvertUtils.dp2px(context, 90)).centerCrop()
					.placeholder(R.drawable.topic_avatar_default)
					.error(R.drawable.topic_avatar_default).into(holder.logo);
		}else{
			Picasso.with(context).load(bean.getImg1242())
					.transform(transformation)
					.resize(DeviceUtils.getScreenWidth(context), DeviceUtils.getScreenWidth(context) * 188 / 335)
					.centerCrop()
					.placeholder(R.drawable.myvideo_list_default)
					.error(R.drawable.myvideo_list_default).into(holder.logo);
		}

		// number of title characters that fit on one line
		int txtWidth = context.getResources().getDimensionPixelOffset(R.dimen.topic_name_size);
		int winWidth = 0;
		if (holder instanceof SmallHolder) {
			// The title width is the screen minus a 20 dp margin on each side. Compact rows also
			// subtract the 90 dp thumbnail and a 15 dp gap.
			winWidth = DeviceUtils.getScreenWidth(context) - ConvertUtils.dp2px(context, 20) * 2 - ConvertUtils
					.dp2px(context, 90) - ConvertUtils.dp2px(context, 15);
		}else{
			winWidth = DeviceUtils.getScreenWidth(context) - ConvertUtils.dp2px(context, 20) * 2;
		}
		// Integer division truncates: 900 px of width with a 45 px text size gives 20 characters
		// per line. That count is passed to ChatUtils.calLines with the title.
		int maxWords = (int) (winWidth / txtWidth);
		holder.name.setText(ChatUtils.calLines(maxWords, bean.getTitle()));

		holder.content.setText(bean.getContent());
		holder.read.setText(String.valueOf(bean.getViewCount()));
		holder.comment
				.setText(String.valueOf(bean.getPartakeUserCount()));

		holder.bottomLine.setVisibility(View.VISIBLE);
	}

	class BigHolder {
		LinearLayout nameContainer;
		View bottomLine;
		TextView comment, read, content, name;
		ImageView logo;
	}

	class SmallHolder extends BigHolder {

	}

	public List<TopicItem> getData() {
		return data;
	}

	/**
	 * Replaces the list reference, so later getData calls return the new list.
	 */
	public void setData(List<TopicItem> data) {
		this.data = data;
	}
}
