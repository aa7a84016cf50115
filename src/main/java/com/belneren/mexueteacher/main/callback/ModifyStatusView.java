/*
 * View callback that receives the result of a status change as ModifyStatusBean.
 */
package com.belneren.mexueteacher.main.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.main.bean.ModifyStatusBean;

public interface ModifyStatusView extends BaseView2{
    void showModifyStatus(ModifyStatusBean bean);
}
