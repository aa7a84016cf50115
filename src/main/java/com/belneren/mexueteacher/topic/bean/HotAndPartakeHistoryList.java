package com.belneren.mexueteacher.topic.bean;

import java.util.List;

/**
 * The search screen's start: the hot topics and the topics the user took part in lately.
 */
public class HotAndPartakeHistoryList {

    private List<TopicItem> hots;
    private List<TopicItem> his;
    private int hotCount;
    private int hisCount;

    public List<TopicItem> getHots() {
        return hots;
    }

    public List<TopicItem> getHis() {
        return his;
    }

    public int getHotCount() {
        return hotCount;
    }

    public int getHisCount() {
        return hisCount;
    }
}
