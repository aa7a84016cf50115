package com.belneren.mexueteacher.topic.bean;

import com.belneren.sdk.model.topic.TopicCalender;

import java.util.List;

/**
 * A topic with what its page shows above the feed: the topic, its share link, and for a topic
 * counted by days (dateFlag 1) the days of the month the user took part (dayMap) and how many days
 * in a row (continueDay).
 */
public class TopicDetail {

    private Topic topic;
    private String shareUrl;
    private List<TopicCalender> dayMap;
    private int continueDay;

    public Topic getTopic() {
        return topic;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<TopicCalender> getDayMap() {
        return dayMap;
    }

    public int getContinueDay() {
        return continueDay;
    }

    /**
     * The topic itself. parterPhotos are the avatars of the people who took part, newest first.
     */
    public static class Topic {
        private String id;
        private String title;
        private String subTitle;
        private String content;
        private String img696;
        private String img1242;
        private int viewCount;
        private int partakeCount;
        private int partakeUserCount;
        private int type;
        private int dateFlag;
        private List<String> parterPhotos;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getContent() {
            return content;
        }

        public String getImg696() {
            return img696;
        }

        public String getImg1242() {
            return img1242;
        }

        public int getViewCount() {
            return viewCount;
        }

        public int getPartakeCount() {
            return partakeCount;
        }

        public int getPartakeUserCount() {
            return partakeUserCount;
        }

        public int getType() {
            return type;
        }

        public int getDateFlag() {
            return dateFlag;
        }

        public List<String> getParterPhotos() {
            return parterPhotos;
        }

        public void setParterPhotos(List<String> parterPhotos) {
            this.parterPhotos = parterPhotos;
        }
    }
}
