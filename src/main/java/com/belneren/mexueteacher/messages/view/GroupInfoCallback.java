/*
 * A screen implementing it gets each loaded member list through showMembers.
 */
package com.belneren.mexueteacher.messages.view;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.messages.bean.MembersListBean;

/**
 * The view of MessageHomeService's member loads.
 */
public interface GroupInfoCallback extends BaseView2 {

    void showMembers(MembersListBean membersListBean);
}
