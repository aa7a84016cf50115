package com.belneren.mexueteacher.login.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import c.a.f.g_2;
import c.a.f.h;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.login.LoginService;
import com.belneren.mexueteacher.login.view.ForgetPasswordView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import e.af;

/**
 * Presenter for the forgotten-password flow. All outcomes go to the ForgetPasswordView.
 */
public class FindPasswordPresenter extends BasePresenter {
    private ForgetPasswordView view;

    public FindPasswordPresenter(ForgetPasswordView view) {
        this.view = view;
    }

    /**
     * Arguments reach modifyPasswordByCode in the same order. The response goes to the view
     * without its code being checked here.
     */
    public void verifyAccount(String account,String type,String sms){
        c.a.c.c_2 disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .modifyPasswordByCode(account,type,sms)
                .a(ResponseTransformer.handleResult())
                .a(schedulers.applySchedulers())
                .b((g_2<Response>) FindPasswordPresenter.this::onVerifyResult,(g_2<Throwable>) FindPasswordPresenter.this::onVerifyError);
        disposables.a(disposable);
    }

    private void onVerifyResult(Response response) throws Exception{
        view.showForgetPassword(response);
    }

    private void onVerifyError(Throwable e) throws Exception{
        view.getNetFail();
    }

    /**
     * "Find_Password" is the fixed first argument to sendSmsCode. It is what separates this
     * request from the "Login" and "Register" ones in the sibling presenters.
     */
    public void findPassword(String mobile,String code){
        c.a.c.c_2 disposable = NetWorkManager
                .getInstance()
                .getRestAPI(LoginService.class)
                .sendSmsCode("Find_Password",mobile,code)
                .a(ResponseTransformer.handleResult())
                .a(schedulers.applySchedulers())
                .b((g_2<Response>) FindPasswordPresenter.this::onFindPasswordResult,(g_2<Throwable>) FindPasswordPresenter.this::onFindPasswordError);
        disposables.a(disposable);
    }
    private void onFindPasswordResult(Response response) throws Exception {
        view.showVerificationCode(response);
    }
    private void onFindPasswordError(Throwable e) throws Exception {
        view.getNetFail();
    }
    /**
     * type only picks which view method shows the image.
     */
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
                    // null is what comes back from both branches.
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
                .b((g_2<Bitmap>) bitmap -> showCaptcha(type, bitmap), (g_2<Throwable>) FindPasswordPresenter.this::onCaptchaError);
        disposables.a(disposable);
    }
    /**
     * 1 is the only value with its own branch. 0, negatives and any other number all go to
     * showCaptcha.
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
