/*
 * Holds one purchasable goods entry: id, name, prices, two integral counts, two image URLs, a
 * goods URL and a selected flag.
 */
package com.belneren.sdk.model;

public class PaidMemberMealItem{

    private String goodsId;
    private String goodsName;
    /**
     * price, originalPrice and both integral counts are Strings, so sums or comparisons need
     * parsing, and empty text will not parse.
     */
    private String price;
    private String goodsIntegralNum;
    private String goodsGoldIntegralNum;
    private String imageUrl1;
    private String imageUrl2;
    /**
     * The only field with a setter; it defaults to false.
     */
    private boolean selected;
    private String originalPrice;
    private String goodsUrl;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPrice() {
        return price;
    }

    public String getGoodsIntegralNum() {
        return goodsIntegralNum;
    }

    public String getGoodsGoldIntegralNum() {
        return goodsGoldIntegralNum;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }
}
