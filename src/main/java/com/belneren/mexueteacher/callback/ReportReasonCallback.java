/*
 * Receives the loaded list of ReportReasonBean items through a single method.
 */
package com.belneren.mexueteacher.callback;

import com.belneren.mexueteacher.main.bean.ReportReasonBean;

import java.util.List;

public interface ReportReasonCallback {


    /**
     * 加载到的列表
     * @param list
     */
    void onReasonsLoaded(List<ReportReasonBean> list);
}
