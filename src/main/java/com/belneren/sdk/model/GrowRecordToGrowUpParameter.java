/*
 * Four read-only Strings with getters only; no value is checked or parsed.
 */
package com.belneren.sdk.model;

public class GrowRecordToGrowUpParameter {
    private String tagsid;
    private String pointName;
    private String termId;
    /**
     * The upper-case field Source is read through getSource.
     */
    private String Source;

    public String getSource() {
        return Source;
    }

    public String getTagsid() {
        return tagsid;
    }

    public String getPointName() {
        return pointName;
    }

    public String getTermId() {
        return termId;
    }
}
