package com.belneren.mexueteacher.mine.view;

import com.belneren.mexueteacher.base.BaseView2;

/**
 * Where TransferSchoolPresenter reports an accepted school change request.
 */
public interface ModifySchoolView extends BaseView2 {

    void onModifySuccess();
}
