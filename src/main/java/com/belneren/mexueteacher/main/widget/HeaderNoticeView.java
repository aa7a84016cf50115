/*
 * Home header strip that cycles notice titles in a ViewFlipper and opens the notice list when one
 * is tapped. setData rebuilds one TextView per notice, setFlipping starts or stops the cycling,
 * and setNoticeVisibility lets the host hide the strip.
 */
package com.belneren.mexueteacher.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseView;
import com.belneren.mexueteacher.main.bean.HomeNoticeBean;
import com.belneren.mexueteacher.messages.activity.NoticeListActivity;
import com.belneren.mexueteacher.util.StatisticsHelper;

import java.util.List;

public class HeaderNoticeView extends BaseView {

    @BindView(R.id.inform_container)
    LinearLayout informContainer;
    @BindView(R.id.filpper)
    ViewFlipper viewFlipper;

    public HeaderNoticeView(Context context) {
        super(context);
    }

    public HeaderNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Children from an earlier call are removed before the new notices are appended.
     */
    public void setData(List<HomeNoticeBean> savedNoticeBeen) {
        // A null or empty list only hides the container, and the flipper keeps its earlier
        // children.
        if (savedNoticeBeen == null || savedNoticeBeen.size() == 0) {
            informContainer.setVisibility(GONE);
        } else {
            informContainer.setVisibility(VISIBLE);
            viewFlipper.removeAllViews();
            for (int i = 0; i < savedNoticeBeen.size(); i++) {
                // Inflated without a parent, and the flipper supplies layout params when the view
                // is added.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_custom, null);
                viewFlipper.addView(tv);
                tv.setText(savedNoticeBeen.get(i).getTitle());
                // Each TextView carries its notice as its tag.
                tv.setTag(savedNoticeBeen.get(i));
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeNoticeBean bean = (HomeNoticeBean) v.getTag();
                        // Every tap opens the same notice list and reports the home_Notification
                        // event, whichever notice was showing.
                        mContext.startActivity(NoticeListActivity.createIntent(mContext, ""));
                        StatisticsHelper.reportEventWithTime("home_Notification");
                    }
                });
            }
        }
    }

    public void setFlipping(boolean status) {
        // Returns quietly while viewFlipper is null.
        if (viewFlipper == null) {
            return;
        }
        if (status) {
            viewFlipper.startFlipping();
        } else {
            viewFlipper.stopFlipping();
        }
    }

    public void setNoticeVisibility(int visibility) {
        informContainer.setVisibility(visibility);
    }

    @Override
    protected int getContentView() {
        return R.layout.home_header_notice_view;
    }
}
