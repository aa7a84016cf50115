/*
 * BaseResponse whose nested Result bundles one TopicDetailItem, a share URL string, a list of
 * TopicCalender entries and a continueDay counter, all reached through getResult().
 */
package com.belneren.sdk.model.topic;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class TopicDetail extends BaseResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Within TopicDetail this nested class hides the package-level topic.Result.
     */
    public static class Result {
        private TopicDetailItem topic;
        private String shareUrl;
        private List<TopicCalender> dayMap;
        /**
         * Stays 0 when the data leaves it out.
         */
        private int continueDay;

        public TopicDetailItem getTopic() {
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
    }
}
