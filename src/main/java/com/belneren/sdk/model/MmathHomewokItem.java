/*
 * Holds one homework entry: title, date, a state code, a jump URL, a task id, a class, and the
 * submission text. Every field is read-only here.
 */
package com.belneren.sdk.model;

public class MmathHomewokItem {
    private String jumpUrl;
    /**
     * state is an int code; its values are not interpreted in this class.
     */
    private int state;
    private String title;
    private String mMathTaskId;
    private String mMathClass;
    private String date;
    /** Submitted over all, e.g. "12/30". */
    private String complete;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getmMathTaskId() {
        return mMathTaskId;
    }

    public String getmMathClass() {
        return mMathClass;
    }

    public String getDate() {
        return date;
    }

    public String getComplete() {
        return complete;
    }
}
