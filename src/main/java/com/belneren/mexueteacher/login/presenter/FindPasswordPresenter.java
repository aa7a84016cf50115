/*
 * Backs the forgotten-password flow for a ForgetPasswordView. verifyAccount submits an account, a
 * type and an SMS code; findPassword requests an SMS code for the "Find_Password" purpose;
 * loadCaptcha fetches a captcha image and decodes it. Each call is built on NetWorkManager's
 * LoginService, subscribed with one success handler and one error handler, and added to the
 * inherited disposables. Successful Responses reach the view unchanged after
 * ResponseTransformer.handleResult, and each error handler calls the parameterless getNetFail.
 * Only the view is shared between the calls, so they can run in any order.
 */
package com.belneren.mexueteacher.login.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.login.LoginService;
import com.belneren.mexueteacher.login.view.ForgetPasswordView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import okhttp3.ResponseBody;

public class FindPasswordPresenter extends BasePresenter {
    /**
     * Single target for all callbacks, fixed by the constructor.
     */
    private ForgetPasswordView view;

    public FindPasswordPresenter(ForgetPasswordView view) {
        this.view = view;
    }

    /**
     * Uses the modifyPasswordByCode endpoint with the three values in the order given;
     * showForgetPassword receives the outcome.
     */
    public void verifyAccount(String account,String type,String sms){
        io.reactivex.disposables.Disposable disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .modifyPasswordByCode(account,type,sms)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe((Consumer<Response>) FindPasswordPresenter.this::onVerifyResult,(Consumer<Throwable>) FindPasswordPresenter.this::onVerifyError);
        disposables.add(disposable);
    }

    private void onVerifyResult(Response response) throws Exception{
        view.showForgetPassword(response);
    }

    private void onVerifyError(Throwable e) throws Exception{
        view.getNetFail();
    }

    /**
     * mobile and code are sent with the purpose string "Find_Password"; showVerificationCode gets
     * the Response.
     */
    public void findPassword(String mobile,String code){
        io.reactivex.disposables.Disposable disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .sendSmsCode("Find_Password",mobile,code)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe((Consumer<Response>) FindPasswordPresenter.this::onFindPasswordResult,(Consumer<Throwable>) FindPasswordPresenter.this::onFindPasswordError);
        disposables.add(disposable);
    }
    private void onFindPasswordResult(Response response) throws Exception {
        view.showVerificationCode(response);
    }
    private void onFindPasswordError(Throwable e) throws Exception {
        view.getNetFail();
    }
    /**
     * type 1 routes the decoded image to showForgetCaptcha, and any other value routes it to
     * showCaptcha.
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
                        // The body arrives as Object because the Function is raw, so it is cast;
                        // the observeOn after this map places both subscriber callbacks on the
                        // Android main thread.
                        return decodeBitmap((ResponseBody)o);
                    }

                    public Bitmap decodeBitmap(ResponseBody responseBody) throws Exception {
                        // decodeStream returns null for bytes it cannot decode; since RxJava 2
                        // forbids null from map, that case surfaces as an error in onCaptchaError.
                        Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
                        if(bitmap != null) {
                            return bitmap;
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<Bitmap>) bitmap -> showCaptcha(type, bitmap), (Consumer<Throwable>) FindPasswordPresenter.this::onCaptchaError);
        disposables.add(disposable);
    }
    /**
     * Example: loadCaptcha(1) displays through showForgetCaptcha, and loadCaptcha(0) displays
     * through showCaptcha.
     */
    private void showCaptcha(int type,Bitmap bitmap) throws Exception{
        if(1 == type){
            view.showForgetCaptcha(bitmap);
        } else {
            view.showCaptcha(bitmap);
        }
    }
    private void onCaptchaError(Throwable e) throws Exception {
        view.getNetFail();
    }
}
