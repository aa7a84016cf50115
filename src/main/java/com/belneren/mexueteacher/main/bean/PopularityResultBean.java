/*
 * Keeps a ResultBean list and a title in private fields.
 */
package com.belneren.mexueteacher.main.bean;

import java.util.List;

public class PopularityResultBean {

    private List<ResultBean> result;

    private String title;

}
