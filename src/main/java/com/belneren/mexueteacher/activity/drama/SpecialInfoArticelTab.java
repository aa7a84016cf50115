/*
 * Article tab entry whose fields form two alias pairs, type with code and typeName with name, so
 * data in either naming reads the same. Each setter writes both fields of its pair, and each
 * getter returns its own field unless that is null or empty, then falls back to the other. For
 * example, with typeName empty and name "News", getTypeName, getName and getTabTitle all return
 * "News".
 */
package com.belneren.mexueteacher.activity.drama;

import android.text.TextUtils;

import com.belneren.sdk.view.tablayout.listener.CustomTabEntity;

public class SpecialInfoArticelTab implements CustomTabEntity{
    
    private String type;
    private String typeName;
    private String moreUrl;
    private String name;
    private String code;

    public String getTypeName() {
        return !TextUtils.isEmpty(typeName)? typeName : name;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
        this.name = typeName;
    }

    public String getType() {
        return !TextUtils.isEmpty(type)? type : code;
    }

    public void setType(String type) {
        this.type = type;
        this.code = type;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public String getName() {
        return !TextUtils.isEmpty(name) ? name : typeName;
    }

    public void setName(String name) {
        this.name = name;
        this.typeName = name;
    }

    public String getCode() {
        return !TextUtils.isEmpty(code)? code : type;
    }

    public void setCode(String code) {
        this.code = code;
        this.type = code;
    }

    @Override
    public String getTabTitle() {
        return !TextUtils.isEmpty(typeName)? typeName : name;
    }

    /**
     * Both icon getters return 0, so the tab has no icon resource.
     */
    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
    
}
