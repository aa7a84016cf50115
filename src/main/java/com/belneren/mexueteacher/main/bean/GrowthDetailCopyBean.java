/*
 * Wraps a list of HomeItemBean rows, returned as stored.
 */
package com.belneren.mexueteacher.main.bean;

import java.util.List;

public class GrowthDetailCopyBean {
    private List<HomeItemBean> rows;

    public List<HomeItemBean> getRows() {
        return rows;
    }
}
