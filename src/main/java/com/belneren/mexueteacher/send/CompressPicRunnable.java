package com.belneren.mexueteacher.send;

import android.content.Context;
import android.graphics.Bitmap;

import com.belneren.mexueteacher.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Compresses the pictures of srcPaths from index start (inclusive) to end (exclusive) and puts
 * each compressed file's path into hashtable under its source path. A picture that cannot be
 * compressed is tried once more, then left out of the table.
 */
public class CompressPicRunnable implements Runnable {

	private static final String COMPRESS_DIR = "/compressImage";

	private final ArrayList<String> srcPaths;
	private final int start;
	private final int end;
	private final Context context;
	private final Hashtable<String, String> hashtable;

	public CompressPicRunnable(ArrayList<String> srcPaths, int start, int end, Context context,
			Hashtable<String, String> hashtable) {
		this.srcPaths = new ArrayList<String>(srcPaths);
		this.start = start;
		this.end = end;
		this.context = context;
		this.hashtable = hashtable;
	}

	@Override
	public void run() {
		for (int i = start; i < end && i < srcPaths.size(); i++) {
			String srcPath = srcPaths.get(i);
			String compressed = compress(srcPath, i);
			if (compressed == null) {
				compressed = compress(srcPath, i);
			}
			if (compressed != null) {
				hashtable.put(srcPath, compressed);
			}
		}
	}

	private String compress(String srcPath, int order) {
		try {
			Bitmap bitmap = ImageUtils.decodeSampledBitmap(srcPath);
			if (bitmap == null) {
				return null;
			}
			String name = System.currentTimeMillis() + "_" + order + ".jpg";
			ImageUtils.saveBitmap(COMPRESS_DIR, name, bitmap);
			File file = new File(ImageUtils.getCompressDir(), name);
			return file.exists() ? file.getAbsolutePath() : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
