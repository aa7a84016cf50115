/*
 * Holds the unread persons for a notice. The constructor starts the list empty, but
 * setUnReadPerson can replace it with any list, null included.
 */
package com.belneren.mexueteacher.messages.bean;

import java.util.ArrayList;
import java.util.List;

public class NoticeUnReResult {
    private List<NoticeUnReadPer> unReadPerson;

    public NoticeUnReResult() {
        unReadPerson=new ArrayList<>();
    }

    public List<NoticeUnReadPer> getUnReadPerson() {
        return unReadPerson;
    }

    public void setUnReadPerson(List<NoticeUnReadPer> unReadPerson) {
        this.unReadPerson = unReadPerson;
    }

    @Override
    public String toString() {
        // Prints the list through its own toString.
        return "NoticeUnReResult [unReadPerson=" + unReadPerson + "]";
    }
}
