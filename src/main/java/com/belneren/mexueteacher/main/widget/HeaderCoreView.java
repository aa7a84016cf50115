/*
 * Home header grid of core entries that splits a list of HomeCoreInfo into pages of eight for a
 * swipeable BannerViewPager with dot indicators. setData hides the section when the list is empty.
 * Otherwise it sizes the pager, rebuilds the adapter's pages and the dots, and reattaches the
 * adapter. The adapter and the dot dimensions are created once in initialize and reused across
 * calls.
 */
package com.belneren.mexueteacher.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseView;
import com.belneren.mexueteacher.main.adapter.HeaderCoreAdapter;
import com.belneren.sdk.model.HomeCoreInfo;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.widget.banner.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class HeaderCoreView extends BaseView {

    @BindView(R.id.core_container)
    LinearLayout coreContainer;
    @BindView(R.id.viewpager)
    BannerViewPager viewPager;
    @BindView(R.id.indicator)
    LinearLayout indicatorContainer;

    private int indicatorMargin;
    private int indicatorSize;
    /**
     * Page size for setData's split, so 17 items give pages of 8, 8 and 1.
     */
    private static final int ITEMS_PER_PAGE = 8;

    private HeaderCoreAdapter adapter;

    public HeaderCoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public HeaderCoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public HeaderCoreView(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Assigns mContext before the adapter and the dp conversions read it.
     */
    private void initialize(Context context) {
        mContext = context;
        adapter = new HeaderCoreAdapter(mContext);
        indicatorMargin = ScreenUtils.dp2px(mContext, 5);
        indicatorSize = ScreenUtils.dp2px(mContext, 8);
    }

    public void setData(List<HomeCoreInfo> coreInfos) {
        // A null or empty list only hides the container, and the old pages and dots stay in the
        // adapter and views.
        if (coreInfos == null || coreInfos.size() == 0) {
            coreContainer.setVisibility(GONE);
            return;
        }

        coreContainer.setVisibility(VISIBLE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        // Four or fewer entries get 85 dp and anything more gets 170 dp, however many pages
        // result.
        if (coreInfos.size() <= 4) {
            params.height = ScreenUtils.dp2px(mContext, 85);
        } else {
            params.height = ScreenUtils.dp2px(mContext, 170);
        }

        // Clears old pages, dots and pager children so repeated calls do not stack onto earlier
        // data.
        adapter.getPages().clear();
        indicatorContainer.removeAllViews();
        viewPager.removeAllViews();


        List<HomeCoreInfo> pageInfos = null;
        for (int i = 0; i < coreInfos.size(); i++) {
            // pageInfos joins the pages only when a new page starts, and later items go into that
            // same list object, which pages already holds. With 10 items, i = 0 opens page one
            // holding items 0 to 7, and i = 8 opens page two holding items 8 and 9.
            int index = i % ITEMS_PER_PAGE;
            if (index == 0) {
                pageInfos = new ArrayList<>();
            }
            pageInfos.add(coreInfos.get(i));
            if (index == 0) {
                adapter.getPages().add(pageInfos);
            }
        }

        // Dots appear only with two or more pages, one per page.
        if (adapter.getPages().size() > 1) {
            indicatorContainer.setVisibility(VISIBLE);
            for (int i = 0; i < adapter.getPages().size(); i++) {
                ImageView indicator = new ImageView(mContext);
                indicator.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The dot is added first so the container gives it LinearLayout.LayoutParams,
                // which the cast below depends on.
                indicatorContainer.addView(indicator);
                LinearLayout.LayoutParams iP = (LinearLayout.LayoutParams) indicator.getLayoutParams();
                iP.leftMargin = indicatorMargin;
                iP.rightMargin = indicatorMargin;
                iP.width = indicatorSize;
                iP.height = indicatorSize;
                indicator.setLayoutParams(iP);

                // Only the first dot starts with the selected drawable.
                if (i == 0) {
                    indicator.setImageResource(R.drawable.home_core_selected);
                } else {
                    indicator.setImageResource(R.drawable.home_core_normal);
                }
            }
        } else {
            indicatorContainer.setVisibility(GONE);
        }

        // Swiping is turned on only when there is more than one page.
        if (adapter.getPages().size() > 1) {
            viewPager.setScrollable(true);
        } else {
            viewPager.setScrollable(false);
        }


        // An adapter that is already attached is detached and attached again, so the pager
        // rebuilds its pages from the new data.
        if (viewPager.getAdapter() != null) {
            viewPager.setAdapter(null);
            viewPager.setAdapter(adapter);
        } else {
            viewPager.setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentView() {
        return R.layout.home_header_core_view;
    }

    public void setmCoreVisibility(int visibility) {
        coreContainer.setVisibility(visibility);
    }

}
