/*
 * Wraps a response carrying a user template id, area ids, a list of TemplatePageInfo pages and
 * several size, count and check values.
 */
package com.belneren.sdk.model;

import java.util.List;

public class TemplateIdResponse  extends BaseResponse{

    private String userTemplateId;
    /**
     * The field is named GrowthNum with a capital G, which matters to any name-based field
     * mapping; getGrowthNum reads it.
     */
    private String GrowthNum;
    private String domain;
    /**
     * width, height, percent, freeNum and nPage are Strings, so layout or count math needs parsing
     * first.
     */
    private String width;
    private String freeNum;
    private String percent;
    private String jsCheck;
    private String nPage;
    private String height;
    private List<String> areaIds;

    private List<TemplatePageInfo> pages;

    public String getUserTemplateId() {
        return userTemplateId;
    }

    public List<String> getAreaIds() {
        return areaIds;
    }

    public List<TemplatePageInfo> getPages() {
        return pages;
    }

    public String getGrowthNum() {
        return GrowthNum;
    }

    public String getDomain() {
        return domain;
    }

    public String getWidth() {
        return width;
    }

    public String getFreeNum() {
        return freeNum;
    }

    public String getPercent() {
        return percent;
    }

    public String getJsCheck() {
        return jsCheck;
    }

    public String getnPage() {
        return nPage;
    }

    public String getHeight() {
        return height;
    }

}
