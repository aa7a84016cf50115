/*
 * Runs one GET on the calling thread, normally a worker started by HttpUtils, and sends events to
 * the callback through a main-looper Handler. onStart comes first, then onLoading each time
 * updateProgress is called, and finally onSuccess with the file or onFailure. cancel only sets a
 * volatile flag. Once the flag is set, updateProgress returns false and no further progress,
 * success or failure is posted.
 */
package com.belneren.sdk.httpdownload.http;

import android.os.Handler;
import android.os.Looper;

import com.belneren.sdk.httpdownload.exception.HttpException;
import com.belneren.sdk.httpdownload.http.callback.FileDownloadHandler;
import com.belneren.sdk.httpdownload.http.callback.RequestCallBack;
import com.belneren.sdk.httpdownload.http.callback.RequestCallBackHandler;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import java.io.File;
import java.io.IOException;

/**
 * Runs one download on its own thread and reports to the callback on the main thread. cancel()
 * stops it at the next block of bytes.
 */
public class HttpHandler<T> implements RequestCallBackHandler, Runnable {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final RequestCallBack<T> callBack;
    /**
     * Volatile because cancel sets it on another thread while the worker reads it.
     */
    private volatile boolean cancelled;

    public HttpHandler(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<T> callBack) {
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.callBack = callBack;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        HttpGet get = new HttpGet(url);
        File existing = new File(target);
        // Resumes only when asked and a non-empty file exists. A 4096-byte partial file sends
        // "Range: bytes=4096-", which asks for byte 4096 onward.
        boolean resume = autoResume && existing.isFile() && existing.length() > 0;
        if (resume) {
            get.addHeader("Range", "bytes=" + existing.length() + "-");
        }
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpResponse response = client.execute(get);
            final int status = response.getStatusLine().getStatusCode();
            // Any status of 300 or more is reported as an HttpException carrying that code and its
            // reason phrase.
            if (status >= 300) {
                fail(new HttpException(status, response.getStatusLine().getReasonPhrase(), null));
                return;
            }
            String fileName = autoRename ? responseFileName(response) : null;
            // Resume mode is passed only if the server answered 206 Partial Content. A 200 reply
            // to a Range request carries the whole body, so the flag is false.
            final File file = new FileDownloadHandler().handleEntity(response.getEntity(), this, target,
                    resume && status == 206, fileName);
            // A cancelled download reports nothing more, not even a failure.
            if (cancelled) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(new ResponseInfo<T>((T) file, status));
                }
            });
        } catch (IOException e) {
            // Code 0 marks an I/O failure, since no HTTP status applies.
            fail(new HttpException(0, e.getMessage(), e));
        }
    }

    private static String responseFileName(HttpResponse response) {
        Header header = response.getFirstHeader("Content-Disposition");
        if (header == null) {
            return null;
        }
        String value = header.getValue();
        // Takes everything after filename= with the quotes removed, so attachment;
        // filename="a.apk" gives a.apk.
        int i = value.indexOf("filename=");
        if (i < 0) {
            return null;
        }
        return value.substring(i + "filename=".length()).replace("\"", "").trim();
    }

    private void fail(final HttpException e) {
        if (cancelled) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }

    @Override
    public boolean updateProgress(final long total, final long current, boolean forceUpdateUI) {
        if (!cancelled) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onLoading(total, current, false);
                }
            });
        }
        // Returning false tells the caller that the download has been cancelled.
        return !cancelled;
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
