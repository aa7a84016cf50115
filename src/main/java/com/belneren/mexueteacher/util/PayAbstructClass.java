/*
 * Template for fetching payment information for an order. pay(orderNo) shows a dialog and posts
 * fixed parameters plus the subclass's pay type and an optional business type. A per-call
 * MyRequestListener receives the response and parses it into OrderInfo<T> using the subclass's
 * Gson Type. It then calls getOrderInfoSuccess with the result or getOrderInfoError with a
 * message. Callbacks are acted on only when their action id matches the one tagged on the request.
 */
package com.belneren.mexueteacher.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.model.settiing.OrderInfo;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 获取支付信息抽象类
 */

public abstract class PayAbstructClass<T> {
    /**
     * The enum ordinal is both sent as the request's action tag and compared in the callbacks;
     * because both sides use this constant, they stay in step.
     */
    private static final int AliPayOrderInfo = ConstulInfo.ActionNet.ALIPayOrderInfo.ordinal();
    protected Activity activity;
    protected RequestManager rmInstance;
    /**
     * Each pay call replaces this with a listener holding that call's order number, so a response
     * is reported against the order it was requested for.
     */
    private PayAbstructClass<T>.MyRequestListener myRequestListener;
    public ReceiveSuccessMessageUtil mReceiveSuccessMessageUtil;
    protected ReceiveSuccessMessageUtil.IPayListener payListener;
    public String returnUrl;
    private String bussinessType;
    /**
     * Built once from UrlUtil.URL when the class is loaded.
     */
    protected static final String payInterfaceUrl = UrlUtil.URL + "/mobile/api/"; //支付接口地址
    /**
     * 构造函数
     * @param activity
     * @param rmInstance
     * @param payListener
     */
    public PayAbstructClass(Activity activity, RequestManager rmInstance, ReceiveSuccessMessageUtil.IPayListener payListener){
        this.rmInstance = rmInstance;
        this.activity = activity;
        this.payListener = payListener;
    }

    /**
     * 根据订单号获取支付信息
     *
     * @param orderNo 订单号
     */
    public void pay(String orderNo) {
        // The "pay" dialog is dismissed in onSuccess, in onError and in getOrderInfoError.
        ShowDialog.showDialog(activity, "pay");
        myRequestListener = new MyRequestListener(orderNo);
        RequestMap requestlogin = new RequestMapChild(activity);
        requestlogin.put("m", "getOrder");
        requestlogin.put("orderId", orderNo);
        requestlogin.put("appVersion", Utils.getPagckVersion(activity));
        requestlogin.put("protocolVersion", "1.6");
        requestlogin.put("appType", "teacher");
        requestlogin.put("payType", getPayType());
        // setBussinessType must be called before pay for the value to be sent; when it is null or
        // empty, the key is left out.
        if (!TextUtils.isEmpty(getBussinessType())) {
            requestlogin.put("bussinessType", getBussinessType());
        }
        // The action id passed last is the one the listener checks before handling the response.
        rmInstance.post(payInterfaceUrl + "integral/pay", requestlogin, myRequestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, AliPayOrderInfo);
    }

    /**
     * 获取订单错误信息
     */
    protected void getOrderInfoError(String msg) {
        ShowDialog.dismissDialog();
        // A null message, from transport errors, invalid JSON, a null result or a server reply
        // without msg, becomes the default retry text.
        if (msg == null) {
            msg = "订单获取失败，请重试！";
        }
        ToastUtil.showToast(activity, msg);
    }

    private class MyRequestListener implements RequestManager.RequestListener {
        private String orderNo;

        public MyRequestListener(String orderNo) {
            this.orderNo = orderNo;
        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String result, Map<String, String> headers, String url, int action) {
            Log.v("http result", result);
            ShowDialog.dismissDialog();
            JsonReader reader = null;
            Gson gson = new Gson();
            JsonValidator validator = new JsonValidator();
            // Text that the validator rejects is reported as an error only when the action
            // matches.
            boolean flag = validator.validate(result);
            if (flag) {
                OrderInfo<T> orderInfo;
                if (action == AliPayOrderInfo) {
                    if(result != null){
                        reader = new JsonReader(new StringReader(result));
                        // The subclass's Type must describe OrderInfo<T> for its own T, for
                        // example a Gson TypeToken of OrderInfo<X>, so getResult returns T.
                        Type listType = getGsonTypeToken();
                        orderInfo = gson.fromJson(reader, listType);
                        // Success is accepted only for the exact string "true"; any other value
                        // passes the server's msg on to the error path.
                        if("true".equals(orderInfo.getSuccess())){
                            T str = orderInfo.getResult();
                            // A success reply with a null result is still treated as a failed
                            // order lookup.
                            if (str != null){
                                getOrderInfoSuccess(str, orderNo);
                            }else{
                                getOrderInfoError(null);
                            }
                        }else{
                            getOrderInfoError(orderInfo.getMsg());
                        }
                    }else{
                        getOrderInfoError(null);
                    }

                }
            } else {
                if (action == AliPayOrderInfo) {
                    getOrderInfoError(null);
                }
            }
        }

        @Override
        public void onError(String error, String url, int action) {
            // Transport failures for this action dismiss the dialog and show the default message.
            if (action == AliPayOrderInfo) {
                ShowDialog.dismissDialog();
                getOrderInfoError(null);
            }
        }

    }

    /**
     * 获取订单信息,子类实现
     * @param orderInfo 订单信息
     * @param orderNo 订单号
     */
    protected abstract void getOrderInfoSuccess(T orderInfo, String orderNo);

    /**
     * 返回Gson的TypeToken
     * @return
     */
    protected abstract Type getGsonTypeToken();

    /**
     * Value sent as the payType request parameter.
     */
    protected abstract String getPayType();

    public String getBussinessType() {
        return bussinessType;
    }

    /**
     * Affects only pay calls made after it.
     */
    public void setBussinessType(String bussinessType) {
        this.bussinessType = bussinessType;
    }
}
