/*
 * Holds one page of growth records: rows of HomeItemBean, the page and total counts, and medals as
 * ResultBean in mymedal, plus alias, easeNo, childSex, className, userType and photoId. All
 * members are getters, so values come only from outside.
 */
package com.belneren.mexueteacher.main.bean;

import java.util.ArrayList;

public class PrimaryGrowthListBean {

    private ArrayList<HomeItemBean> rows;

    private String alias;

    public String getEaseNo() {
        return easeNo;
    }

    private String easeNo;

    public String getAlias() {
        return alias;
    }

    private ArrayList<ResultBean> mymedal;

    public ArrayList<ResultBean> getMymedal() {
        return mymedal;
    }

    public ArrayList<HomeItemBean> getRows() {
        return rows;
    }

    /**
     * total, records, pageSize and pageNum are ints and read 0 when unset; nothing here relates
     * them to rows.size().
     */
    private int total;

    public int getTotal() {
        return total;
    }

    private String childSex;

    public String getChildSex() {
        return childSex;
    }

    private int records;
    private String photoId;

    public int getRecords() {
        return records;
    }

    public String getPhotoId() {
        return photoId;
    }

    private int pageSize;

    public int getPageSize() {
        return pageSize;
    }

    private String className;

    public String getClassName() {
        return className;
    }

    private String userType;

    private int pageNum;

    public String getUserType() {
        return userType;
    }

    public int getPageNum() {
        return pageNum;
    }
}
