/*
 * Read-only description of an activity: its name, slogan, counsellor, expert and expert
 * introduction, logo id and member count.
 */
package com.belneren.mexueteacher.main.bean;

public class ActivitysDataInfo {
    private String counsellor;
    private String expert;
    private String expertIntroduce;
    private String logoId;
    /**
     * The member count is a string, so callers must parse it before doing any arithmetic.
     */
    private String memberNum;
    private String name;
    private String slogan;

    public String getCounsellor() {
        return counsellor;
    }

    public String getExpert() {
        return expert;
    }

    public String getExpertIntroduce() {
        return expertIntroduce;
    }

    public String getLogoId() {
        return logoId;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public String getName() {
        return name;
    }

    public String getSlogan() {
        return slogan;
    }
}
