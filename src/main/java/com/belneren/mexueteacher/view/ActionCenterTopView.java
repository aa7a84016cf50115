/*
 * Holds a list of advert beans that a ViewPager adapter turns into one centre-cropped image page
 * each. setData replaces the list in place, tells the adapter, and shows the pager only when at
 * least one advert is present. The pager's height is fixed from the screen width when the view is
 * built.
 */
package com.belneren.mexueteacher.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.model.ActionCenterTopBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Header of the activity centre's list: the centre's advert pictures side by side in a pager,
 * swiped through by hand; hidden while there is no advert.
 */
public class ActionCenterTopView extends LinearLayout {

    /**
     * The only data the adapter reads; it is cleared and refilled in place, never replaced.
     */
    private final List<ActionCenterTopBean.DataBean.AdvertsBean> adverts = new ArrayList<>();
    private final ViewPager pager;
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return adverts.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = adverts.get(position).getImgUrl();
            // An advert without an image URL still gets a page, left blank.
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(container.getContext()).load(url).placeholder(R.drawable.soededed).into(image);
            }
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // POSITION_NONE makes the pager discard and rebuild every page on notifyDataSetChanged, so
        // replaced adverts appear instead of stale pages.
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    };

    public ActionCenterTopView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        // The pager is 2/5 of the screen width tall; for example, 1080 px wide gives 1080 * 2 / 5
        // = 432 px.
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 2 / 5));
        // AbsListView.LayoutParams because this view is meant to be added to a list as its header.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hidden until setData supplies at least one advert.
        pager.setVisibility(GONE);
    }

    public void setData(List<ActionCenterTopBean.DataBean.AdvertsBean> list) {
        // A null list is treated like an empty one: the adverts are cleared and the pager is
        // hidden.
        adverts.clear();
        if (list != null) {
            adverts.addAll(list);
        }
        adapter.notifyDataSetChanged();
        pager.setVisibility(adverts.isEmpty() ? GONE : VISIBLE);
    }
}
