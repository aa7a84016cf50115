/*
 * Holds flower statistics: flower and comment totals as strings, a URL, the batch list and the
 * per-batch flower counts. Both lists start null, so callers must check for null before iterating.
 */
package com.belneren.mexueteacher.model.evaluate;

import java.util.ArrayList;

public class RedFlowersStatisticsResult {

    /** 红花总数 */
    private String allRedFlowerCout;
    /** 评论总数 */
    private String allIssueCout;
    /** 日历图标字版URL **/
    private String advertUrl;
    /** 批次集合 */
    private ArrayList<RedFlowersPoints> points;
    /** 批次红花数集合 */
    private ArrayList<RedFlowersStatisticsList> data;

    public String getAllRedFlowerCout() {
        return allRedFlowerCout;
    }

    public void setAllRedFlowerCout(String allRedFlowerCout) {
        this.allRedFlowerCout = allRedFlowerCout;
    }

    public String getAllIssueCout() {
        return allIssueCout;
    }

    public void setAllIssueCout(String allIssueCout) {
        this.allIssueCout = allIssueCout;
    }

    /**
     * These batches are the same RedFlowersPoints type that ProcessPintAdapter displays, so this
     * list can be passed to it directly.
     */
    public ArrayList<RedFlowersPoints> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<RedFlowersPoints> points) {
        this.points = points;
    }

    public ArrayList<RedFlowersStatisticsList> getData() {
        return data;
    }

    public void setData(ArrayList<RedFlowersStatisticsList> data) {
        this.data = data;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    @Override
    public String toString() {
        // The output omits allIssueCout and advertUrl, so those two fields do not appear in logs
        // built from this string.
        return "RedFlowersStatisticsResult [allRedFlowerCout=" + allRedFlowerCout + ", points=" + points + ", data=" + data + "]";
    }
}
