/*
 * Holds a reply with a success flag and a data object. The nesting data, then adverts, then imgUrl
 * gives each advert's image address.
 */
package com.belneren.sdk.model;

import java.util.List;

public class ActionCenterTopBean {
    private DataBean data;
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataBean {
        private List<AdvertsBean> adverts;

        public List<AdvertsBean> getAdverts() {
            return adverts;
        }

        public static class AdvertsBean {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
