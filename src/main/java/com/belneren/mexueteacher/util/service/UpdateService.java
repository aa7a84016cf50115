/*
 * Downloads an APK on a worker thread and then, on the main thread, either opens the installer on
 * it or shows a toast, and finally stops itself for this start request. The bytes are first
 * written to a sibling ".part" file, which is renamed to the final name only after a full HTTP 200
 * body has been saved.
 */
package com.belneren.mexueteacher.util.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.belneren.mexueteacher.util.FileStreamUtil;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.StaticClass;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app ("app_url") into the download folder as "app_name".apk and
 * then opens the system installer on it.
 */
public class UpdateService extends Service {

    /**
     * Bound to the main looper, so the install intent, the toast and stopSelf all run on the UI
     * thread rather than on the download thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // With no intent there is no URL or name to work with, so this start request is ended at
        // once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra("app_url");
        // The target path is whatever FileUtil.initfile returns for the given name, with ".apk"
        // appended; the partial file lives next to it.
        final File apk = new File(FileUtil.initfile(intent.getStringExtra("app_name"), this) + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = download(url, apk);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            install(apk);
                        } else {
                            StaticClass.showToast(UpdateService.this);
                        }
                        // stopSelf(startId) stops the service only if no later start arrived
                        // meanwhile, so an earlier download finishing does not end a newer one
                        // still running.
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        // Not sticky: if the process is killed mid-download, the system does not recreate the
        // service.
        return START_NOT_STICKY;
    }

    private static boolean download(String url, File apk) {
        // Writing to "<apk>.part" means the final apk path only ever holds a fully saved file,
        // never a truncated one.
        File part = new File(apk.getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            // Any status other than 200, including other 2xx codes, counts as a failed download.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            FileStreamUtil.saveToFile(part, conn.getInputStream());
            // Success now depends on the rename as well; if it fails, the caller shows the failure
            // toast.
            return part.renameTo(apk);
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O failure the partial file is removed so no half-written ".part" file is
            // left behind.
            part.delete();
            return false;
        } finally {
            // Runs on every path, including the early non-200 return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
