/*
 * Starts a payment for an order described by the page and reports the outcome to the
 * PayResultListener given at construction. The page's comma-separated string picks a pay helper by
 * its fifth field. That helper receives this object as its IPayListener and calls onResult when it
 * finishes; onResult forwards the result and drops returnType.
 */
package com.belneren.mexueteacher.jsListener;

import android.app.Activity;
import android.text.TextUtils;

import com.android.http.RequestManager;
import com.belneren.mexueteacher.util.AliPayUtils;
import com.belneren.mexueteacher.util.PayAbstructClass;
import com.belneren.mexueteacher.util.PayResultListener;
import com.belneren.mexueteacher.util.ReceiveSuccessMessageUtil;
import com.belneren.mexueteacher.util.WeiXinPayUtils;
import com.belneren.sdk.utils.InstallUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.webview.JsBaseHandler;

/**
 * BaseWebViewActivity 的 pay：网页传来 "…,…,…,订单号,支付方式[,业务类型]"，支付宝或微信支付，结果交给页面（PayResultListener）
 */
public class PayJsListener extends JsBaseHandler implements ReceiveSuccessMessageUtil.IPayListener {

    private Activity activity;
    private PayResultListener callback;
    private RequestManager rmInstance;
    private PayAbstructClass<?> payUtils;

    public PayJsListener(Activity activity, PayResultListener callback, RequestManager rmInstance) {
        this.activity = activity;
        this.callback = callback;
        this.rmInstance = rmInstance;
    }

    @Override
    public void onResponseWebJs(int action, String onResponse) {
        if (TextUtils.isEmpty(onResponse)) {
            return;
        }
        // For example, "a,b,c,O17,wx,3" gives order O17, the "wx" helper and business type "3".
        // "a,b,c,O17,ali," splits into five parts, because String.split drops trailing empty
        // strings, so no business type is set.
        String[] info = onResponse.split(",");
        if (info.length < 5) {
            return;
        }
        if ("wx".equals(info[4])) {
            // The "wx" branch requires the checked package to be installed; otherwise a toast is
            // shown and no payment starts.
            if (!InstallUtils.isAppInstalled(activity, "com.tencent.mm")) {
                ToastUtil.showToast(activity, "没有安装微信");
                return;
            }
            payUtils = new WeiXinPayUtils(activity, this);
        } else {
            payUtils = new AliPayUtils(activity, this);
        }
        if (info.length > 5) {
            payUtils.setBussinessType(info[5]);
        }
        payUtils.pay(info[3]);
    }

    @Override
    public void onResult(boolean paySuccess, String returnUrl, int returnType) {
        if (callback != null) {
            callback.onResult(paySuccess, returnUrl);
        }
    }
}
