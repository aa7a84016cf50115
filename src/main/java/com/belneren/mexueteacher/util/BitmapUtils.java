package com.belneren.mexueteacher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compressing and saving of thumbnails.
 */
public class BitmapUtils {

    /**
     * The bitmap re-encoded as a JPEG of the given quality and read back with inSampleSize (2
     * halves each side); the bitmap itself when that fails.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int quality, int inSampleSize) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] data = out.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return result == null ? bitmap : result;
    }

    /**
     * Saves the bitmap as a JPEG file at the path and returns the path (null when it failed).
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
