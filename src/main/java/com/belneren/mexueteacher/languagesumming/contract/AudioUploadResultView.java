/*
 * Callback contract, on top of BaseView2, through which a screen receives the Response-wrapped
 * UpLoadAudioResponse of a voice upload.
 */
package com.belneren.mexueteacher.languagesumming.contract;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.languagesumming.bean.UpLoadAudioResponse;
import com.belneren.mexueteacher.network.response.Response;

public interface AudioUploadResultView extends BaseView2{

    /**
     * 语音上传结果
     */
    public void onAudioUploadResult(Response<UpLoadAudioResponse> response);
}
