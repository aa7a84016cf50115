/*
 * Shows one activity banner built from the first item in the list: its image, an optional time and
 * participant line, and a click that logs an event and opens the item's target. The adapter keeps
 * a reference to the last bound row view so that getHeight can report its pixel height to the
 * caller. The section always has one row. When the list is null or empty, that row stays unfilled.
 */
package com.belneren.mexueteacher.main.newHomeAdapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.sdk.model.HomeActivityInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeTaskAdapter extends DelegateAdapter.Adapter<HomeTaskAdapter.HomeTaskHoler> {
	private List<HomeActivityInfo> mData;
	/**
	 * Set on every bind, so it refers to the row view from the most recent onBindViewHolder call.
	 */
	private View itemView;
	private RoundedCornersTransformation transformation;

	public HomeTaskAdapter(List<HomeActivityInfo> homeActivityInfos) {
		this.mData = homeActivityInfos;
	}

	/**
	 * Returns 0 before any bind, and also before the bound view has been laid out, since
	 * View.getHeight is 0 until layout.
	 */
	public int getHeight() {
		return itemView != null ? itemView.getHeight() : 0;
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
		return layoutHelper;
	}

	@Override
	public HomeTaskHoler onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.layout_home_task, parent, false);
		HomeTaskHoler holer = new HomeTaskHoler(view);
		return holer;
	}

	@Override
	public void onBindViewHolder(HomeTaskHoler holder, int position) {
		// Stored before the data check, so getHeight still reports the row even when the list is
		// empty and the row shows nothing.
		itemView=holder.itemView;
		if (mData != null && !mData.isEmpty()) {
			// only the first activity is shown
			final HomeActivityInfo data = mData.get(0);
			ImageView imageView = holder.imageView;
			// Created lazily on the first bind from the image view's context, then reused for
			// later binds.
			if (transformation == null) {
				transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(imageView.getContext(), 6), 0);
			}
			Picasso.with(imageView.getContext()).load(data.getImg()).placeholder(R.drawable.home_activity_default).error(R.drawable.home_activity_default).transform(transformation).into(imageView);
			String timeDesc = data.getTimeDesc();
			String joinNumber = data.getJoinNumber();
			// The description frame is shown when either value is present. For example, timeDesc
			// "3 days" with an empty joinNumber still shows the frame, with an empty count.
			if (!TextUtils.isEmpty(timeDesc) || !TextUtils.isEmpty(joinNumber)) {
				holder.fl_desc.setVisibility(View.VISIBLE);
				holder.tv_task_time.setText(timeDesc);
				holder.tv_task_in_num.setText(joinNumber);
			}
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UMengUtils.onEvent(v.getContext(), "activity");
					WebViewLauncher.of(v.getContext()).setUrl(data.getTarget()).startCommonActivity();
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return 1;
	}

	static class HomeTaskHoler extends RecyclerView.ViewHolder {
		ImageView imageView;
		TextView tv_task_time;
		TextView tv_task_in_num;
		FrameLayout fl_desc;

		public HomeTaskHoler(View itemView) {
			super(itemView);
			imageView = itemView.findViewById(R.id.imageView);
			tv_task_time = itemView.findViewById(R.id.tv_task_time);
			tv_task_in_num = itemView.findViewById(R.id.tv_task_in_num);
			fl_desc = itemView.findViewById(R.id.fl_desc);
		}
	}

}
