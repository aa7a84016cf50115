package com.belneren.mexueteacher.mine.view;

import android.graphics.Bitmap;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.login.bean.CheckCodeModifyBean;
import com.belneren.mexueteacher.network.response.Response;

/**
 * Where AccountCodePresenter reports: the SMS code sent, the image code, the SMS code checked and
 * the new mobile saved.
 */
public interface AccountCodeView extends BaseView2 {

    void onVerifyCodeSuccess(Response response);

    void showFirstPageImage(Bitmap bitmap);

    void showImage(Bitmap bitmap);

    void onResetPasswordSuccess(CheckCodeModifyBean bean);

    void onSaveProfileSuccess(Response response);
}
