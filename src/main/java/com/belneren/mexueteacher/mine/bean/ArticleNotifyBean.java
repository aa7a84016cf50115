/*
 * Wraps the remind-list response's result array as ResultBean entries.
 */
package com.belneren.mexueteacher.mine.bean;

import java.util.List;

public class ArticleNotifyBean {


    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

}
