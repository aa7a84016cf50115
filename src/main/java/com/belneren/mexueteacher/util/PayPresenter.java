/*
 * Presenter for payment requests against PaymentApi. createOrder fetches Alipay order info,
 * queryPayResult submits a pay code, and checkFinalPay fetches the final payment result. Each
 * request passes through ResponseTransformer.handleResult and the inherited scheduler provider.
 * Its Disposable goes into the inherited compositeDisposable. Results and failures are delivered
 * to the PayView, and every stream error is shown as the same net_error string.
 */
package com.belneren.mexueteacher.util;

import android.text.TextUtils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.bean.AliPayOrderInfo;
import com.belneren.mexueteacher.bean.AlipayBackgroundResult;
import com.belneren.mexueteacher.main.api.PaymentApi;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;

public class PayPresenter extends BasePresenter {
    private PayView view;

    public PayPresenter(PayView view) {
        this.view = view;
    }

    public void createOrder(String orderCode, String payType, String content) {
        // Null or empty content is sent as an empty string.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        // The fixed method name getOrder and version 1.6 are sent ahead of the caller's values.
        io.reactivex.disposables.Disposable subscription = NetWorkManager.getInstance()
                .getRestAPI(PaymentApi.class)
                .createAliPayOrder("getOrder", orderCode, "1.6", payType, content)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onOrderResult, this::onOrderError);
        compositeDisposable.add(subscription);
    }

    /**
     * A non-success response passes its server message to view.onFailure. On success the data is
     * cast to AliPayOrderInfo and only its result is forwarded.
     */
    private void onOrderResult(Response response) throws Exception {
        if (response.isSuccess()) {
            AliPayOrderInfo orderInfo = (AliPayOrderInfo) response.getData();
            view.onOrderInfo(orderInfo.getResult());
        }
        else {
            view.onFailure(response.getMsg());
        }
    }

    private void onOrderError(Throwable e) throws Exception {
        view.onFailure(SampleApplicationLike.mContext.getResources().getString(R.string.net_error));
    }


    public void queryPayResult(String orderNo, String payCode, String payType) {
        io.reactivex.disposables.Disposable subscription = NetWorkManager.getInstance()
                .getRestAPI(PaymentApi.class).payIntegralByCode(orderNo, payCode, payType)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(PayPresenter::ignoreResponse, this::onQueryError);
        compositeDisposable.add(subscription);
    }

    /**
     * Responses from payIntegralByCode never reach the view, unsuccessful ones included; only a
     * stream error produces onFailure.
     */
    private static void ignoreResponse(Response response) throws Exception {
        //忽略应答
    }

    private void onQueryError(Throwable e) throws Exception {
        view.onFailure(SampleApplicationLike.mContext.getResources().getString(R.string.net_error));
    }

    /**
     * Uses the fixed method name finalPayResult and version 1.6, as createOrder does.
     */
    public void checkFinalPay(String payNo) {
        io.reactivex.disposables.Disposable subscription = NetWorkManager.getInstance()
                .getRestAPI(PaymentApi.class)
                .queryAlipayResult("finalPayResult", payNo, "1.6")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onFinalResult, this::onFinalError);

        compositeDisposable.add(subscription);
    }

    /**
     * On success the data must be an AlipayBackgroundResult or the cast throws; otherwise the
     * server message goes to onFailure.
     */
    private void onFinalResult(Response response) throws Exception {

        if (response.isSuccess()) {
            view.onFinalPayResult((AlipayBackgroundResult) response.getData());
        }
        else {
            view.onFailure(response.getMsg());
        }
    }

    private void onFinalError(Throwable e) throws Exception {
        view.onFailure(SampleApplicationLike.mContext.getResources().getString(R.string.net_error));
    }

}
