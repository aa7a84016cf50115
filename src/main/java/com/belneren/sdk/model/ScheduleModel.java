/*
 * Holds the timetable reply: success, msg and a ScheduleResult. The result has the chat id and
 * text, a nick name and photo URL, the day headings in weekList, the lessons per weekday in
 * weekSyllabus, and whether a timetable exists. Everything is read-only here.
 */
package com.belneren.sdk.model;

import java.util.ArrayList;
import java.util.List;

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
        /** The lessons, one list a weekday (column). */
        private List<List<ScheduleItem>> weekSyllabus;
        private ArrayList<WeekItem> weekList;
        /**
         * A primitive, so it stays false unless the reply sets it.
         */
        private boolean existSyllabus;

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

        public List<List<ScheduleItem>> getWeekSyllabus() {
            return weekSyllabus;
        }

        public ArrayList<WeekItem> getWeekList() {
            return weekList;
        }

        /** Whether the class has a timetable at all. */
        public boolean isExistSyllabus() {
            return existSyllabus;
        }
    }
}
