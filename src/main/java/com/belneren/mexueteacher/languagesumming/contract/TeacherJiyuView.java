/*
 * Screen contract with a single callback that takes a bare TeacherjiyuResponse, with no Response
 * wrapper.
 */
package com.belneren.mexueteacher.languagesumming.contract;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.languagesumming.bean.TeacherjiyuResponse;

public interface TeacherJiyuView extends BaseView2{
    /**
     * 老师寄语数据
     */
    void onTeacherJiyuLoaded(TeacherjiyuResponse response);
}
