package com.belneren.mexueteacher.messages.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.messages.bean.NoticeHomeBean;
import com.belneren.mexueteacher.messages.bean.PushHomeBean;

/**
 * The view of MessageHomeService's message-home loads (notice and push entries).
 */
public interface MessageCountView extends BaseView2 {

    void onNoticeLoaded(NoticeHomeBean bean);

    void onPushLoaded(PushHomeBean bean);
}
