/*
 * Compresses one picture off the main thread and posts the outcome to the given handler. compress
 * decodes a sampled bitmap and saves it as a JPEG named from the current time and the picture's
 * order. It counts as a success only if that file is then found in ImageUtils.getCompressDir().
 * run makes at most two attempts and sends exactly one message whatever happens.
 */
package com.belneren.mexueteacher.send;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.belneren.mexueteacher.model.CompressPictureResult;
import com.belneren.mexueteacher.util.ImageUtils;

import java.io.File;

/**
 * 在线程池里压缩一张图片，压缩结果发给 handler：what 为图片的位置，obj 为 CompressPictureResult
 * （成功时带压缩后的路径）。第一次压缩失败时再压缩一次。
 */
public class CompressAndSendPicRunnable implements Runnable {

	/**
	 * Folder name handed to ImageUtils.saveBitmap when the bitmap is written.
	 */
	private static final String COMPRESS_DIR = "/compressImage";

	private Handler handler;
	private String srcPath;
	private int order;
	private Context context;

	public CompressAndSendPicRunnable(Handler handler, String srcPath, int order, Context context) {
		this.handler = handler;
		this.srcPath = srcPath;
		this.order = order;
		this.context = context;
	}

	@Override
	public void run() {
		CompressPictureResult result = compress();
		if (result.getResultCode() != CompressPictureResult.SUCCESS) {
			// The second attempt's result replaces the first, so the message carries whichever
			// outcome the retry had.
			result = compress();
		}
		// The message is handled on the handler's own thread, not on the pool thread that ran this
		// task.
		Message msg = handler.obtainMessage();
		msg.what = order;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	private CompressPictureResult compress() {
		CompressPictureResult result = new CompressPictureResult();
		try {
			Bitmap bitmap = ImageUtils.decodeSampledBitmap(srcPath);
			if (bitmap == null) {
				result.setResultCode(CompressPictureResult.ERROR);
				result.setMessag("can not decode " + srcPath);
				return result;
			}
			// For order 2 the name is the current milliseconds followed by "_2.jpg"; a retry takes
			// a new timestamp, so it writes a new name.
			String name = System.currentTimeMillis() + "_" + order + ".jpg";
			ImageUtils.saveBitmap(COMPRESS_DIR, name, bitmap);
			File file = new File(ImageUtils.getCompressDir(), name);
			if (!file.exists()) {
				result.setResultCode(CompressPictureResult.ERROR);
				result.setMessag("can not write " + file.getPath());
				return result;
			}
			result.setResultCode(CompressPictureResult.SUCCESS);
			result.setCompressedPath(file.getAbsolutePath());
		} catch (Exception e) {
			result.setResultCode(CompressPictureResult.ERROR);
			result.setMessag(String.valueOf(e.getMessage()));
		}
		return result;
	}
}
