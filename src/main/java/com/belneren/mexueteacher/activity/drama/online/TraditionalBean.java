/*
 * Holds a response with a success flag, code, message, notice and a list of Result records; each
 * Result describes one activity item, whether upload is allowed, and the evidence pictures already
 * attached. Every accessor only stores or returns its field, so unset values keep Java defaults:
 * false, 0 or null.
 */
package com.belneren.mexueteacher.activity.drama.online;

import java.util.List;

public class TraditionalBean {
    private boolean success;

    private int code;

    private String msg;

    private String notice;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean getSuccess() {
        return this.success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * Rows for TraditionalAdapter; may be null if never set.
     */
    private List<Result> result;

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public List<Result> getResult() {
        return this.result;
    }

    /**
     * One activity item; TraditionalAdapter reads content, description, id, isUploadEnable,
     * evidencePic, activityDescription and evidenceCreateTime from it.
     */
    public static class Result {

        private String evidenceCreateTime;

        private String content;

        /**
         * Passed as the record id to DramaUploadCredentialsActivity.getIntent for both first
         * uploads and re-uploads.
         */
        private String id;

        /**
         * When false, TraditionalAdapter hides the upload button and the tra_shu view for this
         * row.
         */
        private boolean isUploadEnable;

        /**
         * Null means nothing uploaded yet; any non-null list, even an empty one, makes the adapter
         * show the evidence block and the re-upload button.
         */
        private List<EvidencePic> evidencePic;

        private String activityDescription;

        private boolean isUploaded;

        private String description;

        private boolean isMaster;

        private boolean isHeadTeacher;

        /**
         * An int, separate from the String type that TraditionalAdapter passes into upload
         * intents.
         */
        private int type;

        private boolean isSchoolManager;

        public void setEvidenceCreateTime(String evidenceCreateTime) {
            this.evidenceCreateTime = evidenceCreateTime;
        }

        public String getEvidenceCreateTime() {
            return this.evidenceCreateTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return this.content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return this.id;
        }

        public void setIsUploadEnable(boolean isUploadEnable) {
            this.isUploadEnable = isUploadEnable;
        }

        public boolean getIsUploadEnable() {
            return this.isUploadEnable;
        }

        public void setEvidencePic(List<EvidencePic> evidencePic) {
            this.evidencePic = evidencePic;
        }

        public List<EvidencePic> getEvidencePic() {
            return this.evidencePic;
        }

        public void setActivityDescription(String activityDescription) {
            this.activityDescription = activityDescription;
        }

        public String getActivityDescription() {
            return this.activityDescription;
        }

        public void setIsUploaded(boolean isUploaded) {
            this.isUploaded = isUploaded;
        }

        public boolean getIsUploaded() {
            return this.isUploaded;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return this.description;
        }

        public void setIsMaster(boolean isMaster) {
            this.isMaster = isMaster;
        }

        public boolean getIsMaster() {
            return this.isMaster;
        }

        public void setIsHeadTeacher(boolean isHeadTeacher) {
            this.isHeadTeacher = isHeadTeacher;
        }

        public boolean getIsHeadTeacher() {
            return this.isHeadTeacher;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

        public void setIsSchoolManager(boolean isSchoolManager) {
            this.isSchoolManager = isSchoolManager;
        }

        public boolean getIsSchoolManager() {
            return this.isSchoolManager;
        }

        /**
         * One uploaded picture in two forms: pic is loaded into grid cells, pic100q is turned into
         * a full URL for the full-screen viewer.
         */
        public static class EvidencePic {
            /**
             * Passed through UrlUtil.getCompleteUrl before use; the last 24 characters of the
             * result become the image id.
             */
            private String pic100q;

            private String pic;

            public String getPic100q() {
                return pic100q;
            }

            public void setPic100q(String pic100q) {
                this.pic100q = pic100q;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getPic() {
                return this.pic;
            }

        }
    }
}
