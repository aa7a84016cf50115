/*
 * Drives a payment through PayPresenter: pay stores the order id and pay type, then createOrder
 * returns parameters to onOrderInfo, which sends them to WeChat or Alipay. Alipay runs on a worker
 * thread, and its status comes back on the main thread into notifyResult. A zero code leads to
 * checkFinalPay, whose verdict onFinalPayResult passes to the page callback. Failures only show a
 * toast.
 */
package com.belneren.mexueteacher.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.belneren.mexueteacher.bean.AlipayBackgroundResult;
import com.belneren.mexueteacher.model.settiing.AliPayOrderInfoResult;
import com.belneren.mexueteacher.model.settiing.PayResult;
import com.belneren.mexueteacher.model.settiing.WeChatPayResult;
import com.belneren.mexueteacher.web.PayCallback;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Pays an order of a web page: fetches the order's payment parameters, hands them to Alipay or
 * WeChat, and once the payment is reported done asks the server for the verdict, which goes to
 * the page's PayCallback. WeChat reports through a broadcast that calls notifyResult.
 */
public class PayHandler implements PayView {

    private static final String ALIPAY_PAID = "9000";

    private final Context context;
    private final PayCallback callback;
    private final PayPresenter presenter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by pay and read by onOrderInfo and payWithAlipay. A second pay before the first finishes
     * overwrites both.
     */
    private String orderId;
    private String payType;

    public PayHandler(Context context, PayCallback callback) {
        this.context = context;
        this.callback = callback;
        this.presenter = new PayPresenter(this);
    }

    /**
     * payType "wx" pays with WeChat, anything else with Alipay.
     */
    public void pay(String orderId, String payType, String content) {
        this.orderId = orderId;
        this.payType = payType;
        presenter.createOrder(orderId, payType, content);
    }

    /**
     * The payment of the order ended: code 0 means paid, which is then checked with the server.
     */
    public void notifyResult(String orderId, int code, String message) {
        if (code == 0) {
            presenter.checkFinalPay(orderId);
        } else {
            ToastUtils2.showToastText("支付未完成");
        }
    }

    @Override
    public void onOrderInfo(AliPayOrderInfoResult orderInfo) {
        if (orderInfo == null || TextUtils.isEmpty(orderInfo.getOrderInfo())) {
            onFailure(null);
            return;
        }
        // Only payType "wx" makes the order info be parsed as WeChat parameters in JSON. Any other
        // value, null included, sends the raw string to Alipay.
        if ("wx".equals(payType)) {
            payWithWeChat(new Gson().fromJson(orderInfo.getOrderInfo(), WeChatPayResult.class));
        } else {
            payWithAlipay(orderInfo.getOrderInfo());
        }
    }

    private void payWithAlipay(final String orderString) {
        // The id is copied now, so the result is reported for this order even if pay is called
        // again while Alipay runs.
        final String order = orderId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the user finishes, hence the worker thread. The cast
                // needs the context to be an Activity.
                final PayResult result = new PayResult(new PayTask((Activity) context).pay(orderString, true));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.getResultStatus();
                        // Only status "9000" becomes code 0 and a server check. Any other status
                        // becomes -1 and a toast.
                        notifyResult(order, ALIPAY_PAID.equals(status) ? 0 : -1, status);
                    }
                });
            }
        }).start();
    }

    private void payWithWeChat(WeChatPayResult params) {
        PayReq request = new PayReq();
        request.appId = params.getAppId();
        request.partnerId = params.getPartnerId();
        request.prepayId = params.getPrepayId();
        request.nonceStr = params.getNonceStr();
        request.timeStamp = params.getTimeStamp();
        request.packageValue = params.getPackageValue();
        request.sign = params.getSign();
        request.extData = params.getExtData();
        WXAPIFactory.createWXAPI(context, params.getAppId()).sendReq(request);
    }

    @Override
    public void onFinalPayResult(AlipayBackgroundResult result) {
        // Nothing is reported when the callback or the verdict is null.
        if (callback != null && result != null) {
            callback.onPayResult(result.getReturnUrl(), result.getReturnType());
        }
    }

    @Override
    public void onFailure(String message) {
        ToastUtils2.showToastText(TextUtils.isEmpty(message) ? "支付失败，请重试" : message);
    }
}
