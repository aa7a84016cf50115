/*
 * Holds just a success flag and a message, for replies with no payload.
 */
package com.belneren.sdk.model;

public class SimpleResultData {
    private String msg;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }
}
