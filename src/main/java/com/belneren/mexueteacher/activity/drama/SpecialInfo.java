/*
 * Holds one topic's page data as a plain bean: header images, share texts, introduction, help
 * link, join tips and flags, groups of entry tiles and article tabs. Nothing is computed; each
 * getter returns its field as it was set. The tip, warnTip and isPublicRegister fields have the
 * same types as the like-named parameters of SpecialContentHeader.setData. activityEntrys nests
 * lists of SpecialInfoEntrys, the tile type that header shows.
 */
package com.belneren.mexueteacher.activity.drama;

import java.util.List;

public class SpecialInfo{

    private String id;//专题id
    private String title;
    /**
     * Banner images, each with an image id, a content URL and an int sort value; the list is
     * returned as stored, with no order enforced here.
     */
    private List<SpecialInfoHeadImgs> headImgs;
    private String shareOutLink;//分享时带内容的 link
    /**
     * The share texts keep mixed naming, and their accessors follow the field names as they stand,
     * such as getShare_title and getShareOutDesc.
     */
    private String share_title;
    private String shareOutDesc;//分享时带内容的 desc
    private String hotArticleTabName;
    private boolean isHeadTeacher;
    private String classRank;
    private String introTitle;
    private String intro;
    private String helpUrl;
    /**
     * tip and warnTip are plain strings with no default, so both stay null unless set.
     */
    private String tip;
    /**
     * Topic-level join flag, kept apart from the allowJoin that each SpecialInfoEntrys carries.
     */
    private boolean allowJoin;
    private String warnTip;
    private boolean isPublicRegister;
    private String share_tag_id;
    /**
     * Each group has its own title and its own list of SpecialInfoEntrys tiles.
     */
    private List<SpecialInfoActivitysEntrys> activityEntrys;
    private String regularContent;//正文内容
    /**
     * Each element implements CustomTabEntity, so it can serve as a tab entry for the SDK tab
     * layout.
     */
    private List<SpecialInfoArticelTab> articelTab;
    private String share_desc;
    /**
     * Image id kept as a string, like imgId in SpecialInfoHeadImgs.
     */
    private String viewImgId;
    

    public List<SpecialInfoHeadImgs> getHeadImgs() {
        return headImgs;
    }

    public void setHeadImgs(List<SpecialInfoHeadImgs> headImgs) {
        this.headImgs = headImgs;
    }

    public String getIntroTitle() {
        return introTitle;
    }

    public void setIntroTitle(String introTitle) {
        this.introTitle = introTitle;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * id, title and hotArticleTabName have only protected accessors, so only this package and
     * subclasses can read or set them.
     */
    protected String getId() {
        return id;
    }

    protected void setId(String id) {
        this.id = id;
    }

    protected String getTitle() {
        return title;
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    protected String getHotArticleTabName() {
        return hotArticleTabName;
    }

    protected void setHotArticleTabName(String hotArticleTabName) {
        this.hotArticleTabName = hotArticleTabName;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getTip() {
        return tip;
    }

    /**
     * tip, activityEntrys, share_title, shareOutLink and articelTab have public getters but
     * protected setters, so outside code can read them but not set them.
     */
    protected void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isHeadTeacher() {
        return isHeadTeacher;
    }

    public void setHeadTeacher(boolean isHeadTeacher) {
        this.isHeadTeacher = isHeadTeacher;
    }

    public String getClassRank() {
        return classRank;
    }

    public void setClassRank(String classRank) {
        this.classRank = classRank;
    }

    public boolean isAllowJoin() {
        return allowJoin;
    }

    public void setAllowJoin(boolean allowJoin) {
        this.allowJoin = allowJoin;
    }

    public boolean isPublicRegister() {
        return isPublicRegister;
    }

    public void setPublicRegister(boolean isPublicRegister) {
        this.isPublicRegister = isPublicRegister;
    }

    public String getWarnTip() {
        return warnTip;
    }

    public void setWarnTip(String warnTip) {
        this.warnTip = warnTip;
    }

    public List<SpecialInfoActivitysEntrys> getActivityEntrys() {
        return activityEntrys;
    }

    protected void setActivityEntrys(List<SpecialInfoActivitysEntrys> activityEntrys) {
        this.activityEntrys = activityEntrys;
    }

    public String getShare_title() {
        return share_title;
    }

    protected void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    protected String getShare_tag_id() {
        return share_tag_id;
    }

    protected void setShare_tag_id(String share_tag_id) {
        this.share_tag_id = share_tag_id;
    }

    protected String getShareOutDesc() {
        return shareOutDesc;
    }

    protected void setShareOutDesc(String shareOutDesc) {
        this.shareOutDesc = shareOutDesc;
    }

    public String getShareOutLink() {
        return shareOutLink;
    }

    protected void setShareOutLink(String shareOutLink) {
        this.shareOutLink = shareOutLink;
    }

    protected String getRegularContent() {
        return regularContent;
    }

    protected void setRegularContent(String regularContent) {
        this.regularContent = regularContent;
    }

    public List<SpecialInfoArticelTab> getArticelTab() {
        return articelTab;
    }

    protected void setArticelTab(List<SpecialInfoArticelTab> articelTab) {
        this.articelTab = articelTab;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getViewImgId() {
        return viewImgId;
    }

    public void setViewImgId(String viewImgId) {
        this.viewImgId = viewImgId;
    }

    
}
