/*
 * Holds the parsed answer to the drama list request that OnlineFragment sends with
 * m=getDramasByType. Gson fills success and rows from the JSON body, and the fragment appends the
 * rows to its list only when success is the string "true". Each Rows describes one entry of that
 * list, and the fragment reads its jumpUrl when the entry is tapped. The getters and setters only
 * store and return values, with no checks, so every value reaches the screen exactly as the server
 * sent it.
 */
package com.belneren.mexueteacher.activity.drama.online;

import java.io.Serializable;
import java.util.List;

/**
 * Gson fills fields by name because no field carries an annotation, so each field name must equal
 * its JSON key. A renamed field keeps its default value: null, 0 or false.
 */
public class OnlineBean implements Serializable {
    /**
     * Kept as text rather than a boolean. The fragment compares it with "true", so any other value
     * counts as a failure, including null when the key is absent.
     */
    private String success;
    /**
     * Stays null when the response has no rows key. The fragment hands this list straight to
     * List.addAll after a success, so a successful response has to carry a rows array.
     */
    private List<Rows> rows;
    public void setSuccess(String success) {
        this.success = success;
    }
    public String getSuccess() {
        return success;
    }

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }
    public List<Rows> getRows() {
        return rows;
    }

    /**
     * An inner class, not a static one, so each instance holds a hidden reference to an enclosing
     * OnlineBean. Serializing a Rows therefore writes that OnlineBean as well, which is why both
     * classes must implement Serializable.
     */
    public class Rows implements Serializable{
        private String id;
        private String activityId;
        private String mediaType;
        private String mediaId;
        /**
         * A number, while duration below holds text. Both are kept as sent, and nothing here
         * converts one into the other.
         */
        private int mediaTime;
        private String title;
        private String content;
        private String showImgId;
        private String pushTeacher;
        private String pushParent;
        /**
         * A separate counter from readNum. Like every int field here, it is 0 when the key is
         * missing.
         */
        private int initReadNum;
        /**
         * Defaults to false when the key is missing. Its getter is named getEnabled, not
         * isEnabled.
         */
        private boolean enabled;
        private int status;
        /**
         * The time fields are kept as unparsed strings, so any ordering or comparison must parse
         * them first.
         */
        private String onlineTime;
        private String offLineTime;
        private String createBy;
        private String createTime;
        private String updateBy;
        private String updateTime;
        private String mustLearn;
        private String mustLearnEdu;
        private int readNum;
        private int commentNum;
        private int likeNum;
        private String viewImg;
        private String img;
        private String duration;
        private String mediaUrl;
        private String mediaEntity;
        /**
         * The address OnlineFragment opens in a web view when this row is tapped. It is null if
         * the server left it out.
         */
        private String jumpUrl;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setId(String id) {
            this.id = id;
        }
        public String getId() {
            return id;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }
        public String getActivityId() {
            return activityId;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }
        public String getMediaType() {
            return mediaType;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }
        public String getMediaId() {
            return mediaId;
        }

        public void setMediaTime(int mediaTime) {
            this.mediaTime = mediaTime;
        }
        public int getMediaTime() {
            return mediaTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }
        public String getContent() {
            return content;
        }

        public void setShowImgId(String showImgId) {
            this.showImgId = showImgId;
        }
        public String getShowImgId() {
            return showImgId;
        }

        public void setPushTeacher(String pushTeacher) {
            this.pushTeacher = pushTeacher;
        }
        public String getPushTeacher() {
            return pushTeacher;
        }

        public void setPushParent(String pushParent) {
            this.pushParent = pushParent;
        }
        public String getPushParent() {
            return pushParent;
        }

        public void setInitReadNum(int initReadNum) {
            this.initReadNum = initReadNum;
        }
        public int getInitReadNum() {
            return initReadNum;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
        public boolean getEnabled() {
            return enabled;
        }

        public void setStatus(int status) {
            this.status = status;
        }
        public int getStatus() {
            return status;
        }

        public void setOnlineTime(String onlineTime) {
            this.onlineTime = onlineTime;
        }
        public String getOnlineTime() {
            return onlineTime;
        }

        public void setOffLineTime(String offLineTime) {
            this.offLineTime = offLineTime;
        }
        public String getOffLineTime() {
            return offLineTime;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }
        public String getCreateBy() {
            return createBy;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
        public String getCreateTime() {
            return createTime;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }
        public String getUpdateBy() {
            return updateBy;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
        public String getUpdateTime() {
            return updateTime;
        }

        public void setMustLearn(String mustLearn) {
            this.mustLearn = mustLearn;
        }
        public String getMustLearn() {
            return mustLearn;
        }

        public void setMustLearnEdu(String mustLearnEdu) {
            this.mustLearnEdu = mustLearnEdu;
        }
        public String getMustLearnEdu() {
            return mustLearnEdu;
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

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }
        public int getLikeNum() {
            return likeNum;
        }

        public void setViewImg(String viewImg) {
            this.viewImg = viewImg;
        }
        public String getViewImg() {
            return viewImg;
        }

        public void setImg(String img) {
            this.img = img;
        }
        public String getImg() {
            return img;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
        public String getDuration() {
            return duration;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }
        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaEntity(String mediaEntity) {
            this.mediaEntity = mediaEntity;
        }
        public String getMediaEntity() {
            return mediaEntity;
        }

    }
}
