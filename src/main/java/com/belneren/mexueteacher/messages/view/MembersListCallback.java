package com.belneren.mexueteacher.messages.view;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.mine.bean.PushItemBean;

import java.util.List;

/**
 * The view of PushService's push-inbox pages (PushActivity).
 */
public interface MembersListCallback extends BaseView2 {

    void showNotices(List<PushItemBean> list);
}
