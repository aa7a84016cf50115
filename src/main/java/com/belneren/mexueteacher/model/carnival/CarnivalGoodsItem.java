/*
 * Read-only goods entry carrying id, name, image URL, original and promotional prices, stock
 * count, a status code with its info text, and a goods URL.
 */
package com.belneren.mexueteacher.model.carnival;

// goodsId：商品id
// goodsName：商品名称
// imageUrl1：商品图片url
// originalPrice：商品原价
// price：商品促销价格
// stockNum：商品库存量

public class CarnivalGoodsItem {
    private String goodsId;
    private String goodsName;
    private String imageUrl1;
    /**
     * Prices stay strings while stock and status are ints, unlike GoodsItem, where stockNum is a
     * string.
     */
    private String originalPrice;
    private String price;
    private int stockNum;
    private int goodsStatus;
    private String goodsStatusInfo;
    private String goodsUrl;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public int getStockNum() {
        return stockNum;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public String getGoodsStatusInfo() {
        return goodsStatusInfo;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }
}
