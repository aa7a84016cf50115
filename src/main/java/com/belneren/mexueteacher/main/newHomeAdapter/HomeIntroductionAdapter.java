/*
 * Renders a vertical list of recommended courses as one section of a vlayout DelegateAdapter page.
 * The caller passes the list and a context to the constructor. onCreateLayoutHelper styles the
 * whole section, and onCreateViewHolder inflates one row. onBindViewHolder fills a row from the
 * item at its position and wires a click that logs an analytics event and opens the item's target
 * in a web view. The list is held by reference, so the item count follows whatever the caller's
 * list holds at the time it is asked.
 */
package com.belneren.mexueteacher.main.newHomeAdapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.sdk.model.HomeRecommendInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeIntroductionAdapter extends DelegateAdapter.Adapter<HomeIntroductionAdapter.HomeIntroductionHolder> {
	/**
	 * Built once in the constructor from 6dp converted to pixels and 0, then reused for every
	 * cover image load in this section.
	 */
	private RoundedCornersTransformation transformation;
	private Context mContext;
	private List<HomeRecommendInfo> mData;

	public HomeIntroductionAdapter(Context context, List<HomeRecommendInfo> homeRecommendInfos) {
		this.mData = homeRecommendInfos;
		mContext = context;
		transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(mContext, 6), 0);
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		// These settings apply to the whole section: a background colour, a 10dp gap below the
		// last row, and a 1dp divider between rows. Every size goes through dp2px, so it scales
		// with screen density.
		LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
		layoutHelper.setBgColor(Color.parseColor("#FFF5F8F9"));
		layoutHelper.setMarginBottom(ConvertUtils.dp2px(mContext, 10));
		layoutHelper.setDividerHeight(ConvertUtils.dp2px(mContext, 1));
		return layoutHelper;
	}

	@Override
	public HomeIntroductionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.layout_home_introduction_item, parent, false);
		HomeIntroductionHolder holder = new HomeIntroductionHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(HomeIntroductionHolder holder, int position) {
		// getItemCount reports 0 for a null list, so rows are bound only when a list is set; this
		// check guards the get call.
		if (mData != null) {
			final HomeRecommendInfo homeRecommendInfo = mData.get(position);
			ImageView iv_cover = holder.iv_cover;
			Picasso.with(iv_cover.getContext()).load(homeRecommendInfo.getImg()).transform(transformation).into(iv_cover);
			holder.course_title.setText(homeRecommendInfo.getImgTitle());
			holder.course_content.setText(homeRecommendInfo.getImgDesc());
			holder.course_current_price.setText(homeRecommendInfo.getPrice());
			TextView course_purchase_num = holder.course_purchase_num;
			String joinNumber = homeRecommendInfo.getJoinNumber();
			String buyNum = homeRecommendInfo.getBuyNum();
			// The purchase count prefers buyNum over joinNumber. For example, buyNum "" and
			// joinNumber "120" shows "120". When both are empty, setText is not called for this
			// view.
			if (!TextUtils.isEmpty(buyNum)) {
				course_purchase_num.setText(buyNum);
			} else if (!TextUtils.isEmpty(joinNumber)) {
				course_purchase_num.setText(joinNumber);
			}
			// A new listener is made on each bind and captures this row's item, so a click opens
			// the target of the data now shown. The final local allows the anonymous class to
			// capture it.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UMengUtils.onEvent(mContext, "recommend");
					WebViewLauncher.of(v.getContext()).setUrl(homeRecommendInfo.getTarget()).startCommonActivity();
				}
			});

		}
	}

	@Override
	public int getItemCount() {
		return mData != null ? mData.size() : 0;
	}


	static class HomeIntroductionHolder extends RecyclerView.ViewHolder {
		ImageView iv_cover;
		TextView course_title;
		TextView course_current_price;
		TextView course_purchase_num;
		TextView course_content;

		public HomeIntroductionHolder(View itemView) {
			super(itemView);
			iv_cover = itemView.findViewById(R.id.iv_cover);
			course_title = itemView.findViewById(R.id.course_title);
			course_current_price = itemView.findViewById(R.id.course_current_price);
			course_purchase_num = itemView.findViewById(R.id.course_purchase_num);
			course_content = itemView.findViewById(R.id.course_content);
		}
	}

}
