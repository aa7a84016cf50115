package com.belneren.sdk.model;

public class ScheduleModel {
    private ScheduleResult result;
    private String msg;
    private boolean success;

    public ScheduleResult getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class ScheduleResult {
        private String chatId;
        private double chatStr;
        private double nickName;
        private String photoUrl;

        public String getChatId() {
            return chatId;
        }

        public double getChatStr() {
            return chatStr;
        }

        public double getNickName() {
            return nickName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
