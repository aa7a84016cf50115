package com.belneren.mexueteacher.activity.growup.teacherjiyu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The students of a class a teacher comments on (reply of the class's student list), with the
 * comment point they go to. Field names are the reply's keys.
 */
public class TeacherjiyuBean {

    private boolean success;
    private String pointId;
    private List<Data> data = new ArrayList<Data>();

    public boolean getSuccess() {
        return success;
    }

    public String getPointId() {
        return pointId;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One student. The list is sorted by the first letter of the name's pinyin (setmPinYin) and
     * passed whole to the comment screens.
     */
    public static class Data implements Serializable, Comparable<Data> {
        private String studentId;
        private String userName;
        private String userPhoto;
        private boolean isCommend;
        /** Ticked in the list (not from the reply). */
        private boolean xuanze;
        private String mPinYin = "";

        public String getStudentId() {
            return studentId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public boolean getIsCommend() {
            return isCommend;
        }

        public boolean getXuanze() {
            return xuanze;
        }

        public void setXuanze(boolean xuanze) {
            this.xuanze = xuanze;
        }

        public String getmPinYin() {
            return mPinYin;
        }

        /** Keeps the upper-case pinyin of the name's first character ("" when there is none). */
        public void setmPinYin(String name) {
            String pinyin = PinYinUtils.getPinYin(name);
            this.mPinYin = pinyin == null ? "" : pinyin;
        }

        @Override
        public int compareTo(Data another) {
            return mPinYin.compareTo(another.mPinYin);
        }
    }
}
