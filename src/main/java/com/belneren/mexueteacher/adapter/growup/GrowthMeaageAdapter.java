/*
 * Supplies a list with one row per growth message, binding each model's user name, avatar, teacher
 * badge, like-or-text body, optional picture and relative creation time into a recycled row
 * layout. setData replaces the backing list and triggers a refresh. getCount always reports at
 * least one row, so when there are no messages getView returns a single cached placeholder view
 * instead. Message rows keep their child views in a holder stored as the view tag, while the
 * placeholder carries no tag, and getView uses this difference to tell the two apart when a view
 * comes back for reuse.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.growup.GrowthMeaageItemModel;
import com.belneren.mexueteacher.util.DateUtil;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GrowthMeaageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private View mNoGrowthMessages;
	/**
	 * Backing list owned by the adapter; setData copies the caller's items into it instead of
	 * keeping the caller's list.
	 */
	private List<GrowthMeaageItemModel> data = new ArrayList<GrowthMeaageItemModel>();

	public GrowthMeaageAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	public void setData(List<GrowthMeaageItemModel> data) {
		// A null argument leaves the current rows in place but still notifies the view.
		if (data != null && data.size() >= 0) {
			this.data.clear();
			this.data.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns 1 for an empty list so the one placeholder row is shown: zero messages give one
		// row, three messages give three.
		return data.size() > 0 ? data.size() : 1;
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View conterView, ViewGroup arg2) {
		if (data.size() == 0) {
			return getDefaultView();
		}
		ViewHold holder;

		// A recycled view with no tag is the placeholder, which has no holder, so it is dropped
		// and a fresh message row is inflated.
		if (conterView != null && conterView.getTag() == null) {
			conterView = null;
		}
		if (conterView == null) {
			holder = new ViewHold();
			conterView = inflater.inflate(R.layout.growth_message_item,
					arg2, false);
			holder.userName = (TextView) conterView
					.findViewById(R.id.growth_message_name);
			holder.content = (TextView) conterView
					.findViewById(R.id.growth_message_content);
			holder.time = (TextView) conterView
					.findViewById(R.id.growth_message_time);
			holder.userAvatar = (ImageView) conterView
					.findViewById(R.id.growth_message_avatar);
			holder.isTea = (ImageView) conterView
					.findViewById(R.id.group_is_teacher);
			holder.like = (ImageView) conterView
					.findViewById(R.id.growth_message_like);
			holder.pictrue = (ImageView) conterView
					.findViewById(R.id.growth_message_image);
			conterView.setTag(holder);
		} else {
			holder = (ViewHold) conterView.getTag();
		}
		GrowthMeaageItemModel index = data.get(position);
		holder.userName.setText(index.getUserName());
		// A like entry shows only the like icon; any other type hides the icon and shows its text
		// content.
		if (index.getType().equals("like")) {
			holder.like.setVisibility(View.VISIBLE);
			holder.content.setVisibility(View.GONE);
		} else {
			holder.like.setVisibility(View.GONE);
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(index.getContent());
		}
		String url = UrlUtil.getCompleteUrl(index.getPhotoUrl());
		PicassoHelp.loadImage(context, url, holder.userAvatar);
		if (index.getUserType() == 1) {
			holder.isTea.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE instead of GONE keeps the badge's space, so the row layout is the same for
			// teachers and others.
			holder.isTea.setVisibility(View.INVISIBLE);
		}
		String imgurl = UrlUtil.getCompleteUrl(index.getImageUrl());
		if (!TextUtils.isEmpty(imgurl)) {
			Picasso.with(context).load(imgurl).noPlaceholder()
					.error(R.drawable.select_default_image)
					.resize(480, 800).into(holder.pictrue);
		} else {
			// With no picture, cancelling any pending load and clearing the drawable stops a
			// recycled row from later showing another message's image.
			Picasso.with(context).cancelRequest(holder.pictrue);
			holder.pictrue.setImageDrawable(null);
		}
		String time = DateUtil.friendlyTime(index.getCreatedTime());
		holder.time.setText(time);
		return conterView;
	}

	private View getDefaultView() {
		// Inflated once with no parent and returned for every empty-list request.
		if (mNoGrowthMessages == null) {
			mNoGrowthMessages = inflater.inflate(R.layout.no_growth_message,
					null);
		}
		return mNoGrowthMessages;
	}

	private class ViewHold {
		private TextView content;
		private TextView time;
		private TextView userName;
		private ImageView isTea;
		private ImageView userAvatar;
		private ImageView like;
		private ImageView pictrue;
	}
}
