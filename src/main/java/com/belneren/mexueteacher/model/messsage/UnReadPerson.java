/*
 * Wraps the list of homework unread people. It starts as an empty ArrayList, and setUnReadPerson
 * stores the given reference as is, null included.
 */
package com.belneren.mexueteacher.model.messsage;

import java.util.ArrayList;
import java.util.List;

public class UnReadPerson {
    private List<HomeWorkUnreadP> unReadPerson = new ArrayList<HomeWorkUnreadP>();

    public List<HomeWorkUnreadP> getUnReadPerson() {
        return unReadPerson;
    }

    public void setUnReadPerson(List<HomeWorkUnreadP> unReadPerson) {
        this.unReadPerson = unReadPerson;
    }

    @Override
    public String toString() {
        return "UnReadPerson [unReadPerson=" + unReadPerson + "]";
    }
}
