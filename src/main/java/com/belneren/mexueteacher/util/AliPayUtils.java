/*
 * Runs an Alipay SDK payment for an order obtained through the PayAbstructClass base, reports the
 * outcome to the server and tells the user the result. getOrderInfoSuccess starts the blocking
 * PayTask.pay call on a new thread. That thread posts the order number and the raw result string
 * to MyHandler, whose handleMessage runs on the handler's thread. There the result status is
 * uploaded to the integral/pay endpoint. A 9000 status then calls the ReceiveSuccessMessageUtil
 * success path; any other status dismisses the dialog and may show a toast.
 */
package com.belneren.mexueteacher.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.reflect.TypeToken;
import com.belneren.mexueteacher.model.settiing.AliPayOrderInfoResult;
import com.belneren.mexueteacher.model.settiing.OrderInfo;
import com.belneren.mexueteacher.model.settiing.PayResult;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 调用支付宝工具类
 *
 */
public class AliPayUtils extends PayAbstructClass<AliPayOrderInfoResult> {
    /**
     * The action id sent with the result upload comes from the enum ordinal, so it changes if the
     * ActionNet constants are reordered.
     */
    private static final int AliPayResultRecord = ConstulInfo.ActionNet.ALIPayResultRecord.ordinal();
    /**
     * The message tag that handleMessage matches; a message with any other what value is ignored.
     */
    private static final int PAY_FLAG = 4097;
    private final MyHandler mHandler;

    /**
     * The handler is static and holds only a weak reference, so a pending message does not keep
     * the AliPayUtils or its activity reachable; if that object has been collected, the message is
     * dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AliPayUtils> mAliPayUtilsCreator;

        public MyHandler(AliPayUtils aliPayUtils) {
            this.mAliPayUtilsCreator = new WeakReference<AliPayUtils>(aliPayUtils);
        }

        @Override
        public void handleMessage(Message msg) {
            AliPayUtils utils = mAliPayUtilsCreator.get();
            if (utils != null) {
                switch (msg.what) {
                    case PAY_FLAG: {
                        // The pay thread fixes the array layout: index 0 is the order number and
                        // index 1 is the raw SDK result string.
                        String[] resultMsgs = (String[]) msg.obj;
                        String result = resultMsgs[1];
                        String orderNo = resultMsgs[0];
                        // PayResult parses the raw string, and only its result status is used. The
                        // status is uploaded before any branching, so the server receives every
                        // outcome, successful or not.
                        PayResult payResult = new PayResult(result);
                        /******************************************************
                         * 对于支付结果,请商户依赖服务端的异步通知结果.同步通知结果,仅作为支付结束的通知.
                         *******************************************************/
                        String resultInfo = payResult.getResultStatus();
                        // 将支付结果上传到自己的服务端
                        utils.volleryAlipayResult(resultInfo, orderNo);
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultInfo, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            utils.mReceiveSuccessMessageUtil.receivePaySuccess();
                        } else {
                            // A status other than the four checked below still dismisses the
                            // dialog but shows no toast.
                            ShowDialog.dismissDialog();
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if ("8000".equals(resultInfo)) {
                                // 显示正在处理中
                                ToastUtil.showToast(utils.activity, "您的订单正在处理中");
                            } else if ("4000".equals(resultInfo)) {
                                // 显示订单支付失败
                                ToastUtil.showToast(utils.activity, "您的订单支付失败");
                            } else if ("6001".equals(resultInfo)) {
                                // 显示你中途取消了订单
                                ToastUtil.showToast(utils.activity, "\t您中途取消了订单");
                            } else if ("6002".equals(resultInfo)) {
                                // 显示网络连接异常
                                ToastUtil.showToast(utils.activity, "网络连接出错");
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    public AliPayUtils(Activity activity, ReceiveSuccessMessageUtil.IPayListener onRefresh) {
        super(activity, RequestManager.getInstance(), onRefresh);
        // The no-argument Handler binds to the Looper of the constructing thread, so this object
        // must be created on a thread that has one, normally the main thread; handleMessage then
        // runs there and can show toasts.
        mHandler = new MyHandler(this);
    }

    @Override
    protected Type getGsonTypeToken() {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
        // build OrderInfo<AliPayOrderInfoResult> instead of a raw OrderInfo.
        Type type = new TypeToken<OrderInfo<AliPayOrderInfoResult>>() {
        }.getType();
        return type;
    }

    @Override
    protected void getOrderInfoSuccess(AliPayOrderInfoResult result, final String orderNo) {
        Runnable payRunnable = null;
        final String orderInfo = result.getOrderInfo();
        // An empty or null order string goes to getOrderInfoError with null, and no pay thread is
        // started.
        if (TextUtils.isEmpty(orderInfo)) {
            getOrderInfoError(null);
        } else {
            // A new success helper is created for each order, holding this order number and the
            // return URL. It is set before the thread starts, so handleMessage finds it in place.
            mReceiveSuccessMessageUtil = new ReceiveSuccessMessageUtil(activity, orderNo, payListener,
                    result.getReturnUrl());
            payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(activity);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(orderInfo, false);
                    // The result and the order number travel together in one message, because
                    // handleMessage has no other link back to the order.
                    Message message = new Message();
                    message.what = PAY_FLAG;
                    String[] resultAndOrderNo = new String[2];
                    resultAndOrderNo[0] = orderNo;
                    resultAndOrderNo[1] = result;
                    message.obj = resultAndOrderNo;
                    mHandler.sendMessage(message);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    protected String getPayType() {
        return "ali";
    }

    /**
     * All three listener callbacks are empty, so this class neither waits for nor reacts to the
     * upload's response.
     */
    private void volleryAlipayResult(String result, String orderId) {
        RequestMap map = new RequestMapChild(activity);
        map.put("m", "payResult");
        map.put("orderId", orderId);
        map.put("code", result);
        rmInstance.post(payInterfaceUrl + "integral/pay", map, new RequestManager.RequestListener() {

            @Override
            public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            }

            @Override
            public void onRequest() {
            }

            @Override
            public void onError(String error, String url, int actionId) {
            }
        }, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, AliPayResultRecord);
    }

}
