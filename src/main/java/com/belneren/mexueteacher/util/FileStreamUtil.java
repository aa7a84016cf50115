package com.belneren.mexueteacher.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream into a file.
 */
public class FileStreamUtil {

    /**
     * Writes everything the stream gives into the file (replacing it) and closes the stream.
     */
    public static void saveToFile(File file, InputStream in) throws IOException {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
