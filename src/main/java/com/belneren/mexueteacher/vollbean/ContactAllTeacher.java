/*
 * Read-only holder of a message text and a list of teacher contact entries; it has getters and no
 * setters.
 */
package com.belneren.mexueteacher.vollbean;

import java.util.List;

public class ContactAllTeacher {
    private String msg;
    private List<ContactAllTeacherBean> teacherList;

    public String getMsg() {
        return msg;
    }

    public List<ContactAllTeacherBean> getTeacherList() {
        return teacherList;
    }
}
