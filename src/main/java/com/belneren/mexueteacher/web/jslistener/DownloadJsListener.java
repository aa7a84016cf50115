/*
 * Downloads the url handed over by the page through a new FileDownloader on each call, naming the
 * file after the url's last path segment.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexueteacher.main.callback.ActionView;
import com.belneren.mexueteacher.main.presenter.FileDownloader;
import com.belneren.mexueteacher.web.BaseJsListener;

public class DownloadJsListener extends BaseJsListener implements ActionView {

	private FileDownloader downloader;
	
	public DownloadJsListener(Context context) {
		super(context);
	}
	
	@Override
	public void onJsCall(int type, String result) {
		if(TextUtils.isEmpty(result)) {
			return;
		}
		String[] res = result.split("/");
		String fileName = res[res.length - 1];
		downloader = new FileDownloader(this, 1);
		// An empty name falls back to the current time in milliseconds.
		downloader.download(context, result, TextUtils.isEmpty(fileName) ? String.valueOf(System.currentTimeMillis()) : fileName);
	}

	@Override
	public void onAction() {
		
	}

	

}
