/*
 * View callback with show and hide loading hooks and two data methods: one receives the
 * uncommitted items list, the other the read and unread status bean.
 */
package com.belneren.mexueteacher.main.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.main.bean.UnCommitBeanList;
import com.belneren.mexueteacher.main.bean.UnReadOrAlReadBean;

public interface UnreadMessageView extends BaseView2 {

    void showLoading();

    void showUncommitted(UnCommitBeanList unCommitBeanList);

    void showReadStatus(UnReadOrAlReadBean unReadOrAlReadBean);

    void hideLoading();
}
