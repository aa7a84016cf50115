/*
 * Queues a download of an APK with the system DownloadManager, remembers the id it returns and
 * opens the installer when a matching completion broadcast arrives. The receiver is registered
 * only between onResume and onPause, so a download that finishes while the screen is paused opens
 * no installer. The listening flag keeps register and unregister paired however often the
 * lifecycle calls come. startDownload may run before or after onResume; only the id from the
 * latest call is acted on.
 */
package com.belneren.mexueteacher.mine.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Downloads a new version of the app through the system DownloadManager (its notification shows
 * the title and description) and opens the installer when the file is complete. The screen that
 * owns it forwards onResume/onPause, which listen for the end of the download while it shows.
 */
public class MinePresenter {

    private final Activity activity;
    /**
     * -1 means nothing has been queued yet; each startDownload overwrites it, so only the most
     * recent download triggers the installer.
     */
    private long downloadId = -1;
    /**
     * Guards against registering twice or unregistering a receiver that is not registered;
     * unregisterReceiver throws IllegalArgumentException in that case.
     */
    private boolean listening;

    private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when the broadcast has no id. It is rejected below, as is any id
            // belonging to another download.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != -1 && id == downloadId) {
                install(id);
            }
        }
    };

    public MinePresenter(Activity activity) {
        this.activity = activity;
    }

    public void startDownload(String url, String title, String description) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        // Tells DownloadManager the file is an Android package, so the system treats the finished
        // file as an installable app.
        request.setMimeType("application/vnd.android.package-archive");
        // The notification shows while downloading and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves into the app's own external Downloads folder, named after the title. For example,
        // the title "v2" becomes v2.apk.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, title + ".apk");
        // enqueue starts the download asynchronously and returns the id that the completion
        // broadcast will carry.
        downloadId = manager.enqueue(request);
    }

    public void onResume() {
        if (!listening) {
            activity.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            listening = true;
        }
    }

    public void onPause() {
        if (listening) {
            activity.unregisterReceiver(completeReceiver);
            listening = false;
        }
    }

    /** Opens the installer on the downloaded file, if the download succeeded. */
    private void install(long id) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Reads the row for this one download id to learn its final status and local file.
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return;
        }
        try {
            // moveToFirst is false when the row is gone. Only a successful status continues, so a
            // failed download ends here without any message.
            if (cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                // The local URI is a file-style URI string. Its path is turned back into a File
                // below to build the installer's data URI.
                String local = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (local != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(Uri.parse(local).getPath())), "application/vnd.android.package-archive");
                    // Starts the installer in a task of its own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }
        } finally {
            // Closes the cursor on every path, including when the status check fails.
            cursor.close();
        }
    }
}
