package com.belneren.mexueteacher.main.bean;

import java.util.List;

public class ActivitysInfoResponse {
    private List<ScrollImg> scrollImgs;
    private ActivitysDataInfo data;
    private String direction;
    private String title;
    private boolean headMaster;

    public List<ScrollImg> getScrollImgs() {
        return scrollImgs;
    }

    public ActivitysDataInfo getData() {
        return data;
    }

    public String getDirection() {
        return direction;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHeadMaster() {
        return headMaster;
    }

    public static class ScrollImg {
        private String imgId;

        public String getImgId() {
            return imgId;
        }
    }
}
