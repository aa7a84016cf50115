/*
 * View callback that receives app update data as an AppUpData object to show.
 */
package com.belneren.mexueteacher.main.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.main.bean.AppUpData;

public interface AppUpdateView extends BaseView2 {

    void showAppUpdate(AppUpData appUpData);

}
