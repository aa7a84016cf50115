/*
 * Wraps a list of ClassInfoItem entries; getDataList returns the stored list itself.
 */
package com.belneren.mexueteacher.main.bean;

import com.belneren.mexueteacher.sharepreferences.ClassInfoItem;

import java.util.List;

public class ClassInfoList {
    private List<ClassInfoItem> dataList;

    public List<ClassInfoItem> getDataList() {
        return dataList;
    }
}
