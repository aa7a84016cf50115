/*
 * Wraps one ContactResult with a success flag. The result is null if it was never filled.
 */
package com.belneren.mexueteacher.model.messsage;

public class ContactBean {
    private ContactResult result;
    private boolean success;

    public ContactResult getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
