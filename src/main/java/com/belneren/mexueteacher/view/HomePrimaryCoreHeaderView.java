/*
 * Lays out the home screen's core shortcut entries as swipeable grid pages. setData splits the
 * list into pages of up to eight, sizes the pager by entry count, builds one dot indicator per
 * page and rebinds the pager adapter. The inner adapter inflates one grid per page from the shared
 * cores list, and onPageSelected recolours the dots as pages change. Because the adapter, the dots
 * and the page listener all read cores, it must be rebuilt before the adapter is reset.
 */
package com.belneren.mexueteacher.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.HomePrimaryCoreHeaderAdapter;
import com.belneren.sdk.model.HomeCoreInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.view.NoScrollGridView;
import com.belneren.sdk.view.banner.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页核心功能区
 */
public class HomePrimaryCoreHeaderView extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Entries per pager page; FOUR is the count up to which the smaller pager height is used.
     */
    private static final int MAXCOUNT = 8;
    private static final int FOUR = 4;
    private LinearLayout coreContainer;
    private Context mContext;
    private View view;
    private BannerViewPager viewPager;
    private LinearLayout indicatorContainer;
    private BannerPagerAdapter mAdapter;
    /**
     * One inner list per pager page, read by getCount, instantiateItem and onPageSelected.
     */
    private List<List<HomeCoreInfo>> cores = new ArrayList<List<HomeCoreInfo>>();
    /**
     * Pixel margin on each side of a dot (5 dp) and pixel dot size (8 dp), computed once here.
     */
    private int distance;
    private int width;

    public HomePrimaryCoreHeaderView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.home_primary_core_header,
                this);
        coreContainer = (LinearLayout) view.findViewById(R.id.core_container);
        viewPager = (BannerViewPager) view.findViewById(R.id.viewpager);
        indicatorContainer = (LinearLayout) view.findViewById(R.id.indicator);
        distance = ConvertUtils.dp2px(context, 5);
        width = ConvertUtils.dp2px(context, 8);
        // Created once and reused by every later setData call.
        if (mAdapter == null) {
            mAdapter = new BannerPagerAdapter();
        }
        viewPager.setFocusable(true);
        // This view receives page changes so onPageSelected can move the highlighted dot.
        viewPager.setOnPageChangeListener(this);
    }
    
    public void setData(List<HomeCoreInfo> sourceList){
        
        // 没有数据隐藏当前View
        if(sourceList == null || sourceList.size() == 0){
            // Only the container is hidden; the previous pages and dots are left as they were.
            coreContainer.setVisibility(View.GONE);
            return;
        }
        
        coreContainer.setVisibility(View.VISIBLE);
        // Up to four entries get a 93 dp pager and more get 181 dp; the params object is edited in
        // place and relies on the pager's parent being a LinearLayout.
        LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
        
        if(sourceList.size() <= FOUR){
            params.height = ConvertUtils.dp2px(mContext, 93);
        }else{
            params.height = ConvertUtils.dp2px(mContext, 181);
        }

        // Clears old pages, dots and pager children so a repeated setData call does not add to the
        // previous result.
        cores.clear();
        indicatorContainer.removeAllViews();
        viewPager.removeAllViews();

        List<HomeCoreInfo> itemsCoreInfos = null;
        
        // 每 MAXCOUNT 个分为一页
        for (int i=0;i<sourceList.size();++i) {
            // Example with 10 entries: i=0 starts page one, i=7 closes it since (7+1)%8 is 0, i=8
            // starts page two, and i=9 closes it as the last entry, giving pages of 8 and 2.
            if(i%MAXCOUNT == 0){
                itemsCoreInfos = new ArrayList<HomeCoreInfo>();
            }
            itemsCoreInfos.add(sourceList.get(i));
            if((i+1)%MAXCOUNT == 0 || i+1==sourceList.size()){
                cores.add(itemsCoreInfos);
            }
        }
        // Dots appear only for two or more pages, and the first one starts selected.
        if (cores.size() > 1) {
            indicatorContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < cores.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The view is added before its params are read, because getLayoutParams gives null
                // until a parent assigns them; the cast relies on indicatorContainer being a
                // LinearLayout.
                indicatorContainer.addView(imageView);
                LayoutParams imageLayoutParams = (LayoutParams) imageView
                        .getLayoutParams();
                imageLayoutParams.leftMargin = distance;
                imageLayoutParams.rightMargin = distance;
                imageLayoutParams.width = width;
                imageLayoutParams.height = width;
                imageView.setLayoutParams(imageLayoutParams);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.home_core_selected);
                } else {
                    imageView.setImageResource(R.drawable.home_core_normal);
                }
            }
        } else {
            indicatorContainer.setVisibility(View.GONE);
        }
        
        // A single page cannot be swiped.
        if(cores.size() > 1){
            viewPager.setScrollable(true);
        }else{
            viewPager.setScrollable(false);
        }

        // Detaching first makes the pager drop the pages built from the old cores before the same
        // adapter is bound again.
        if (viewPager.getAdapter() != null) {
            // 先置空适配器再重新设置
            viewPager.setAdapter(null);
            viewPager.setAdapter(mAdapter);
        } else {
            viewPager.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * Pages are plain views that key themselves: instantiateItem returns the inflated view,
     * isViewFromObject compares by identity, and destroyItem removes that same view.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return cores.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.home_primary_core_header_item, null);
            container.addView(view);
            final NoScrollGridView gridView = (NoScrollGridView) view
                    .findViewById(R.id.gridview);

            // Each page gets its own grid adapter holding only that page's slice; this local name
            // hides the outer mAdapter field.
            HomePrimaryCoreHeaderAdapter mAdapter = new HomePrimaryCoreHeaderAdapter(
                    mContext);
            gridView.setAdapter(mAdapter);
            mAdapter.setList(cores.get(position));
            mAdapter.notifyDataSetChanged();
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Dot children are cast to ImageView and matched to pages by index, in the order setData
        // added them.
        for (int i = 0; i < cores.size(); i++) {
            if (i == position) {
                ((ImageView) indicatorContainer.getChildAt(i))
                        .setImageResource(R.drawable.home_core_selected);
            } else {
                ((ImageView) indicatorContainer.getChildAt(i))
                        .setImageResource(R.drawable.home_core_normal);
            }
        }
    }

    /**
     * Styles a count badge: empty text hides it, one character gets a fixed 17 dp circle, and
     * longer text gets a wrap-content pill with 4 dp side padding; for example "5" gives a circle
     * and "12" a pill.
     */
    private void setNumState(TextView textView, String num) {
        if (TextUtils.isEmpty(num)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            if (num.length() > 1) {
                textView.setBackgroundResource(R.drawable.shape_red_point_num);
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                textView.setPadding(ConvertUtils.dp2px(mContext, 4), 1, ConvertUtils.dp2px(mContext, 4),
                        ConvertUtils.dp2px(mContext, 1));
            } else {
                textView.setBackgroundResource(R.drawable.shape_red_point_num_cycle);
                params.width = ConvertUtils.dp2px(mContext, 17);
                params.height = ConvertUtils.dp2px(mContext, 17);
                textView.setPadding(0, 0, 0,
                        ConvertUtils.dp2px(mContext, 1));
            }
            textView.setLayoutParams(params);
            textView.setText(num);
        }
    }

}
