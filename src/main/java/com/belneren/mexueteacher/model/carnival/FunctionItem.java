/*
 * One entry point with image, title and URL, each readable and settable; the image value comes
 * from JSON key entryImgId.
 */
package com.belneren.mexueteacher.model.carnival;

import com.google.gson.annotations.SerializedName;

public class FunctionItem{
    /**
     * Gson reads and writes this field under entryImgId, not entryImgUrl.
     */
    @SerializedName("entryImgId")
    private String entryImgUrl;
    private String entryTitle;
    private String entryUrl;

    public String getEntryImgUrl() {
        return entryImgUrl;
    }

    public String getEntryTitle() {
        return entryTitle;
    }

    public String getEntryUrl() {
        return entryUrl;
    }

    public void setEntryImgUrl(String entryImgUrl) {
        this.entryImgUrl = entryImgUrl;
    }

    public void setEntryTitle(String entryTitle) {
        this.entryTitle = entryTitle;
    }

    public void setEntryUrl(String entryUrl) {
        this.entryUrl = entryUrl;
    }
}
