package com.belneren.mexueteacher.mine.bean;

/**
 * One push message, as the push extras (MobPush, XG) and the push list (fetchPushList) carry it:
 * the action decides the screen it opens (PushIntentFactory).
 */
public class PushItemBean {

    private String action;
    private String url;
    private String info_title;
    private String info_content;
    private String albumUrl;
    private String param;
    private String wisdomTeamBuiltUrl;
    /** -1 marks the "no messages" row of the push list. */
    private int type;

    public String getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }

    public String getInfo_title() {
        return info_title;
    }

    public String getInfo_content() {
        return info_content;
    }

    public String getAlbumUrl() {
        return albumUrl;
    }

    public String getParam() {
        return param;
    }

    public String getWisdomTeamBuiltUrl() {
        return wisdomTeamBuiltUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
