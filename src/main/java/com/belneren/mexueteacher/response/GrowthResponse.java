/*
 * Holds a page of home items plus paging and status values, but only the message and the item list
 * have getters.
 */
package com.belneren.mexueteacher.response;

import com.belneren.mexueteacher.main.bean.HomeItemBean;

import java.util.List;

public class GrowthResponse {
    private int total;
    private int pageNum;
    private int pageSize;
    private int records;
    private boolean success;
    private String msg;
    private List<HomeItemBean> data;

    public String getMsg() {
        return msg;
    }

    public List<HomeItemBean> getData() {
        return data;
    }
}
