/*
 * Serializable ad entry holding Strings for page, position, type value, click, view and picture
 * addresses, an int adsType and a logo object. Most fields are read-only; only the picture URL and
 * the id have setters.
 */
package com.belneren.sdk.model;

import java.io.Serializable;

public class GetAdsListItem implements Serializable {

    private String id;
    private String title;
    private String adsPage;
    private String adsPostion;
    /**
     * adsType is an int and adsTypeValue a String; nothing here checks that the two agree.
     */
    private int adsType;
    private String adsTypeValue;
    private String clickUrl;
    private String viewUrl;
    /**
     * Java serialization also writes adsLogo, so a non-null logo must itself be Serializable, or
     * writing throws NotSerializableException.
     */
    private GetAdsListItemAdsLogo adsLogo;
    private String adsPicUrl;
    private String adsPicUrlType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAdsPage() {
        return adsPage;
    }

    public String getAdsPostion() {
        return adsPostion;
    }

    public int getAdsType() {
        return adsType;
    }

    public String getAdsTypeValue() {
        return adsTypeValue;
    }

    public String getAdsPicUrl() {
        return adsPicUrl;
    }

    public String getAdsPicUrlType() {
        return adsPicUrlType;
    }

    public void setAdsPicUrl(String adsPicUrl) {
        this.adsPicUrl = adsPicUrl;
    }

    /**
     * Despite its name, this writes the same id field that getId reads.
     */
    public void setAdsIdId(String id) {
        this.id = id;
    }

    public GetAdsListItemAdsLogo getAdsLogo() {
        return adsLogo;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getViewUrl() {
        return viewUrl;
    }
}
