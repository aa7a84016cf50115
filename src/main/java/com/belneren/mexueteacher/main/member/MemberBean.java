package com.belneren.mexueteacher.main.member;

import com.belneren.sdk.model.BaseResponse;

/**
 * Reply of integral?m=getGoodsConvenientInfo: the goods a member goods code stands for.
 */
public class MemberBean extends BaseResponse {

    private String goodsCode;
    private String goodsName;
    private String price;
    private String img;

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }
}
