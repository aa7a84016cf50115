/*
 * Read-only goods card: type, image, description, title, price and target.
 */
package com.belneren.sdk.model;

public class HomeShopInfo {
    /**
     * buyNum and buyCount are held separately, one as text and one as an int. Nothing here keeps
     * them in step, and buyCount reads 0 when missing.
     */
    private String buyNum;
    private String goodsType;
    private String goodsImg;
    private String goodsDesc;
    private int buyCount;
    private String goodsTitle;
    private String price;
    private String target;

    public String getBuyNum() {
        return buyNum;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getPrice() {
        return price;
    }

    public String getTarget() {
        return target;
    }

}
