package com.belneren.mexueteacher.growth.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.main.bean.ChildInfoBean;

/**
 * A screen that shows the header of a person's growth page (ChildInfoPresenter).
 */
public interface GrowthOperationView extends BaseView2 {
    void onChildInfoLoaded(ChildInfoBean info);
}
