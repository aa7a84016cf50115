/*
 * Groups a list of summary entries with three RecommendData groups, huodong, shenghuo and meishu,
 * each holding a title and its own list; there are no setters.
 */
package com.belneren.sdk.model;

import java.util.List;

public class MessageSummingData {

    private List<MessageSummingBean> summarys;

    public List<MessageSummingBean> getSummarys() {
        return summarys;
    }

    private RecommendData huodong;
    private RecommendData shenghuo;
    private RecommendData meishu;

    public RecommendData getHuodong() {
        return huodong;
    }

    public RecommendData getShenghuo() {
        return shenghuo;
    }

    public RecommendData getMeishu() {
        return meishu;
    }
}
