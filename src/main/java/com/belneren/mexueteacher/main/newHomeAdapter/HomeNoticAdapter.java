/*
 * Shows one notice row with a title and an icon from a single blackboard item. Tapping the title
 * logs an analytics event and opens the item's target in a web view. It then sends a local
 * "remove_bl" broadcast carrying the item's targetCode and targetType, for whatever receiver the
 * host registers. The section always has one row, filled only when an item was supplied.
 */
package com.belneren.mexueteacher.main.newHomeAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.sdk.model.HomeBlackboardInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

public class HomeNoticAdapter extends DelegateAdapter.Adapter<HomeNoticAdapter.HomeNoticHolder> {
	private HomeBlackboardInfo mData;
	private Context mContext;

	public HomeNoticAdapter(Context context, HomeBlackboardInfo homeBlackboardInfo) {
		mData = homeBlackboardInfo;
		mContext = context;
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
		layoutHelper.setMarginBottom(ConvertUtils.dp2px(mContext, 10));
		return layoutHelper;
	}

	@Override
	public HomeNoticHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.layout_home_notict_content, parent, false);
		HomeNoticHolder hoder = new HomeNoticHolder(view);
		return hoder;
	}

	@Override
	public void onBindViewHolder(HomeNoticHolder holder, int position) {
		// With no item supplied, the row stays as inflated, with no text, icon or click listener.
		if (mData != null) {
			final HomeBlackboardInfo data = mData;
			TextView textView = holder.textView;
			textView.setText(data.getIconTitle());
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UMengUtils.onEvent(mContext, "blackboard");
					WebViewLauncher.of(v.getContext()).setUrl(data.getTarget()).startCommonActivity();
					// The broadcast goes through LocalBroadcastManager, so only receivers in this
					// app process get it. It is sent after the web view has been launched.
					Intent intent = new Intent("remove_bl");
					intent.putExtra("targetCode", data.getTargetCode());
					intent.putExtra("targetType", data.getTargetType());
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				}
			});
			String icon = data.getIcon();
			// The image is loaded only when the icon is not the empty string.
			if (!"".equals(icon)) {
				ImageView imageView = holder.imageView;
				Picasso.with(imageView.getContext()).load(icon).into(imageView);
			}
		}
	}

	@Override
	public int getItemCount() {
		return 1;
	}

	static class HomeNoticHolder extends RecyclerView.ViewHolder {
		TextView textView;
		ImageView imageView;

		public HomeNoticHolder(View itemView) {
			super(itemView);
			textView = itemView.findViewById(R.id.notict_content_tex);
			imageView = itemView.findViewById(R.id.imageView);
		}
	}
}
