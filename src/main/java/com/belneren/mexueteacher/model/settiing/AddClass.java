/*
 * Read-only reply of adding a class: a message and a boolean success flag.
 */
package com.belneren.mexueteacher.model.settiing;

public class AddClass {
    private String msg;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }
}
