/*
 * Holds a list of activity-center entries. Each entry has a content link, start and end times, a
 * target code, an image path, a state and a title.
 */
package com.belneren.mexueteacher.main.bean;

import java.util.List;

public class ActionCenterListBean {
    private List<ActionCenterBean> result;

    public List<ActionCenterBean> getResult() {
        return result;
    }

    /**
     * Times and state stay as raw strings; this class neither parses nor validates them, so
     * callers must do that.
     */
    public static class ActionCenterBean {
        private String conUrl;
        private String endTime;
        private String startTime;
        private String targetCode;
        private String imgPath;
        private String state;
        private String title;

        public String getConUrl() {
            return conUrl;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTargetCode() {
            return targetCode;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }
    }
}
