/*
 * Read-only detail of one homework submission: the student's name and photo, the text, the
 * creation time, images, media URLs and an evaluation.
 */
package com.belneren.mexueteacher.main.bean;

import java.util.List;

public class HomeWorkDetailsBean {
    private List<ImagesBean> images;
    private HomeworkEvaluateBean homeworkEvaluate;
    /**
     * This mediaUrls list belongs to the submission and is separate from the list inside
     * HomeworkEvaluateBean; reading one never returns the other's entries.
     */
    private List<MediaUrlsBean> mediaUrls;
    private String content;
    private String createTime;
    private String photoUrl;
    private String studentName;

    public List<ImagesBean> getImages() {
        return images;
    }

    public HomeworkEvaluateBean getHomeworkEvaluate() {
        return homeworkEvaluate;
    }

    public List<MediaUrlsBean> getMediaUrls() {
        return mediaUrls;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getStudentName() {
        return studentName;
    }

    /**
     * The evaluation holds its id, its text and its own media URL list; homeworkEvaluate is null
     * when no evaluation was assigned.
     */
    public static class HomeworkEvaluateBean {
        private String homeWorkEvalId;
        private List<MediaUrlsBean> mediaUrls;
        private String content;

        public String getHomeWorkEvalId() {
            return homeWorkEvalId;
        }

        public List<MediaUrlsBean> getMediaUrls() {
            return mediaUrls;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * An image entry with its URL and its image id.
     */
    public static class ImagesBean {
        private String url;
        private String imgId;

        public String getUrl() {
            return url;
        }

        public String getImgId() {
            return imgId;
        }
    }
}
