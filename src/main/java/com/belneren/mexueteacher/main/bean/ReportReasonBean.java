/*
 * Holds one report reason as a single string.
 */
package com.belneren.mexueteacher.main.bean;

public class ReportReasonBean {

    public String getReason() {
        return reason;
    }

    private String reason;
}
