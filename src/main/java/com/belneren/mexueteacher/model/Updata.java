/*
 * Flags whether updating is under way, with a message.
 */
package com.belneren.mexueteacher.model;

public class Updata {
    private boolean updating;
    private String msg;

    public boolean isUpdating() {
        return updating;
    }

    public String getMsg() {
        return msg;
    }
}
