/*
 * One report reason text with a mutable selection flag, false by default, that a list can toggle.
 */
package com.belneren.mexueteacher.model.growup;

public class ReportReasonItemModel {
    private String reason;
    private boolean select;

    public String getReason() {
        return reason;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
