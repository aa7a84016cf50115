/*
 * A read-only message paired with a boolean success flag.
 */
package com.belneren.mexueteacher.model.evaluate;

public class AkeySmile {
    private String msg;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }
}
