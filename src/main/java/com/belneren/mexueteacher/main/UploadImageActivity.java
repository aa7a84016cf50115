/*
 * Lets the user pick an image, crop it to a 250x250 square JPEG and upload it as the user's
 * avatar. updateHeadImage opens the picker, and its result reaches responseSelectPic, which starts
 * the crop with its output written to zoomImagePath. The crop result reaches repsonseCropImg,
 * which uploads that file through volleyFileUpload. On success ModifyAvatar stores the returned
 * photo URL and calls onModifyAvatar for subclasses. A failed upload is retried until the attempt
 * limit, then a toast is shown and a log request is posted. zoomImagePath is kept in the saved
 * instance state so it survives recreation of the activity.
 */
package com.belneren.mexueteacher.main;

import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.CustomStaticsUtils;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.UserInfoSP;
import com.belneren.sdk.constants.Constants;
import com.belneren.sdk.utils.FileUtils;
import com.belneren.sdk.utils.PrefUtil;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.android.volley.VolleyError;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.growup.MultiImageSelectorActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.settiing.AvatarModel;
import com.belneren.mexueteacher.vollbean.RequestMapChild;

import java.io.File;
import java.util.Map;
import java.util.ArrayList;

public class UploadImageActivity extends BaseActivity {
    
    /**
     * Attempts allowed per upload. With 2, a first failure triggers exactly one retry.
     */
    private static final int UPLOAD_FILE_MAX_TRY_TIMES = 2;
   
    /**
     * Flag passed with the upload post and checked in onSuccess to recognise upload responses.
     */
    static final int uplodeFile = 0;
    private static final int SELECT_PIC = 0;
    private static final int PHOTO_RESULT = 2;
    /**
     * Attempts made in the current upload. It is reset on success and after giving up.
     */
    private int uploadFileCurrentTimes = 0;
    AvatarModel avatarModel;
    private String zoomImagePath = null;
    
    //小转轮
    private com.belneren.mexueteacher.view.SmallLoadingDialog smallDialog;
    /**
     * Read from preferences with a default of true, and gates every post made by
     * sendCustomStatstic.
     */
    private boolean ifOpenPhotoLogUpload;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The crop output path must be restored, because the crop result can arrive after the
        // activity was recreated.
        if (null != savedInstanceState) {
            zoomImagePath = savedInstanceState.getString("zoomImagePath");
        }
        ifOpenPhotoLogUpload = PrefUtil.getBooleanPref(this, "ifOpenPhotoLogUpload", true);
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Any exception from either handler closes the
        // loading dialog and is reported through processException.
        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == PHOTO_RESULT) {
                    repsonseCropImg(data);
                } else if (requestCode == SELECT_PIC) {
                    responseSelectPic(data);
                }
            }
        } catch (Exception e) {
            dismissSmallDialog();
            processException(e.getMessage(), e.getLocalizedMessage());
        }
    }

    private void responseSelectPic(Intent data) throws Exception {
        if (data == null) {
            throw new Exception("select pic intent is null");
        }
        // Only the first returned path is used.
        ArrayList<String> paths = data.getStringArrayListExtra("select_result");
        File file = new File(paths.get(0));
        // A missing file is only logged, and cropping is still started with its URI.
        if (!file.exists()) {
            sendCustomStatstic("", "", 0, "select pic failed"
                    + "path:" + file.getAbsolutePath(), "select pic failed"
                    + "path:" + file.getAbsolutePath());
        }
        photoZoom(Uri.fromFile(file));
    }

    private void repsonseCropImg(Intent data) {
        // The dialog is shown before the file check, and the thread waits 200 ms before checking
        // the crop output. An interrupted sleep is ignored.
        showSomallDialog(this);
        try {
            Thread.sleep(200);
        } catch (Exception e) {
        }
        File file = new File(zoomImagePath);
        // A missing crop file is logged and reported; no upload is attempted.
        if (!file.exists()) {
            dismissSmallDialog();
            sendCustomStatstic("", "", 0, "head cut failed" 
                    + "path:" + file.getAbsolutePath(), "head cut failed" 
                    + "path:" + file.getAbsolutePath());
            StaticClass.showToast2(this, getResources().getString(R.string.text_massage_sys_error));
            return;
        }
        volleyFileUpload();
    }

    public void photoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The crop asks for a 1:1 aspect and a 250x250 output written to a file rather than
        // returned in the intent.
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("return-data", false);
        // Stored in the field so the crop result handler and the upload read the same file.
        zoomImagePath = FileUtils.getHeaderAbsolutePath(this);
        intent.putExtra("output", Uri.parse("file:///" + zoomImagePath));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        this.startActivityForResult(intent, PHOTO_RESULT);
    }

    public void updateHeadImage() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("select_count_mode", 0);
        this.startActivityForResult(intent, SELECT_PIC);
        overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
    }

    private RequestListener requestListener = new RequestListener() {

        @Override
        public void onRequest() {
        }

        @Override
        public void onSuccess(String str, Map<String, String> headers, String url, int flag) {
            try {
                // Only responses carrying the upload flag are handled. A result code of 0 means
                // success, and any other code goes to the retry logic.
                if (flag == uplodeFile) {
                    avatarModel = new AvatarModel(str);
                    if (avatarModel.getResultInfo().getCode() == 0) {
                        ModifyAvatar();
                    } else {
                        processFail(avatarModel.getResultInfo().getCode() + "");
                    }
                }
            } catch (Exception e) {
                processFail(e.getMessage());
            }
        }

        @Override
        public void onError(String error, String url, int flag) {
            // The error text from the request is what reaches processFail.
            String message = "onErrorResponse";
            try {
                message = error;
            } catch (Exception ee) {
                message = ee.getMessage();
            } finally {
                processFail(message);
            }
        }
    };

    private void volleyFileUpload() {
        // Counted before posting, so processFail sees the attempts already made. For example, a
        // first failure leaves the count at 1, which is below 2, so it retries and the count
        // becomes 2. A second failure finds 2 is not below 2 and gives up.
        uploadFileCurrentTimes ++;
        RequestMap map = new RequestMapChild(this);
        map.put("file", new File(zoomImagePath));
        map.put("m", "uploadUserPhoto");
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "userInfo",
                map, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, uplodeFile);
    }
    
    /**
     * Resets the attempt counter, updates the photo URL in the application instance and in stored
     * user info, then passes the local cropped file to the subclass hook.
     */
    final void ModifyAvatar() {
        uploadFileCurrentTimes = 0;
        String url = avatarModel.getPhotoUrl();
        TsApplication.getInstance().setPhotoUrl(url);
        UserInfoSP.savePhotoUrl(this, url);
        onModifyAvatar(zoomImagePath);
    }
    
    /**
     * 头像修改成功后执行<br />
     * 子类需要执行修改本地头像逻辑，重写该方法
     * @param avatarPath 头像的本地地址
     */
    public void onModifyAvatar(String avatarPath){
    };
    
    final void processFail(String msg) {
        // Retries reuse the same cropped file. Giving up closes the dialog and resets the counter
        // before reporting.
        if (uploadFileCurrentTimes < UPLOAD_FILE_MAX_TRY_TIMES) {
            volleyFileUpload();
        } else {
            dismissSmallDialog();
            uploadFileCurrentTimes = 0;//查过最大上传次数，计数器还原
            processException(msg, "twice upload failed");
        }
    }

    /**
     * Log posts use this listener, which ignores every response, so a failed log post never
     * triggers an upload retry.
     */
    private RequestListener myLogListener = new RequestListener() {
        @Override
        public void onRequest() {
        }

        @Override
        public void onSuccess(String str, Map<String, String> headers, String url, int flag) {
        }

        @Override
        public void onError(String error, String url, int flag) {
        }
    };

    public void sendCustomStatstic(String customType, String customTypeArgs,
            int status, String statusCode, String errorMessage) {
        if (ifOpenPhotoLogUpload) {
            // Fetches the request manager instance when none is set yet, so logging also works
            // before any upload has been posted.
            if (rmInstance == null || requestListener == null) {
                rmInstance = RequestManager.getInstance();
            }
            RequestMap map = CustomStaticsUtils.getCustomStatstic(this, customType, customTypeArgs,
                    status + "", statusCode, "headerImage", errorMessage);
            // The post uses a flag other than uplodeFile, and its result goes to myLogListener.
            mLoadControler = rmInstance.post(Constants.LOGURL, map, myLogListener,
                    false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, 16385);
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("zoomImagePath", zoomImagePath);
    }

    public void showSomallDialog(Activity context) {
        // A new dialog replaces the field on every call, but it is shown only while the given
        // activity is not finishing.
        smallDialog = new com.belneren.mexueteacher.view.SmallLoadingDialog(context);
        if (context != null && !context.isFinishing()) {
            smallDialog.setCanceledOnTouchOutside(false);
            smallDialog.show();
        }
    }

    /**
     * The field is cleared afterwards, so repeated calls are harmless.
     */
    public void dismissSmallDialog() {
        if (smallDialog != null && smallDialog.isShowing()) {
            smallDialog.dismiss();
        }
        smallDialog = null;
    }

    @Override
    protected void onDestroy() {
        // Closes any open loading dialog before the activity is destroyed.
        dismissSmallDialog();
        super.onDestroy();
    }

    /**
     * Always shows the generic error toast. The log post is sent only when ifOpenPhotoLogUpload is
     * set.
     */
    final void processException(String errorMessage, String statusCode) {
        StaticClass.showToast2(this, getResources().getString(R.string.text_massage_sys_error));
        sendCustomStatstic("", "", 0, statusCode, errorMessage);
    }
}
