/*
 * Read-only goods entry used by GoodsItems, FlashGoodsItems and HomePageModel, holding prices,
 * points, exchange limit, stock, name, image, URL, show date and a status code with info text.
 */
package com.belneren.mexueteacher.model.carnival;

//  originalPrice:商品原价
// goodsStatusInfo:判断info
// goodsUrl:商品的具体url
// goodsStatus：商品状态
//imageUrl1
//stockNum：商品数量

public class GoodsItem {
    private String originalPrice;
    private String goodsStatusInfo;
    /**
     * goodsStatus is the only int field; stock, prices, integral and exchange limit are strings,
     * so numeric comparisons need parsing first.
     */
    private int goodsStatus;
    private String showDate;
    private String goodsUrl;
    private String imageUrl1;
    private String price;
    private String integral;
    private String maxExchangeNum;
    private String stockNum;
    private String goodsName;

    public String getShowDate() {
        return showDate;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getGoodsStatusInfo() {
        return goodsStatusInfo;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public String getPrice() {
        return price;
    }

    public String getIntegral() {
        return integral;
    }

    public String getMaxExchangeNum() {
        return maxExchangeNum;
    }

    public String getStockNum() {
        return stockNum;
    }

    public String getGoodsName() {
        return goodsName;
    }

}
