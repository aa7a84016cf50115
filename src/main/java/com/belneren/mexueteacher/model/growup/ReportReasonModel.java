/*
 * Wraps the list of ReportReasonItemModel choices with a message and a success flag. The list is
 * null if it was never filled.
 */
package com.belneren.mexueteacher.model.growup;

import java.util.List;

public class ReportReasonModel {
    private String msg;
    private List<ReportReasonItemModel> result;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public List<ReportReasonItemModel> getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
