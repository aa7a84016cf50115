/*
 * Read-only reply of deleting a pupil: a message and a success value held as a string.
 */
package com.belneren.mexueteacher.model.settiing;

public class DeleteStudent {
    private String msg;
    private String success;

    public String getMsg() {
        return msg;
    }

    public String getSuccess() {
        return success;
    }
}
