/*
 * Fetches a user's information for a school id and hands the outcome to a UserInfoView. submit
 * sends the request, and the subscription feeds one of two private handlers: a reply with code "0"
 * goes to showUserInfo, while any other reply's message and any thrown error go to getNetFail.
 */
package com.belneren.mexueteacher.main.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.login.LoginService;
import com.belneren.mexueteacher.login.view.UserInfoView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class AccountSubmitter extends BasePresenter {

    private UserInfoView view;

    public AccountSubmitter(UserInfoView view) {
        this.view = view;
    }


    public void submit(String schoolId) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(LoginService.class)
                .getUserInfo(schoolId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(
                        (Response response) -> {
                            handleSubmitResult(response);
                        },
                        (Throwable throwable) -> {
                            handleSubmitError(throwable);
                        }
                );
        // The subscription is kept in the compositeDisposable inherited from BasePresenter,
        // alongside any other request this presenter starts.
        compositeDisposable.add(disposable);
    }

    private void handleSubmitResult(Response response) throws Exception {
        // Code is compared as the string "0" with the literal first, so a null code takes the
        // failure branch instead of throwing.
        if ("0".equals(response.getCode())) {
            view.showUserInfo(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }
    private void handleSubmitError(Throwable throwable) throws Exception {
        // The throwable is not used: request errors reach the view through the no-argument
        // getNetFail, while server rejections carry their message.
        view.getNetFail();
    }
}
