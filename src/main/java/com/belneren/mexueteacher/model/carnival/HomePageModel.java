/*
 * Response for the carnival home page: a more-content URL, share title, content and URL,
 * recommended items, two goods lists and a nested Result carrying banners, entry items, a title, a
 * prize-tab flag and a lucky-draw image and link. Only result has a setter; every other field has
 * only a getter.
 */
package com.belneren.mexueteacher.model.carnival;

import com.google.gson.annotations.SerializedName;
import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class HomePageModel extends BaseResponse {

    private String moreContentUrl;
    private Result result;
    private List<RecommendItem> recommends;
    /**
     * Two goods lists of the same GoodsItem type, kept apart only by field name.
     */
    private List<GoodsItem> miGoods;
    private List<GoodsItem> timeLimitGoods;

    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public String getMoreContentUrl() {
        return moreContentUrl;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<RecommendItem> getRecommends() {
        return recommends;
    }

    public List<GoodsItem> getMiGoods() {
        return miGoods;
    }

    public List<GoodsItem> getTimeLimitGoods() {
        return timeLimitGoods;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Non-static inner class, so each Result belongs to an enclosing HomePageModel instance and
     * cannot be created without one.
     */
    public class Result{

        private boolean isShowPrizeTab;

        /**
         * Gson maps JSON key luckDrawPicId onto this field.
         */
        @SerializedName("luckDrawPicId")
        private String luckDrawPicUrl;  // 抽奖图标地址
        private String luckDrawUrl;    // 抽奖跳转地址
        private List<CarnivalBannerItem> headImgs;
        private String title;

        public boolean isShowPrizeTab() {
            return isShowPrizeTab;
        }

        public String getLuckDrawPicUrl() {
            return luckDrawPicUrl;
        }

        public String getLuckDrawUrl() {
            return luckDrawUrl;
        }

        public List<CarnivalBannerItem> getHeadImgs() {
            return headImgs;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Entry items for the page, each with an image, title and URL; returned as held, so null
         * if never assigned.
         */
        private List<FunctionItem> entrys;

        public List<FunctionItem> getEntrys() {
            return entrys;
        }
    }


}
