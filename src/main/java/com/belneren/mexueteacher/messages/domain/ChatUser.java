package com.belneren.mexueteacher.messages.domain;

/**
 * One expression of the chat's expression panel: a drawable (icon) or a picture path (iconPath),
 * its name, its text code and the id it is sent under (username, the em_expression_id attribute).
 */
public class ChatUser {

    public enum ExpressionType {
        NORMAL, BIG_EXPRESSION
    }

    private int icon;
    private String iconPath;
    private String name;
    private String code;
    private String username;

    public ChatUser(int icon, String iconPath, String name, String code, String username) {
        this.icon = icon;
        this.iconPath = iconPath;
        this.name = name;
        this.code = code;
        this.username = username;
    }

    public int getIcon() {
        return icon;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getUsername() {
        return username;
    }
}
