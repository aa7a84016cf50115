/*
 * Wraps a list of notice-unread people. The list starts as an empty ArrayList, and setUnReadPerson
 * stores the given reference as is, null included.
 */
package com.belneren.mexueteacher.model.messsage;

import java.util.ArrayList;
import java.util.List;

public class NoticeUnReResult {
    private List<NoticeUnReadPer> unReadPerson = new ArrayList<NoticeUnReadPer>();

    public List<NoticeUnReadPer> getUnReadPerson() {
        return unReadPerson;
    }

    public void setUnReadPerson(List<NoticeUnReadPer> unReadPerson) {
        this.unReadPerson = unReadPerson;
    }

    @Override
    public String toString() {
        return "NoticeUnReResult [unReadPerson=" + unReadPerson + "]";
    }

}
