package com.belneren.mexueteacher.mine.view;

import com.belneren.mexueteacher.base.BaseView2;

/**
 * Where ReportPresenter reports a profile update (avatar, gender): the tag the caller gave to
 * submitReport comes back in handleUpdateResult.
 */
public interface ReportView extends BaseView2 {

    void handleUpdateResult(int requestCode);

    void onLoadingChanged(boolean loading);
}
