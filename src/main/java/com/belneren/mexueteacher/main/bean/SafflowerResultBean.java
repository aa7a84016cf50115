/*
 * Pairs a ResultBean list, result, with a title; both are read-only here and null unless filled
 * from outside.
 */
package com.belneren.mexueteacher.main.bean;

import java.util.List;

public class SafflowerResultBean {

    private List<ResultBean> result;

    public String getTitle() {
        return title;
    }

    private String title;

    public List<ResultBean> getResult() {
        return result;
    }

}
