package com.belneren.sdk.httpdownload.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers of the download code.
 */
public class IOUtils {

    /** Closes the stream, ignoring null and failures. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
