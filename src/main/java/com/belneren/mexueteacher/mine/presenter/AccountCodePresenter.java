/*
 * Backs an account screen that requests SMS codes, fetches a captcha image, validates an SMS code
 * and changes the bound mobile number, each through one service call whose result goes back to the
 * AccountCodeView. Every request is built from NetWorkManager, passed through
 * ResponseTransformer.handleResult() and the inherited scheduler provider, and its Disposable is
 * added to the inherited disposables. Each result handler treats a code of "0" as success and
 * forwards the server message otherwise, while any stream error calls the no-argument getNetFail.
 * The captcha path differs: it decodes the raw body into a Bitmap and routes it to the view by
 * page number.
 */
package com.belneren.mexueteacher.mine.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.login.LoginService;
import com.belneren.mexueteacher.login.bean.CheckCodeModifyBean;
import com.belneren.mexueteacher.mine.api.AccountApi;
import com.belneren.mexueteacher.mine.view.AccountCodeView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

import java.io.InputStream;

public class AccountCodePresenter extends BasePresenter {

    /**
     * Receives every success and failure callback; set once in the constructor and not replaced
     * afterwards.
     */
    private AccountCodeView view;

    public AccountCodePresenter(AccountCodeView view) {
        this.view = view;
    }

    /**
     * Asks the server to send an SMS code to phone; url and codeType are passed through unchanged
     * to sendSmsCode, and the outcome reaches the view through onVerifyResult or onVerifyError.
     */
    public void verifyCode(String url, String phone, String codeType) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(LoginService.class)
                .sendSmsCode(url, phone, codeType)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(
                        response -> onVerifyResult(response),
                        throwable -> onVerifyError(throwable)
                );
        disposables.add(disposable);
    }

    private void onVerifyResult(Response response) throws Exception {
        // Comparing from the literal side means a null code takes the failure branch instead of
        // throwing.
        if ("0".equals(response.getCode())) {
            view.onVerifyCodeSuccess(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onVerifyError(Throwable error) throws Exception {
        view.getNetFail();
    }


    /**
     * page decides which view method shows the decoded captcha; see onImageLoaded.
     */
    public void loadImageCode(int page) {
        Disposable disposable = null;
        // observeOn(mainThread) comes after the map, so onImageLoaded and onImageError run on the
        // Android main thread whichever thread decoded the body.
        Disposable imageDisposable = NetWorkManager.getInstance().getRestAPI(LoginService.class)
                .getCaptcha()
                .compose(schedulerProvider.applySchedulers())
                .map(responseBody -> decodeBitmap(responseBody))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> onImageLoaded(page, bitmap),
                        throwable -> onImageError(throwable)
                );
        disposables.add(imageDisposable);
    }

    /**
     * BitmapFactory.decodeStream returns null for data it cannot decode, and in RxJava 2 a null
     * returned from map becomes a NullPointerException in the stream, so an undecodable body ends
     * in onImageError rather than onImageLoaded.
     */
    private static Bitmap decodeBitmap(ResponseBody responseBody) throws Exception {
        InputStream is = responseBody.byteStream();
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        return bitmap != null ? bitmap : null;
    }

    private void onImageLoaded(int page, Bitmap bitmap) throws Exception {
        // Only page 1 uses showFirstPageImage; any other value, 0 or negative included, goes to
        // showImage.
        if (1 == page) {
            view.showFirstPageImage(bitmap);
        } else {
            view.showImage(bitmap);
        }
    }

    private void onImageError(Throwable error) throws Exception {
        view.getNetFail();
    }

    /**
     * Sends mobiles and userName to validateSmsCode and, on code "0", hands the response data to
     * the view.
     */
    public void resetPassword(String url, String mobiles, String userName) {
        Disposable disposable = NetWorkManager.getRestAPI(LoginService.class)
                .validateSmsCode(url, mobiles, userName)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(
                        response -> onResetResult(response),
                        throwable -> onResetError(throwable)
                );
        disposables.add(disposable);
    }

    private void onResetResult(Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            // The cast requires the payload to be a CheckCodeModifyBean; any other type throws
            // ClassCastException inside the subscriber.
            view.onResetPasswordSuccess((CheckCodeModifyBean) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onResetError(Throwable error) throws Exception {
        view.getNetFail();
    }

    /**
     * modifyMobile takes newPhone first and oldPhone second, the reverse of this method's
     * parameter order.
     */
    public void saveProfile(String oldPhone, String newPhone) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(AccountApi.class)
                .modifyMobile(newPhone, oldPhone)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(
                        response -> onSaveResult(response),
                        throwable -> onSaveError(throwable)
                );
        disposables.add(disposable);
    }

    private void onSaveResult(Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            view.onSaveProfileSuccess(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onSaveError(Throwable error) throws Exception {
        view.getNetFail();
    }
}
