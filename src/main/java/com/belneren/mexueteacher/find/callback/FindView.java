/*
 * Callbacks the loader uses on a view: one for the header sections of the discover page and one
 * for each page of content.
 */
package com.belneren.mexueteacher.find.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.find.bean.FindBean;

import java.util.List;

public interface FindView extends BaseView2 {
    void showTopItems(List<FindBean> keepBeanList);
    void showContentItems(List<FindBean> keepBeanList);
}
