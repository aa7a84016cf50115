/*
 * Callback through which a user-information request hands its wrapped UserInformation response to
 * the screen.
 */
package com.belneren.mexueteacher.login.view;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.UserInformation;

/**
 * 用户信息view接口
 */
public interface UserInfoView extends BaseView2 {
    void showUserInfo(Response<UserInformation> response);
}
