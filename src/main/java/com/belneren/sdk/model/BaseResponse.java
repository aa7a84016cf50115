package com.belneren.sdk.model;

/**
 * Legacy reply envelope: {"success": true, "msg": "...", ...payload}. Subclasses add the payload
 * fields (usually result, data or rows).
 */
public class BaseResponse {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
