/*
 * Holds one person's name and picture URL. The accessors use the names name and pictUrl, while the
 * fields are personName and personPictUrl, and toString prints the values under the accessor
 * names.
 */
package com.belneren.mexueteacher.model.messsage;

public class NoticeUnReadPer {
    private String personName;
    private String personPictUrl;

    public String getName() {
        return personName;
    }

    public void setName(String name) {
        this.personName = name;
    }

    public String getPictUrl() {
        return personPictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.personPictUrl = pictUrl;
    }

    @Override
    public String toString() {
        return "NoticeUnReadPer [name=" + personName
                + ", pictUrl=" + personPictUrl + "]";
    }


}
