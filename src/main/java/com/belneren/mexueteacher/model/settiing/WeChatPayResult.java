/*
 * Read-only set of strings for a WeChat payment: app id, partner id, prepay id, nonce, timestamp,
 * package value, signature, extra data and a return url. Each value is returned exactly as
 * received; nothing here builds, checks or signs them.
 */
package com.belneren.mexueteacher.model.settiing;

public class WeChatPayResult {
    private String appId;
    private String extData;
    private String nonceStr;
    private String packageValue;
    private String partnerId;
    private String prepayId;
    private String returnUrl;
    private String sign;
    private String timeStamp;

    public String getAppId() {
        return appId;
    }

    public String getExtData() {
        return extData;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
