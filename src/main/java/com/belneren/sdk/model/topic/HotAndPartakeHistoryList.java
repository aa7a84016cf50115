/*
 * BaseResponse whose result wraps two TopicItem lists, hots and his, each with its own int count.
 * TopicItem here resolves to the same-package topic class, not the one in the model package.
 */
package com.belneren.sdk.model.topic;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class HotAndPartakeHistoryList extends BaseResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Inside this file, this nested Result shadows the package-level topic.Result. The counts are
     * stored apart from the lists, so nothing here makes them equal the list sizes.
     */
    public static class Result {
        private List<TopicItem> his;
        private List<TopicItem> hots;
        private int hotCount;
        private int hisCount;

        public int getHotCount() {
            return hotCount;
        }

        public int getHisCount() {
            return hisCount;
        }

        public List<TopicItem> getHots() {
            return hots;
        }

        public List<TopicItem> getHis() {
            return his;
        }
    }
}
