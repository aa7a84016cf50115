package com.belneren.mexueteacher.find.bean;

import java.util.List;

/**
 * The discover answer. The old screen reads it whole ({success, data: [sections]}); the new one
 * gets it as the data of the Retrofit envelope, with the sections in list.
 */
public class FindListBean {

    private boolean success;
    private List<DataBean> data;
    private List<FindBean> list;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<FindBean> getList() {
        return list;
    }

    /**
     * One section as the old screen reads it; code picks the field that applies.
     */
    public static class DataBean {

        private String code;
        private BannerAdvertInfoBean banner_advert_info;
        private List<ListNavigationBean> listNavigation;
        private List<ContentInfoBean> content_info;

        public String getCode() {
            return code;
        }

        public BannerAdvertInfoBean getBanner_advert_info() {
            return banner_advert_info;
        }

        public List<ListNavigationBean> getListNavigation() {
            return listNavigation;
        }

        public List<ContentInfoBean> getContent_info() {
            return content_info;
        }

        public static class BannerAdvertInfoBean extends com.belneren.mexueteacher.find.bean.BannerAdvertInfoBean {
        }

        public static class ContentInfoBean extends com.belneren.mexueteacher.find.bean.ContentInfoBean {
        }

        public static class ListNavigationBean extends com.belneren.mexueteacher.find.bean.ListNavigationBean {
        }
    }
}
