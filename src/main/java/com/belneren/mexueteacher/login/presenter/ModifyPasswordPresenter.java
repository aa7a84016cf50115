/*
 * Sends password-related requests for a RegisterView through NetWorkManager's LoginService.
 * modifyPassword passes both entered passwords to the register endpoint and reports to
 * onRegisterResult. resetPassword calls the login endpoint with "0" as its first argument and
 * reports to onRegisterLogin. Both filter the Response through ResponseTransformer.handleResult,
 * keep their Disposable in the inherited disposables and send any error to the parameterless
 * getNetFail.
 */
package com.belneren.mexueteacher.login.presenter;

import io.reactivex.functions.Consumer;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.login.LoginService;
import com.belneren.mexueteacher.login.view.RegisterView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

public class ModifyPasswordPresenter extends BasePresenter {
    private RegisterView view;

    public ModifyPasswordPresenter(RegisterView view) {

        this.view = view;
    }

    /**
     * newPassword and repeatPassword are forwarded as given; they are not compared here.
     */
    public void modifyPassword(String newPassword, String repeatPassword) {
        io.reactivex.disposables.Disposable disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .register(newPassword,repeatPassword)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe((Consumer<Response>) ModifyPasswordPresenter.this::onModifyResult,(Consumer<Throwable>) ModifyPasswordPresenter.this::onModifyError);
        disposables.add(disposable);
    }
    
    /**
     * Result handler for resetPassword, not for modifyPassword.
     */
    private void onResetResult(Response response) throws Exception{
        view.onRegisterLogin(response);
    }
    
    private void onResetError(Throwable e) throws Exception{
        view.getNetFail();
    }

    /**
     * The literal "0" fills the endpoint's first parameter, where the login screens pass a name.
     */
    public void resetPassword(String phone,String password){
        io.reactivex.disposables.Disposable disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .login("0",phone,password)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe((Consumer<Response>) ModifyPasswordPresenter.this::onResetResult,(Consumer<Throwable>) ModifyPasswordPresenter.this::onResetError);
        disposables.add(disposable);
    }

    /**
     * Result handler for modifyPassword.
     */
    private void onModifyResult(Response response) throws Exception {
        view.onRegisterResult(response);
    }

    private void onModifyError(Throwable e) throws Exception {
        view.getNetFail();
    }
}
