/*
 * Lets the user pick one image, crop it to a configured aspect ratio, upload it and hand the
 * resulting URL back to the calling activity. The caller passes a JSON string of upload
 * parameters, which onCreate parses and uses to size the header preview. Tapping the header or the
 * submit button opens the picker. onActivityResult then passes the picked path to the crop screen,
 * and passes the crop result to handleCropResult, which starts the upload through
 * FileUploadPresenter. onUploadComplete stores the first uploaded file and ends the screen through
 * finishWithResult. onDestroy detaches the presenter and deletes the compression and download
 * directories.
 */
package com.belneren.mexueteacher.web.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.MultiImageSelectorActivity;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.MultiImageSelectorBean;
import com.belneren.mexueteacher.bean.UpLoadFileBean;
import com.belneren.mexueteacher.bean.UploadAvaterBean;
import com.belneren.mexueteacher.growth.view.UploadCallback;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.ImageUtils;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.StreamUtil;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.web.bean.UploadImageParameter;
import com.belneren.mexueteacher.web.presenter.FileUploadPresenter;
import com.belneren.mexueteacher.widget.crop.Crop;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UploadImageActivity extends BaseActivity
        implements View.OnClickListener, UploadCallback {
    /**
     * Holds the same string as WebActivityKeys.KEY_TITLE, so either constant reads the same extra.
     */
    public static final String KEY_TITLE = "PARAMETER_TITLE";
    public final static String KEY_JSON_VALUE = "PARAMETER_JSON_VALUE";
    /**
     * The two result extras are set only when an upload URL was obtained. KEY_RESULT_URL carries
     * the URL, and KEY_ALL_DATE carries the JSON of the whole uploaded-file bean.
     */
    public final static String KEY_RESULT_URL = "RESULT_URL_KEY";
    public final static String KEY_ALL_DATE = "all_date";
    @BindView(R.id.iv_header)
    ImageView mHeaderView;
    @BindView(R.id.btn_submit)
    Button mSubmit;
    private String title;
    private UploadImageParameter parameter;
    private FileUploadPresenter uploader;
    private LinkedList<UpLoadFileBean> uploadedFiles;
    private boolean hasMore;
    private String resultJson;//图片返回所有参数
    /**
     * Stays null until an upload succeeds. finishWithResult checks whether it is empty to choose
     * between RESULT_OK and RESULT_CANCELED.
     */
    private String resultUrl = null;
    /**
     * jsonValue must be JSON that Gson can map onto UploadImageParameter, and title becomes the
     * screen title.
     */
    public static Intent createIntent(Context context, String jsonValue, String title) {
        Intent intent = new Intent(context, UploadImageActivity.class);
        intent.putExtra(KEY_JSON_VALUE, jsonValue);
        intent.putExtra(KEY_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_identity_image);
        setTitle(R.string.upload_image);

        Intent intent = getIntent();
        title = intent.getStringExtra(KEY_TITLE);
        String jsonValue = intent.getStringExtra(KEY_JSON_VALUE);
        StringReader stringReader = new StringReader(jsonValue);
        Gson gson = new Gson();
        JsonReader reader = new JsonReader(stringReader);
        parameter = gson.fromJson(reader, UploadImageParameter.class);
        StreamUtil.closeReaders(stringReader, reader);

        // If either dimension is zero, both are replaced with 115 by 155 dp converted to pixels.
        // For example, a width of 300 with a height of 0 becomes the default pair, so the preview
        // and the crop aspect always get non-zero sizes.
        if (parameter.getImageWidth() == 0 || parameter.getImageHigh() == 0) {
            parameter.setImageWidth(ScreenUtils.dipToPx(this, 115.0F));
            parameter.setImageHigh(ScreenUtils.dipToPx(this, 155.0F));
        }

        // The cast requires the header view's parent to be a LinearLayout. Sizing the preview to
        // the target dimensions makes it show the same aspect ratio the crop uses.
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
        params.width = parameter.getImageWidth();
        params.height = parameter.getImageHigh();
        mHeaderView.setLayoutParams(params);

        ImageLoader.loadImageWithPlaceholder(parameter.getUploadUrl(), mHeaderView,
                R.drawable.upload_image_default);

        // This replaces the string-resource title set just after setContentView.
        setTitle(title);
        // Besides non-zero sizes, an upload URL and an upload method value are both required.
        // finish() only schedules the close and execution continues, so the presenter is still
        // created and onDestroy can detach it.
        if (!isParameterValid()) {
            setResult(RESULT_CANCELED);
            finish();
        }

        uploader = new FileUploadPresenter(this);
        uploader.setBizType(parameter.getTermId());
    }

    private boolean isParameterValid() {
        return parameter != null && !TextUtils.isEmpty(
                parameter.getUploadUrl()) && !TextUtils.isEmpty(parameter.getUploadM())
                && parameter.getImageWidth() != 0 && parameter.getImageHigh() != 0;
    }

    /**
     * Both bound ids lead to the same picker flow.
     */
    @Override
    @OnClick({R.id.btn_submit, R.id.iv_header})
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_header:
            case R.id.btn_submit:
                pickImage();
                break;

        }
    }

    private void finishWithResult() {
        if (!TextUtils.isEmpty(resultUrl)) {
            Intent intent = new Intent();
            intent.putExtra(KEY_RESULT_URL, resultUrl);
            intent.putExtra(KEY_ALL_DATE, resultJson);
            setResult(RESULT_OK, intent);
          } else {
            setResult(RESULT_CANCELED);

        }
        finish();
        // The exit animation has to be set right after finish() to take effect for this
        // transition.
        this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    private void pickImage() {
        MultiImageSelectorBean bean = new MultiImageSelectorBean();
        // With a limit of one, the first path in the result is the only selection.
        bean.setMaxSelectedCount(1);
        // REQUEST_PICK_IMAGE is matched in onActivityResult to start cropping.
        startActivityForResult(MultiImageSelectorActivity.createIntent(this, bean),
                WebActivityKeys.REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or crop returns here without changes, so the header keeps its current
        // image.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case WebActivityKeys.REQUEST_PICK_IMAGE:
                ArrayList<String> paths =
                        data.getStringArrayListExtra("select_result");
                ImageLoader.loadImageWithFlag(paths.get(0), mHeaderView, R.drawable.soededed,
                        false);
                File inputFile = new File(paths.get(0));
                // The crop output gets a timestamped name such as downlowdimg_1700000000000.jpg
                // inside the download directory, which onDestroy deletes.
                String s = "downlowdimg_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                Uri outputUri = Uri.fromFile(
                        new File(FileUtil.getDownloadDir(), s));
                // The crop aspect is width to height from the parameters, for example 115 to 155
                // dp in pixels when the defaults were applied.
                Crop.of(Uri.fromFile(inputFile), outputUri).withAspect(
                        parameter.getImageWidth(),
                        parameter.getImageHigh())
                        .start(this,getResources().getString(R.string.upload_image));
                break;
            case Crop.REQUEST_CROP:
                // result of the crop screen
                handleCropResult(data);
                break;
        }
    }

    private void handleCropResult(Intent result) {
        try {
            mHeaderView.setImageURI(Crop.getOutput(result));
            // Asks the media scanner to index the download directory that holds the cropped file.
            Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            i.setData(Uri.fromFile(FileUtil.getDownloadDir()));
            this.sendBroadcast(i);
            String path = FileUtil.getPathFromUri(this, Crop.getOutput(result));
            ImageLoader.loadImageWithFlag(path, mHeaderView, R.drawable.soededed,
                    false);
            // Only image files are uploaded. For any other path, no dialog is shown and the screen
            // stays open.
            if (FileUtil.isImageFile(path)) {
                List<String> paths = new ArrayList<>();
                paths.add(path);
                // The progress dialog is dismissed either in onUploadComplete or in the catch
                // block below.
                showSmallDialog();
                uploader.uploadFileList(parameter.getUploadUrl(), parameter.getUploadM(), paths);
            }

        } catch (Exception e) {
            // Any exception during preview or upload start ends here, which hides the dialog and
            // shows a failure toast while the screen stays open for another attempt.
            dismissSmallDialog();
            ToastUtils2.showToastText("照片上传失败");
        }
    }


    @Override
    protected void onDestroy() {
        // The presenter is detached before teardown so its callbacks no longer reach this
        // activity.
        uploader.detachView();
        super.onDestroy();
        // Removes the compressed images and the crop output created during this session.
        ImageUtils.deleteRecursively(ImageUtils.getCompressDir());
        ImageUtils.deleteRecursively(FileUtil.getDownloadDir());
    }

    /**
     * The presenter's callback interface requires these methods, but this screen does not react to
     * them.
     */
    @Override
    public void onLoadingStateChanged(boolean isLoading) {

    }

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {

    }

    @Override
    public void onUploadComplete(LinkedList<UpLoadFileBean> files, boolean isAllSuccess) {
        // These fields are stored before the checks, so they also hold the values from a failed
        // upload.
        uploadedFiles = files;
        hasMore = isAllSuccess;
        dismissSmallDialog();
        // On failure the screen stays open and no result is set, so the user can pick an image
        // again.
        if (!isAllSuccess || files == null || files.isEmpty()) {
            ToastUtils2.showToastText("照片上传失败");
            return;
        }
        // Only the first file is serialized into the KEY_ALL_DATE extra.
        resultJson = new Gson().toJson(files.get(0));
        ToastUtils2.showToastText("照片上传成功");
        // The photo URL is preferred, and the file URL is used only when the photo URL is empty.
        if (!TextUtils.isEmpty(uploadedFiles.get(0).getPhotoUrl())) {
            resultUrl = uploadedFiles.get(0).getPhotoUrl();
        } else {
            resultUrl = uploadedFiles.get(0).getFileUrl();
        }
        finishWithResult();
    }

}
