/*
 * Runs the main login screen for a LoginView. verifyLogin posts a name, mobile and code to the
 * login endpoint; login asks for an SMS code with the purpose "Login"; loadCaptcha downloads a
 * captcha image and decodes it. Every request comes from NetWorkManager's LoginService and is
 * subscribed with a result handler and an error handler, and its Disposable is added to the
 * inherited disposables. Wrapped Responses pass through ResponseTransformer.handleResult and reach
 * the view as they are. Failures of verifyLogin and loadCaptcha call the view's generic
 * getNetFail.
 */
package com.belneren.mexueteacher.login.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.login.LoginService;
import com.belneren.mexueteacher.login.view.LoginView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.exception.ApiException;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import okhttp3.ResponseBody;

public class LoginPresenter extends BasePresenter {

    /**
     * Fixed at construction; each handler reports to it.
     */
    private LoginView view;

    public LoginPresenter(LoginView view) {

        this.view = view;
    }

    /**
     * 验证码登陆请求
     */
    public void verifyLogin(String name,String mobile,String code){
        // The Response reaches onLoginResult once handleResult has let it through; an error goes
        // to onVerifyError.
        io.reactivex.disposables.Disposable disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .login(name,mobile,code)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe((Consumer<Response>) LoginPresenter.this::onVerifyResult,(Consumer<Throwable>) LoginPresenter.this::onVerifyError);
        disposables.add(disposable);
    }

    private void onVerifyResult(Response response) throws Exception{
        view.onLoginResult(response);
    }

    private void onVerifyError(Throwable e) throws Exception{
        view.getNetFail();
    }

    /**
     * Requests an SMS with the purpose "Login" for phone, passing verificationCode along; the
     * reply reaches onLoginVerification.
     */
    public void login(String phone, String verificationCode){
        io.reactivex.disposables.Disposable disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .sendSmsCode("Login",phone,verificationCode)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe((Consumer<Response>) LoginPresenter.this::onLoginResult,(Consumer<Throwable>) LoginPresenter.this::onLoginError);
        disposables.add(disposable);
    }

    private void onLoginResult(Response response) throws Exception {
        view.onLoginVerification(response);
    }

    private void onLoginError(Throwable e) throws Exception {
        ApiException ex = (ApiException) e;
        view.getNetFail();
    }

    /**
     * type 1 asks for showRefreshedCaptcha, and any other value asks for showLoginCaptcha.
     */
    public void loadCaptcha(final int type) {
        io.reactivex.disposables.Disposable disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .getCaptcha()
                .compose(schedulers.applySchedulers())
                .map(new Function(){
                    @Override
                    public Object apply(Object o) throws Exception {
                        // The raw Function passes the body as Object, hence the cast; the
                        // observeOn after this map moves the subscriber callbacks onto the Android
                        // main thread.
                        return decodeBitmap((ResponseBody)o);
                    }

                    public Bitmap decodeBitmap(ResponseBody responseBody) throws Exception {
                        // An undecodable body makes decodeStream return null, and RxJava 2 turns a
                        // null from map into an error that reaches onCaptchaError.
                        Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
                        if(bitmap != null) {
                            return bitmap;
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<Bitmap>) bitmap -> showCaptcha(type, bitmap), (Consumer<Throwable>) LoginPresenter.this::onCaptchaError);
        disposables.add(disposable);
    }
    /**
     * Example: loadCaptcha(1) shows the image through showRefreshedCaptcha, and loadCaptcha(0)
     * shows it through showLoginCaptcha.
     */
    private void showCaptcha(int type,Bitmap bitmap) throws Exception{
        if(1 == type){
            view.showRefreshedCaptcha(bitmap);
        } else {
            view.showLoginCaptcha(bitmap);
        }
    }
    private void onCaptchaError(Throwable e) throws Exception {
        view.getNetFail();
    }
}
