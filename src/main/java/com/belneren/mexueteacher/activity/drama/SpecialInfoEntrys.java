/*
 * One entry tile as SpecialContentHeader uses it: entryTypeCode picks the target when the tile is
 * tapped, and allowJoin decides between opening it and showing the tip. entryParam is handed to
 * the organization, play and education activities, and entryUrl opens in the web view for the
 * costume, working, evaluate and unrecognised types. The class only stores values.
 */
package com.belneren.mexueteacher.activity.drama;

public class SpecialInfoEntrys {
    private String entryParam;
    private String entryTitle;
    private String EntryImgId;
    private String entryUrl;
    /**
     * isRecommend, isHot and isNew are strings, not booleans, so any check on them compares text.
     */
    private String isRecommend;
    private String isHot;
    private String isNew;
    private boolean allowJoin;
    private String entryTypeCode;
    public String getEntryParam() {
        return entryParam;
    }
    /**
     * entryParam has a protected setter, so only this package and subclasses can set it.
     */
    protected void setEntryParam(String entryParam) {
        this.entryParam = entryParam;
    }
    public String getEntryTitle() {
        return entryTitle;
    }
    public void setEntryTitle(String entryTitle) {
        this.entryTitle = entryTitle;
    }
    public String getEntryImgId() {
        return EntryImgId;
    }
    public void setEntryImgId(String entryImgId) {
        EntryImgId = entryImgId;
    }
    public String getEntryUrl() {
        return entryUrl;
    }
    public void setEntryUrl(String entryUrl) {
        this.entryUrl = entryUrl;
    }
    public String getIsRecommend() {
        return isRecommend;
    }
    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }
    public String getIsHot() {
        return isHot;
    }
    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }
    public String getIsNew() {
        return isNew;
    }
    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }
    public boolean isAllowJoin() {
        return allowJoin;
    }
    public void setAllowJoin(boolean allowJoin) {
        this.allowJoin = allowJoin;
    }
    public String getEntryTypeCode() {
        return entryTypeCode;
    }

    public void setEntryTypeCode(String entryTypeCode) {
        this.entryTypeCode = entryTypeCode;
    }

}
