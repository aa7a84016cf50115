package com.belneren.mexueteacher.messages.view;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.messages.bean.GroupKind;

/**
 * The view of MessageHomeService's group edits: leaving and renaming a group.
 */
public interface GroupEditCallback extends BaseView2 {

    void onGroupQuit();

    void onGroupRenamed(GroupKind group);
}
