package com.belneren.mexueteacher.login.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import c.a.f.g_2;
import c.a.f.h;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.login.LoginService;
import com.belneren.mexueteacher.login.view.LoginCodeView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import e.af;

/**
 * Presenter for logging in with an SMS code. It mirrors LoginPresenter but reports to the
 * LoginCodeView.
 */
public class CodePresenter extends BasePresenter {

    private LoginCodeView view;

    public CodePresenter(LoginCodeView view) {

        this.view = view;
    }

    /**
     * This is the same login(name, mobile, code) call as LoginPresenter.verifyLogin. The response
     * goes to onLoginCodeResult unchecked.
     */
    public void verifyCode(String name,String mobile,String code){
        c.a.c.c_2 disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .login(name,mobile,code)
                .a(ResponseTransformer.handleResult())
                .a(schedulers.applySchedulers())
                .b((g_2<Response>) CodePresenter.this::onVerifyResult,(g_2<Throwable>) CodePresenter.this::onVerifyError);
        disposables.a(disposable);
    }

    private void onVerifyResult(Response response) throws Exception{
        view.onLoginCodeResult(response);
    }

    private void onVerifyError(Throwable e) throws Exception{
        view.getNetFail();
    }

    /**
     * Only requests the code, with "Login" as the fixed first argument. The entered code goes as
     * the third argument.
     */
    public void login(String phone, String verificationCode){
        c.a.c.c_2 disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .sendSmsCode("Login",phone,verificationCode)
                .a(ResponseTransformer.handleResult())
                .a(schedulers.applySchedulers())
                .b((g_2<Response>) CodePresenter.this::onLoginResult,(g_2<Throwable>) CodePresenter.this::onLoginError);
        disposables.a(disposable);
    }

    private void onLoginResult(Response response) throws Exception {
        view.onLoginCodeVerification(response);
    }

    private void onLoginError(Throwable e) throws Exception {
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
                    // null is returned from both branches.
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
                .b((g_2<Bitmap>) bitmap -> showCaptcha(type, bitmap), (g_2<Throwable>) CodePresenter.this::onCaptchaError);
        disposables.a(disposable);
    }
    /**
     * type 1 goes to showLoginCodeRefresh, and every other value goes to showLoginCodeCaptcha.
     */
    private void showCaptcha(int type,Bitmap bitmap) throws Exception{
        if(1 == type){
            view.showLoginCodeRefresh(bitmap);
        } else {
            view.showLoginCodeCaptcha(bitmap);
        }
    }
    /**
     * Every error ends in getNetFail() with no message, whatever its type.
     */
    private void onCaptchaError(Throwable e) throws Exception {
        view.getNetFail();
    }
}
