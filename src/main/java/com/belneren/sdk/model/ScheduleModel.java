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
        private String chatStr;
        private String nickName;
        private String photoUrl;

        public String getChatId() {
            return chatId;
        }

        public String getChatStr() {
            return chatStr;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
