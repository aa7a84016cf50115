/*
 * Mutable holder for one push message. It holds action, title and content, a param, several URLs
 * and an entity id, plus chat details such as type, content, class, conversation, record and
 * sender. Every field is text and null until set.
 */
package com.belneren.mexueteacher.model.messsage;

public class PushModel {
    /**
     * The first eight fields, action through wisdomTeamBuiltUrl, each have both a getter and a
     * setter.
     */
    private String action;
    private String info_content;
    private String info_title;
    private String param;
    private String albumUrl;
    private String pushEntityId;
    private String url;
    private String wisdomTeamBuiltUrl;
    private String articleType;
    private String chatType;
    private String chat_content;
    private String className;
    private String conversationId;
    private String recId;
    private String senderId;
    private String senderName;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getInfo_content() {
        return info_content;
    }

    public void setInfo_content(String info_content) {
        this.info_content = info_content;
    }

    public String getInfo_title() {
        return info_title;
    }

    public void setInfo_title(String info_title) {
        this.info_title = info_title;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getAlbumUrl() {
        return albumUrl;
    }

    public void setAlbumUrl(String albumUrl) {
        this.albumUrl = albumUrl;
    }

    public String getPushEntityId() {
        return pushEntityId;
    }

    public void setPushEntityId(String pushEntityId) {
        this.pushEntityId = pushEntityId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWisdomTeamBuiltUrl() {
        return wisdomTeamBuiltUrl;
    }

    public void setWisdomTeamBuiltUrl(String wisdomTeamBuiltUrl) {
        this.wisdomTeamBuiltUrl = wisdomTeamBuiltUrl;
    }

    /**
     * articleType and the seven fields set after it have no getters, so values written through
     * these setters cannot be read back through this class.
     */
    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setChat_content(String chat_content) {
        this.chat_content = chat_content;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
}
