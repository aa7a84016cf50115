package com.belneren.mexueteacher.topic.bean;

import java.util.List;

/**
 * A page of topics (getTopicList).
 */
public class TopicList {

    private List<TopicItem> list;

    public List<TopicItem> getList() {
        return list;
    }
}
