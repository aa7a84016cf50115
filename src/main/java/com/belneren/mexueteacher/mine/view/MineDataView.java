package com.belneren.mexueteacher.mine.view;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.network.response.Response;

/**
 * Where MineDataPresenter reports the answer to a password change (code "0").
 */
public interface MineDataView extends BaseView2 {

    void showMineData(Response response);
}
