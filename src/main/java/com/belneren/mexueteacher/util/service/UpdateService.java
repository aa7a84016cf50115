package com.belneren.mexueteacher.util.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.belneren.mexueteacher.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app in the background and opens the installer when done.
 * Started by the update dialogs (main/MainActivity, activity/setting/SetActivity) with the extras
 * app_url (the package to fetch), app_version, fixed_app_name (the app's label, shown in the
 * notification) and app_name (the file name: the package is saved as FileUtil.initfile(app_name) + ".apk",
 * where the callers look for it before they start this service again).
 */
public class UpdateService extends Service {

    private static final int NOTIFY_ID = 0x5544;

    private NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra("app_url");
        final String version = intent.getStringExtra("app_version");
        final String title = intent.getStringExtra("fixed_app_name");
        final File apkFile = new File(FileUtil.initfile(intent.getStringExtra("app_name"), this) + ".apk");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = download(url, apkFile, title, version);
                notificationManager.cancel(NOTIFY_ID);
                if (done) {
                    install(apkFile);
                }
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private boolean download(String url, File apkFile, String title, String version) {
        File partFile = new File(apkFile.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            File dir = apkFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long total = connection.getContentLength();
            long read = 0;
            int lastPercent = -1;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(partFile);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    int percent = total > 0 ? (int) (read * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        notifyProgress(title, version, percent);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return partFile.renameTo(apkFile);
        } catch (Exception e) {
            e.printStackTrace();
            partFile.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void notifyProgress(String title, String version, int percent) {
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(version == null ? percent + "%" : version + "  " + percent + "%")
                .setProgress(100, percent, false)
                .setOngoing(true)
                .build();
        notificationManager.notify(NOTIFY_ID, notification);
    }

    private void install(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
