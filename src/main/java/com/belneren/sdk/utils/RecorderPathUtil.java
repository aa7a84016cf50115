/*
 * Builds paths for recorded video, first-frame images and audio under the app's internal files
 * directory, with one subfolder per kind: video, image and audio. Each getter adds the caller's
 * name plus a fixed extension and creates the parent folder before returning the File, but never
 * the file itself. getFileName makes a timestamp-based name for these getters. clearFile deletes
 * the recorded files in the three subfolders on a background thread.
 */
package com.belneren.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class RecorderPathUtil {

	public static final String VIDEO_CATALOG = "video";
	public static final String AUDIO_CATALOG = "audio";
	public static final String VIDEO_FIRST_PIC_CATALOG = "image";

	/**
	 * 获得一个视频录制存储文件地址
	 */
	public static File getRecorderFile(Context ctx, String fileName) {
		// Only the parent folder is created here; the .mp4 file is left for the recorder to write.
		// The result of mkdirs is not checked.
		File videoFile = new File(getBasePath(ctx) + File.separator + VIDEO_CATALOG
				+ File.separator + fileName + ".mp4");
		File ParentFile = new File(videoFile.getParent());
		if (!ParentFile.exists()) {
			ParentFile.mkdirs();
		}
		return videoFile;
	}

	/**
	 * 获得一个视频第一帧图片
	 */
	public static File getRecorderLogo(Context ctx, String fileName) {
		File firstFrameFile = new File(getBasePath(ctx) + File.separator + VIDEO_FIRST_PIC_CATALOG
				+ File.separator + fileName + ".png");
		File ParentFile = new File(firstFrameFile.getParent());
		if (!ParentFile.exists()) {
			ParentFile.mkdirs();
		}

		return firstFrameFile;
	}

	/**
	 * 获得录音存储的Raw文件
	 */
	public static File getRecorderAudioRaw(Context ctx, String fileName) {
		File firstFrameFile = new File(getBasePath(ctx) + File.separator + AUDIO_CATALOG
				+ File.separator + fileName + ".raw");

		File ParentFile = new File(firstFrameFile.getParent());
		if (!ParentFile.exists()) {
			ParentFile.mkdirs();
		}

		return firstFrameFile;
	}

	/**
	 * 获得录音存储的Wav文件
	 */
	public static File getRecorderAudioWav(Context ctx, String fileName) {
		File firstFrameFile = new File(getBasePath(ctx) + File.separator + AUDIO_CATALOG
				+ File.separator + fileName + ".wav");

		File ParentFile = new File(firstFrameFile.getParent());
		if (!ParentFile.exists()) {
			ParentFile.mkdirs();
		}

		return firstFrameFile;
	}
	
	/**
	 * 获得录音存储的 amr File
	 */
	public static File getRecorderAudioAmr(Context ctx, String fileName) {
		File firstFrameFile = new File(getBasePath(ctx) + File.separator + AUDIO_CATALOG
				+ File.separator + fileName + ".amr");

		File ParentFile = new File(firstFrameFile.getParent());
		if (!ParentFile.exists()) {
			ParentFile.mkdirs();
		}

		return firstFrameFile;
	}

	/**
	 * 获取根目录
	 */
	public static String getBasePath(Context ctx) {
		// Recomputed on each call from the application context, so it points at the app-private
		// files directory whatever context is passed.
		String BASE_PATH = ctx.getApplicationContext().getFilesDir().getAbsolutePath();

		return BASE_PATH;
	}

	/***
	 * 获取文件的名字
	 * @return 获得时间戳名字
	 */
	public static String getFileName() {
		// Resolution is whole seconds, e.g. 12345678 ms gives "mx212345", so two calls within the
		// same second return the same name.
		String fileName = "mx2" + String.valueOf(System.currentTimeMillis() / 1000);
		return fileName;
	}

	public static String getOptimizationFileName(String fileName) {
		// The suffix goes before the extension the getters add, e.g. "mx212345" becomes
		// "mx212345opt.mp4".
		return fileName + "opt";
	}

	/**
	 * 清理录制的资料
	 */
	public static void clearFile(final Context ctx) {

		// The work runs on a new thread, so the caller returns at once and gets no signal when
		// deletion ends.
		new Thread(new Runnable() {
			@Override
			public void run() {
				clearFile(ctx, getBasePath(ctx) + File.separator + VIDEO_CATALOG);
				clearFile(ctx, getBasePath(ctx) + File.separator + VIDEO_FIRST_PIC_CATALOG);
				clearFile(ctx, getBasePath(ctx) + File.separator + AUDIO_CATALOG);
			}
		}).start();
	}

	/**
	 * 递归删除文件或文件夹中的文件
	 *
	 * @param path
	 */
	public static void clearFile(Context ctx, String path) {

		File file = new File(path);
		// 如果是文件夹,递归删除文件
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				try {
					f.getCanonicalPath();
					f.getAbsolutePath();
					f.getPath();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Recurses, so files in nested subfolders are deleted too.
				clearFile(ctx, f.getAbsolutePath());
			}
			// Returns without deleting the folder itself, so the folder tree stays in place for
			// the getters.
			return;
		}

		if (file.exists()) {
			file.delete();
		}
	}
}
