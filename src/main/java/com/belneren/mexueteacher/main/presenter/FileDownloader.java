/*
 * Downloads an image or an attachment from a URL into a folder on the SD card and reports the
 * outcome to an ActionView. The download type is fixed when the instance is built. download checks
 * the card, builds the target path, confirms it stays inside the target folder and checks for an
 * existing file and free space before calling requestFile. requestFile subscribes on a new thread,
 * writes the body to disk and posts results to the context's UI thread, so the context must be a
 * BaseActivity. Images are decoded and re-encoded as JPEG; attachments are streamed byte for byte.
 */
package com.belneren.mexueteacher.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.main.api.DownloadApi;
import com.belneren.mexueteacher.main.callback.ActionView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.SdCardUtils;
import com.belneren.mexueteacher.util.ToastUtils2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileDownloader extends BasePresenter {

    /**
     * Last url given to download; requestFile reads it when it starts.
     */
    private String url;
    private String fileName;
    /**
     * IMAGE_TYPE or ATTACHMENT_TYPE; only the constructor sets it, and any other value leaves
     * dirPath unset, so download shows the detection-failure toast.
     */
    private int downloadType;
    /**
     * Folder for this instance's type, set on each download call.
     */
    private String dirPath;
    private ActionView callback;
    /**
     * imagePath adds a .jpg suffix to fileName; attachmentPath uses fileName unchanged.
     */
    private String imagePath;
    private String attachmentPath;
    /**
     * Accepted values for the constructor's downloadType.
     */
    public static final int IMAGE_TYPE = 1;
    public static final int ATTACHMENT_TYPE = 2;


    public FileDownloader(ActionView callback, int downloadType) {
        this.callback = callback;
        this.downloadType = downloadType;
    }


    /**
     * url and fileName are kept on the instance. requestFile copies the url and target path when it
     * starts, so a second call does not change a request still running.
     */
    public void download(final Context context, String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
        // Without a mounted card nothing is written and no callback fires; the user only sees a
        // toast.
        if (!SdCardUtils.isSdCardMounted()) {
            ToastUtils2.showToast(com.belneren.mexueteacher.R.string.accou_file_sd_no);
            return;
        }
        //检测Sd卡存在，创建目录
        String sdcardPth = FileUtil.getSdCardPath();
        // mkdir creates only this last folder; the mkdirs call further down also creates any
        // missing parent.
        File mexueteacherDir = new File(sdcardPth + "/mexueteacher");
        if (!mexueteacherDir.exists()) {
            mexueteacherDir.mkdir();
        }
        //创建图片、附件保存路径
        switch (downloadType) {
            //下载图片
            case IMAGE_TYPE:
                dirPath = sdcardPth + "/mexueteacher/downImage";
                // Example: fileName "a" gives <sdcard>/mexueteacher/downImage/a.jpg.
                imagePath = dirPath + "/" + fileName + ".jpg";
                break;
            //下载附件
            case ATTACHMENT_TYPE:
                dirPath = sdcardPth + "/mexueteacher/downAttachment";
                attachmentPath = dirPath + "/" + fileName;
                break;
        }

        if (!TextUtils.isEmpty(dirPath)) {
            File downLoadDir = new File(dirPath);
            if (!downLoadDir.exists()) {
                downLoadDir.mkdirs();
            }

            String targetPath = downloadType == IMAGE_TYPE ? imagePath : attachmentPath;
            // Canonical paths resolve segments such as "../" inside fileName; a target outside
            // dirPath ends the call silently, with no toast and no callback.
            if (targetPath != null && !isWithinDir(dirPath, targetPath)) {
                return;
            }

            switch (downloadType) {
                case IMAGE_TYPE:
                    File fImagePath = new File(imagePath);
                    // An existing image is never overwritten from here; the user only gets a
                    // toast.
                    if (fImagePath.exists()) {
                        ToastUtils2.showToast(R.string.pic_already_exists);
                    } else {
                        requestFile(context);
                    }
                    break;
                case ATTACHMENT_TYPE:
                    // isDownloaded rebuilds the same attachment path, and an existing file ends
                    // the call with no toast. A new download needs more than 30 MB free, so
                    // exactly 30 is refused.
                    if (!isDownloaded("/downAttachment", fileName)) {
                        if (SdCardUtils.getAvailableSpaceMb() > 30) {
                            requestFile(context);
                        } else {
                            ToastUtils2.showToast(R.string.accou_file_sd_no_enouht);
                        }
                    }
                    break;
            }
        } else {
            ToastUtils2.showToast(R.string.sd_detection_failure);
        }
    }

    /**
     * Requires path to lie strictly below dir: with base /x/d, /x/d/f passes while /x/d itself and
     * /x/dd/f fail because of the added separator. An IOException while resolving either path
     * counts as outside.
     */
    private static boolean isWithinDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The new thread only subscribes; the request itself runs on Schedulers.io, and each callback
     * is posted to the UI thread through the BaseActivity cast.
     */
    private void requestFile(final Context context) {
        final String requestUrl = url;
        final String requestImagePath = imagePath;
        final String requestAttachmentPath = attachmentPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWorkManager.getInstance().getRestAPI(DownloadApi.class).downloadFile(requestUrl)
                        .subscribeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
                    // Written by handleResponse on the io thread and read in onComplete's UI
                    // runnable, which is posted only after onNext has returned.
                    private boolean saveFailed;

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Exceptions while saving are caught in handleResponse and never reach
                        // onError. A failed save is reported through getNetFail from onComplete.
                        handleResponse(responseBody);
                    }

                    // Request and stream errors end here; context must be a BaseActivity or the
                    // cast throws.
                    @Override
                    public void onError(Throwable t) {
                        ((BaseActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.getNetFail();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        ((BaseActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Example: an attachment whose write threw an IOException has set
                                // saveFailed, so getNetFail runs instead of onAction.
                                if (saveFailed) {
                                    callback.getNetFail();
                                } else {
                                    callback.onAction();
                                }
                            }
                        });
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            switch (downloadType) {
                                case IMAGE_TYPE:
                                    // A body that is not a decodable image makes decodeAndSave
                                    // throw, which the catch below records as a failed save.
                                    decodeAndSave(context, responseBody, requestImagePath);
                                    return;
                                case ATTACHMENT_TYPE:
                                    if (!writeResponseToFile(responseBody, requestAttachmentPath)) {
                                        // The partial file is removed so isDownloaded does not
                                        // treat it as already downloaded on the next attempt.
                                        new File(requestAttachmentPath).delete();
                                        saveFailed = true;
                                    }
                                    return;
                            }
                        } catch (Exception catchException) {
                            // saving failed; onComplete reports it through getNetFail
                            saveFailed = true;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the whole body into memory, decodes it and posts the save to the UI thread. That post
     * is queued before onComplete's, so the file is written and the toast shown before onAction
     * runs. An IOException while reading is rethrown unchecked so handleResponse marks the save as
     * failed.
     */
    private void decodeAndSave(final Context context, ResponseBody responseBody, final String saveFileName) {
        try {
            byte[] bytes = responseBody.bytes();
            final Bitmap BM = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (BM == null) {
                throw new IllegalStateException("Response body is not a decodable image");
            }
            ((BaseActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveBitmap(BM, saveFileName);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    /**
     * Overwrites any file at name, at JPEG quality 100. The broadcast afterwards asks the media
     * scanner to look at the saved file.
     */
    public void saveBitmap(Bitmap image, String name) throws IOException {
        File f = new File(name);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
        image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        ToastUtils2.showToast(R.string.pic_already_saved_to_album);
        Intent intentBroadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intentBroadcast.setData(Uri.fromFile(f));
        SampleApplicationLike.mContext.sendBroadcast(intentBroadcast);
    }


    /**
     * Deletes the file at dlPath when the byte count that available reports on a fresh stream
     * differs from contentLength; a missing file is left alone, and exceptions are only printed.
     */
    public void deleteIfSizeChanged(String dlPath, long contentLength) {
        File localFile;
        FileInputStream fin = null;
        try {
            localFile = new File(dlPath);
            if (!localFile.exists()) {
                return;
            }

            fin = new FileInputStream(localFile);
            if (contentLength != fin.available()) {
                localFile.delete();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Errors while closing are ignored so they do not mask the outcome.
            if (fin != null) {
                try {
                    fin.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Streams the body to destinationFileName in 4096-byte chunks, replacing any file there.
     * Returns true only once the loop reaches end of stream and both streams close; any
     * IOException, including one from closing, returns false so the caller deletes the partial
     * file.
     */
    private boolean writeResponseToFile(ResponseBody responseBody, String destinationFileName) {
        File localFile;
        localFile = new File(destinationFileName);
        InputStream is = null;
        OutputStream os = null;
        try {
            try {
                byte[] buf = new byte[4096];
                responseBody.contentLength();
                is = responseBody.byteStream();
                os = new FileOutputStream(localFile);
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                }
                os.flush();
            } finally {
                // Both streams are closed even when copying fails, the input first.
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * 如果指定文件夹中已经存在该文件则返回true
     *
     * @param FolderName 文件夹名称（"/downAttachment"）
     */
    public boolean isDownloaded(String FolderName, String fileName) {
        boolean flag = false;
        // Builds the same path as getFilePath; with FolderName "/downAttachment" it matches the
        // attachmentPath that download builds.
        File destDir = new File(FileUtil.getSdCardPath() + "/mexueteacher" + FolderName + "/" + fileName);
        if (destDir.exists()) {
            flag = true;
        }
        return flag;
    }


    public String getFilePath(String FolderName, String fileName) {
        // Returns the path without checking that the file exists.
        return FileUtil.getSdCardPath() + "/mexueteacher" + FolderName + "/" + fileName;
    }

    /**
     * 显示文件下载对话框
     */
    private void showDownloadDialog(final Context context) {
        // The confirm button starts requestFile with the current url and paths; cancel finishes
        // the activity, so context must be a BaseActivity.
        new ConfirmDialog(context, new ConfirmDialog.OnRemindListener() {
            @Override
            public void onRemind(View v) {
                switch (v.getId()) {
                    case R.id.sure_btn:
                        requestFile(context);
                        break;
                    case R.id.cancel_btn:
                        ((BaseActivity) context).finish();
                        break;
                }

            }
        }).setTitle(R.string.accou_file_down_title).setContent(R.string.accou_file_down_content).show();
    }

}
