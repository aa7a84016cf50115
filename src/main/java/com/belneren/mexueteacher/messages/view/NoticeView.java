package com.belneren.mexueteacher.messages.view;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.messages.bean.TeaInform;

/**
 * The view of InformService's received-notice pages (MyReceiveNoticeFragment).
 */
public interface NoticeView extends BaseView2 {

    void onInformLoaded(TeaInform inform);
}
