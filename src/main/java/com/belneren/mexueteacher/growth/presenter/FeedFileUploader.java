/*
 * Uploads local pictures one multipart request per file and hands the view the uploaded file
 * records in the order the paths were given. Unless told the copies exist, uploadImages first
 * writes down-sampled copies into "/compressImage" on a background thread. It then posts to the
 * main thread, which finds the copies by file name and calls uploadCompressedFiles. Replies land
 * in slots by index: batch, raised by reset, makes replies of an earlier batch drop out, and
 * failed lets only a batch's first failure reach the view. uploadFile sends an avatar on its own.
 */
package com.belneren.mexueteacher.growth.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.bean.UpLoadFileBean;
import com.belneren.mexueteacher.bean.UploadAvaterBean;
import com.belneren.mexueteacher.growth.api.FileUploadApi;
import com.belneren.mexueteacher.growth.view.UploadCallback;
import com.belneren.mexueteacher.growth.view.UploadStateListener;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;
import com.belneren.mexueteacher.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the pictures of a growth record (and of notices, homework, feedback, drama evidence) one
 * request a file to the given path and m, then reports the uploaded files in the order the paths
 * were given. Pictures not compressed yet are first compressed into "/compressImage". uploadFile
 * uploads an avatar.
 */
public class FeedFileUploader extends BasePresenter {

    /**
     * Also gets setCompressed when it implements UploadStateListener.
     */
    private UploadCallback view;
    /**
     * Indexed like the batch's paths, so the finished list keeps their order however the replies
     * arrive.
     */
    private UpLoadFileBean[] slots;
    private int finishedCount;
    /**
     * Set by a batch's first failure; later replies of that batch are then ignored, so the view
     * hears of it once and never gets onUploadComplete for that batch.
     */
    private boolean failed;
    /**
     * Each request keeps the value it started with, and its reply counts only while the two still
     * match.
     */
    private int batch;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FeedFileUploader(UploadCallback view) {
        this.view = view;
    }

    public void uploadImages(Context context, final String path, final String m, final List<String> paths, boolean compressed) {
        // Reports success at once with an empty list, sending nothing.
        if (paths == null || paths.size() == 0) {
            view.onUploadComplete(new LinkedList<UpLoadFileBean>(), true);
            return;
        }
        // The copies must already be in "/compressImage" under the same file names as paths; only
        // the lookup runs.
        if (compressed) {
            uploadCompressedFiles(path, m, compressedPathsOf(paths));
            return;
        }
        // Each copy keeps its source's file name, which is how compressedPathsOf finds it
        // afterwards.
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < paths.size(); i++) {
                    ImageUtils.saveBitmap("/compressImage", ImageUtils.getFileNameFromPath(paths.get(i)),
                            ImageUtils.decodeSampledBitmap(paths.get(i)));
                }
                // Posted only after every copy is saved, so no request starts before its copy
                // exists; the view call and the upload then run on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view instanceof UploadStateListener) {
                            ((UploadStateListener) view).setCompressed(true);
                        }
                        uploadCompressedFiles(path, m, compressedPathsOf(paths));
                    }
                });
            }
        }.start();
    }

    /**
     * Keeps the given order. A path with no match is left out, so the result can be shorter than
     * paths, and two paths sharing a file name both map to the first listed copy with that name.
     */
    private List<String> compressedPathsOf(List<String> paths) {
        List<String> all = ImageUtils.listImagePaths("/compressImage");
        List<String> result = new ArrayList<>();
        for (String p : paths) {
            String name = ImageUtils.getFileNameFromPath(p);
            for (String c : all) {
                if (TextUtils.equals(name, ImageUtils.getFileNameFromPath(c))) {
                    result.add(c);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Behaves exactly like uploadImages, as does uploadFiles.
     */
    public void upload(Context context, String path, String m, List<String> paths, boolean compressed) {
        uploadImages(context, path, m, paths, compressed);
    }

    public void uploadFiles(Context context, String path, String m, List<String> paths, boolean compressed) {
        uploadImages(context, path, m, paths, compressed);
    }

    public void uploadCompressedFiles(String path, final String m, List<String> paths) {
        reset();
        // Captured so each callback can tell whether reset or release has started a newer batch
        // since.
        final int currentBatch = batch;
        slots = new UpLoadFileBean[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            final int index = i;
            File file = new File(paths.get(i));
            // The same file is sent twice, as the "file" and the "picFile" form fields.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), file));
            MultipartBody.Part picFile = MultipartBody.Part.createFormData("picFile", file.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), file));
            Disposable disposable = NetWorkManager.getRestAPI(FileUploadApi.class)
                    .uploadFileWithTerm(path, m, null, part, picFile)
                    .compose(ResponseTransformer.<UpLoadFileBean>handleResult())
                    .compose(schedulerProvider.<Response<UpLoadFileBean>>applySchedulers())
                    .subscribe(new Consumer<Response<UpLoadFileBean>>() {
                        @Override
                        public void accept(Response<UpLoadFileBean> response) throws Exception {
                            // A stale reply would write into, or count toward, the newer batch's
                            // slots, so it is dropped.
                            if (currentBatch == batch) {
                                onFileUploaded(index, response);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (currentBatch == batch) {
                                // Errors carry no server text, so the view gets the plain
                                // getNetFail().
                                onFileFailed(null);
                            }
                        }
                    });
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Example: with three paths whose replies arrive for 2, 0 and 1, all slots are filled on the
     * third reply, when finishedCount reaches 3, and the view gets the beans of paths 0, 1 and 2
     * in that order.
     */
    private void onFileUploaded(int index, Response<UpLoadFileBean> response) {
        if (failed) {
            return;
        }
        // A reply that is unsuccessful or has no data fails the whole batch with the server's
        // message.
        if (!response.isSuccess() || response.getData() == null) {
            onFileFailed(response.getMsg());
            return;
        }
        slots[index] = response.getData();
        finishedCount++;
        if (finishedCount == slots.length) {
            LinkedList<UpLoadFileBean> files = new LinkedList<>();
            for (UpLoadFileBean bean : slots) {
                files.add(bean);
            }
            view.onUploadComplete(files, true);
        }
    }

    private void onFileFailed(String msg) {
        if (failed) {
            return;
        }
        failed = true;
        if (TextUtils.isEmpty(msg)) {
            view.getNetFail();
        } else {
            view.getNetFail(msg);
        }
    }

    /** Uploads an avatar (userInfo?m=...) and hands the reply to the view. */
    public void uploadFile(String m, String path) {
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        // m goes as a text/plain part beside the single "file" part. The reply reaches
        // onAvatarUploaded without its success flag being checked here, and the batch counter does
        // not guard it.
        Disposable disposable = NetWorkManager.getRestAPI(FileUploadApi.class)
                .uploadAvatar(RequestBody.create(MediaType.parse("text/plain"), m), part)
                .compose(ResponseTransformer.<UploadAvaterBean>handleResult())
                .compose(schedulerProvider.<Response<UploadAvaterBean>>applySchedulers())
                .subscribe(new Consumer<Response<UploadAvaterBean>>() {
                    @Override
                    public void accept(Response<UploadAvaterBean> response) throws Exception {
                        view.onAvatarUploaded(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.getNetFail();
                    }
                });
        compositeDisposable.add(disposable);
    }

    /** The file ids joined with commas, in list order. */
    public String getImgIds(LinkedList<UpLoadFileBean> files) {
        // A null list gives the same result as an empty one.
        List<String> ids = new ArrayList<>();
        if (files != null) {
            for (UpLoadFileBean bean : files) {
                ids.add(bean.getFileId());
            }
        }
        return TextUtils.join(",", ids);
    }

    /** The display-size copies' ids joined with commas, in list order. */
    public String getViewImgIds(LinkedList<UpLoadFileBean> files) {
        List<String> ids = new ArrayList<>();
        if (files != null) {
            for (UpLoadFileBean bean : files) {
                ids.add(bean.getViewImgId());
            }
        }
        return TextUtils.join(",", ids);
    }

    /** The uploaded images' URLs joined with commas, in list order. */
    public String toNativeImgIds(LinkedList<UpLoadFileBean> files) {
        List<String> urls = new ArrayList<>();
        if (files != null) {
            for (UpLoadFileBean bean : files) {
                urls.add(String.valueOf(bean.getImgUrl()));
            }
        }
        return TextUtils.join(",", urls);
    }

    /** Forgets the files of the last batch, so that the next upload starts afresh. */
    public void reset() {
        slots = null;
        finishedCount = 0;
        failed = false;
        batch++;
    }

    /** Stops the uploads in flight. */
    public void release() {
        // Resetting first means no reply of the stopped batch can count. clear then disposes every
        // held subscription, the avatar upload included, so their callbacks no longer run.
        reset();
        compositeDisposable.clear();
    }
}
