/*
 * Maps a base name to a file in the app's private files directory, inside an audio, video or image
 * subfolder and with a fixed extension. It creates that subfolder if it is missing, so the caller
 * can write to the file straight away. Names come from generateFileName, optionally extended by
 * appendOptSuffix. clearAudioCacheAsync empties the audio subfolder on a background thread through
 * deleteRecursively.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/*处理安卓系统存储文件*/
public class MediaFiles {
    /**
     * Subfolder shared by the raw, wav, mp3 and amr helpers, and the folder that
     * clearAudioCacheAsync empties.
     */
    public static final String audioDir = "audio";//音频
    public static final String videoDir = "video";//视频
    public static final String imageDir = "image";//图片


    /**
     * Returns root/video/<basename>.mp4 without creating the file, only its parent folder when
     * absent. The other five helpers take the same steps with their own folder and extension.
     */
    public static File videoFile(Context ctx, String basename) {
        File file = new File(getFilesRootPath(ctx) + File.separator + videoDir + File.separator + basename + ".mp4");
        File dir = new File(file.getParent());
        if (!dir.exists()) dir.mkdirs();
        return file;
    }

    public static File imageFile(Context ctx, String basename) {
        File file = new File(getFilesRootPath(ctx) + File.separator + imageDir + File.separator + basename + ".png");
        File dir = new File(file.getParent());
        if (!dir.exists()) dir.mkdirs();
        return file;
    }

    public static File rawAudioFile(Context ctx, String basename) {
        File file = new File(getFilesRootPath(ctx) + File.separator + audioDir + File.separator + basename + ".raw");
        File dir = new File(file.getParent());
        if (!dir.exists()) dir.mkdirs();
        return file;
    }

    public static File wavAudioFile(Context ctx, String basename) {
        File file = new File(getFilesRootPath(ctx) + File.separator + audioDir + File.separator + basename + ".wav");
        File dir = new File(file.getParent());
        if (!dir.exists()) dir.mkdirs();
        return file;
    }

    public static File mp3AudioFile(Context ctx, String basename) {
        File file = new File(getFilesRootPath(ctx) + File.separator + audioDir + File.separator + basename + ".mp3");
        File dir = new File(file.getParent());
        if (!dir.exists()) dir.mkdirs();
        return file;
    }

    public static File amrAudioFile(Context ctx, String basename) {
        File file = new File(getFilesRootPath(ctx) + File.separator + audioDir + File.separator + basename + ".amr");
        File dir = new File(file.getParent());
        if (!dir.exists()) dir.mkdirs();
        return file;
    }

    /**
     * Goes through the application context, so the root path is the same whichever activity or
     * service passes ctx.
     */
    public static String getFilesRootPath(Context ctx) {
        return ctx.getApplicationContext().getFilesDir().getAbsolutePath();
    }

    /**
     * Whole seconds since the epoch after a fixed prefix, so 12345678 ms gives "mx212345". Two
     * calls within the same second return the same name.
     */
    public static String generateFileName() {
        return "mx2" + String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * The suffix lands before the extension once the result goes through a file helper: "mx212345"
     * becomes "mx212345opt", then "mx212345opt.wav".
     */
    public static String appendOptSuffix(String fileName) {
        return fileName + "opt";
    }


    /**
     * 在线程中清除音频目录下的文件
     */
    public static void clearAudioCacheAsync(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the calling thread, so the method returns before any file is gone.
                String path = getFilesRootPath(context) + File.separator + audioDir;
                deleteRecursively(context, path);
            }
        }).start();
    }

    /**
     * 清除指定目录下的文件
     */
    public static void deleteRecursively(Context context, String path) {
        File file = new File(path);
        // Files are deleted while folders are walked but kept, so the audio folder and its
        // subfolders remain after clearing.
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

                deleteRecursively(context, f.getAbsolutePath());
            }
        } else if (file.exists()) {
            file.delete();
        }
    }
}
