/*
 * Lets a teacher compose a growth post made of either images or one video, pick a topic, an
 * activity and the visible classes, then upload the media and publish it. onCreate builds the
 * presenters and calls requestGranted, which restores the draft passed in the intent, chooses
 * picture or video mode and loads the tag types. Tapping the publish text runs onClickDescView: it
 * validates the draft, then uploads through FeedFileUploader or AudioUploader. Their callbacks,
 * onUploadComplete and onVideoUploaded, call submitGrowth. The publish reply reaches
 * onPublishResponse, which broadcasts a feed item and closes the screen. The draft bean, the
 * selected classes, the upload results and the uploaded flags are shared across these steps, so a
 * retry can skip an upload that already succeeded.
 */
package com.belneren.mexueteacher.growth.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.callback.PublishGrowthCallback;
import com.belneren.mexueteacher.util.MediaFiles;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.util.AudioUploader;
import com.belneren.mexueteacher.util.TextFormatUtils;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.util.ImageUtils;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.KeyboardUtils;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.bean.UpLoadFileBean;
import com.belneren.mexueteacher.bean.UploadAvaterBean;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.growth.bean.PublishGrowthBean;
import com.belneren.mexueteacher.growth.bean.PublishGrowthTypeBean;
import com.belneren.mexueteacher.growth.bean.TeamFeedBackHotActivitysBean;
import com.belneren.mexueteacher.growth.presenter.GrowthTypePresenter;
import com.belneren.mexueteacher.growth.presenter.PublishTypePresenter;
import com.belneren.mexueteacher.growth.presenter.FeedFileUploader;
import com.belneren.mexueteacher.growth.view.UploadStateListener;
import com.belneren.mexueteacher.growth.view.UploadCallback;
import com.belneren.mexueteacher.growth.widget.PublishGrowthTypeWidget;
import com.belneren.mexueteacher.growth.widget.PublishPicView;
import com.belneren.mexueteacher.growth.widget.PublishVideoView;
import com.belneren.mexueteacher.main.bean.HomeItemBean;
import com.belneren.mexueteacher.main.bean.PopuItemBean;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.response.PublishGrowthResponse;
import com.belneren.mexueteacher.sharepreferences.ClassInfoItem;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.topic.activity.TopicSearchActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * 类描述：发布成长页面
 */
public class PublishGrowthActivity extends BaseActivity implements PublishGrowthCallback
        , AudioUploader.AudioUploadListener, AudioUploader.UploadResultListener, UploadStateListener, UploadCallback {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; the image picker
     * result is matched by the literal code 1 instead.
     */
    public final static int TOPIC_REQUEST = 2;

    public final static int ACTIVITY_REQUEST = 3;

    public final static int RANGE_REQUEST = 4;

    public final static int VIDEO_REQUEST = 5;

    /**
     * The bound views below are assigned by PublishGrowthActivity_ViewBinding and set back to null
     * by its unbind.
     */
    @BindView(R.id.content_edit)
    EditText contentEdit;

    @BindView(R.id.video_view)
    PublishVideoView videoView;

    @BindView(R.id.pic_view)
    PublishPicView picView;

    @BindView(R.id.publish_growth_type_view)
    PublishGrowthTypeWidget publishGrowthTypeWidget;

    @BindView(R.id.topic_container)
    LinearLayout topicContainer;

    @BindView(R.id.topic_view)
    TextView topicView;

    @BindView(R.id.activitys_container)
    LinearLayout activitysContainer;

    @BindView(R.id.activitys_view)
    TextView activitysView;

    @BindView(R.id.range_container)
    LinearLayout rangeContainer;

    @BindView(R.id.range_view)
    TextView rangeView;

    private List<PopuItemBean> popItems = new ArrayList<PopuItemBean>();

    /**
     * Visibility range. requestGranted fills it with the user's class list and a RANGE_REQUEST
     * result replaces it; if its joined ids equal "private_one_self", the post is private.
     */
    private List<ClassInfoItem> selectedClasses = new ArrayList<ClassInfoItem>();

    /**
     * Draft being published: read from the intent extra in requestGranted, then filled with
     * content, tags, ids and URLs by submitGrowth.
     */
    private PublishGrowthBean growthBean;

    private FeedFileUploader picUploadPresenter;

    private AudioUploader videoUploader;

    private GrowthTypePresenter growthTypePresenter;

    /**
     * Results of the image upload, read by submitGrowth for the ids and by onPublishResponse for
     * the feed images.
     */
    private LinkedList<UpLoadFileBean> uploadFiles;

    private PublishTypePresenter typePresenter;

    /**
     * Remote video URLs built by submitGrowth and read again by onPublishResponse for the
     * broadcast item.
     */
    private StringBuffer videoUrl;

    private StringBuffer compressedVideoUrl;

    /**
     * True after a successful image upload or when the draft arrives with an already uploaded
     * image; a later publish tap then skips the upload.
     */
    private boolean imagesUploaded;

    /**
     * Set only when a video upload succeeds, so a publish retry goes straight to submitGrowth.
     */
    private boolean videoUploaded;

    private String pendingTopic;

    private String pendingText;

    /**
     * Passed to the image uploader. It is reset when new picks are appended, set for the bundled
     * resource image, and updated through setCompressed.
     */
    private boolean picsCompressed;

    /**
     * Turns each file path of the bean into a PicShowBean appended to the bean's own list, then
     * stores the bean under the "publishGrowthBean" extra that requestGranted reads back.
     */
    public static Intent createIntent(Context context, PublishGrowthBean growthBean) {
        Intent intent = new Intent(context, PublishGrowthActivity.class);
        if (growthBean.getFilePaths() != null && growthBean.getFilePaths().size() > 0) {
            for (int i = 0; i < growthBean.getFilePaths().size(); i++) {
                PicShowBean picShowBean = new PicShowBean();
                picShowBean.setImgUrl(growthBean.getFilePaths().get(i));
                growthBean.getPicShowBeans().add(picShowBean);
            }
        }
        intent.putExtra("publishGrowthBean", growthBean);

        return intent;
    }

    /**
     * Hides the back arrow and uses a cancel text on the left and a publish text on the right. The
     * presenters are created before requestGranted because it calls typePresenter.loadGrowthTypes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_growth);
        setVisibility(backView, View.GONE);
        setLeftDescText(R.string.cancel);
        setTitle(getResources().getString(R.string.publish_growth_title));
        setDescText(getResources().getString(R.string.schedule_publish));
        picUploadPresenter = new FeedFileUploader(this);
        growthTypePresenter = new GrowthTypePresenter(this);
        typePresenter = new PublishTypePresenter(this);
        requestGranted();
    }

    /**
     * Publish action. Growth type 1 is a video post and any other value is an image post. Each
     * branch needs media and a non-empty class range before it shows the progress dialog.
     */
    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        KeyboardUtils.hideSoftInput(PublishGrowthActivity.this, contentEdit);
        //视频发布
        if (1 == growthBean.getGrowthType()) {
            if (TextUtils.isEmpty(videoView.getVideoNativePath())) {
                ToastUtils2.showToastWithContext(PublishGrowthActivity.this, getResources().getString(R.string.select_video));
                return;
            }
            if (TextUtils.isEmpty(joinClassIds(selectedClasses))) {
                ToastUtils2.showToastText(getResources().getString(R.string.select_publish_range));
                return;
            }

            // Created lazily and then reused by later publish taps.
            if (videoUploader == null) {
                videoUploader = new AudioUploader(null, PublishGrowthActivity.this);
            }
            showSmallDialog();
            try {
                if (!videoUploaded) {
                    // The plain video name and the name with the optimization suffix sent here are
                    // the same names submitGrowth later uses to build the remote URLs, so both
                    // places must stay in step.
                    videoUploader.uploadVideo(videoView.getVideoNativePath(), videoView.getVideoName(),
                            MediaFiles.appendOptSuffix(videoView.getVideoName()), 1, videoView.getVideoFormat(), growthBean.isRecord(), 0);
                } else {
                    submitGrowth();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (picView.getData() == null || picView.getData().size() == 0) {
                ToastUtils2.showToastText(getResources().getString(R.string.select_image));
                return;
            }
            if (TextUtils.isEmpty(joinClassIds(selectedClasses))) {
                ToastUtils2.showToastText(getResources().getString(R.string.select_publish_range));
                return;
            }
            showSmallDialog();
            // Collects the local paths in display order and uploads them. onUploadComplete
            // continues the flow.
            if (!imagesUploaded) {
                List<String> files = new ArrayList<>();
                for (int i = 0; i < picView.getData().size(); i++) {
                    files.add(picView.getData().get(i).getImgUrl());
                }
                picUploadPresenter.uploadImages(this, "/mobile/api/growth", "uploadImg", files, picsCompressed);
            } else {
                submitGrowth();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data or a result code other than OK are ignored.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 1://图片
                        // Newly picked files have not been compressed yet, so the flag is cleared
                        // before they are appended to the ones already shown.
                        picsCompressed = false;
                        ArrayList<String> images = data.getStringArrayListExtra("select_result");
                        if (images != null && images.size() > 0) {
                            List<PicShowBean> picShowBeans = new ArrayList<PicShowBean>();
                            for (int i = 0; i < images.size(); i++) {
                                PicShowBean picShowBean = new PicShowBean();
                                picShowBean.setImgUrl(images.get(i));
                                picShowBeans.add(picShowBean);
                            }
                            picView.appendData(picShowBeans);
                        }
                        break;

                    case TOPIC_REQUEST://选择话题
                        topicView.setText(data.getStringExtra("topic"));
                        break;
                    case ACTIVITY_REQUEST:
                        TeamFeedBackHotActivitysBean bean = (TeamFeedBackHotActivitysBean) data
                                .getSerializableExtra("beankey");

                        // The title is shown wrapped in a marker character on both sides. The id,
                        // name and URL are stored on the draft for the feed item and for reopening
                        // the picker.
                        if (bean != null) {
                            StringBuffer buffer = new StringBuffer();
                            buffer.append("\u203b").append(bean.getActivityTitle()).append("\u203b");
                            activitysView.setText(buffer);
                            growthBean.setActivitysId(bean.getActivityId());
                            growthBean.setActivitysName(bean.getActivityTitle());
                            growthBean.setYpDetailUrl(bean.getYpDetailUrl());
                        }
                        break;
                    case RANGE_REQUEST://选择可见范围
                        // The whole selection is replaced. The label shows grade and class names
                        // from joinClassNames.
                        selectedClasses = (List<ClassInfoItem>) data.getSerializableExtra("classInfoItems");
                        rangeView.setText(joinClassNames(selectedClasses));
                        break;
                    case VIDEO_REQUEST://添加视频
                        growthBean.setVideoNativePath(data.getStringExtra("video_path"));
                        growthBean.setVideoWH(data.getStringExtra("videoWH"));
                        growthBean.setRecord(data.getBooleanExtra("isRecord", false));
                        // A recorded video passes its stored width and height and a picked one
                        // passes an empty string. The preview width is the screen width minus two
                        // 55 dp margins.
                        if (!TextUtils.isEmpty(growthBean.getVideoNativePath())) {
                            videoView.setDeleteStateState(View.VISIBLE);
                            videoView.setVideoDateSource(growthBean.getVideoNativePath()
                                    , growthBean.isRecord() ? growthBean.getVideoWH() : ""
                                    , ScreenUtils.getScreenWidth(this) - 2 * ScreenUtils.dp2px(this, 55));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Hides the keyboard and opens the topic, activity or range picker. The activity picker gets
     * the current activity id and the range picker gets the current comma-joined class ids.
     */
    @OnClick({R.id.topic_container, R.id.activitys_container, R.id.range_container})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        KeyboardUtils.hideSoftInput(PublishGrowthActivity.this, contentEdit);
        switch (v.getId()) {
            case R.id.topic_container://话题
                startActivityForResult(TopicSearchActivity.createIntent(PublishGrowthActivity.this), TOPIC_REQUEST);
                break;
            case R.id.activitys_container://活动
                startActivityForResult(TeamFeedBackHotActivitysActivity.createIntent(this, growthBean.getActivitysId()), ACTIVITY_REQUEST);
                break;
            case R.id.range_container://发布范围

                startActivityForResult(PublishGrowthSelectClassActivity.createIntent(this, joinClassIds(selectedClasses)), RANGE_REQUEST);
                break;
            default:
                break;
        }
    }

    /**
     * Uploader callback that records whether the images were compressed, so a retry passes the
     * same flag.
     */
    @Override
    public void setCompressed(boolean compressed) {
        picsCompressed = compressed;
    }

    /**
     * The results are stored even on failure, and the flag stays false, so the next publish tap
     * uploads every image again.
     */
    @Override
    public void onUploadComplete(LinkedList<UpLoadFileBean> upLoadFileBeen, boolean isSuccess) {
        uploadFiles = upLoadFileBeen;
        imagesUploaded = isSuccess;
        if (!isSuccess) {
            ToastUtils2.showToast(R.string.net_error);
            dismissSmallDialog();
            return;
        }
        submitGrowth();
    }

    /**
     * Copies the UI state into the draft and hands it to growthTypePresenter. The reply arrives in
     * onPublishResponse.
     */
    private void submitGrowth() {
        growthBean.setContent(buildContent());
        growthBean.setTagIds(publishGrowthTypeWidget.getSectionTagId());
        String classIds = joinClassIds(selectedClasses);
        // The "private_one_self" id marks a private post; in that case the class ids are not set
        // on the draft.
        if ("private_one_self".equals(classIds)) {
            growthBean.setIsPrivate("1");
        } else {
            growthBean.setIsPrivate("0");
            growthBean.setClassIds(classIds);
        }
        switch (growthBean.getGrowthType()) {
            case 0://图片
                growthBean.setImgIds(picUploadPresenter.getImgIds(uploadFiles));
                growthBean.setViewImgIds(picUploadPresenter.getViewImgIds(uploadFiles));
                break;
            case 1://视频
                // Example: a video named "abc" with format "mov" gets the base URL plus "abc.mov",
                // and its compressed copy gets the base URL plus appendOptSuffix("abc") plus
                // ".mp4".
                videoUrl = new StringBuffer();
                videoUrl.append("https://files.cdn.example/").append("")
                        .append(videoView.getVideoName())
                        .append(".")
                        .append(videoView.getVideoFormat());
                compressedVideoUrl = new StringBuffer();
                compressedVideoUrl.append("https://files.cdn.example/").append("")
                        .append(MediaFiles.appendOptSuffix(videoView.getVideoName()))
                        .append(".mp4");
                growthBean.setVideoUrl(videoUrl.toString());
                growthBean.setCompressedVideoUrl(compressedVideoUrl.toString());
                growthBean.setVideoDuration(videoView.getVideoDuration());
                growthBean.setVideoWH(videoView.getVideoWHScale());
                break;
        }
        growthTypePresenter.publishGrowth(growthBean);
    }

    /**
     * Sets an OK result only for the "windows_team_built" channel; an empty channel counts as
     * "default".
     */
    @Override
    public void onPublishResponse(Response<PublishGrowthResponse> response) {
        if ("windows_team_built".equals(TextUtils.isEmpty(growthBean.getChannel()) ? "default" : growthBean.getChannel())) {
            setResult(RESULT_OK);
        }
        //发布成长成功，发送广播
        Intent broadIntent = new Intent("teacher_send_growth");
        HomeItemBean homeItemBean = new HomeItemBean();
        homeItemBean.setUserId(UserInformation.getInstance().getUserId());
        homeItemBean.setPhotoUrl(UserInformation.getInstance().getPhotoId());
        // Without a record in the reply, the item keeps no id, creation time or cell name.
        if (response.getData().getRecord() != null) {
            homeItemBean.setCreatedTime(response.getData().getRecord().getCreatedTime());
            homeItemBean.setRecordId(response.getData().getRecord().getId());
            homeItemBean.setCellName(response.getData().getRecord().getCellName());
        }

        homeItemBean.setUserType("1");
        homeItemBean.setContentType(growthBean.getGrowthType());
        homeItemBean.setContent(TextFormatUtils.formatContent(growthBean.getContent()));
        homeItemBean.setYpId(growthBean.getActivitysId());
        homeItemBean.setYpTitle(growthBean.getActivitysName());
        homeItemBean.setYpDetailUrl(growthBean.getYpDetailUrl());
        homeItemBean.getTags().add(publishGrowthTypeWidget.getSectionTagName());
        if ("private_one_self".equals(joinClassIds(selectedClasses))) {
            homeItemBean.setIsPrivate("1");
        } else {
            homeItemBean.setIsPrivate("0");
        }
        // A video item reuses the URLs built in submitGrowth. An image item copies the URL,
        // preview URL and size of each uploaded file.
        if (1 == growthBean.getGrowthType()) {
            homeItemBean.setNativeVideoUrl(videoView.getVideoNativePath());
            homeItemBean.setVideoUrl(videoUrl.toString());
            homeItemBean.setCompressedVideoUrl(compressedVideoUrl.toString());
            homeItemBean.setVideoDuration(videoView.getVideoDuration());
            homeItemBean.setVideoWH(videoView.getVideoWHScale());
        } else {
            List<PicShowBean> mPicList = new ArrayList<>();
            for (UpLoadFileBean fileBean : uploadFiles) {
                PicShowBean picShowBean = new PicShowBean();
                picShowBean.setUrl(fileBean.getImgUrl());
                picShowBean.setViewUrl(fileBean.getViewImgUrl());
                picShowBean.setImageWidth(fileBean.getImageWidth());
                picShowBean.setImageHeight(fileBean.getImageHeight());
                mPicList.add(picShowBean);
            }
            homeItemBean.setImages(mPicList);
        }
        broadIntent.putExtra("growthBean", homeItemBean);
        broadIntent.putExtra("growthSource", "growthPublish");
        sendBroadcast(broadIntent);
        dismissSmallDialog();
        // The "+N" points toast is shown for 2000 ms only when a reward is flagged and the points
        // are above zero; every other case shows the server message. The screen always closes
        // afterwards.
        if (response.getData().isIntegralReward()) {
            if (response.getData().getIntegral() > 0) {
                ToastUtils2.showCustomToast("\u53d1\u6210\u957f",
                        "+" + String.valueOf(response.getData().getIntegral()),2000);
            } else {
                ToastUtils2.showToastText(response.getMsg());
            }
        } else {
            ToastUtils2.showToastText(response.getMsg());
        }
        finish();
    }

    @Override
    public void onUploadProgress(long progress, long total) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {

    }

    /**
     * Switches to the UI thread because submitGrowth and the dialog work with views.
     */
    @Override
    public void onVideoUploaded(final boolean isSuccess, String videoPreUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    videoUploaded = isSuccess;
                    submitGrowth();
                } else {
                    ToastUtils2.showToast(R.string.net_error);
                    dismissSmallDialog();
                }
            }
        });
    }

    /**
     * Closes the dialog opened in requestGranted and fills the tag widget, marking the tag ids
     * already on the draft.
     */
    @Override
    public void onTypesLoaded(List<PublishGrowthTypeBean> typeBeen) {
        dismissSmallDialog();
        publishGrowthTypeWidget.setDate(typeBeen, growthBean.getTagIds());
    }

    @Override
    protected void onClickLeftDescView() {
        super.onClickLeftDescView();
        showExitDialog();
    }

    /**
     * The back key is consumed and asks for confirmation, just like the cancel text.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示退出提示dialog
     */
    private void showExitDialog() {
        new ConfirmDialog(PublishGrowthActivity.this, new ConfirmDialog.OnRemindListener() {
            @Override
            public void onRemind(View view) {
                // Only the confirm button closes the screen; any other button just dismisses the
                // dialog.
                if (view.getId() == R.id.sure_btn) {
                    finish();
                }
            }
        }).setTitleText(R.string.reminder).setContentText(R.string.cancel_send).show();
    }

    @Override
    protected void onDestroy() {
        // Clears the compressed-image folder before detaching the three presenters.
        ImageUtils.deleteRecursively(ImageUtils.getCompressDir());
        super.onDestroy();
        picUploadPresenter.detachView();
        growthTypePresenter.detachView();
        typePresenter.detachView();
    }

    /**
     * Joins grade plus class name for each item, with a separator character between items but none
     * after the last. An empty list gives "", and a null list throws.
     */
    private String joinClassNames(List<ClassInfoItem> classInfoItems) {
        StringBuffer buffer = new StringBuffer();
        ClassInfoItem item;
        for (int i = 0; i < classInfoItems.size(); i++) {
            item = classInfoItems.get(i);
            buffer.append(item.getGradeName());
            buffer.append(item.getClassName());
            if (i != classInfoItems.size() - 1) {
                buffer.append("\uff0c");
            }
        }
        return buffer.toString().trim();
    }

    /**
     * Example: ids 12 and 15 give "12,15"; an empty list gives "", which the publish checks
     * reject.
     */
    private String joinClassIds(List<ClassInfoItem> classInfoItems) {
        StringBuffer buffer = new StringBuffer();
        ClassInfoItem item;
        for (int i = 0; i < classInfoItems.size(); i++) {
            item = classInfoItems.get(i);
            buffer.append(item.getId());
            if (i != classInfoItems.size() - 1) {
                buffer.append(",");
            }
        }
        return buffer.toString().trim();
    }

    /**
     * Called from onCreate. The compressed-image folder is cleared first, so listImagePaths later
     * sees only the image saved here.
     */
    @Override
    public void requestGranted() {
        super.requestGranted();
        ImageUtils.deleteRecursively(ImageUtils.getCompressDir());
        growthBean = (PublishGrowthBean) getIntent().getSerializableExtra("publishGrowthBean");
        if (growthBean == null) {
            growthBean = new PublishGrowthBean();
        }
        if (!TextUtils.isEmpty(growthBean.getVideoNativePath())) {
            picView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoDateSource(growthBean.getVideoNativePath()
                    , growthBean.getVideoWH()
                    , ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 110));
        } else {
            picView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            //已上传的图片
            if (!TextUtils.isEmpty(growthBean.getImgIds())) {
                imagesUploaded = true;
                PicShowBean picShowBean = new PicShowBean();
                picShowBean.setImgUrl(UrlHelper.getImageUrl(growthBean.getImgIds()));
                growthBean.getPicShowBeans().add(picShowBean);
                picView.setData(growthBean.getPicShowBeans(), 4, 1);
                uploadFiles = new LinkedList<>();
                UpLoadFileBean upLoadFileBean = new UpLoadFileBean();
                upLoadFileBean.setFileId(growthBean.getImgIds());
                upLoadFileBean.setViewImgId(growthBean.getViewImgIds());
                upLoadFileBean.setImgUrl(growthBean.getImgIds());
                upLoadFileBean.setViewImgUrl(growthBean.getViewImgIds());
                upLoadFileBean.setImageWidth(750);
                upLoadFileBean.setImageHeight(750);
                uploadFiles.add(upLoadFileBean);
            } else if (growthBean.getDrawable() > 0) {
                //资源图片
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), growthBean.getDrawable());
                ImageUtils.saveBitmap("/compressImage", "", bitmap);
                picsCompressed = true;
                List<String> imagePaths = ImageUtils.listImagePaths("/compressImage");
                for (int i = 0; i < imagePaths.size(); i++) {
                    PicShowBean picShowBean = new PicShowBean();
                    picShowBean.setImgUrl(imagePaths.get(i));
                    growthBean.getPicShowBeans().add(picShowBean);
                }
                picView.setData(growthBean.getPicShowBeans(), 4, 1);
            } else {
                picView.setImageFilter(false);
                picView.setData(growthBean.getPicShowBeans(), 4, 9);
            }
        }
        // This dialog stays open until onTypesLoaded dismisses it.
        showSmallDialog();
        typePresenter.loadGrowthTypes();
        contentEdit.setText(growthBean.getContent());
        topicView.setText(growthBean.getTopicTitle());
        activitysView.setText(growthBean.getActivitysName());
        // By default the post is visible to every class of the user until the range picker changes
        // it.
        selectedClasses = UserInformation.getInstance().getClassList();
        rangeView.setText(joinClassNames(selectedClasses));

        // While a finger is down, the parent is stopped from taking the touch so the text box can
        // scroll its own text; ACTION_UP releases it. Returning false lets the text box handle the
        // event as usual.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Joins the activity label, topic, typed text and the draft's regular content, in that order
     * and with no separators. The first three are trimmed, and the method returns "" when all are
     * empty.
     */
    private String buildContent() {
        StringBuffer content = new StringBuffer();
        if (!TextUtils.isEmpty(activitysView.getText().toString().trim())) {
            content.append(activitysView.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(topicView.getText())) {
            content.append(topicView.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(contentEdit.getText())) {
            content.append(contentEdit.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(growthBean.getRegularContent())) {
            content.append(growthBean.getRegularContent());
        }
        if (!TextUtils.isEmpty(content)) {
            return content.toString().trim();
        } else {
            return "";
        }
    }
}
