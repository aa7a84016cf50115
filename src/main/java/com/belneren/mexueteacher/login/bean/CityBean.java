/*
 * A city with its code, its name and the districts under it in childList; ProvinceBean holds a
 * list of these.
 */
package com.belneren.mexueteacher.login.bean;

import java.util.List;

/**
 * 市
 */
public class CityBean {
    private String code;
    private String name;
    private List<DistrictBean> childList;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getChildList() {
        return childList;
    }
}
