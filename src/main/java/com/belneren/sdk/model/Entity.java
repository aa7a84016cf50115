/*
 * Holds a success flag and message that subclasses or same-package code set and callers read.
 */
package com.belneren.sdk.model;

public class Entity {
    protected boolean success;
    protected String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
