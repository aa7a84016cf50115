/*
 * Uploads a list of local image files, one multipart request per file, and gathers the server's
 * description of each stored file into uploadedFiles. The requests are independent streams, so
 * successes are counted in uploadedCount against fileCount and the callback's onUploadComplete
 * fires once the counts match. Each request carries its list index as the order part, and
 * sortFiles orders collected entries by the listOrder the server returned. joinFileIds and
 * joinViewImgIds turn a file list into comma-separated id strings.
 */
package com.belneren.mexueteacher.mine.presenter;

import android.text.TextUtils;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.bean.UpLoadFileBean;
import com.belneren.mexueteacher.growth.view.UploadCallback;
import com.belneren.mexueteacher.mine.api.AccountApi;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;
import com.belneren.mexueteacher.util.TrailingCommaUtils;

import io.reactivex.disposables.Disposable;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class UploadImagesPresenter extends BasePresenter {
    /**
     * Number of files in the current batch; set before any request starts so each response
     * compares against the right total.
     */
    private int fileCount;
    /**
     * Successful responses counted so far; compared with fileCount in onUploadResult.
     */
    private int uploadedCount;
    /**
     * Created on the first successful item, so it stays null until then; protected so subclasses
     * can read or sort it.
     */
    protected LinkedList<UpLoadFileBean> uploadedFiles = null;
    private UploadCallback callback;

    public UploadImagesPresenter(UploadCallback callback) {
        this.callback=callback;
    }

    public void uploadImages(String url,List<String> pathList){
        // A null or empty list returns before fileCount is set, so no request or callback happens.
        if (pathList == null || pathList.size()==0) {
            return;
        }
        this.fileCount = pathList.size();

        for (int i = 0; i < pathList.size(); i++) {
            String path = pathList.get(i);
            File file = new File(path);

            // 封装请求参数
            RequestBody actionUrl = RequestBody.create(MediaType.parse("text/plain"), url);
            // The index i is sent as the order field; for example the third path gets "2".
            RequestBody order = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(i));
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The server receives this part under the form field name "file" with the local file's
            // own name.
            MultipartBody.Part body=MultipartBody.Part.createFormData("file", file.getName(), requestBody);

            Disposable disposable = NetWorkManager.getInstance().getRestAPI(AccountApi.class)
                    .uploadFeedbackFile(actionUrl,order,body)
                    .compose(ResponseTransformer.handleResult())
                    .compose(super.schedulerProvider.applySchedulers())
                    .subscribe(
                            response -> onUploadResult(response),
                            error ->onUploadError(error)
                    );
            disposables.add(disposable);
        }
    }
    /**
     * Example: three paths give fileCount 3, and the third successful response makes uploadedCount
     * 3 and calls onUploadComplete(uploadedFiles, true). A response whose isSuccess() is false is
     * not counted, and each stream error calls getNetFail on its own, so the completion callback
     * fires only when every file in the batch succeeded.
     */
    private void onUploadResult(Response response) throws Exception {
        if (response.isSuccess()) {
            // The count rises before onUploadItem adds the entry, but both happen before the
            // comparison, so the list already holds every counted item when the callback fires.
            uploadedCount++;
            onUploadItem(response);
            if (uploadedCount == fileCount) {
                callback.onUploadComplete(uploadedFiles,true);
            }
        }
    }

    private void onUploadError(Throwable error) throws Exception {
        callback.getNetFail();
    }



    /**
     * Sorts the list in place by listOrder, ascending; a null list is left alone.
     */
    protected void sortFiles() {
        if (uploadedFiles == null) {
            return;
        }

        // 按照listOrder升序排序
        Collections.sort(uploadedFiles, (first, second) -> (compareByOrder(first, second)));
    }

    private static int compareByOrder(UpLoadFileBean first, UpLoadFileBean second) {
        return first.getListOrder().compareTo(second.getListOrder());
    }
    /**
     * Copies each field of the returned bean into a fresh UpLoadFileBean before storing it, and
     * creates the list on first use.
     */
    protected void onUploadItem(Response<UpLoadFileBean> response) throws Exception {
        if(response.isSuccess()){
            UpLoadFileBean upLoadBean = new UpLoadFileBean();
            upLoadBean.setImageWidth(response.getData().getImageWidth());
            upLoadBean.setImageHeight(response.getData().getImageHeight());
            upLoadBean.setImgUrl(response.getData().getImgUrl());
            upLoadBean.setListOrder(response.getData().getListOrder());
            upLoadBean.setViewImgUrl(response.getData().getViewImgUrl());
            upLoadBean.setViewImgId(response.getData().getViewImgId());
            upLoadBean.setFileId(response.getData().getFileId());
            upLoadBean.setImgType(response.getData().getImgType());
            if (null == uploadedFiles) {
                uploadedFiles = new LinkedList<>();
            }
            uploadedFiles.add(upLoadBean);
        }
    }



    /**
     * Example: ids "7", empty and "9" leave "7,9," in the buffer before removeTrailingComma, since
     * TextUtils.isEmpty skips null and empty ids. files must not be null, because the loop
     * iterates it directly.
     */
    public String joinFileIds(LinkedList<UpLoadFileBean> files) {
        StringBuffer buffer = new StringBuffer();
        for (UpLoadFileBean file : files) {
            String fileId = file.getFileId();
            if (!TextUtils.isEmpty(fileId)) {
                buffer.append(fileId).append(",");
            }
        }

        String fileIds = buffer.toString();
        fileIds = TrailingCommaUtils.removeTrailingComma(fileIds, ",");

        return fileIds;
    }

    /**
     * Joins the same way as joinFileIds, applied to viewImgId.
     */
    public String joinViewImgIds(LinkedList<UpLoadFileBean> files) {
        StringBuffer buffer = new StringBuffer();
        for (UpLoadFileBean file : files) {
            String viewImgId = file.getViewImgId();
            if (!TextUtils.isEmpty(viewImgId)) {
                buffer.append(viewImgId).append(",");
            }
        }

        String viewImgIds = buffer.toString();
        viewImgIds = TrailingCommaUtils.removeTrailingComma(viewImgIds, ",");

        return viewImgIds;
    }
}
