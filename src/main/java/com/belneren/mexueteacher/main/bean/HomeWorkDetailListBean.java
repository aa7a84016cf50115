/*
 * Wraps a list of HomeWorkDetailsBean in result, which is null until setResult is called; the
 * setter stores the reference without copying.
 */
package com.belneren.mexueteacher.main.bean;

import java.util.List;

public class HomeWorkDetailListBean {

    private List<HomeWorkDetailsBean> result;

    public List<HomeWorkDetailsBean> getResult() {
        return result;
    }

    public void setResult(List<HomeWorkDetailsBean> result) {
        this.result = result;
    }
}
