package com.belneren.mexueteacher.messages.view;

import com.belneren.mexueteacher.base.BaseView2;

/**
 * The view of MessageHomeService.setGroupGag: a member muted or unmuted.
 */
public interface GagCallback extends BaseView2 {

    void onExcuseSuccess();
}
