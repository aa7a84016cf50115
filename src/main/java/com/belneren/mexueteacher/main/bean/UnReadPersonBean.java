/*
 * One parent in a homework's read lists: parent id, name, picture url, read time, and the flags
 * enabled and remind. Only remind has a setter, so it is the one value that can change after
 * loading.
 */
package com.belneren.mexueteacher.main.bean;

public class UnReadPersonBean {
    private boolean enabled;
    private String parentId;
    private boolean remind;
    private String personName;
    private String personPictUrl;
    private String readTime;

    public boolean isEnabled() {
        return enabled;
    }

    public String getParentId() {
        return parentId;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPersonPictUrl() {
        return personPictUrl;
    }

    public String getReadTime() {
        return readTime;
    }
}
