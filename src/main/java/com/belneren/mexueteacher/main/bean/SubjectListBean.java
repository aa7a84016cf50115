/*
 * Holds a list of SubjectBean under list, null when unset.
 */
package com.belneren.mexueteacher.main.bean;

import java.util.List;

public class SubjectListBean {
    private List<SubjectBean> list;

    public List<SubjectBean> getList() {
        return list;
    }
}
