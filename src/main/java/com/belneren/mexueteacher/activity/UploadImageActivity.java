/*
 * Lets the user pick one picture, crop it to a size given by the caller, upload it and return the
 * resulting URL. The caller passes a title and a JSON parameter holding the upload URL, the m
 * value and the target width and height; without valid values the activity cancels at once.
 * Tapping the image or the submit button opens the picture selector. The selected picture starts a
 * crop, the crop result is posted, and the response listener stores the returned URL and leaves
 * through back(). The URL survives recreation through the saved instance state.
 */
package com.belneren.mexueteacher.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.MultiImageSelectorActivity;
import com.belneren.mexueteacher.model.StudentRecordUploadImageModel;
import com.belneren.mexueteacher.model.UploadImageParameter;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.utils.CloseUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.StringReader;
import java.util.Map;
import java.util.UUID;

public class UploadImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result extras: RESULT_URL_KEY carries the chosen URL and ALLDATE the raw server response;
     * the two PARAMETER keys are read from the launching intent.
     */
    public static final String RESULT_URL_KEY = "RESULT_URL_KEY";
    public static final String PARAMETER_TITLE = "PARAMETER_TITLE";
    public static final String PARAMETER_JSON_VALUE = "PARAMETER_JSON_VALUE";
    public static final String ALLDATE = "all_date";


    private static final String CURRENT_PHOTO_URL = "CURRENT_PHOTO_URL";
    private static final int SELECT_PIC = 4102;

    private String allData;
    private String mTitle;
    private View mBack0, mBack1;
    private ImageView mHeaderView;
    private Button mSubmit;
    private TextView mTitleText;
    private UploadImageParameter mUploadImageParameter;
    private StudentRecordUploadImageModel mUploadImageModel;
    /**
     * Passed as the request's what value and matched by both callbacks, which routes the response
     * to the upload branch.
     */
    private final int uplodeFile =0;//上传图片的请求值
    /**
     * Local URI of the last crop result, used to show the cropped file rather than loading the
     * uploaded one.
     */
    private Uri mChooseImageUri;
    /**
     * null means nothing has been uploaded yet; back() returns RESULT_OK only when it is non-null.
     */
    private String mCurrentPhotoUrl = null;
    /**
     * 上传文件的回调
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onError(String error, String activityName, int what) {
            // Only errors for the upload request close the dialog and show the toast; other what
            // values are ignored.
            if (what == 0) {
                ShowDialog.dismissDialog();
                StaticClass.showToast(UploadImageActivity.this);
            }
        }

        @Override
        public void onSuccess(String value, Map<String, String> maps,
                              String activityName, int what) {
            ShowDialog.dismissDialog();
            // The raw body is stored before any check, so back() returns the latest response
            // whatever its form.
            allData = value;
            boolean isJson = false;
            Gson gson;
            JsonReader reader;
            JsonValidator jsonVal = new JsonValidator();
            isJson = jsonVal.validate(value);
            if (isJson) {
                gson = new Gson();
                reader = new JsonReader(new StringReader(value));
                switch (what) {
                    case uplodeFile:
                        mUploadImageModel = gson.fromJson(reader, StudentRecordUploadImageModel.class);
                        if (mUploadImageModel != null && mUploadImageModel.isSuccess()) {
                            ToastUtil.showToast(UploadImageActivity.this, "照片上传成功");
                            // URL preference is photoUrl, then fileUrl, then fileId. For example,
                            // a response with an empty photoUrl and a set fileUrl yields fileUrl.
                            // fileId is taken as it is, so it may be null, and then back()
                            // cancels.
                            if (!TextUtils.isEmpty(mUploadImageModel.getPhotoUrl())) {
                                mCurrentPhotoUrl = mUploadImageModel.getPhotoUrl();
                            } else if (!TextUtils.isEmpty(mUploadImageModel.getFileUrl())) {
                                mCurrentPhotoUrl = mUploadImageModel.getFileUrl();
                            } else {
                                mCurrentPhotoUrl = mUploadImageModel.getFileId();
                            }
                            // Shows the local cropped file when there is one, so the uploaded URL
                            // need not be loaded.
                            if (mChooseImageUri != null) {
                                updateImage(new File(mChooseImageUri.getPath()));
                            } else {
                                updateImage();
                            }
                            // Leaves right after a successful upload and returns the URL.
                            back();
                        } else {
                            StaticClass.showToast(UploadImageActivity.this);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                StaticClass.showToast(UploadImageActivity.this);
            }
        }

        @Override
        public void onRequest() {

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_identity_image);
        initData(savedInstanceState);
        initView(savedInstanceState);
        // Runs after initView, so the views exist. A missing URL or m value, or a zero width or
        // height, cancels at once, because the crop needs both sizes.
        if (!validateParameter()) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(PARAMETER_TITLE);
        String jsonParameter = intent.getStringExtra(PARAMETER_JSON_VALUE);
        // Gson fills UploadImageParameter from the JSON; without the extra the parameter stays
        // null and validation fails.
        if (jsonParameter != null) {
            StringReader stringReader = new StringReader(jsonParameter);
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(stringReader);
            mUploadImageParameter = gson.fromJson(reader, UploadImageParameter.class);
            Log.i("zss", String.valueOf(mUploadImageParameter == null ? null : mUploadImageParameter.getUploadUrl()));
            CloseUtils.closeIO(stringReader, reader);
        }

        // Restores a URL uploaded before recreation. This must come before initView, which
        // displays it.
        if (savedInstanceState != null) {
            mCurrentPhotoUrl = savedInstanceState.getString(CURRENT_PHOTO_URL);
        }
    }

    private boolean validateParameter() {

        return mUploadImageParameter != null && !TextUtils.isEmpty(mUploadImageParameter.getUploadUrl()) && !TextUtils.isEmpty(mUploadImageParameter.getUploadM())
                && mUploadImageParameter.getImageWidth() != 0 && mUploadImageParameter.getImageHigh() != 0;
    }

    private void initView(Bundle savedInstanceState) {
        mHeaderView = (ImageView) findViewById(R.id.iv_header);
        mSubmit = (Button) findViewById(R.id.btn_submit);
        mTitleText = (TextView) findViewById(R.id.title_name_html);

        mBack0 = findViewById(R.id.title_return_html);
        mBack1 = findViewById(R.id.title_return_0);
        mHeaderView.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mBack0.setOnClickListener(this);
        mBack1.setOnClickListener(this);
        mTitleText.setText(mTitle);
        // A restored URL is loaded through Picasso; otherwise the default picture shows.
        if (!TextUtils.isEmpty(mCurrentPhotoUrl)) {
            updateImage();
        } else {
            mHeaderView.setImageResource(R.drawable.upload_image_default);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit || id == R.id.iv_header) {
            updateHeadImage();
        } else if (id == R.id.title_return_html || id == R.id.title_return_0) {
            back();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        // The first back press (no repeat) goes through back() so the result is set; repeats and
        // other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
            return result;
        }
        result = super.onKeyDown(keyCode, event);

        return result;
    }

    private void back() {
        Intent intent = new Intent();
        if (mCurrentPhotoUrl != null) {
            intent.putExtra(RESULT_URL_KEY, mCurrentPhotoUrl);
            intent.putExtra(ALLDATE, allData);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
        overridePendingTransition(R.anim.in_from_left,
                R.anim.out_to_right);
    }

    private void updateHeadImage() {
        Intent i = new Intent(this, MultiImageSelectorActivity.class);
        // The selector's result arrives under SELECT_PIC and is handled by responseSelectPic().
        i.putExtra("select_count_mode", 0);
        startActivityForResult(i, SELECT_PIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both steps run inside one try. A null intent, a null crop output or a missing path (new
        // File(null) throws) all end in the same pick-failed toast. A crop error result gets its
        // own toast, and other results are ignored.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == UCrop.REQUEST_CROP) {
                    repsonseCropImg(data);
                } else if (requestCode == SELECT_PIC) {
                    responseSelectPic(data);
                }
            } catch (Exception e) {
                ToastUtil.showToast(UploadImageActivity.this, "照片选取失败");
            }
        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {
            ToastUtil.showToast(UploadImageActivity.this, "照片裁剪失败，请重试");
        }
    }

    private void responseSelectPic(Intent data) throws Exception {
        if (data == null) {
            throw new Exception("select pic intent is null");
        }
        // The selector returns one path under select_result_for_header, and the crop starts on it
        // as a file URI.
        String headerPath = data.getStringExtra("select_result_for_header");
        File file = new File(headerPath);
        startCropActivity(Uri.fromFile(file));
    }

    private void repsonseCropImg(Intent data) throws Exception {
        if (data == null) {
            throw new Exception("cut pic intent is null");
        }
        // Kept so the success callback can display the local cropped file.
        mChooseImageUri = UCrop.getOutput(data);
        if (mChooseImageUri == null) {
            throw new Exception("cut pic uri is null");
        }
        volleyFileUpload(mChooseImageUri.getPath());
    }

    private void startCropActivity(Uri uri) {
        // Each crop writes to a new random file name in the cache directory. The ratio is locked
        // to width:height with free-style cropping off, and the output is capped at width by
        // height. For example, 300 and 400 give a 3:4 PNG of at most 300×400 pixels.
        String destinationFileName = UUID.randomUUID().toString();
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setFreeStyleCropEnabled(false);
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                .withAspectRatio(mUploadImageParameter.getImageWidth(), mUploadImageParameter.getImageHigh())
                .withMaxResultSize(mUploadImageParameter.getImageWidth(), mUploadImageParameter.getImageHigh())
                .withOptions(options);
        uCrop.start(this);
    }

    private void volleyFileUpload(String path) {
        // The dialog is dismissed by either callback, since both handle what 0.
        ShowDialog.showDialog(this, "UploadIdentityImage");
        RequestMap params = new RequestMapChild(this);
        File files = new File(path);
        // The same file is sent under both picFile and file, together with m from the parameter.
        params.put("picFile", files);
        params.put("file", files);
        params.put("m", mUploadImageParameter.getUploadM());
        if (rmInstance == null) {
            rmInstance = RequestManager.getInstance();
        }
        // Uses a 30-second timeout; what is uplodeFile (0), so the listener takes the upload
        // branch.
        RequestManager.getInstance().post(mUploadImageParameter.getUploadUrl(), params, requestListener, false, 30*1000, uplodeFile, 0);
    }

    private void updateImage() {
        if (mHeaderView != null) {
            // noPlaceholder() leaves the view's current picture in place until the new one loads.
            Picasso.with(this).load(mCurrentPhotoUrl).noPlaceholder().into(mHeaderView);
        }
    }

    private void updateImage(File files) {
        if (mHeaderView != null) {
            Picasso.with(this).load(files).noPlaceholder().into(mHeaderView);
        }
    }

    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only a non-empty URL is saved; initData reads it back on recreation.
        if (!TextUtils.isEmpty(mCurrentPhotoUrl)) {
            savedInstanceState.putString(CURRENT_PHOTO_URL, mCurrentPhotoUrl);
        }
    }


}
