/*
 * Wraps the recommended adverts; each AdvertsBean carries an image URL, a link URL and a target
 * code as read-only strings, and getAdverts returns null when no adverts were set.
 */
package com.belneren.mexueteacher.main.bean;

import java.util.List;

public class ActionRecommendBean {
    private List<AdvertsBean> adverts;

    public List<AdvertsBean> getAdverts() {
        return adverts;
    }

    public static class AdvertsBean {
        private String linkUrl;
        private String imgUrl;
        private String targetCode;

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTargetCode() {
            return targetCode;
        }
    }
}
