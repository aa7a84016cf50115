/*
 * Wraps the homework list rows, returned as stored.
 */
package com.belneren.mexueteacher.main.bean;

import java.util.List;

public class HomeWorkBean {
    private List<HomeWorkListRowsBean> rows;

    public List<HomeWorkListRowsBean> getRows() {
        return rows;
    }
}
