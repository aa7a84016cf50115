package com.belneren.mexueteacher.main.reader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures made smaller and written to files.
 */
public class BitmapUtil {

    /**
     * Re-encodes the picture as JPEG of the given quality and reads it back at 1/inSampleSize of
     * its size. A null picture gives null.
     */
    public static Bitmap compressScale(Bitmap bitmap, int quality, int inSampleSize) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, inSampleSize);
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, options);
    }

    /**
     * Writes the picture as JPEG to path; returns path, or null when there is no picture or it
     * cannot be written.
     */
    public static String savePic(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
