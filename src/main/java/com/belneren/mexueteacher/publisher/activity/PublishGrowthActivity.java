/*
 * Builds and sends a growth post made of text, a publish scope, a label and either pictures or one
 * video, chosen by the growth type passed in the launching intent. onCreate reads the extras,
 * initView binds each element view to its publisher-manager element, and the send button starts
 * one of two paths. A picture post goes through sendTask, which validates, arms a timeout and
 * calls volleyUploadFile. A video post is first uploaded by UpLoadManager, and its onComplete then
 * calls volleyUploadFile. MySendManagerListener receives the send result, cancels the shared
 * timeout runnable and, on success, finishes the screen.
 */
package com.belneren.mexueteacher.publisher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.MultiImageSelectorActivity;
import com.belneren.mexueteacher.activity.growup.PreviewPicture;
import com.belneren.mexueteacher.activity.message.SelectClassActivity;
import com.belneren.mexueteacher.activity.wisdom.team.built.TeamFeedBackHotActivitysBean;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.model.sendData.GrowthData;
import com.belneren.mexueteacher.publisher.PublisherLanuchUtils;
import com.belneren.mexueteacher.publisher.PublisherUtils;
import com.belneren.mexueteacher.publisher.element.PublisherElement;
import com.belneren.mexueteacher.publisher.elementView.EditTextElementView;
import com.belneren.mexueteacher.publisher.elementView.LabelElementView;
import com.belneren.mexueteacher.publisher.elementView.PicElementView;
import com.belneren.mexueteacher.publisher.elementView.PublishScopeElementView;
import com.belneren.mexueteacher.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexueteacher.sendQueue.sendmanager.SendManagerConfig;
import com.belneren.mexueteacher.sendQueue.utils.SendConstants;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.KeyBoardUtils;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.PublishVideoView;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.RecorderPathUtil;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UpLoadManager;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.sdk.view.NormalRemindDialog;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Acts as its own click listener for the header buttons and as the completion listener for the
 * video uploader.
 */
public class PublishGrowthActivity extends BasePublisherActivity implements View.OnClickListener, UpLoadManager.OnUpCompleteListener{

    private EditTextElementView editTextElementView;
    private PublishScopeElementView mPublishScopeElementView;
    private LabelElementView mLabelElementView;
    private PicElementView mPicElementView;
    private PublishVideoView videoView;
    private int growthType;
    private String videoWH;
    private String videoNativePath;
    private UpLoadManager uploader;
    private boolean isRecord;
    /**
     * Starts non-null so initView can read its title before any activity is picked; request 101
     * replaces it.
     */
    private TeamFeedBackHotActivitysBean activitysBean = new TeamFeedBackHotActivitysBean();

    /**
     * 本类发送管理器监听器
     */
    private MySendManagerListener mySendManagerListener = null;

    /**
     * Bound to the main looper; it runs the timeout runnable and is handed to the send manager.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 超时控件
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Runs only if no send response or creation failure removes it first, 90 s after
            // sendTask posts it; it then reports a network error and closes the screen.
            ToastUtil.showToast(PublishGrowthActivity.this, getResources().getString(R.string.net_exception));
            finish();
        }
    };

    /**
     * Each extra is read back in onCreate under the same key; note the video path travels as
     * "videoPath" here but returns as "video_path" from request 28677.
     */
    public static Intent getIntent(Context context, String videoNativePath, int growthType, String videoWH, boolean isRecord, String activitysId, String activitysName) {
        Intent intent = new Intent(context, PublishGrowthActivity.class);
        intent.putExtra("publisher_type", 32769);
        intent.putExtra("videoPath",videoNativePath);
        intent.putExtra("growthType", growthType);
        intent.putExtra("videoWH", videoWH);
        intent.putExtra("isRecord",isRecord);
        intent.putExtra("activitysId",activitysId);
        intent.putExtra("activitysName",activitysName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publisher_base_layout);
        // Without the extra the screen falls back to a picture post.
        growthType = getIntent().getIntExtra("growthType", GrowthData.PIC);
        videoNativePath = getIntent().getStringExtra("videoPath");
        videoWH = getIntent().getStringExtra("videoWH");
        isRecord = getIntent().getBooleanExtra("isRecord",false);
        activitysBean.setActivityId(getIntent().getStringExtra("activitysId"));
        activitysBean.setActivityTitle(getIntent().getStringExtra("activitysName"));
        initView();
        // Saved state is applied after initView has bound the element views.
        updateFromRestore(savedInstanceState);
        PublisherUtils.mobStatistics(false,getResources().getString(R.string.growth),getResources().getString(R.string.teacher),"newPub_page",PublishGrowthActivity.this);
        // Passes the launching intent to element 36866, the element bound to the picture view in
        // initView.
        mPublisherManager.update(36866, getIntent());
    }

    @Override
    protected void onElementViewEvent(int eventType, Bundle params) {
        // The keyboard is hidden before any element event, including unhandled ones.
        KeyBoardUtils.hideKeyboard(PublishGrowthActivity.this);
        switch (eventType) {
            case 16389:
                //做图册选择
                responseForDeaultPic(params);
                break;
            case 36866:
                // 预览图片
                responseForPreview(params);
                break;
            case 36868:
                // Tags the request as a growth post before opening class selection.
                params.putString("type", "growth");
                PublisherLanuchUtils.lanuchSelectClass(params, PublishGrowthActivity.this, SelectClassActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        KeyBoardUtils.hideKeyboard(PublishGrowthActivity.this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.growth_return_finish: // 左上角 返回按钮
                showExitDialog(PublishGrowthActivity.this);
                break;
            case R.id.growth_send:// 右上角 发送
                // Repeated rapid taps are ignored so one post is not sent twice.
                if (!Utils.isFastClick()) {
                    UMengUtils.onEvent(PublishGrowthActivity.this, "growth_click_send_33");
                    if (growthType == GrowthData.VIDEO) {
                        // A video post cannot be sent until a video is chosen.
                        if (TextUtils.isEmpty(videoView.getVideoNativePath())) {
                            ToastUtil.showToast(this, "请选择视频");
                            return;
                        }
                        ShowDialog.showDialog(this, "HairGrowth");
                        // Created once and reused on later taps; this activity receives its result
                        // in onComplete.
                        if (uploader == null) {
                            uploader = new UpLoadManager(null, PublishGrowthActivity.this);
                        }
                        try {
                            // On success onComplete calls volleyUploadFile, so the video branch
                            // skips sendTask's checks and its timeout.
                            uploader.resumeUpload(videoView.getVideoNativePath(), videoView.getVideoName(), RecorderPathUtil
                                    .getOptimizationFileName(videoView.getVideoName()), 1, videoView.getVideoFormat(), isRecord, 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    ShowDialog.showDialog(this, "HairGrowth");
                    // Files collected by an earlier attempt are dropped before a new send.
                    if (listFile != null) {
                        listFile.clear();
                    }
                    // getAPNType returns -1 when there is no connection; the send is then refused
                    // with a toast.
                    if (NetUtils.getAPNType(getApplicationContext()) != -1) {
                        sendTask();
                    } else {
                        StaticClass.showToast2(getApplicationContext(), "网络连接异常，请稍后重试");
                    }
                }
                break;
        }
    }
    @Override
    protected void sendTask() {
        // Returns "ok" when the post is complete, otherwise a message shown to the user as is.
        String check = mPublisherManager.requestResultOfSend();
        if (!"ok".equals(check)) {
            ShowDialog.dismissDialog();
            ToastUtil.showToast(this, check);
        } else {
            // With no free space the send stops and a custom statistic records why.
            if (!FileUtil.isSpaceLeft(PublishGrowthActivity.this)) {
                disMissDialog();
                StaticClass.showToast2(getApplicationContext(), getResources().getString(R.string.Insufficient_storage_space));
                mPublisherManager.sendCustomStatstic("", "", 0, "before sendTask space no left", "", "");
                return;
            }
            // A failure clearing the cache is only printed; the finally block still arms the
            // timeout and sends.
            try {
                String root = FileUtil.getInternalSdCardPath(this);
                FileUtil.deleteDirFiles(root + "/mexue/cache");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 1000 * 30 * 3 = 90,000 ms.
                mHandler.postDelayed(runnable, 1000 * 30 * 3); // 超时处理
                volleyUploadFile();
            }
        }
    }

    private void responseForPreview(final Bundle params) {
        PublisherLanuchUtils.lanuchPreviewPicture(params, PublishGrowthActivity.this, PreviewPicture.class);
    }

    private void responseForDeaultPic(final Bundle params) {
        // The list holds pictures already chosen; with 4 chosen the album opens with those 4, with
        // 9 or more a limit toast shows instead, and a missing list does nothing.
        ArrayList<String> strList = params.getStringArrayList("pic_selection_list");
        if(null != strList){
            int imageSize = strList.size();
            if(imageSize < 9){
                PublisherLanuchUtils.lanuchPhotoAlbum(imageSize, strList, this, MultiImageSelectorActivity.class);
            }else{
                StaticClass.showToast2(PublishGrowthActivity.this, getString(R.string.up_picture_max_nine));
            }
        }
    }

    @Override
    protected void onResponseManager(int type) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from any screen are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // Request 101 brings back the chosen activity, whose title replaces the
                    // editor's activity label.
                    activitysBean = (TeamFeedBackHotActivitysBean) data.getSerializableExtra("beankey");
                    editTextElementView.setActivitysName(activitysBean.getActivityTitle());
                    break;
                case 100:
                    editTextElementView.insetTopic(data.getStringExtra("topic"));
                    break;
                case 28673:// 拍照和选择图册的回调
                    // Camera and album results go to the picture element.
                    mPublisherManager.update(36866, data);
                    break;
                case 28674:// 预览（选择图片界面）的回调
                    // Preview results pass their request code too, so the element can tell them
                    // from album results.
                    mPublisherManager.update(36866, 28674, data);
                    break;
                case 28675:
                    mPublisherManager.update(36868, data);
                    break;
                case 28677:
                    // A newly chosen video replaces the current one; as in initView, the size
                    // string is passed only for recorded videos.
                    if(data != null) {
                        videoNativePath = data.getStringExtra("video_path");
                        videoWH = data.getStringExtra("videoWH");
                        isRecord = data.getBooleanExtra("isRecord",false);
                        if(!TextUtils.isEmpty(videoNativePath)) {
                            videoView.setVideoDateSource(videoNativePath, isRecord ? videoWH : "");
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void volleyUploadFile() {
        int type = SendManagerConfig.SEND_GROWTH_SYNC;
        final GrowthData growthData = mPublisherManager.getGrowthData();
        StringBuffer videoUrl = new StringBuffer();
        // Example: a video named "abc" with format "mov" gives UPAIYUNURL + VIDEO + "abc.mov",
        // while the compressed URL uses getOptimizationFileName("abc") + ".mp4". These fields are
        // filled for picture posts as well; setContentType tells the two apart.
        videoUrl.append(UrlUtil.UPAIYUNURL).append(UrlUtil.VIDEO).append(videoView.getVideoName()).append(".")
                .append(videoView.getVideoFormat());
        StringBuffer optUrl = new StringBuffer();
        optUrl.append(UrlUtil.UPAIYUNURL).append(UrlUtil.VIDEO)
                .append(RecorderPathUtil.getOptimizationFileName(videoView.getVideoName())).append(".mp4");
        growthData.setVideoUrl(videoUrl.toString());
        growthData.setCompressedVideoUrl(optUrl.toString());
        growthData.setVideoWH(videoView.getVideoWH());
        growthData.setContentType(growthType);
        growthData.setVideoDuration(videoView.getVideoDuration());
        // The bean can be null if request 101 returned no "beankey" extra.
        if(activitysBean != null) {
            growthData.setYpId(activitysBean.getActivityId());
            growthData.setYpName(activitysBean.getActivityTitle());
        }

        // A new listener is made for each send.
        mySendManagerListener = new MySendManagerListener();

        sendGrowthManager = SendManagerConfig.getClassInstance(type, PublishGrowthActivity.this, growthData,
                mySendManagerListener, mHandler, GrowthData.class);
        // When no manager is made for the type, the timeout is cancelled at once and the failure
        // handling runs.
        if (sendGrowthManager != null) {
            sendGrowthManager.send();
        } else {
            mHandler.removeCallbacks(runnable);
            failturedProcess(null);
        }
    }


    private void switchInterface() {
        // Tells the caller the post succeeded, records the release type and a success flag on the
        // application, and broadcasts "send_growth" before closing with a slide-out animation.
        setResult(RESULT_OK);
        TsApplication.getInstance().setReleaseType(mPublisherManager.getReleaseType());
        TsApplication.getInstance().setSendGrowSuccess(true);// 发送成功
        Intent growthIntent = new Intent(
                "send_growth");
        sendBroadcast(growthIntent);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    protected void onDestroy() {
        // Removes a pending timeout so it cannot call finish after the screen is gone.
        if (null != mHandler)
            mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected void processKeyBoardEvent() {
        // The extra keyboard hiding runs only when the input method reports it actually hid the
        // window.
        if (inputMethodManager.hideSoftInputFromWindow(editTextElementView.getWindowToken(), 0)) {
            KeyBoardUtils.hideKeyboard(PublishGrowthActivity.this);
        }
    }

    private void initView() {
        editTextElementView = (EditTextElementView) findViewById(R.id.editText_elementView);
        PublisherElement editTextElement = mPublisherManager
                .getELement(36865);
        editTextElementView.bindElement(editTextElement);
        editTextElementView.setGrowth(true);
        mPublishScopeElementView = (PublishScopeElementView) findViewById(R.id.publishscope_elementView);
        mPublishScopeElementView.addElementViewEventListener(mElementViewListener);
        PublisherElement scopeElement = mPublisherManager
                .getELement(36868);
        mPublishScopeElementView.bindElement(scopeElement);

        mLabelElementView = (LabelElementView) findViewById(R.id.label_elementView);
        mLabelElementView.addElementViewEventListener(mElementViewListener);
        PublisherElement labelElement = mPublisherManager
                .getELement(36867);
        mLabelElementView.bindElement(labelElement);

        mPicElementView = (PicElementView) findViewById(R.id.pic_elementView);
        mPicElementView.addElementViewEventListener(mElementViewListener);
        PublisherElement picElement = mPublisherManager
                .getELement(36866);
        mPicElementView.bindElement(picElement);

        //视频
        videoView = (PublishVideoView) findViewById(R.id.video_view);

        findViewById(R.id.growth_return_finish).setOnClickListener(this);
        findViewById(R.id.growth_send).setOnClickListener(this);
        switch (growthType) {
            case GrowthData.VIDEO:
                mPicElementView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoDateSource(videoNativePath,isRecord ? videoWH : "");
                break;
            default:
                mPicElementView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                break;
        }

        // Without a picked activity the label shows the placeholder text "添加活动".
        editTextElementView.setActivitysName(TextUtils.isEmpty(activitysBean.getActivityTitle()) ? "添加活动" : activitysBean.getActivityTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtils.onPageStart("pub.growth");
        UMengUtils.onActivityResume(PublishGrowthActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("pub.growth");
        UMengUtils.onActivityPause(PublishGrowthActivity.this);
    }

    @Override
    public void onComplete(final boolean isSuccess, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    volleyUploadFile();
                } else {
                    ShowDialog.dismissDialog();
                    ToastUtil.showToast(PublishGrowthActivity.this, "上传失败");
                }
            }
        });
    }

    /**
     * Only the confirm button closes the screen; other buttons take no action here.
     */
    private void showExitDialog(Context context) {
        NormalRemindDialog dialog = new NormalRemindDialog(PublishGrowthActivity.this, "", "退出此次编辑？", "退出", "取消",
                new NormalRemindDialog.OnNormalRemindListener() {

                    @Override
                    public void onRemind(View view) {
                        switch (view.getId()) {
                            case R.id.sure_btn:
                                finish();
                                break;
                        }
                    }
                });
        dialog.show();
    }

    /**
     * Exposes the selected activity bean, which may be the empty starting bean.
     */
    public TeamFeedBackHotActivitysBean getActivitysBean() {
        return activitysBean;
    }

    /**
     * 本类发送管理器监听器
     */
    private class MySendManagerListener implements ISendManagerListener {
        @Override
        public void onListenerSendMangerResponse(boolean isSuccess, int type, String response, String failturedJson,
                                                 String errorMessage) {
            // Any failed response stops the timeout, runs the shared failure handling and logs the
            // response, error and failed JSON as a custom statistic.
            if (!isSuccess) {
                failturedProcess(response);
                mHandler.removeCallbacks(runnable);// 取消任务
                mPublisherManager.sendCustomStatstic("", "" + isSuccess, type, response + errorMessage, failturedJson,
                        "sendGrowth");
                return;
            }

            // Only a successful text-send response completes the post; successful responses of
            // other types leave the dialog and timeout in place.
            if (type == SendConstants.HairGrowText) {
                disMissDialog();
                mHandler.removeCallbacks(runnable);// 取消任务
                processForSuccessSend();// 成功后的处理
                PublisherUtils.mobStatistics(isSuccess,getResources().getString(R.string.growth),getResources().getString(R.string.teacher),"newPub_done",PublishGrowthActivity.this);
                switchInterface();
                showRewardToast(response);
            }
        }
    }
}
