/*
 * Changeable pair of a user name and a password, both plain strings with getters and setters and
 * both null until set.
 */
package com.belneren.mexueteacher.model.user;

public class UserEntity {
    private String password;
    private String userName;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
