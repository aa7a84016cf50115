package com.belneren.mexueteacher.growth.contract;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.bean.UpLoadFileBean;

import java.util.LinkedList;

/**
 * Where web.presenter.FileUploadPresenter reports: compression done, the uploaded files, or
 * getNetFail when an upload failed.
 */
public interface UploadCallback extends BaseView2 {
    void onCompressFinished(boolean finished);

    void onUploadFinished(LinkedList<UpLoadFileBean> files, boolean success);
}
