/*
 * Shows a single tappable logo that opens a fixed web URL, tagged with module code "mallEntrance"
 * and entry code "1". The URL and the logo address come from the constructor. Each bind makes the
 * logo visible, loads it through Picasso with rounded corners and a default drawable, and hides
 * the text view. getItemCount is fixed at 1.
 */
package com.belneren.mexueteacher.main.newHomeAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

public class HomeMallEntranceAdapter extends DelegateAdapter.Adapter<HomeMallEntranceAdapter.HomeMallEntranceHolder> {
	private Context context;
	/**
	 * Built once from 6dp converted to pixels and 0, and applied to every logo load.
	 */
	private RoundedCornersTransformation transformation;
	private String url;
	private String logoUrl;

	public HomeMallEntranceAdapter(Context context, String url, String logoUrl) {
		this.url = url;
		this.context = context;
		this.logoUrl = logoUrl;
		transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0);
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
		return layoutHelper;
	}

	@Override
	public HomeMallEntranceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.layout_home_mall_entrance, parent, false);
		return new HomeMallEntranceHolder(view);
	}

	@Override
	public void onBindViewHolder(HomeMallEntranceHolder holder, int position) {
		// Visibility is set again on each bind, so a recycled row shows the logo whatever state it
		// was left in.
		holder.mallLogo.setVisibility(View.VISIBLE);
		// With no logo URL, a fixed string is passed to Picasso in its place. In both branches the
		// same drawable serves as the placeholder while loading and as the error image if the load
		// fails.
		if (!TextUtils.isEmpty(logoUrl)) {
			Picasso.with(context).load(logoUrl).transform(transformation).placeholder(R.drawable.home_activity_default).error(R.drawable.home_activity_default).into(holder.mallLogo);
		} else {
			Picasso.with(context).load("mexue").transform(transformation).placeholder(R.drawable.home_activity_default).error(R.drawable.home_activity_default).into(holder.mallLogo);
		}
		holder.mallLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewLauncher.of(v.getContext()).setUrl(url).setModuleCode("mallEntrance").setEntryCode("1").startCommonActivity();
			}
		});
		// GONE hides the text view and takes it out of the layout. Its listener opens the same
		// page as the logo; only the builder calls come in another order.
		holder.textView.setVisibility(View.GONE);
		holder.textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewLauncher.of(v.getContext()).setModuleCode("mallEntrance").setEntryCode("1").setUrl(url).startCommonActivity();
			}
		});
	}


	@Override
	public int getItemCount() {
		return 1;
	}


	static class HomeMallEntranceHolder extends RecyclerView.ViewHolder {
		ImageView mallLogo;
		TextView textView;

		public HomeMallEntranceHolder(View itemView) {
			super(itemView);
			mallLogo = itemView.findViewById(R.id.mall_logo);
			textView = itemView.findViewById(R.id.textView);
		}
	}


}
