package com.belneren.mexueteacher.messages.bean;

import java.util.List;

/**
 * The members of a chat group and the group's type ("group_class" for a class group).
 */
public class MembersListBean {

    private String groupType;
    private List<MembersBean> members;

    public String getGroupType() {
        return groupType;
    }

    public List<MembersBean> getMembers() {
        return members;
    }
}
