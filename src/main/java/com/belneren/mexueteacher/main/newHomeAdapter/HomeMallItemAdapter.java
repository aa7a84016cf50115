/*
 * Supplies pages to a ViewPager, one per shop item, each showing an image, title, optional
 * description, price and buy count. instantiateItem inflates a page, adds it to the container,
 * tags it with its position, and returns the view itself as the page key. isViewFromObject
 * compares that key by identity, and destroyItem removes it. A single shared click listener reads
 * the tag back to find the item and open its target.
 */
package com.belneren.mexueteacher.main.newHomeAdapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.sdk.model.HomeShopInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeMallItemAdapter extends PagerAdapter {

	private List<HomeShopInfo> mData;
	LayoutInflater inflater;
	private RoundedCornersTransformation transformation;

	public HomeMallItemAdapter(List<HomeShopInfo> homeShopInfos) {
		mData = homeShopInfos;
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The inflater and the rounded-corner transformation are both created lazily from the
		// first page's context and kept for later pages.
		if (inflater == null) {
			inflater = LayoutInflater.from(container.getContext());
		}
		View view = inflater.inflate(R.layout.layout_home_mall_item, container, false);

		// The view is added here before being returned, because a PagerAdapter must attach its own
		// pages to the container.
		container.addView(view);
		// onClickListener unboxes this tag to look up the item, so the tag and the list index must
		// stay in step.
		view.setTag(position);
		view.setOnClickListener(onClickListener);
		HomeShopInfo homeShopInfo = mData.get(position);

		ImageView imageView = view.findViewById(R.id.imageView);
		if (transformation == null) {
			transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(imageView.getContext(), 6), 0);
		}
		Picasso.with(imageView.getContext()).load(homeShopInfo.getGoodsImg()).placeholder(R.drawable.home_list_default).error(R.drawable.home_list_default).transform(transformation).into(imageView);

		TextView tv_title = view.findViewById(R.id.tv_title);
		tv_title.setText(homeShopInfo.getGoodsTitle());

		String goodsDesc = homeShopInfo.getGoodsDesc();
		// The description view is made visible only when text exists; with an empty description it
		// keeps its inflated visibility.
		if (!TextUtils.isEmpty(goodsDesc)) {
			TextView tv_desc = view.findViewById(R.id.tv_desc);
			tv_desc.setVisibility(View.VISIBLE);
			tv_desc.setText(goodsDesc);
		}

		TextView tv_price = view.findViewById(R.id.tv_price);
		tv_price.setText(homeShopInfo.getPrice());

		TextView tv_num = view.findViewById(R.id.tv_num);
		tv_num.setText(homeShopInfo.getBuyNum());

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UMengUtils.onEvent(v.getContext(), "shop");
			int position = (int) v.getTag();
			HomeShopInfo homeShopInfo = mData.get(position);
			WebViewLauncher.of(v.getContext()).setUrl(homeShopInfo.getTarget()).startCommonActivity();
		}
	};

	@Override
	public float getPageWidth(int position) {
		// Each page takes 40% of the pager's width, so about two and a half items show at once.
		return 0.4f;
	}
}
