/*
 * A read-only result holding a message and a boolean success flag.
 */
package com.belneren.mexueteacher.model;

public class CommonResult {
    private String msg;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }
}
