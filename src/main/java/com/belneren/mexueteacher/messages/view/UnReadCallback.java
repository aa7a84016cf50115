package com.belneren.mexueteacher.messages.view;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.messages.bean.UnReadResult;

/**
 * The view of InformService's unread look-up: who has not read one notice yet.
 */
public interface UnReadCallback extends BaseView2 {

    void showUnRead(UnReadResult result);
}
