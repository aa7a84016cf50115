package com.belneren.mexueteacher.messages.bean;

/**
 * The notice entry of the messages tab (message?m=info): how many notices are new and the latest.
 */
public class NoticeHomeBean {

    private Notice notice;

    public Notice getNotice() {
        return notice;
    }

    public static class Notice {
        private int newInformCount;
        private String title;
        private String createTime;

        public int getNewInformCount() {
            return newInformCount;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
