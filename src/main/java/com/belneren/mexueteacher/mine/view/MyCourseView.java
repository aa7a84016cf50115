package com.belneren.mexueteacher.mine.view;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.mine.bean.MyCourseItem;
import com.belneren.mexueteacher.mine.bean.MySubscriptionItem;
import com.belneren.mexueteacher.network.response.Response;

/**
 * Where MyCoursePresenter reports a page of purchased courses or of subscriptions.
 */
public interface MyCourseView extends BaseView2 {

    void onPurchasedCoursesLoaded(Response<MyCourseItem> response);

    void onSubscriptionsLoaded(Response<MySubscriptionItem> response);
}
