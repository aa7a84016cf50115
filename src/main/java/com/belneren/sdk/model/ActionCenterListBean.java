/*
 * Holds a parsed list reply: a success flag and a list of ResultBean entries. Each entry has a
 * title, an image path, a link, start and end times and a state, all kept as strings. Nothing in
 * these classes sets the values; they are only read.
 */
package com.belneren.sdk.model;

import java.util.List;

public class ActionCenterListBean {
    private List<ResultBean> result;
    private boolean success;

    public List<ResultBean> getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * One entry. Its times and state are strings and are not parsed here.
     */
    public static class ResultBean {
        private String conUrl;
        private String endTime;
        private String imgPath;
        private String startTime;
        private String state;
        private String title;

        public String getConUrl() {
            return conUrl;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }
    }
}
