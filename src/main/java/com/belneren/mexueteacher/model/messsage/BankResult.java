/*
 * A read-only message and success flag; the flag is false unless filled.
 */
package com.belneren.mexueteacher.model.messsage;

public class BankResult {
    private String msg;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }
}
