/*
 * Response adding four read-only values. isEnough is an int rather than a boolean, so callers
 * compare it to a number, and the other three are unparsed Strings.
 */
package com.belneren.sdk.model;

public class CardPoint extends BaseResponse {

    private String integralNum;
    private String goodsUrl;
    private int isEnough;
    private String sum;

    public String getIntegralNum() {
        return integralNum;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public int getIsEnough() {
        return isEnough;
    }

    public String getSum() {
        return sum;
    }
}
