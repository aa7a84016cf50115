package com.belneren.mexueteacher.media;

import android.content.Context;
import android.content.Intent;

import com.belneren.mexueteacher.activity.ShortVideoActivity;
import com.belneren.mexueteacher.growth.bean.PublishGrowthBean;
import com.belneren.mexueteacher.model.sendData.GrowthData;
import com.belneren.mexueteacher.publisher.activity.PublishGrowthActivity;

/**
 * 旧版成长记录的拍小视频：就是 ShortVideoActivity 的录像（时长、前置摄像头按钮、相册视频按钮、
 * 录完是返回结果还是去发布）。
 */
public class ShortTetVideoActivity extends ShortVideoActivity {

    /**
     * @param durationSeconds longest recording
     * @param isGoBack        true: the recording goes back as the result; false: on to publishing
     */
    public static Intent getIntent(Context context, int durationSeconds, boolean showFrontCameraButton,
                                   boolean showVideoAlbum, boolean isGoBack) {
        Intent intent = createIntent(context, durationSeconds, showFrontCameraButton, showVideoAlbum, isGoBack);
        intent.setClass(context, ShortTetVideoActivity.class);
        return intent;
    }

    /** The old generation's publisher, as the old growth pages publish. */
    @Override
    protected Intent getPublishIntent(PublishGrowthBean bean) {
        return PublishGrowthActivity.getIntent(this, bean.getVideoNativePath(), GrowthData.VIDEO, bean.getVideoWH(), bean.isRecord(), null, null);
    }
}
