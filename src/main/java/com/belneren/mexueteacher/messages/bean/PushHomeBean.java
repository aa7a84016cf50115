package com.belneren.mexueteacher.messages.bean;

/**
 * The push entry of the messages tab (push/app/getPushNewInfo): how many pushes are new and the latest.
 */
public class PushHomeBean {

    private Push push;

    public Push getPush() {
        return push;
    }

    public static class Push {
        private int newPushCount;
        private String title;
        private String createTime;

        public int getNewPushCount() {
            return newPushCount;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
