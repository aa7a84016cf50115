package com.belneren.mexueteacher.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.belneren.mexueteacher.tinker.SampleApplicationLike;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Compressed copies of pictures before upload. Folders like "/compressImage" are relative to the
 * app's files folder on external storage (internal storage when there is none).
 */
public class ImageUtils {

    private static final String COMPRESS_DIR = "/compressImage";
    /** Longest side of a compressed picture, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    private static String root() {
        Context context = SampleApplicationLike.mContext;
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** Path of the folder of compressed pictures. */
    public static String getCompressDir() {
        return root() + COMPRESS_DIR;
    }

    /**
     * Writes the bitmap as a JPEG into the folder (relative, e.g. "/compressImage"); an empty name
     * becomes the current time in milliseconds.
     */
    public static void saveBitmap(String dir, String name, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File folder = new File(root() + dir);
        folder.mkdirs();
        if (name == null || name.isEmpty()) {
            name = System.currentTimeMillis() + ".jpg";
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes a picture file scaled down by a power of two until its longest side is at most
     * 1280 px; null when the file is not a picture.
     */
    public static Bitmap decodeSampledBitmap(String path) {
        return decodeSampledBitmap(path, MAX_SIDE);
    }

    /** The same, for a longest side of at most maxSide px (e.g. a grid cell's small copy). */
    public static Bitmap decodeSampledBitmap(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Paths of the device's JPEG and PNG pictures in the media store, newest first; paths whose file
     * is gone are left out. Read it off the main thread.
     */
    public static List<String> mediaStoreImages(Context context) {
        List<String> found = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    found.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return found;
    }

    /** Paths of the picture files in the folder (relative, e.g. "/compressImage"), oldest first. */
    public static List<String> listImagePaths(String dir) {
        List<String> paths = new ArrayList<>();
        for (String path : listFilePaths(dir)) {
            if (FileUtil.isImageFile(path)) {
                paths.add(path);
            }
        }
        return paths;
    }

    /** Paths of all files in the folder (relative, e.g. "/compressImage"), oldest first. */
    public static List<String> listFilePaths(String dir) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(root() + dir).listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /** The last part of a path. */
    public static String getFileName(String path) {
        return path == null ? "" : new File(path).getName();
    }

    public static String getFileNameFromPath(String path) {
        return getFileName(path);
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public static void deleteRecursively(String path) {
        if (path != null) {
            deleteRecursively(new File(path));
        }
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
