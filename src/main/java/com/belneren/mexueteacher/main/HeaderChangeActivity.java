/*
 * Lets the user pick a photo, crop it to a square and upload it as the new avatar, then returns
 * the resulting photo URL to the caller. The steps chain through activity results: onCreate opens
 * the image picker, the picker result starts the uCrop screen, and the crop result starts the
 * upload along with a loading dialog and a 60-second timeout runnable. The listener reacts only to
 * the upload action type. A failed upload is sent once more before giving up, and a successful one
 * stores the URL, broadcasts an update and finishes with RESULT_OK. Error paths show a toast, send
 * a statistic log and finish the activity.
 */
package com.belneren.mexueteacher.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.growup.MultiImageSelectorActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.settiing.AvatarModel;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.UserInfoSP;
import com.belneren.mexueteacher.view.SmallLoadingDialog;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.utils.BusinessUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.StringReader;
import java.util.Map;

public class HeaderChangeActivity extends BaseActivity {
    private AvatarModel avatarModel;
    private SmallLoadingDialog smallDialog;
    public static final int HEAD_CHANGER = 0x4006;
    /**
     * Request code for the image picker result.
     */
    private static final int SELECT_PIC = 0x1006;
    /**
     * Action type attached to the upload request, so the listener handles only upload responses.
     */
    private static final int uplodeFile = ConstulInfo.ActionNet.uplodeFile
            .ordinal();
    /**
     * Local path of the cropped image, set from the crop result and read by volleyFileUpload.
     */
    private String zoomImagePath = null;
    /**
     * Upload attempts in the current round; it is reset to 0 on success and when giving up.
     */
    private int uploadFileCurrentTimes = 0;
    private static final int UPLOAD_FILE_MAX_TRY_TIMES = 2;
    /**
     * Read from preferences with a default of true, and passed to sendCustomStatstic with each
     * log.
     */
    private boolean ifOpenPhotoLogUpload;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ifOpenPhotoLogUpload = PrefUtil.getBooleanPref(this, "ifOpenPhotoLogUpload", true);
        // The picker opens only on a fresh start, so it is not opened a second time when the
        // activity is recreated.
        if (savedInstanceState == null) {
            updateHeadImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception from the handlers below, including those thrown for null intents or URIs,
        // closes the dialog and timeout, logs the error and finishes.
        try {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == UCrop.REQUEST_CROP) {
                    repsonseCropImg(data);
                    // The dialog and the 60 000 ms timeout are set up before the upload starts; a
                    // response or onDestroy removes the runnable.
                    showSomallDialog(this);
                    mHandler.postDelayed(runnable, 60000);
                    volleyFileUpload();
                } else if (requestCode == SELECT_PIC) {
                    responseSelectPic(data);
                }
            } else if (resultCode == UCrop.RESULT_ERROR){
                if (requestCode == UCrop.REQUEST_CROP) {
                    final Throwable cropError = UCrop.getError(data);
                    processException(cropError.getMessage(), cropError.getLocalizedMessage());
                    finish();
                }
            } else if (resultCode == Activity.RESULT_CANCELED){
                // Backing out of either the picker or the cropper ends the screen.
                finish();
            }
        } catch (Exception e) {
            responseBaseAfterNet();
            processException(e.getMessage(), e.getLocalizedMessage());
            finish();
        }
    }

    /**
     * 先处理选择了照片的返回数据
     */
    private void responseSelectPic(Intent data) throws Exception {
        // The thrown exception reaches the catch in onActivityResult.
        if (data == null) throw new Exception("select pic intent is null");

        String headerPath = data.getStringExtra("select_result_for_header");
        File file = new File(headerPath);
        // A missing file is only logged, and cropping still starts with its URI.
        if (!file.exists()) {
            sendCustomStatstic(ifOpenPhotoLogUpload, "log_header_image", "", "", 0, "select pic failed" + "path:" + headerPath, "select pic failed" + "path:" + headerPath);
        }
        startCropActivity(Uri.fromFile(file));
    }

    /**
     * 处理裁剪照片的返回数据
     */
    private void repsonseCropImg(Intent data) throws Exception {
        if (data == null) throw new Exception("cut pic intent is null");
        final Uri resultUri = UCrop.getOutput(data);
        if (resultUri == null) throw new Exception("cut pic uri is null");
        // Stored for volleyFileUpload, which runs right after this in onActivityResult.
        zoomImagePath = resultUri.getPath();
    }

    private void startCropActivity(Uri uri) {
        // The cache file name is fixed, so each crop overwrites the previous output.
        String destinationFileName = "newparenetHeader";

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        //禁止随意拉伸裁剪框
        options.setFreeStyleCropEnabled(false);

        // Square 1:1 crop, capped at 150×150, saved as PNG into the cache directory.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                .withAspectRatio(1, 1).withMaxResultSize(150, 150)
                .withOptions(options);
        uCrop.start(this);
    }

    private void updateHeadImage() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent,SELECT_PIC);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    private void volleyFileUpload() {
        // The attempt is counted before sending, so processFail compares the attempts made so far
        // with the limit.
        uploadFileCurrentTimes++;
        RequestMap params = new RequestMapChild(this);
        File uploadFile = new File(zoomImagePath);
        // The cropped file is sent as the file part, and m names the server method.
        params.put("file", uploadFile);
        params.put("m", "uploadUserPhoto");
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "userInfo",
                params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1,
                uplodeFile);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String arg0, Map<String, String> arg1, String arg2, int type) {

            // The dialog and timeout are cleared before parsing, so the timeout cannot fire once
            // the upload has answered.
            if (type == uplodeFile) {
                responseBaseAfterNet();
                try {
                    responseFromSuccess(arg0);
                } catch (Exception e) {
                    // Calling responseBaseAfterNet again has no further effect, because
                    // smallDialog is already null and the runnable already removed.
                    responseBaseAfterNet();
                    processException(arg0, e.getLocalizedMessage());
                    finish();
                }
            }
        }

        private void responseFromSuccess(String arg0) throws Exception {
            JsonValidator jsonVal = new JsonValidator();
            boolean isJson = jsonVal.validate(arg0);
            if (!isJson) {
                throw new Exception("server backs no json");
            }
            // When responseIntercept returns false, it has already set a cancel result and
            // finished, so nothing more is done.
            if (responseIntercept(arg0)) {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(arg0));
                avatarModel = gson.fromJson(reader, AvatarModel.class);
                // success is compared as a string, ignoring case, so "TRUE" also passes.
                if (avatarModel == null || !"true".equalsIgnoreCase(avatarModel.getSuccess())) {
                    throw new Exception("server back failed" + arg0);
                }
                ModifyAvatar();
            }
        }

        private boolean responseIntercept(String arg0) {
            boolean result = false;
            // Each of three server conditions checked through BusinessUtils returns
            // RESULT_CANCELED with a different action and the type interface_erro, so the caller
            // can tell them apart.
            if (BusinessUtils.isGradeUp(arg0)) {
                Intent showRegInfo = new Intent("homepage_dialog1");
                showRegInfo.setType("interface_erro");
                setResult(RESULT_CANCELED, showRegInfo);
                finish();
            } else if (1 == BusinessUtils.isConflig(arg0)) {
                Intent showRegInfo = new Intent("homepage_dialog2");
                showRegInfo.setType("interface_erro");
                setResult(RESULT_CANCELED, showRegInfo);
                finish();
            } else if (2 == BusinessUtils.isConflig(arg0)) {
                Intent showRegInfo = new Intent("homepage_dialog3");
                showRegInfo.setType("interface_erro");
                setResult(RESULT_CANCELED, showRegInfo);
                finish();
            } else {
                result = true;
            }
            return result;
        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String arg0, String arg1, int arg2) {
            // Network failures of the upload go to processFail, which may resend.
            if (arg2 == uplodeFile) {
                processFail(arg0);
            }
        }
    };

    /**
     * Main-thread handler that holds the upload timeout.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Fires after 60 seconds without an answer, showing a network error and closing the
            // screen.
            ToastUtil.showToast(HeaderChangeActivity.this, getResources().getString(R.string.net_exception));
            finish();
        }
    };

    private void ModifyAvatar() {
        uploadFileCurrentTimes = 0;
        // Turns the returned path into a full URL, then stores it in the application object and
        // preferences before broadcasting.
        String photoUrl = UrlUtil.getCompleteUrl(avatarModel.getPhotoUrl());
        (TsApplication.getInstance()).setPhotoUrl(photoUrl);
        UserInfoSP.savePhotoUrl(this, photoUrl);
        //发送广播，更新布局
        sendBrocastRceive();
        // The URL travels back to the caller as the result intent's action string.
        Intent bitmapModule = new Intent(photoUrl);
        setResult(RESULT_OK, bitmapModule);
        finish();
    }

    private void processFail(String errorMsg) {
        // With a limit of 2, the first failure (count 1) resends and the second failure (count 2)
        // gives up, so there is one retry.
        if (uploadFileCurrentTimes < UPLOAD_FILE_MAX_TRY_TIMES) {
            volleyFileUpload();
        } else {
            uploadFileCurrentTimes = 0;

            responseBaseAfterNet();
            processException(errorMsg, "twice upload failed");
            finish();
        }
    }

    /**
     * 弹出加载提示
     */
    public void showSomallDialog(Activity activity) {
        // The new dialog is kept in smallDialog so that dismissSmallDialog can close it.
        smallDialog = new SmallLoadingDialog(activity);
        if(activity==null || activity.isFinishing()) return;
        smallDialog.setCanceledOnTouchOutside(false);

        smallDialog.show();
    }

    /**
     * 结束加载提示
     */
    @Override
    public void dismissSmallDialog() {
        if (smallDialog != null && smallDialog.isShowing())
            smallDialog.dismiss();
        // Cleared so that the next show creates a fresh dialog.
        smallDialog = null;
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog and removing the timeout here keeps the runnable from running after
        // the activity is destroyed.
        dismissSmallDialog();
        if (mHandler != null) mHandler.removeCallbacks(runnable);
        super.onDestroy();
        // Each destroy sends a statistics broadcast with module user_center, entry head_img, and
        // end as the number.
        Intent intent = new Intent();
        intent.setAction("com.statistics");
        intent.putExtra("moduleCode", "user_center");
        intent.putExtra("entryCode", "head_img");
        intent.putExtra("number", end + "");
        sendBroadcast(intent);
    }

    private void processException(String content, String detailContent) {
        // Shows a network-error toast and logs content and detail through sendCustomStatstic,
        // gated by ifOpenPhotoLogUpload.
        StaticClass.showToast2(HeaderChangeActivity.this, getResources().getString(R.string.net_exception));
        sendCustomStatstic(ifOpenPhotoLogUpload, "log_header_image", "", "", 0, detailContent, content);
    }

    /**
     * Clears the loading state by closing the dialog and cancelling the timeout.
     */
    private void responseBaseAfterNet() {
        dismissSmallDialog();
        mHandler.removeCallbacks(runnable);
    }

    /**
     * 发送广播 改变布局
     */
    public void sendBrocastRceive() {
        // Broadcasts the updateuserinfo action after a successful upload.
        Intent mIntent = new Intent("updateuserinfo");
        sendBroadcast(mIntent);
    }


}
