/*
 * Response whose data holds a list of GrowthPicsPageBean pages, alongside its own top-level copies
 * of the page fields. Here page and birthday are Strings, not the int and boolean of the page
 * bean, and only data, id, week and content have getters.
 */
package com.belneren.sdk.model;

import java.util.List;

public class GrowthPicsResponse extends BaseResponse{
    private List<GrowthPicsPageBean> data;
    private String id;
    private String createTime;
    private String type;
    private String page;
    private String updateTime;
    private String termId;
    private String week;
    private String templateId;
    private String templateAreaId;
    private String studentId;
    private String templateAreaName;
    private String content;
    private String birthday;

    public List<GrowthPicsPageBean> getData() {
        return this.data;
    }

    public String getId() {
        return id;
    }

    public String getWeek() {
        return week;
    }

    public String getContent() {
        return content;
    }
}
