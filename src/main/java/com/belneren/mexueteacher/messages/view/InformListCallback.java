package com.belneren.mexueteacher.messages.view;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.messages.bean.TeaInform;

/**
 * The view of InformService's sent-notice pages and of removing a sent notice
 * (MySendNoticeFragment).
 */
public interface InformListCallback extends BaseView2 {

    void onInformLoaded(TeaInform inform);

    void onDeleteSuccess();
}
