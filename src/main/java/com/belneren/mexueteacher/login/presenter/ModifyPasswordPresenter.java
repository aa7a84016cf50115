package com.belneren.mexueteacher.login.presenter;

import c.a.f.g_2;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.login.LoginService;
import com.belneren.mexueteacher.login.view.RegisterView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

/**
 * Presenter behind the RegisterView. modifyPassword and resetPassword each report to their own
 * view method.
 */
public class ModifyPasswordPresenter extends BasePresenter {
    private RegisterView view;

    public ModifyPasswordPresenter(RegisterView view) {

        this.view = view;
    }

    /**
     * Both passwords go to register() exactly as given, and no equality check happens here.
     */
    public void modifyPassword(String newPassword, String repeatPassword) {
        c.a.c.c_2 disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .register(newPassword,repeatPassword)
                .a(ResponseTransformer.handleResult())
                .a(schedulers.applySchedulers())
                .b((g_2<Response>) ModifyPasswordPresenter.this::onModifyResult,(g_2<Throwable>) ModifyPasswordPresenter.this::onModifyError);
        disposables.a(disposable);
    }
    
    /**
     * This handles the result of resetPassword, not modifyPassword.
     */
    private void onResetResult(Response response) throws Exception{
        view.onRegisterLogin(response);
    }
    
    private void onResetError(Throwable e) throws Exception{
        view.getNetFail();
    }

    /**
     * "0" fills the first slot of login(), where verifyLogin and verifyCode pass a name. The
     * password goes in the slot they use for the code.
     */
    public void resetPassword(String phone,String password){
        c.a.c.c_2 disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .login("0",phone,password)
                .a(ResponseTransformer.handleResult())
                .a(schedulers.applySchedulers())
                .b((g_2<Response>) ModifyPasswordPresenter.this::onResetResult,(g_2<Throwable>) ModifyPasswordPresenter.this::onResetError);
        disposables.a(disposable);
    }

    private void onModifyResult(Response response) throws Exception {
        view.onRegisterResult(response);
    }

    private void onModifyError(Throwable e) throws Exception {
        view.getNetFail();
    }
}
