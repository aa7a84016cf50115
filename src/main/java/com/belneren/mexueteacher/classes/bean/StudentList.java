/*
 * Class roster returned by getClassList. Students are split into participating and
 * non-participating lists. An edit-permission flag is also carried. Both lists stay null until
 * set, and the flag defaults to false.
 */
package com.belneren.mexueteacher.classes.bean;

import java.util.List;

public class StudentList {

    private boolean isAllowEdit;

    private List<PersonBean> participatePerson;
    private List<PersonBean> unParticipatePerson;

    /**
     * The doubled "Is" pairs with the setIsAllowEdit name.
     */
    public boolean isIsAllowEdit() {
        return isAllowEdit;
    }

    public void setIsAllowEdit(boolean isAllowEdit) {
        this.isAllowEdit = isAllowEdit;
    }

    public List<PersonBean> getUnParticipatePerson() {
        return unParticipatePerson;
    }

    public void setUnParticipatePerson(List<PersonBean> unParticipatePerson) {
        this.unParticipatePerson = unParticipatePerson;
    }

    public List<PersonBean> getParticipatePerson() {
        return participatePerson;
    }

    public void setParticipatePerson(List<PersonBean> participatePerson) {
        this.participatePerson = participatePerson;
    }
}
