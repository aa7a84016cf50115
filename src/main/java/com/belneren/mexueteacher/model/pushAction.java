/*
 * Read-only holder for a push code, a message and an error string, with no setters.
 */
package com.belneren.mexueteacher.model;

public class pushAction {
    private String pushcode;
    private String msg;
    private String error;

    public String getPushcode() {
        return pushcode;
    }

    public String getMsg() {
        return msg;
    }

    public String getError() {
        return error;
    }
}
