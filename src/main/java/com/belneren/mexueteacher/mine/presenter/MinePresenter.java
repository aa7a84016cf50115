package com.belneren.mexueteacher.mine.presenter;

import android.app.Activity;

/**
 * The main screen's name for the update downloader (mine.download.MinePresenter): download is its
 * startDownload.
 */
public class MinePresenter extends com.belneren.mexueteacher.mine.download.MinePresenter {

    public MinePresenter(Activity activity) {
        super(activity);
    }

    public void download(String url, String title, String description) {
        startDownload(url, title, description);
    }
}
