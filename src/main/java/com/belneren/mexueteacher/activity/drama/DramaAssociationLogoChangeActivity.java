/*
 * Runs a three-step chain driven by onActivityResult. onCreate opens MultiImageSelectorActivity;
 * the picked path goes to UCrop for a fixed 1:1 PNG crop into the cache directory; and uploadLogo
 * posts the crop output. The reply handler either returns RESULT_OK with the extras or shows a
 * network-error toast and finishes without a result. A cancel, null data or missing path at any
 * step also finishes at once, so the caller gets RESULT_CANCELED. dismissSmallDialog is overridden
 * for this class's own SmallLoadingDialog, so the base class's onDestroy also closes it.
 */
package com.belneren.mexueteacher.activity.drama;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.growup.MultiImageSelectorActivity;
import com.belneren.mexueteacher.model.UpLoadFile;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.SmallLoadingDialog;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Map;

/**
 * Sets no layout. Picks a picture for an association's logo, crops it to a square, uploads it to
 * drama?m=uploadImg and hands back the uploaded file's id as "photoUrl" and the cropped file as
 * "filePath" (see DramaActivitysEditDialog).
 */
public class DramaAssociationLogoChangeActivity extends BaseActivity {
    /**
     * SELECT_PIC is the request code of the picker; UPLOAD_LOGO is the action id given to the
     * upload request.
     */
    private static final int SELECT_PIC = 0x1006;
    private static final int UPLOAD_LOGO = 0x1007;
    /**
     * Path of the cropped file; it is set before uploadLogo reads it and is returned as filePath.
     */
    private String zoomImagePath;
    private SmallLoadingDialog smallDialog;

    public static Intent getIntent(Context context) {
        return new Intent(context, DramaAssociationLogoChangeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation, so a recreated activity does not open the picker a second time.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            intent.putExtra("select_count_mode", 0);
            startActivityForResult(intent, SELECT_PIC);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel from either the picker or the cropper ends the whole activity, because there is
        // no screen of its own to fall back to.
        if (resultCode != Activity.RESULT_OK || data == null) {
            finish();
            return;
        }
        if (requestCode == SELECT_PIC) {
            // The picker's chosen path is read from this extra; without it there is nothing to
            // crop.
            String path = data.getStringExtra("select_result_for_header");
            if (path == null) {
                finish();
                return;
            }
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.PNG);
            options.setFreeStyleCropEnabled(false);
            // The output file name is fixed, so each crop overwrites the previous one in the cache
            // directory.
            UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(getCacheDir(), "dramaAssociationLogo")))
                    .withAspectRatio(1, 1)
                    .withOptions(options)
                    .start(this);
        } else if (requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null) {
                finish();
                return;
            }
            // getPath gives a usable file path here because the output Uri was built with
            // Uri.fromFile.
            zoomImagePath = resultUri.getPath();
            uploadLogo();
        }
    }

    private void uploadLogo() {
        smallDialog = new SmallLoadingDialog(this);
        smallDialog.setCanceledOnTouchOutside(false);
        // Dismissal by touching outside is turned off, so the dialog stays up until the reply
        // arrives.
        smallDialog.show();
        RequestMap params = new RequestMapChild(this);
        params.put("file", new File(zoomImagePath));
        params.put("m", "uploadImg");
        // Stored in mLoadControler, so the base onDestroy cancels the upload if the activity goes
        // away first.
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "drama", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1,
                UPLOAD_LOGO);
    }

    private final RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onRequest() {
        }

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            dismissSmallDialog();
            UpLoadFile file = null;
            try {
                // A parse failure is caught and leaves file null, which leads into the error
                // branch below.
                file = new Gson().fromJson(response, UpLoadFile.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // success must equal "true" in any letter case and a file id must be present;
            // otherwise the error toast is shown and no result is set.
            if (file == null || !"true".equalsIgnoreCase(file.getSuccess()) || file.getFileId() == null) {
                StaticClass.showToast2(DramaAssociationLogoChangeActivity.this, getResources().getString(R.string.net_exception));
                finish();
                return;
            }
            Intent result = new Intent();
            result.putExtra("photoUrl", file.getFileId());
            result.putExtra("filePath", zoomImagePath);
            setResult(RESULT_OK, result);
            finish();
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            dismissSmallDialog();
            StaticClass.showToast2(DramaAssociationLogoChangeActivity.this, getResources().getString(R.string.net_exception));
            finish();
        }
    };

    @Override
    public void dismissSmallDialog() {
        if (smallDialog != null && smallDialog.isShowing()) {
            smallDialog.dismiss();
        }
        // Set to null so that a later call, such as the one from the base onDestroy, finds nothing
        // to dismiss.
        smallDialog = null;
    }

    @Override
    protected void onDestroy() {
        dismissSmallDialog();
        super.onDestroy();
    }
}
