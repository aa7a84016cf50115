/*
 * View callback that receives birthday and push message information together in one
 * BirthdayAndPushMessageInfo object.
 */
package com.belneren.mexueteacher.main.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.main.bean.BirthdayAndPushMessageInfo;

public interface BirthdayPushView extends BaseView2{
    void showBirthdayInfo(BirthdayAndPushMessageInfo birthdayAndPushMessageInfo);
}
