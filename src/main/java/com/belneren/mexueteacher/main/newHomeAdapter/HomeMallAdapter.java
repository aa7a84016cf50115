/*
 * Shows one section holding a horizontally paging strip of shop goods and a button leading to a
 * web page. Binding creates a fresh HomeMallItemAdapter over the same goods list and attaches it
 * to the row's ViewPager. The button's shared listener opens mUrl, with the page title read from
 * stored preferences. getItemCount is fixed at 1, so the section has exactly one row.
 */
package com.belneren.mexueteacher.main.newHomeAdapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.sdk.model.HomeShopInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.PrefUtil;

import java.util.List;

public class HomeMallAdapter extends DelegateAdapter.Adapter<HomeMallAdapter.HomeMallHolder> {
	private List<HomeShopInfo> mData;
	private String mUrl;
	private Context mContext;

	public HomeMallAdapter(Context context, List<HomeShopInfo> homeShopInfos, String url) {
		this.mData = homeShopInfos;
		this.mUrl = url;
		mContext = context;
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
		singleLayoutHelper.setMarginBottom(ConvertUtils.dp2px(mContext, 40));
		return singleLayoutHelper;
	}

	@Override
	public HomeMallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.layout_home_mall, parent, false);
		HomeMallHolder holder = new HomeMallHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(HomeMallHolder holder, int position) {
		ViewPager viewPager = holder.viewPager;
		// A new pager adapter is made on each bind and replaces any one set earlier on a recycled
		// ViewPager. It reads mData directly, so it sees the caller's list as it stands when pages
		// are built.
		HomeMallItemAdapter adapter = new HomeMallItemAdapter(mData);
		viewPager.setAdapter(adapter);
		holder.button.setOnClickListener(onClickListener);
	}

	/**
	 * One listener instance is shared by every bind, and it does nothing while mUrl is null or
	 * empty. The title is read from the "myIntegralText" preference at click time, so a changed
	 * preference is picked up without rebinding.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!TextUtils.isEmpty(mUrl)) {
				Context context = v.getContext();
				WebViewLauncher.of(context).setTitleName(PrefUtil.getStringPref(context, "myIntegralText")).setUmengTag("mine.mili").setUrl(mUrl).startAppendVersionUrlActivity();
			}
		}
	};

	@Override
	public int getItemCount() {
		return 1;
	}

	static class HomeMallHolder extends RecyclerView.ViewHolder {
		ViewPager viewPager;
		Button button;

		public HomeMallHolder(View itemView) {
			super(itemView);
			button = itemView.findViewById(R.id.button1);
			viewPager = itemView.findViewById(R.id.viewPager);
			// The page margin is set once per holder, putting 10dp between adjacent pages.
			viewPager.setPageMargin(ConvertUtils.dp2px(viewPager.getContext(), 10));
		}
	}

}
