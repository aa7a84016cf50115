package com.belneren.mexueteacher.messages.view;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.main.bean.CreateGroup;
import com.belneren.mexueteacher.messages.bean.GroupKindJson;

/**
 * The view of GroupService's group loads: the user's groups, a created group, added members.
 * Screens that never add members or show an empty list keep the empty defaults.
 */
public interface AddressView extends BaseView2 {

    void onGroupsLoaded(GroupKindJson data);

    void onGroupCreated(CreateGroup data);

    default void onAddMembersSuccess() {
    }

    default void onEmpty() {
    }
}
