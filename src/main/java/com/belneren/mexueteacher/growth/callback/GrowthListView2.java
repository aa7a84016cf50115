package com.belneren.mexueteacher.growth.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.main.bean.PrimaryGrowthListBean;

/**
 * A screen that shows a page of a person's growth records (OtherGrowthPagePresenter).
 */
public interface GrowthListView2 extends BaseView2 {
    void onGrowthListLoaded(PrimaryGrowthListBean bean);
}
