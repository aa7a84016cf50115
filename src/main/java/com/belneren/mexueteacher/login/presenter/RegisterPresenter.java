/*
 * Supports registration for a CheckCodeView. register requests an SMS code with the purpose
 * "Register", checkRegisterCode asks the server to validate a code, and loadCaptcha fetches a
 * captcha image and decodes it into a Bitmap. Each request is built on LoginService from
 * NetWorkManager, subscribed with a result handler and an error handler, and stored in the
 * inherited disposables. Responses pass through ResponseTransformer.handleResult. onCheckResult
 * then inspects the code itself and unwraps the data as a CheckCodeModifyBean. Each error handler
 * calls the parameterless getNetFail.
 */
package com.belneren.mexueteacher.login.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.login.LoginService;
import com.belneren.mexueteacher.login.bean.CheckCodeModifyBean;
import com.belneren.mexueteacher.login.view.CheckCodeView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import okhttp3.ResponseBody;

public class RegisterPresenter extends BasePresenter {
    private CheckCodeView view;

    public RegisterPresenter(CheckCodeView view) {

        this.view = view;
    }

    /**
     * The result goes unchanged to onCheckCodeVerification.
     */
    public void register(String phone, String verificationCode) {
        io.reactivex.disposables.Disposable disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .sendSmsCode("Register",phone,verificationCode)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe((Consumer<Response>) RegisterPresenter.this::onRegisterResult,(Consumer<Throwable>) RegisterPresenter.this::onRegisterError);
        disposables.add(disposable);
    }

    private void onRegisterResult(Response response) throws Exception {
        view.onCheckCodeVerification(response);
    }

    private void onRegisterError(Throwable e) throws Exception {
        view.getNetFail();
    }

    /**
     * type 1 shows the image through showModifyCaptcha, and any other value shows it through
     * showCheckCaptcha.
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
                        // The raw Function delivers the body as Object, hence the cast; the
                        // observeOn after this map runs both subscriber callbacks on the Android
                        // main thread.
                        return decodeBitmap((ResponseBody)o);
                    }

                    public Bitmap decodeBitmap(ResponseBody responseBody) throws Exception {
                        // decodeStream yields null for non-image bytes, and RxJava 2 turns a null
                        // from map into an error handled by onCaptchaError.
                        Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
                        if(bitmap != null) {
                            return bitmap;
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<Bitmap>) bitmap -> showCaptcha(type,bitmap), (Consumer<Throwable>) RegisterPresenter.this::onCaptchaError);
        disposables.add(disposable);
    }
    /**
     * Example: loadCaptcha(1) ends in showModifyCaptcha, and loadCaptcha(0) ends in
     * showCheckCaptcha.
     */
    private void showCaptcha(int type,Bitmap bitmap) throws Exception{
        if(1 == type){
            view.showModifyCaptcha(bitmap);
        } else {
            view.showCheckCaptcha(bitmap);
        }
    }
    private void onCaptchaError(Throwable e) throws Exception {
        view.getNetFail();
    }
    /**
     * Calls validateSmsCode with the same "Register" purpose that register sends; onCheckResult
     * judges the reply.
     */
    public void checkRegisterCode(String phone, String verificationCode) {
        io.reactivex.disposables.Disposable disposable = NetWorkManager
                .getRestAPI(LoginService.class)
                .validateSmsCode("Register",phone,verificationCode)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe((Consumer<Response>) RegisterPresenter.this::onCheckResult,(Consumer<Throwable>) RegisterPresenter.this::onCheckError);
        disposables.add(disposable);
    }

    /**
     * Only code "0" counts as success, and getData() must then hold a CheckCodeModifyBean or the
     * cast throws. Any other code, null included, shows the server message through
     * getNetFail(msg).
     */
    private void onCheckResult(Response response) throws Exception {
        if("0".equals(response.getCode())){
            view.onCheckCodeModified((CheckCodeModifyBean)response.getData());
        }else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onCheckError(Throwable e) throws Exception {
        view.getNetFail();
    }
}
