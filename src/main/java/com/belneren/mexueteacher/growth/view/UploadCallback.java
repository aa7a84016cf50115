package com.belneren.mexueteacher.growth.view;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.bean.UpLoadFileBean;
import com.belneren.mexueteacher.bean.UploadAvaterBean;
import com.belneren.mexueteacher.network.response.Response;

import java.util.LinkedList;

/**
 * Where FeedFileUploader (and UploadImagesPresenter) report: the uploaded files in the order they
 * were given, the avatar upload's reply, or getNetFail() when an upload failed.
 */
public interface UploadCallback extends BaseView2 {
    void onUploadComplete(LinkedList<UpLoadFileBean> files, boolean success);

    void onAvatarUploaded(Response<UploadAvaterBean> response);

    /** The pictures to upload were compressed (web uploads report it before uploading). */
    default void onCompressFinished(boolean finished) {
    }

    /** A web upload started (true) or ended (false). */
    default void onLoadingStateChanged(boolean isLoading) {
    }
}
