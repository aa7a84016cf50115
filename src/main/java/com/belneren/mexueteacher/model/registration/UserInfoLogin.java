/*
 * Holds only a boxed success flag, which stays null, not false, when absent.
 */
package com.belneren.mexueteacher.model.registration;

public class UserInfoLogin {
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
