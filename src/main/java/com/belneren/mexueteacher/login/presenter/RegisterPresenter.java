package com.belneren.mexueteacher.login.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import c.a.f.g_2;
import c.a.f.h;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.login.LoginService;
import com.belneren.mexueteacher.login.bean.CheckCodeModifyBean;
import com.belneren.mexueteacher.login.view.CheckCodeView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import e.af;

/**
 * Presenter for the registration code step. All outcomes go to the CheckCodeView.
 */
public class RegisterPresenter extends BasePresenter {
    private CheckCodeView view;

    public RegisterPresenter(CheckCodeView view) {

        this.view = view;
    }

    /**
     * Requests an SMS code with the fixed string "Register". The response is passed on unchecked.
     */
    public void register(String phone, String verificationCode) {
        c.a.c.c_2 disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .sendSmsCode("Register",phone,verificationCode)
                .a(ResponseTransformer.handleResult())
                .a(schedulers.applySchedulers())
                .b((g_2<Response>) RegisterPresenter.this::onRegisterResult,(g_2<Throwable>) RegisterPresenter.this::onRegisterError);
        disposables.a(disposable);
    }

    private void onRegisterResult(Response response) throws Exception {
        view.onCheckCodeVerification(response);
    }

    private void onRegisterError(Throwable e) throws Exception {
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
                    // null is returned in both branches.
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
                .b((g_2<Bitmap>) bitmap -> showCaptcha(type,bitmap), (g_2<Throwable>) RegisterPresenter.this::onCaptchaError);
        disposables.a(disposable);
    }
    /**
     * type 1 goes to showModifyCaptcha, and any other value goes to showCheckCaptcha.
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
     * Uses the same "Register" string that register() sends, so the code is checked against the
     * same purpose it was requested for.
     */
    public void checkRegisterCode(String phone, String verificationCode) {
        c.a.c.c_2 disposable = NetWorkManager
                .getRestAPI(LoginService.class)
                .validateSmsCode("Register",phone,verificationCode)
                .a(ResponseTransformer.handleResult())
                .a(schedulers.applySchedulers())
                .b((g_2<Response>) RegisterPresenter.this::onCheckResult,(g_2<Throwable>) RegisterPresenter.this::onCheckError);
        disposables.a(disposable);
    }

    private void onCheckResult(Response response) throws Exception {
        // Only code "0" counts as success here, and isSuccess() is not consulted. On "0" the data
        // is cast to CheckCodeModifyBean, so the payload must be of that type.
        if("0".equals(response.getCode())){
            view.onCheckCodeModified((CheckCodeModifyBean)response.getData());
        }else {
            // Any other code shows the server's message, including codes that isSuccess() might
            // accept.
            view.getNetFail(response.getMsg());
        }
    }

    private void onCheckError(Throwable e) throws Exception {
        view.getNetFail();
    }
}
