/*
 * Wraps a list of ReportReasonBean in result, null unless filled from outside.
 */
package com.belneren.mexueteacher.main.bean;

import java.util.List;

public class ReportReasonResponse {

    private List<ReportReasonBean> result;

    public List<ReportReasonBean> getResult() {
        return result;
    }
}
