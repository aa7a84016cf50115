/*
 * Carries one page of a growth-picture record: page-level data such as week, template ids, free
 * text and a birthday flag, plus the pictures in list. It extends BaseResponse, so it can stand
 * alone as a response body. It is also the element type of GrowthPicsResponse and the data of
 * GrowthPicsPageInfoResponse.
 */
package com.belneren.sdk.model;

import java.util.List;

public class GrowthPicsPageBean extends BaseResponse{
    private String id;
    private String createTime;
    private String type;
    private int page;
    private String updateTime;
    private String termId;
    private String week;
    private String templateId;
    private String templateAreaId;
    private String studentId;
    private String templateAreaName;
    private String content;
    private boolean birthday;

    /**
     * Pictures on this page; null until something fills it.
     */
    private List<GrowthPicsBean> list;

    public String getId() {
        return id;
    }

    public int getPage() {
        return page;
    }

    public List<GrowthPicsBean> getList() {
        return list;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through getList.
     */
    public void setList(List<GrowthPicsBean> list) {
        this.list = list;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateAreaId() {
        return templateAreaId;
    }

    public String getWeek() {
        return week;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isBirthday() {
        return birthday;
    }
}
