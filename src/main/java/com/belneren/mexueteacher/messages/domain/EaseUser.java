package com.belneren.mexueteacher.messages.domain;

/**
 * A chat user as ChatHelper.UserProvider hands it out.
 */
public class EaseUser {

    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
