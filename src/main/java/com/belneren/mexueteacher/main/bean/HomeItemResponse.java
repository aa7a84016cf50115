/*
 * Carries two separate HomeItemBean lists, list and rows; each is read-only here and null unless
 * filled from outside.
 */
package com.belneren.mexueteacher.main.bean;

import java.util.List;

public class HomeItemResponse {

    private List<HomeItemBean> list;

    public List<HomeItemBean> getList() {
        return list;
    }

    private List<HomeItemBean> rows;

    public List<HomeItemBean> getRows() {
        return rows;
    }

}
