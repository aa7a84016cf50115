/*
 * Wraps a response whose data is one ReportDataBean, null when absent.
 */
package com.belneren.sdk.model;

public class ReportResponse extends BaseResponse {

    private ReportDataBean data;

    public ReportDataBean getData() {
        return data;
    }
}
