package com.belneren.mexueteacher.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

/**
 * Storage folders and small file helpers.
 */
public class FileUtil {

    /**
     * Log file that writeContent appends push registration failures to.
     */
    public static final String FileName = "push_error.log";

    /** Free space below which a publish is refused (20 MB). */
    private static final long MIN_FREE_BYTES = 20L * 1024 * 1024;

    private static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Root of external storage, "" when none is mounted. */
    public static String getSdCardPath() {
        return isMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
    }

    public static String getStoragePath() {
        return getSdCardPath();
    }

    /** Root of external storage, or the app's cache folder when none is mounted. */
    public static String getExternalSdCardPath(Context context) {
        return isMounted() ? getSdCardPath() : context.getCacheDir().getAbsolutePath();
    }

    /** Root of external storage, or the app's files folder when none is mounted. */
    public static String getInternalSdCardPath(Context context) {
        return isMounted() ? getSdCardPath() : context.getFilesDir().getAbsolutePath();
    }

    /**
     * The app's own files folder; the saved splash ad ("ads") lives here.
     */
    public static File getAppFileDir(Context context) {
        return context.getFilesDir();
    }

    public static File getStorageDir(Context context) {
        return getAppFileDir(context);
    }

    public static File getAdsDirectory(Context context) {
        return getAppFileDir(context);
    }

    /** Folder of downloaded files on external storage (the app's cache folder without one). */
    public static File getDownloadDir() {
        File dir = isMounted()
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                : new File(com.belneren.mexueteacher.tinker.SampleApplicationLike.mContext.getCacheDir(), "download");
        dir.mkdirs();
        return dir;
    }

    /**
     * Path, without extension, of a file of that name in the download folder (the caller adds
     * ".apk").
     */
    public static String initfile(String name, Context context) {
        return new File(getDownloadDir(), name).getAbsolutePath();
    }

    /** Deletes the files inside the folder (sub-folders included); the folder itself stays. */
    public static void deleteDirFiles(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDirFiles(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    /** Whether the storage pictures are written to has 20 MB or more free. */
    public static boolean isSpaceLeft(Context context) {
        StatFs stat = new StatFs(getInternalSdCardPath(context));
        return stat.getAvailableBytes() >= MIN_FREE_BYTES;
    }

    /** Length of the file in bytes, 0 when there is none. */
    public static long getFileSize(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /** Whether the name ends like a picture (jpg, jpeg, png, gif, bmp, webp). */
    public static boolean isImageFile(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }

    /** The file path behind a file: or content: uri (else the uri's own path); null for no uri. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return uri.getPath();
    }

    /** Appends a line to the named log file in the app's files folder. */
    public static void writeContent(String fileName, String content, Context context) {
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), fileName), true)) {
            writer.write(content);
            writer.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
