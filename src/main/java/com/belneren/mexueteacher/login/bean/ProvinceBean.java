/*
 * A province with its code, its name and its cities in childList, the top of the province, city
 * and district chain.
 */
package com.belneren.mexueteacher.login.bean;

import java.util.List;

/**
 * 省
 */
public class ProvinceBean {
    private String code;
    private String name;
    private List<CityBean> childList;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getChildList() {
        return childList;
    }
}
