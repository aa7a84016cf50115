/*
 * Read-only reply of a message and a success value held as a string.
 */
package com.belneren.mexueteacher.model.registration;

public class GeneralMsg {
    private String msg;
    private String success;

    public String getMsg() {
        return msg;
    }

    public String getSuccess() {
        return success;
    }
}
