/*
 * Provides WeChat Pay for PayAbstructClass. It supplies the Gson type used to decode the order
 * response and the pay type "wx". When an order arrives, it builds a PayReq from the server's
 * signed fields and sends it through the WeChat open SDK.
 */
package com.belneren.mexueteacher.util;

import android.app.Activity;

import com.android.http.RequestManager;
import com.google.gson.reflect.TypeToken;
import com.belneren.mexueteacher.model.settiing.OrderInfo;
import com.belneren.mexueteacher.model.settiing.WeChatPayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;

/**
 * <p>微信支付类</p>
 */
public class WeiXinPayUtils extends PayAbstructClass<WeChatPayResult> {

    
    /**
     * Created once per instance and reused for every payment request made through it.
     */
    private IWXAPI mIwxapi;
    public WeiXinPayUtils(Activity activity, ReceiveSuccessMessageUtil.IPayListener payListener) {
        super(activity, RequestManager.getInstance(), payListener);
        mIwxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
    }

    @Override
    protected void getOrderInfoSuccess(WeChatPayResult weChatPayResult, String orderNo) {
        // The helper is stored in the inherited field before the request is sent, carrying the
        // order number, the listener and the order's return URL.
        mReceiveSuccessMessageUtil = new ReceiveSuccessMessageUtil(activity, orderNo, payListener, weChatPayResult.getReturnUrl());

        // Every field is copied unchanged from the server response; sendReq then hands the request
        // to the WeChat app.
        PayReq request = new PayReq();
        request.appId = weChatPayResult.getAppId();
        request.partnerId = weChatPayResult.getPartnerId();
        request.prepayId = weChatPayResult.getPrepayId();
        request.nonceStr = weChatPayResult.getNonceStr();
        request.timeStamp = weChatPayResult.getTimeStamp();
        request.packageValue = weChatPayResult.getPackageValue();
        request.sign = weChatPayResult.getSign();
        request.extData	= weChatPayResult.getExtData();
        mIwxapi.sendReq(request);
    }

    @Override
    protected Type getGsonTypeToken() {
        // The anonymous TypeToken subclass keeps the full generic type OrderInfo<WeChatPayResult>,
        // which type erasure would otherwise lose when Gson decodes the response.
        return new TypeToken<OrderInfo<WeChatPayResult>>(){}.getType();
    }

    @Override
    protected String getPayType() {
        return "wx";
    }
}
