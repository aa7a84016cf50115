/*
 * Read-only reply of renaming a pupil: a message plus a success value held as a string.
 */
package com.belneren.mexueteacher.model.settiing;

public class ModifyStudentName {
    private String msg;
    private String success;

    public String getMsg() {
        return msg;
    }

    public String getSuccess() {
        return success;
    }
}
