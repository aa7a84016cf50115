/*
 * Top filter bar of the home screen. Tapping the type logo opens a HomeScreeningPopu list of
 * ScreeningBean choices, placed vertically near the logo, and picking an unselected choice is
 * passed to OnScreeningHeaderListener. setTitle keeps the bar and the popup in step: it shows the
 * chosen title and marks the matching popup item as selected. The listener must be set before the
 * first tap or item click, because both handlers call it without checking for null.
 */
package com.belneren.mexueteacher.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.base.BaseView;
import com.belneren.mexueteacher.bean.ScreeningBean;
import com.belneren.mexueteacher.widget.popu.HomeScreeningPopu;

/**
 * 首页的顶部筛选
 */
public class HomeScreeningHeaderView extends BaseView {

    @BindView(R.id.type_logo)
    ImageView typeLogoView;
    @BindView(R.id.type_title)
    TextView typeTitleView;

    @BindView(R.id.screeing_container)
    RelativeLayout screeingContainer;

    private OnScreeningHeaderListener listener;
    /**
     * Created once per view in setupViews and reused for every tap, so its adapter keeps the
     * selection state that setTitle updates.
     */
    private HomeScreeningPopu screeningPopup;

    public HomeScreeningHeaderView(Context context) {
        super(context);
        setupViews(context);
    }

    public HomeScreeningHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public HomeScreeningHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(final Context context) {

        if (screeningPopup == null)
            screeningPopup = new HomeScreeningPopu(context, new HomeScreeningPopu.IListener() {
                @Override
                public void onItemClicked(ScreeningBean bean) {
                    // Choosing the item that is already selected does nothing, so the listener
                    // only hears about actual changes of filter.
                    if (!bean.isSeceted()) {
                        listener.onScreeningSelected(bean);
                    }
                }
            });

        typeLogoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //根据按钮在屏幕上的位置计算弹窗的纵向位置
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                int w = view.getWidth();
                int h = view.getHeight();
                int offsetY = 0;
                // The popup goes level with the logo when at least 250dp remain below it. Example:
                // screen height 1920, status bar 60, y 1000, and dp2px(250) giving 750: 1920 -
                // (1000 + 30) = 890 >= 750, so offsetY = 1030.
                if (ScreenUtils.getScreenHeight(context) - (y + ScreenUtils.getStatusBarHeight(mContext) / 2) >= ScreenUtils.dp2px(context, 250)) {
                    offsetY = y + ScreenUtils.getStatusBarHeight(mContext) / 2;
                } else {
                    // Too little room below, so the popup is pinned 220dp above the bottom.
                    // Example: y 1400 leaves 1920 - 1430 = 490 < 750; if dp2px(220) gives 660,
                    // then offsetY = 1920 - 660 - 60 = 1200.
                    offsetY = ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(context, 220) - ScreenUtils.getStatusBarHeight(mContext);
                    // Tells the listener how far the logo sits below the popup's top so the page
                    // can shift. In the example: 1400 - 1200 + 30 = 230.
                    listener.onOffsetChanged(y - offsetY + ScreenUtils.getStatusBarHeight(mContext) / 2);
                }
                screeningPopup.show(typeLogoView, offsetY);
                StatisticsHelper.reportEventWithTime("home_filterButton");
            }
        });
    }

    public void setTitle(ScreeningBean bean) {
        if (typeTitleView != null)
            typeTitleView.setText(bean.getTitle());
        if (screeningPopup != null) {
            // Every adapter item is compared by title. Items whose title equals the bean's become
            // selected and all others unselected, so duplicate titles would leave several items
            // selected.
            for (int i = 0; i < screeningPopup.getAdapter().getCount(); i++) {
                if (bean.getTitle().equals(screeningPopup.getAdapter().getItem(i).getTitle()))
                    screeningPopup.getAdapter().getItem(i).setSeceted(true);
                else
                    screeningPopup.getAdapter().getItem(i).setSeceted(false);
            }
            // Redraws the popup list so the new selection marks appear the next time it is shown.
            screeningPopup.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Callbacks to the page hosting the bar: a newly chosen filter, and the vertical offset in
     * pixels computed when the popup cannot fit below the logo.
     */
    public interface OnScreeningHeaderListener {
        void onScreeningSelected(ScreeningBean bean);

        /*偏移量*/
        void onOffsetChanged(int offset);
    }

    public void setOnScreeningHeaderListener(OnScreeningHeaderListener onScreenid) {
        this.listener = onScreenid;
    }

    public void setScreeingVisibility(int visibility) {
        // Only the filter container's visibility changes; the title and logo views keep their own
        // visibility.
        screeingContainer.setVisibility(visibility);
    }

    @Override
    protected int getContentView() {
        return R.layout.home_screening_view;
    }
}
