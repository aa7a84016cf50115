package com.belneren.mexueteacher.growth.callback;

/**
 * The same upload callback as growth.view.UploadCallback, under the name some screens import it by,
 * so that FeedFileUploader reports to either.
 */
public interface UploadCallback extends com.belneren.mexueteacher.growth.view.UploadCallback {
}
