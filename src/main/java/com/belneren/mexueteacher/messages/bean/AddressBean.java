package com.belneren.mexueteacher.messages.bean;

import java.util.List;

/**
 * The address book of one class: its people and the class group chat.
 */
public class AddressBean {

    private List<ContactBean> contact;
    private ClassGroup classGroup;

    public List<ContactBean> getContact() {
        return contact;
    }

    public ClassGroup getClassGroup() {
        return classGroup;
    }

    /**
     * The class's group chat: easeNo is its chat group id.
     */
    public static class ClassGroup {
        private String classId;
        private String easeNo;
        private String name;

        public String getClassId() {
            return classId;
        }

        public String getEaseNo() {
            return easeNo;
        }

        public String getName() {
            return name;
        }
    }
}
