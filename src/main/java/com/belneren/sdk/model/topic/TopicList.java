/*
 * BaseResponse whose result is a bare list of topic.TopicItem, null when absent.
 */
package com.belneren.sdk.model.topic;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class TopicList extends BaseResponse {
    private List<TopicItem> result;

    public List<TopicItem> getResult() {
        return result;
    }
}
