/*
 * Wraps one ContactGroupResult with a success flag that reads false when unset.
 */
package com.belneren.mexueteacher.model.messsage;

public class ContactGroupJson {
    private ContactGroupResult result;
    private boolean success;

    public ContactGroupResult getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
