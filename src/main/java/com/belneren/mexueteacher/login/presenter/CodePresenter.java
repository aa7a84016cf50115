/*
 * Drives the verification-code login screen. Each public method builds a request on the
 * LoginService from the shared NetWorkManager, subscribes it with one success handler and one
 * error handler, and adds the subscription to the inherited disposables. Results go unchanged to
 * the LoginCodeView, and each error handler calls the view's parameterless getNetFail. verifyCode
 * and login deliver wrapped Response objects that first pass through
 * ResponseTransformer.handleResult. loadCaptcha instead receives a raw image body and decodes it
 * into a Bitmap. The calls share nothing but the view, so they may be made in any order and may
 * overlap.
 */
package com.belneren.mexueteacher.login.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.login.LoginService;
import com.belneren.mexueteacher.login.view.LoginCodeView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import okhttp3.ResponseBody;

public class CodePresenter extends BasePresenter {

    /**
     * Receives every result and failure; it is set once in the constructor and never replaced.
     */
    private LoginCodeView view;

    public CodePresenter(LoginCodeView view) {

        this.view = view;
    }

    public void verifyCode(String name,String mobile,String code){
        // Sends name, mobile and code through the service's login endpoint; the Response ends up
        // in onLoginCodeResult.
        io.reactivex.disposables.Disposable disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .login(name,mobile,code)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe((Consumer<Response>) CodePresenter.this::onVerifyResult,(Consumer<Throwable>) CodePresenter.this::onVerifyError);
        // Keeping the Disposable in the base collection leaves the subscription reachable after
        // this method returns.
        disposables.add(disposable);
    }

    private void onVerifyResult(Response response) throws Exception{
        view.onLoginCodeResult(response);
    }

    private void onVerifyError(Throwable e) throws Exception{
        view.getNetFail();
    }

    public void login(String phone, String verificationCode){
        // Requests an SMS with the fixed purpose "Login" for phone, passing verificationCode
        // along; the reply reaches onLoginCodeVerification.
        io.reactivex.disposables.Disposable disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .sendSmsCode("Login",phone,verificationCode)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe((Consumer<Response>) CodePresenter.this::onLoginResult,(Consumer<Throwable>) CodePresenter.this::onLoginError);
        disposables.add(disposable);
    }

    private void onLoginResult(Response response) throws Exception {
        view.onLoginCodeVerification(response);
    }

    private void onLoginError(Throwable e) throws Exception {
        view.getNetFail();
    }

    /**
     * type decides which view method gets the image: 1 means a refresh, and any other value means
     * the first display.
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
                        // The raw Function hands the body over as Object, hence the cast; the
                        // observeOn after this map puts both subscriber callbacks on the Android
                        // main thread, where the view may be touched.
                        return decodeBitmap((ResponseBody)o);
                    }

                    // decodeStream gives null when the bytes are not an image; RxJava 2 rejects a
                    // null from map and sends an error to onCaptchaError instead of a null bitmap.
                    public Bitmap decodeBitmap(ResponseBody responseBody) throws Exception {
                        Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
                        if(bitmap != null) {
                            return bitmap;
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<Bitmap>) bitmap -> showCaptcha(type, bitmap), (Consumer<Throwable>) CodePresenter.this::onCaptchaError);
        disposables.add(disposable);
    }
    /**
     * Example: loadCaptcha(1) ends in showLoginCodeRefresh, while loadCaptcha(0) or loadCaptcha(2)
     * ends in showLoginCodeCaptcha.
     */
    private void showCaptcha(int type,Bitmap bitmap) throws Exception{
        if(1 == type){
            view.showLoginCodeRefresh(bitmap);
        } else {
            view.showLoginCodeCaptcha(bitmap);
        }
    }
    private void onCaptchaError(Throwable e) throws Exception {
        view.getNetFail();
    }
}
