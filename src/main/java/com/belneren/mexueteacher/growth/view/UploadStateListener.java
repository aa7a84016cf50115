package com.belneren.mexueteacher.growth.view;

import com.belneren.mexueteacher.growth.bean.PublishGrowthTypeBean;

import java.util.List;

/**
 * The publish screen's side of its helpers: FeedFileUploader tells it the pictures are compressed
 * now, PublishTypePresenter hands it the growth types.
 */
public interface UploadStateListener {
    void setCompressed(boolean compressed);

    void onTypesLoaded(List<PublishGrowthTypeBean> types);
}
