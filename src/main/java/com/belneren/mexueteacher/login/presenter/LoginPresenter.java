package com.belneren.mexueteacher.login.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import c.a.f.g_2;
import c.a.f.h;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.login.LoginService;
import com.belneren.mexueteacher.login.view.LoginView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.exception.ApiException;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import e.af;

/**
 * Presenter for the login screen. Results and failures go to the LoginView.
 */
public class LoginPresenter extends BasePresenter {

    private LoginView view;

    public LoginPresenter(LoginView view) {

        this.view = view;
    }

    /**
     * 验证码登陆请求
     */
    public void verifyLogin(String name,String mobile,String code){
        c.a.c.c_2 disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .login(name,mobile,code)
                .a(ResponseTransformer.handleResult())
                .a(schedulers.applySchedulers())
                .b((g_2<Response>) LoginPresenter.this::onVerifyResult,(g_2<Throwable>) LoginPresenter.this::onVerifyError);
        disposables.a(disposable);
    }

    /**
     * The response is passed on without its code being checked, so the view decides what counts as
     * success.
     */
    private void onVerifyResult(Response response) throws Exception{
        view.onLoginResult(response);
    }

    private void onVerifyError(Throwable e) throws Exception{
        view.getNetFail();
    }

    /**
     * This only requests an SMS code, with "Login" as the fixed first argument. The entered code
     * travels as the third argument.
     */
    public void login(String phone, String verificationCode){
        c.a.c.c_2 disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .sendSmsCode("Login",phone,verificationCode)
                .a(ResponseTransformer.handleResult())
                .a(schedulers.applySchedulers())
                .b((g_2<Response>) LoginPresenter.this::onLoginResult,(g_2<Throwable>) LoginPresenter.this::onLoginError);
        disposables.a(disposable);
    }

    private void onLoginResult(Response response) throws Exception {
        view.onLoginVerification(response);
    }

    /**
     * Every error, whatever its type, ends in getNetFail() with no message.
     */
    private void onLoginError(Throwable e) throws Exception {
        ApiException ex = (ApiException) e;
        view.getNetFail();
    }

    public void loadCaptcha(final int type) {
        c.a.c.c_2 disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .getCaptcha()
                .a(schedulers.applySchedulers())
                .o(new h(){
                    @Override
                    public Object apply(Object o) throws Exception {
                        return decodeBitmap((af)o);
                    }

                    // decodeStream returns null when the bytes are not a decodable image, and that
                    // null is what comes back either way.
                    public Bitmap decodeBitmap(af responseBody) throws Exception {
                        Bitmap bitmap = BitmapFactory.decodeStream(responseBody.d());
                        if(bitmap != null) {
                            return bitmap;
                        } else {
                            return null;
                        }
                    }
                })
                .a(c.a.a.b.a_2.a())
                .b((g_2<Bitmap>) bitmap -> showCaptcha(type, bitmap), (g_2<Throwable>) LoginPresenter.this::onCaptchaError);
        disposables.a(disposable);
    }
    /**
     * type 1 goes to showRefreshedCaptcha, and every other value goes to showLoginCaptcha.
     */
    private void showCaptcha(int type,Bitmap bitmap) throws Exception{
        if(1 == type){
            view.showRefreshedCaptcha(bitmap);
        } else {
            view.showLoginCaptcha(bitmap);
        }
    }
    private void onCaptchaError(Throwable e) throws Exception {
        ApiException ex = (ApiException) e;
        view.getNetFail();
    }
}
