/*
 * Collects a feedback message with optional pictures and submits it along one of two paths. Typing
 * changes the colour of the title-bar action text, which turns blue only while the trimmed text is
 * 6 to 149 characters long. Tapping that text while it is valid either uploads the picked pictures
 * first or submits at once. The upload callback stores the returned file ids in imageIds and then
 * calls submitFeedback, so the ids are in place before the request map is built. A successful save
 * closes the screen, and pictures come back from an album screen through onActivityResult.
 */
package com.belneren.mexueteacher.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.NetworkUtil;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.util.AppUtils;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.bean.UpLoadFileBean;
import com.belneren.mexueteacher.bean.UploadAvaterBean;
import com.belneren.mexueteacher.growth.presenter.FeedFileUploader;
import com.belneren.mexueteacher.growth.view.UploadCallback;
import com.belneren.mexueteacher.growth.widget.PublishPicView;
import com.belneren.mexueteacher.mine.view.FeedRecordView;
import com.belneren.mexueteacher.mine.presenter.SubmitPresenter;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FeedRecordActivity extends BaseActivity implements UploadCallback, FeedRecordView {

    @BindView(R.id.fb_send_content)
    EditText fbSendContent;
    @BindView(R.id.pic_view)
    PublishPicView picview;

    private FeedFileUploader fileUploader;
    /**
     * Trimmed message text, refreshed by the watcher and again on each tap, and read by
     * submitFeedback when it builds the request.
     */
    private String content;
    private SubmitPresenter feedRecordPresenter;
    /**
     * reasonName and oppUserId are filled from intent extras in onCreate and replaced by an empty
     * string when missing, so the request map never holds null for them.
     */
    private String reasonName = "";
    private String feedbackType = "";
    private String oppUserId = "";

    /**
     * File ids returned by the last picture upload, sent as image1, image2 and so on in the submit
     * request.
     */
    private List<String> imageIds = new ArrayList<>();

    public static Intent createIntent(Context context) {
        return new Intent(context, FeedRecordActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeting_feed_info);
        setTitle(getResources().getString(R.string.feed_record_title));
        setDescText(getResources().getString(R.string.feed_subit));
        setTextColor(descView, R.color.rgb999999);

        fileUploader = new FeedFileUploader(FeedRecordActivity.this);
        feedRecordPresenter = new SubmitPresenter(FeedRecordActivity.this);

        //获取上个页面传递过来的值
        reasonName = getIntent().getStringExtra("reasonName");
        oppUserId = getIntent().getStringExtra("oppUserId");

        // A non-empty reason name selects feedbackType "1"; a missing or empty one selects "2" and
        // blanks the title sent to the server.
        if (TextUtils.isEmpty(reasonName)) {
            feedbackType = "2";
            reasonName = "";
        } else {
            feedbackType = "1";
        }

        if (TextUtils.isEmpty(oppUserId)) {
            oppUserId = "";
        }

        bindContentWatcher();
    }

    private void bindContentWatcher() {
        fbSendContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                content = fbSendContent.getText().toString().trim();
                // Both bounds are exclusive: "hello" (5 characters) stays grey, six characters
                // turn it blue, and 150 turns it grey again. Length is measured after trim, so
                // leading and trailing spaces do not count.
                if (content.length() > 5 && content.length() < 150) {
                    setTextColor(descView, R.color.rgb4a90e2);
                } else {
                    setTextColor(descView, R.color.rgb999999);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        content = fbSendContent.getText().toString().trim();
        // Same length window as the watcher; outside it the tap does nothing and shows no message.
        // With pictures, the local paths held by picview go to the uploader, and submission waits
        // for onUploadComplete.
        if (content.length() > 5 && content.length() < 150 && picview.getData().size() != 0) {
            showSmallDialog();
            List<String> images = new ArrayList<String>();
            for (int i = 0; i < picview.getData().size(); i++) {
                images.add(picview.getData().get(i).getImgUrl());
            }
            fileUploader.uploadFiles(this, "/mobile/api/feedBack", "upload_feedback_file", images, false);
        } else if (content.length() > 5 && content.length() < 150) {
            showSmallDialog();
            submitFeedback();
        }
    }

    /**
     * Returns "" for null or empty input, otherwise the value unchanged; used here for
     * Build.MODEL.
     */
    private String nullToEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

    /**
     * 提交数据
     */
    public void submitFeedback() {
        showSmallDialog();

        // Every parameter is a string; device details come from Build and from the application
        // context rather than this activity.
        Map<String, String> map = new HashMap<>();
        map.put("content", content);//内容
        map.put("m", "save_feedback");
        map.put("feedbackType", feedbackType);
        map.put("clientType", "2");
        map.put("appVersion", AppUtils.getVersionName(SampleApplicationLike.mContext));//版本号
        map.put("sysVersion", Build.VERSION.RELEASE);//系统版本
        map.put("signalType", String.valueOf(NetworkUtil.getNetworkType(SampleApplicationLike.mContext)));
        map.put("signalStrength", "");
        map.put("model", nullToEmpty(Build.MODEL));
        map.put("channel", AppUtils.getChannel(SampleApplicationLike.mContext));
        map.put("title", reasonName);
        map.put("userType", "3");
        map.put("oppUserId", oppUserId);

        // Numbering starts at 1, so ids [a, b] become image1=a and image2=b.
        if (imageIds != null && imageIds.size() > 0) {
            for (int i = 0; i < imageIds.size(); i++) {
                map.put("image" + (i + 1), imageIds.get(i));
            }
        }
        feedRecordPresenter.submit(map);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled picker, is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 1 is the album picker; every other code reaches default and is ignored.
            case 1:
                //相册
                if (data == null) {
                    return;
                }

                // Each path in "select_result" is wrapped in a PicShowBean and appended, so
                // pictures picked earlier stay in the view.
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                if (list != null && list.size() > 0) {
                    List<PicShowBean> picShowBeen = new ArrayList<>();
                    for (int n = 0; n < list.size(); n++) {
                        PicShowBean picShowBean = new PicShowBean();
                        picShowBean.setImgUrl(list.get(n));
                        picShowBeen.add(picShowBean);
                    }
                    picview.appendData(picShowBeen);
                }
                break;

            default:
                break;
        }
    }

    //图片上传成功
    @Override
    public void onUploadComplete(LinkedList<UpLoadFileBean> fileIds, boolean isAttach) {
        // The upload dialog is closed here and submitFeedback shows it again for the save request.
        dismissSmallDialog();
        // Clearing first keeps ids from an earlier upload out of this request; ids keep the order
        // of fileIds.
        imageIds.clear();
        for (int i = 0; i < fileIds.size(); i++) {
            imageIds.add(fileIds.get(i).getFileId());
        }
        submitFeedback();
    }

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {

    }

    @Override
    public void onFeedbackSaved(Response<EmptyBean> response) {
        dismissSmallDialog();
        // On failure the dialog closes but the screen stays open, so the user can tap submit
        // again.
        if (response.isSuccess()) {
            ToastUtils2.showToast(R.string.feed_success);
            finish();
        }


    }


    @Override
    public void onLoadingChanged(boolean isLoading) {

    }
}
