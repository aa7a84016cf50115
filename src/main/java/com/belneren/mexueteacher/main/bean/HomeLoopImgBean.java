/*
 * Describes one home image entry: image id and url, title and text, click type, link target and
 * stage. Only getters exist, so every field keeps its Java default, null or 0, unless something
 * outside the class fills it.
 */
package com.belneren.mexueteacher.main.bean;

public class HomeLoopImgBean {

    private String id;
    /**
     * img : 28608
     * imgUrl :
     * imgTitle : 测试4
     * imgDesc : 测试4
     * types : 1
     * linkId :
     * linkAddress :
     * stage :
     */

    private String img;
    private String imgUrl;
    private String imgTitle;
    private String imgDesc;
    /**
     * types is a String, so checks against 1 or 0 use equals and handle null first.
     */
    private String types;//类型(1 可点击 0不可点击,默认1）
    private String linkId;//链接id
    private String linkAddress;//链接地址
    private String stage;//阶段名称(如1827，高幼 ，早教)

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public String getImgDesc() {
        return imgDesc;
    }

    public String getTypes() {
        return types;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public String getStage() {
        return stage;
    }

    /** 链接类型 */
    private int linkType;

    /**
     * linkType is an int, 0 when unset, and is stored apart from types and linkAddress.
     */
    public int getLinkType() {
        return linkType;
    }

    /** 链接URL */
    private String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }
}
