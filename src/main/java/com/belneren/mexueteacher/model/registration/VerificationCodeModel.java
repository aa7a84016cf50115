/*
 * Read-only reply with a message, a success value and a code, all three kept as strings.
 */
package com.belneren.mexueteacher.model.registration;

public class VerificationCodeModel {
    private String msg;
    private String success;
    private String code;

    public String getMsg() {
        return msg;
    }

    public String getSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }
}
