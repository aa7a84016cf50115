/*
 * View callback with a loading hook and a method that receives the homework details bean.
 */
package com.belneren.mexueteacher.main.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.main.bean.HomeWorkDetailsBean;

public interface HomeWorkDetailsView extends BaseView2 {
    void showLoading();

    void showHomeWorkDetails(HomeWorkDetailsBean homeWorkDetailsBean);

}
