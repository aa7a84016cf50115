/*
 * Helpers for choosing a writable storage root and writing files under it. getExternalSdCardPath
 * picks external storage when it is mounted and otherwise the app cache dir;
 * writeExceptionInfoToFile and getHeaderAbsolutePath build their paths on that root, and writeFile
 * copies a stream into a file the caller gives.
 */
package com.belneren.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    /**
     * 500 KB, that is 512000 bytes; a crash log larger than this is deleted before the next
     * append.
     */
    public static final int MAX_LOG_FILE_LENGTH = 1024 * 500;
    /***
     * @return SD卡是否安装可用
     */
    public static boolean isMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * @param context
     * @return 获取外部存储卡的路径
     */
    public static String getExternalSdCardPath(Context context) {

        String path = "";

        if (isMounted()) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            path = file.getAbsolutePath();
        }
        // Falls back to the internal cache dir, which does not depend on the mount state.
        if (TextUtils.isEmpty(path)){
            path = context.getCacheDir().getAbsolutePath();
        }
        return path;
    }
    public static void writeExceptionInfoToFile(final Context context, final String traceStackInfo) {
        String filepath = getExternalSdCardPath(context) + "/mexue/log";
        final File file = new File(filepath, "crash.log");
        // The file work runs on a new thread so the caller returns at once; separate calls are not
        // ordered against each other.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileWriter fileWriter = null;
                try {
                    // The size is checked before writing, so the file can end above the limit by
                    // the last trace: at 511000 bytes a 5000-byte trace is still appended.
                    if (file.exists() && file.length() > MAX_LOG_FILE_LENGTH){
                        file.delete();
                    }
                    if (!file.exists()) {
                        // The log directory may not exist yet on first use.
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    // true opens the file in append mode, so traces accumulate across calls.
                    fileWriter = new FileWriter(file, true);
                    fileWriter.write(traceStackInfo);
                    fileWriter.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                } finally {
                    if (fileWriter != null) {
                        try {
                            fileWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }
    public static String getHeaderAbsolutePath(Context context) {
        String zoomImagePathDir = getExternalSdCardPath(context) + "/Android/data/com.belneren.mexue/header/";
        File paths = new File(zoomImagePathDir);
        if (!paths.exists()) {
            paths.mkdirs();
        }
        // Only the directory is created; the returned file path itself may not exist yet.
        String resultPath = zoomImagePathDir + "newparenetHeader";
        return resultPath;
    }
    public static void writeFile(File file, InputStream inputStream) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        try {
            int len;
            // 10 KB buffer; read returns -1 at end of stream, which ends the loop.
            byte[] data = new byte[1024 * 10];
            while ((len = inputStream.read(data)) != -1) {
                fos.write(data, 0, len);
            }
            fos.flush();
        } finally {
            // The output stream goes to CloseUtils.closeIO even when copying throws; inputStream
            // is left for the caller to close.
            CloseUtils.closeIO(fos);
        }
    }

}
