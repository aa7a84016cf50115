/*
 * Uploads images with one request per file, collects each server result into fileList, and tells
 * the UploadCallback once every request in the batch has succeeded. uploadFiles can first compress
 * the sources into the "/compressImage" folder on a background thread, then hands paths from that
 * folder to uploadFileList on the UI thread. uploadFileList resets the batch counters and starts
 * the requests. onUploadResponse counts successes against totalCount. On the last success it sorts
 * the results by list order, except for the feedback key, and calls onUploadComplete. joinFileIds
 * and joinViewImgIds turn a result list into comma-separated ids.
 */
package com.belneren.mexueteacher.web.presenter;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.belneren.mexueteacher.util.ImageUtils;
import com.belneren.mexueteacher.util.TrailingCommaUtils;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.bean.UpLoadFileBean;
import com.belneren.mexueteacher.growth.api.FileUploadApi;
import com.belneren.mexueteacher.growth.view.UploadCallback;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class FileUploadPresenter extends BasePresenter{

    /**
     * Upload key whose results skip sorting in onUploadResponse.
     */
    public static final String UPLOAD_FEEDBACK_FILE_KEY = "upload_feedback_file";

    public static final String FEEDBACK_PATH = "/mobile/api/feedBack";

    public static final String GROWTH_PATH = "/mobile/api/growth";

    public static final String HOMEWORK_PATH = "/mobile/api/homework";

    public static final String UPLOAD_IMG_KEY = "uploadImg";

    /**
     * Collects every successful upload's data. uploadFileList does not clear it, so a second batch
     * adds to the first unless clearFileList is called.
     */
    protected LinkedList<UpLoadFileBean> fileList = new LinkedList<>();

    private UploadCallback uploadView;

    /**
     * These counters belong to the current batch: uploadFileList resets both, and each success
     * moves finishedCount toward totalCount. Starting a new batch before the last one finishes
     * resets the counts that both batches share.
     */
    private int totalCount;
    private int finishedCount;

    /**
     * Sent with every upload request; it is null until setBizType is called.
     */
    private String bizType;

    public FileUploadPresenter(UploadCallback uploadView) {
        this.uploadView = uploadView;
    }

    public void clearFileList() {
        if (fileList != null) {
            fileList.clear();
        }
    }

    public void uploadFiles(final Context context, final String path, final String uploadKey, final List<String> paths, boolean isCompress) {
        // A null or empty list returns before any compression or callback, so the view is never
        // notified.
        if (paths == null || paths.size() == 0) return;
        // Both branches upload files from "/compressImage", not the given paths themselves. When
        // isCompress is true, everything listImagePaths returns for that folder is uploaded, so it
        // must already hold the compressed copies.
        if (!isCompress) {

            // compress the images off the UI thread, then upload the compressed copies on the UI thread
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Records this batch's file names so the UI-thread step picks only these from
                    // the shared folder, which may hold other files.
                    final List<String> names = new LinkedList<>();

                    for (int i = 0; i < paths.size(); i++) {
                        String name = ImageUtils.getFileNameFromPath(paths.get(i));
                        names.add(name);
                        ImageUtils.saveBitmap("/compressImage", name,
                                ImageUtils.decodeSampledBitmap(paths.get(i)));
                    }
                    // onCompressFinished is called on this background thread. The next step casts
                    // context to BaseActivity to post back to the UI thread, so any other Context
                    // type throws ClassCastException there.
                    uploadView.onCompressFinished(true);
                    ((BaseActivity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<String> compressed = new LinkedList<>();
                            for (String p : ImageUtils.listImagePaths("/compressImage")) {
                                // Matches by file name only, and keeps the order of
                                // listImagePaths, not the caller's order.
                                if (names.contains(ImageUtils.getFileNameFromPath(p))) compressed.add(p);
                            }
                            uploadFileList(path, uploadKey, compressed);
                        }
                    });
                }
            }.start();
        } else {
            uploadFileList(path, uploadKey, ImageUtils.listImagePaths("/compressImage"));
        }
    }

    public void uploadFileList(String path, final String uploadKey, List<String> photoUrl) {
        // The batch size is fixed before any request starts. With 3 paths, totalCount is 3, and
        // onUploadComplete fires only after the third success. An empty list sends nothing and
        // never calls back.
        totalCount = photoUrl.size();
        finishedCount = 0;

        for (int i = 0; i < photoUrl.size(); i++) {
            File file = new File(photoUrl.get(i));
            // The same file is attached twice, as the form parts "file" and "picFile", each with
            // its own RequestBody.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part parts = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            RequestBody pic = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part picFile = MultipartBody.Part.createFormData("picFile", file.getName(), pic);
            NetWorkManager.getInstance();
            Disposable disposable = NetWorkManager.getRestAPI(FileUploadApi.class)
                    .uploadFileWithTerm(path, uploadKey,getBizType(), parts, picFile)
                    .compose(ResponseTransformer.handleResult())
                    .compose(schedulerHelper.applySchedulers())
                    .subscribe(new Consumer<Response>() {
                        @Override
                        public void accept(Response response) throws Exception {
                            onUploadResponse(uploadKey, response);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onUploadError(throwable);
                        }
                    });
            subscriptions.add(disposable);
        }
    }

    private void onUploadResponse(String uploadKey, Response response) throws Exception {
        if (response.isSuccess()) {
            // Only successes advance finishedCount. A failed or erroring request leaves the count
            // short of totalCount, so that batch never reaches onUploadComplete.
            finishedCount++;
            ((LinkedList) fileList).add(response.getData());
            // fileList is in the order responses arrive, which can differ from the order of the
            // paths.
            if (finishedCount == totalCount) {
                // feedback uploads keep their arrival order
                if (!UPLOAD_FEEDBACK_FILE_KEY.equals(uploadKey)) {
                    sortFileList();
                }
                uploadView.onUploadComplete(fileList, true);
            }
        } else {
            uploadView.getNetFail(response.getMsg());
        }
    }

    private void onUploadError(Throwable throwable) throws Exception {
        uploadView.getNetFail();
    }

    protected void sortFileList() {
        if (fileList == null) return;
        Collections.sort(fileList, new Comparator<UpLoadFileBean>() {
            @Override
            public int compare(UpLoadFileBean o1, UpLoadFileBean o2) {
                // Sorts ascending by listOrder; a null listOrder on the left side throws
                // NullPointerException.
                return o1.getListOrder().compareTo(o2.getListOrder());
            }
        });
    }

    /**
     * Skips entries with a null or empty fileId. For ids "a", "" and "b", the buffer holds "a,b,"
     * before removeTrailingComma is applied.
     */
    public String joinFileIds(LinkedList<UpLoadFileBean> list) {
        StringBuffer sb = new StringBuffer();
        for (UpLoadFileBean bean : list) {
            String fileId = bean.getFileId();
            if (!TextUtils.isEmpty(fileId)) {
                sb.append(fileId).append(",");
            }
        }
        return TrailingCommaUtils.removeTrailingComma(sb.toString(), ",");
    }

    /**
     * Works like joinFileIds, but reads getViewImgId.
     */
    public String joinViewImgIds(LinkedList<UpLoadFileBean> list) {
        StringBuffer sb = new StringBuffer();
        for (UpLoadFileBean bean : list) {
            String viewImgId = bean.getViewImgId();
            if (!TextUtils.isEmpty(viewImgId)) {
                sb.append(viewImgId).append(",");
            }
        }
        return TrailingCommaUtils.removeTrailingComma(sb.toString(), ",");
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
