/*
 * Holds a page of online items as a list of the inner Rows type, each with a title, jump url,
 * preview image, duration, and read and comment counts. OnlineBean and Rows are both Serializable,
 * and every method is a plain getter or setter.
 */
package com.belneren.mexueteacher.main.bean;

import java.io.Serializable;
import java.util.List;

public class OnlineBean implements Serializable {

    private List<Rows> rows;

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    public List<Rows> getRows() {
        return rows;
    }

    /**
     * Rows is an inner, non-static class, so each instance holds a hidden reference to its
     * OnlineBean. It can only be built as outer.new Rows(), and serializing a Rows also serializes
     * that enclosing OnlineBean.
     */
    public class Rows implements Serializable {

        private String duration;

        private String viewImg;

        /**
         * commentNum and readNum are ints, so an item whose counts were never set shows 0.
         */
        private int commentNum;

        private int readNum;

        private String title;

        private String jumpUrl;

        private String id;

        private String activityId;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public int getReadNum() {
            return readNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setViewImg(String viewImg) {
            this.viewImg = viewImg;
        }

        public String getViewImg() {
            return viewImg;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getDuration() {
            return duration;
        }

    }
}
