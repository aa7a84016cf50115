package com.belneren.mexueteacher.mine.callback;

import com.belneren.mexueteacher.base.BaseView2;

/**
 * Where ActionPresenter reports: the logout request was accepted.
 */
public interface ActionView extends BaseView2 {

    void showLogoutDialog();
}
